// Stand-in for the platform's EGLContextImpl (the GL renderer is not rebuilt): EGL10's constants
// build one, and the real one starts a native GLImpl. This one holds only the handle.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
