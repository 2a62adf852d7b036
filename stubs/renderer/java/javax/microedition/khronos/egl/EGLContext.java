// Stand-in for the platform's EGLContext (the GL renderer is not rebuilt): Robolectric never loads
// javax.* into its sandbox, so the real getEGL() dies in native code. This one, ahead of
// android-all on the test classpath, gives an EGL10 that reports one config and answers every
// other call with false, 0 or null.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
            EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                if (method.getName().equals("eglInitialize")) return true;
                if (method.getReturnType() == boolean.class) return false;
                if (method.getReturnType() == int.class) return 0;
                return null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
