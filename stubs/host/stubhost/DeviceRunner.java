// Part of the device stand-in (see README): a Robolectric runner that, as Android does, creates the content
// providers that the manifest declares (FirebaseInitProvider among them) before Application.onCreate, and
// installs the app at boot with the boot's time as its first-install time; with host.referrer set, a Play Store
// stand-in answers that install referrer.
// Tests that boot MyApplication run with @RunWith(DeviceRunner.class).
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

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

    /**
     * The device's package manager: the app it installs at boot was first installed then. With host.referrer set,
     * a Play Store stand-in is installed too, whose install-referrer service answers host.referrer at each call.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class DevicePackageManager extends ShadowApplicationPackageManager {
        @Override
        public void addPackageInternal(PackageParser.Package appPackage) {
            super.addPackageInternal(appPackage);
            PackageInfo app = getInternalMutablePackageInfo(appPackage.packageName);
            app.firstInstallTime = System.currentTimeMillis();
            app.lastUpdateTime = app.firstInstallTime;
            if (System.getProperty("host.referrer") != null) {
                installPlayStore();
            }
        }

        private void installPlayStore() {
            PackageInfo store = new PackageInfo();
            store.packageName = "com.android.vending";
            store.versionCode = 80837300; // the oldest that the install-referrer library takes
            installPackage(store);
            ComponentName service = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
            addServiceIfNotPresent(service);
            String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
            addIntentFilterForService(service, new IntentFilter(action));
            Intent bind = new Intent(action).setComponent(service);
            // the app is not created yet; any application's shadow holds the device's service bindings
            shadowOf(new Application()).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
                @Override
                public Bundle c(Bundle request) {
                    // The answer carries only install_referrer. The Play Store's service also
                    // reports click and install-begin times and the instant-app flag, which
                    // therefore come out as 0 and false.
                    Bundle details = new Bundle();
                    details.putString("install_referrer", System.getProperty("host.referrer"));
                    return details;
                }
            });
        }
    }
}
