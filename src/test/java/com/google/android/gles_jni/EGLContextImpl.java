// Test-only stand-in for Android's com.google.android.gles_jni.EGLContextImpl. EGL10's static init
// builds EGL_NO_CONTEXT as new EGLContextImpl(0), and the real constructor creates a GLImpl whose
// static init calls native code that Robolectric doesn't shadow. This plain subclass holds the
// handle only and has no GL (getGL() is null). It precedes android-all on the test class path.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	long mEGLContext;

	public EGLContextImpl(long _ctx) {
		mEGLContext = _ctx;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
