// Stand-in for the device (see README): boots the app on Robolectric and runs it in real time.
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.WallServer;

/**
 * Stand-in for the device: boots the app on Robolectric as Android would (the Application from the manifest, then
 * the manifest's launcher activity), runs the main looper in real time, starts the activities the app starts and
 * prints the texts of the top window, and writes a PNG of it, whenever the top activity, dialog or toast changes.
 * Start: mvn -q test -Dtest=AppHost [-Dhost.seconds=40] [-Dhost.server=false] [-Dhost.screens=target/screens]
 * With host.server=true (default) it first starts the offer-wall stand-in (stubs/server) and points the app at it.
 */
@RunWith(AppHost.Boot.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /** The device, with the offer-wall server up before the app starts. */
    public static class Boot extends DeviceRunner {
        private WallServer server;

        public Boot(Class<?> c) throws InitializationError {
            super(c);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
            if (Boolean.parseBoolean(System.getProperty("host.server", "true"))) {
                server = new WallServer(Integer.getInteger("host.port", 0),
                        System.getProperty("host.signKey", "YOUR_HTTP_SIGN_KEY"), System.getProperty("host.country", "US"));
                server.start();
                System.setProperty("integralwall.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
                System.out.println("[host] offer-wall server on " + System.getProperty("integralwall.baseUrl"));
            }
            super.beforeTest(sandbox, method, bootstrapped);
        }

        @Override
        protected void afterTest(FrameworkMethod method, Method bootstrapped) {
            super.afterTest(method, bootstrapped);
            if (server != null) {
                server.stop();
            }
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shots;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        File dir = new File(System.getProperty("host.screens", "target/screens"));
        dir.mkdirs();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("host.seconds", 40);
        Object shown = null;
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                launch(i);
            }
            for (int k = stack.size() - 1; k >= 0; k--) {
                if (stack.get(k).get().isFinishing()) {
                    boolean top = k == stack.size() - 1;
                    // Android resumes the activity beneath before stopping and destroying the
                    // finished one. Here the finished activity is torn down first, and the one
                    // beneath is restarted afterwards.
                    stack.remove(k).pause().stop().destroy();
                    if (top && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
            if (stack.isEmpty()) {
                break;
            }
            Activity a = stack.get(stack.size() - 1).get();
            Dialog d = ShadowDialog.getLatestDialog();
            d = d != null && d.isShowing() ? d : null;
            Toast t = ShadowToast.getLatestToast();
            List<Object> now = List.of(a, d == null ? "" : d, t == null ? "" : t);
            if (!now.equals(shown)) {
                shown = now;
                screen(dir, a, d, t);
            }
        }
        System.out.println("[host] stop");
    }

    /** Starts an activity of this app the way the activity manager would; other apps' intents are only printed. */
    private void launch(Intent intent) {
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        ActivityInfo info = r == null ? null : r.activityInfo;
        if (info == null || !info.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("[host] intent for another app: " + intent);
            return;
        }
        for (int k = 0; k < stack.size(); k++) {
            // Only singleTask launch mode or FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance
            // here. Android also reuses a singleTop activity already on top and a singleInstance
            // one; here those always get a new instance.
            if (stack.get(k).get().getClass().getName().equals(info.name)
                    && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (stack.size() > k + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                stack.get(k).newIntent(intent).restart().resume();
                return;
            }
        }
        if (!stack.isEmpty()) {
            // Android pauses the current top, creates and resumes the new activity, and only then
            // stops the old one. Here the old one is paused and stopped before the new one is
            // created.
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> c = Class.forName(info.name).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(c, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void screen(File dir, Activity a, Dialog d, Toast t) throws Exception {
        StringBuilder s = new StringBuilder();
        texts(a.getWindow().getDecorView(), s);
        if (d != null) {
            s.append("\n  dialog:");
            texts(d.getWindow().getDecorView(), s);
        }
        if (t != null) {
            s.append("\n  toast:");
            if (ShadowToast.getTextOfLatestToast() != null) {
                s.append(" | ").append(ShadowToast.getTextOfLatestToast());
            } else if (t.getView() != null) {
                texts(t.getView(), s);
            }
        }
        File png = new File(dir, String.format("%03d.png", ++shots));
        System.out.println("[host] " + png + " " + a.getClass().getSimpleName() + ":" + s);
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        if (d != null) {
            Window win = d.getWindow();
            View v = win.getDecorView();
            int gravity = win.getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // A dialog is always centred horizontally and drawn without dimming what is behind it.
            // Android also honours the window's horizontal gravity and dims behind dialogs by
            // default.
            c.translate((w - v.getWidth()) / 2f, gravity == Gravity.BOTTOM ? h - v.getHeight()
                    : gravity == Gravity.TOP ? 0 : (h - v.getHeight()) / 2f);
            v.draw(c);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View v, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), s);
            }
        }
    }
}
