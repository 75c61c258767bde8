// Part of the device stand-in (see README): a Robolectric runner that, as Android does, creates the content
// providers that the manifest declares (FirebaseInitProvider among them) before Application.onCreate.
// Tests that boot MyApplication run with @RunWith(DeviceRunner.class).
package stubhost;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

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
}
