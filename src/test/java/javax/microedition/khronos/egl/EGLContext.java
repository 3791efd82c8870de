// Test-only stand-in for Android's javax.microedition.khronos.egl.EGLContext. The real class builds
// com.google.android.gles_jni.EGLImpl in its static init, which calls native code that Robolectric
// doesn't shadow (javax.* is never instrumented). libGDX's AndroidGraphics.checkGL20() only asks
// getEGL() for a display and a GL ES 2.0 config, so this one hands out a proxy EGL10 that answers
// those calls (one config) and returns defaults for the rest. Test classes precede android-all
// on the class path, so this class wins there.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
				switch (method.getName()) {
				case "eglGetDisplay":
					return new EGLDisplay() { };
				case "eglInitialize":
				case "eglTerminate":
					return true;
				case "eglChooseConfig":
					if (args[2] != null) ((EGLConfig[]) args[2])[0] = new EGLConfig() { };
					((int[]) args[4])[0] = 1;
					return true;
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				case "toString":
					return "EGL10 stand-in";
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) return false;
				if (type == int.class) return 0;
				return null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
