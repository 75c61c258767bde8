// Part of the device stand-in (see README): a Robolectric runner that, as Android does, creates the content
// providers that the manifest declares (FirebaseInitProvider among them) before Application.onCreate, and
// installs the app at boot with the boot's time as its first-install time.
// Tests that boot MyApplication run with @RunWith(DeviceRunner.class).
package stubhost;

import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowApplicationPackageManager;

public class DeviceRunner extends RobolectricTestRunner {
    public DeviceRunner(Class<?> c) throws InitializationError {
        super(c);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
        Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
        env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
        super.beforeTest(sandbox, method, bootstrapped);
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        List<Class<?>> shadows = new ArrayList<>(Arrays.asList(super.getExtraShadows(method)));
        shadows.add(DevicePackageManager.class);
        return shadows.toArray(new Class<?>[0]);
    }

    /** The device's package manager: the app it installs at boot was first installed then. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class DevicePackageManager extends ShadowApplicationPackageManager {
        @Override
        public void addPackageInternal(PackageParser.Package appPackage) {
            super.addPackageInternal(appPackage);
            PackageInfo app = getInternalMutablePackageInfo(appPackage.packageName);
            app.firstInstallTime = System.currentTimeMillis();
            app.lastUpdateTime = app.firstInstallTime;
        }
    }
}
