/*
 * Gives each test class a fresh local offer-wall server and helpers that drive the app under
 * Robolectric. serve replaces the shared static server and points the app at its port through the
 * integralwall.baseUrl system property. Subclasses read the server to check what the app sent.
 * Most helpers end in waitFor, which pumps the main looper in real time, because answers from the
 * server only take effect once their callbacks run on that looper.
 */
package com.zb.integralwall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.request.UpdateOfferTaskRequestBean;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubhost.DeviceRunner;
import stubserver.WallServer;

/** Boots the app as the device does, against the offer-wall server replacement on a free port. */
@RunWith(DeviceRunner.class)
public abstract class AppTest {
    /**
     * Shared by all tests of a class; a new instance is made by every serve call, and the field is
     * null between classes after stopServer.
     */
    protected static WallServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server pick a free port, so repeated runs do not clash.
        serve(0, "US");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that the next class's serve finds no server to stop.
        server = null;
    }

    /** Replaces the server with a new one on that port (0: a free one) for users of that country, and points the app at it. */
    protected static void serve(int port, String country) {
        // Stopping first frees the old port, which matters when a test serves again on the same
        // port number.
        if (server != null) {
            server.stop();
        }
        server = new WallServer(port, "YOUR_HTTP_SIGN_KEY", country);
        server.start();
        System.setProperty("integralwall.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Runs the main looper in real time until the condition holds (fails after the given seconds). */
    protected static void waitFor(BooleanSupplier condition, int seconds) {
        // The deadline is in wall-clock time: 10 seconds gives now plus 10000 ms. The long literal
        // keeps the product from overflowing int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            // Checked before each step, so a condition that is already true returns without any
            // looper work, and a false one fails once the deadline passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the main looper's clock by 100 ms and runs the callbacks due in that
            // window; the short sleep below gives other threads time to deliver answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked failure, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The text of the view with that id below root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with that id in the activity. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts carry it in their own view), or null before any toast. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns the text the shadow recorded when there is one, and null when no toast exists;
        // only a toast with its own view and no recorded text falls through.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A custom toast view without an android.R.id.message child makes getText throw
        // NullPointerException.
        return text(toast.getView(), android.R.id.message);
    }

    /** Starts the launcher activity the manifest names. */
    protected static ActivityController<Activity> launch() {
        // The intent comes from the package manager, so it targets whichever activity the manifest
        // marks as the launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the activity manager would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // An intent without a component throws NullPointerException here.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, postCreate, resume and visible.
            return Robolectric.buildActivity(c, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app and follows the splash into the main screen. */
    protected static ActivityController<Activity> launchToMain() {
        launch();
        // peekNextStartedActivity leaves the splash's start intent queued until the next line
        // takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30);
        // getNextStartedActivity consumes the intent, so later peeks see only newer starts.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Installs an app with a launcher activity on the device and sends the package-added broadcast. */
    protected static void install(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        pm.installPackage(info);
        // The activity is named packageName plus ".Main"; for example, com.example.game gives
        // com.example.game.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter is what lets getLaunchIntentForPackage find the installed app.
        pm.addIntentFilterForActivity(main, filter);
        // The package: URI carries the installed package's name to receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /** Starts the offer on the server as the app does, and waits for the answer; reloadUserOffers: the app then reloads its stored user offers. */
    protected static void startOnServer(String offerId, boolean reloadUserOffers) {
        // A one-element array, so that the anonymous listener can set a flag the lambda below
        // reads.
        boolean[] started = {false};
        HttpUtils.updateOfferInfo(reloadUserOffers, offerId, "kaishi", new HttpUtils.IOnRequestListener() {
            public void onSuccess() {
                started[0] = true;
            }

            // Failures are ignored, so a refused start shows up as the 10-second timeout in
            // waitFor.
            public void onFailed() {
            }
        });
        waitFor(() -> started[0], 10);
    }

    /** Reports the offer's task at that index done to the server, as the app does, and waits for the answer. */
    protected static void reportTaskDone(String offerId, int task) {
        UpdateOfferTaskRequestBean report = new UpdateOfferTaskRequestBean();
        // Carries the same base parameters the app attaches to its own requests.
        report.setA(HttpUtils.getBaseParams());
        UpdateOfferTaskRequestBean.UpdateOfferTaskParams state = new UpdateOfferTaskRequestBean.UpdateOfferTaskParams();
        state.setA(offerId);
        state.setB(String.valueOf(task));
        state.setC("4");
        report.setB(state);
        // Converts to seconds by integer division; for example, 12345 ms becomes 12.
        report.setC(String.valueOf(System.currentTimeMillis() / 1000));
        call(callback -> HttpManager.updateOfferTaskState(null, report, callback));
    }

    /** Sends one request and runs the looper until it is answered with success. */
    protected static void call(Consumer<RetrofitFactory.HttpRequestCallback<CommonBackBean>> request) {
        boolean[] ok = {false};
        request.accept(new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            public void requestSuccess(CommonBackBean b) {
                ok[0] = true;
            }

            // An error leaves ok false, so a failure shows up as a timeout rather than as the
            // error itself.
            public void requestError(Throwable e) {
            }
        });
        waitFor(() -> ok[0], 10);
    }
}
