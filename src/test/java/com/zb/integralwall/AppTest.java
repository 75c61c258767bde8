package com.zb.integralwall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubhost.DeviceRunner;
import stubserver.WallServer;

/** Boots the app as the device does, against the offer-wall server replacement on a free port. */
@RunWith(DeviceRunner.class)
public abstract class AppTest {
    protected static WallServer server;

    @BeforeClass
    public static void startServer() {
        server = new WallServer(0, "YOUR_HTTP_SIGN_KEY", "US");
        server.start();
        System.setProperty("integralwall.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper in real time until the condition holds (fails after the given seconds). */
    protected static void waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The text of the view with that id below root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts the launcher activity the manifest names. */
    protected static ActivityController<Activity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the activity manager would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app and follows the splash into the main screen. */
    protected static ActivityController<Activity> launchToMain() {
        launch();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
