// Stand-in for the GL renderer's answers (the renderer is not rebuilt): Robolectric's ShadowGLES20
// answers only the int[] forms of glGetShaderiv and glGetProgramiv, while libGDX calls the
// IntBuffer forms. This shadow reports every shader compiled and every program linked, and names
// an OpenGL ES 2.0 version; every other GLES20 call stays a no-op.
package com.brimetec.toiletpaperfactoryidle.renderer;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20Compiling extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Every pname gets GL_TRUE, unlike real GL, which answers per pname.
        params.put(params.position(), GLES20.GL_TRUE);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }
}
