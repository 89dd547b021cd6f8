/*
 * Stand-in for the device's EGL context (see EGLImpl): the platform's one binds the native GL
 * library on creation. Without a GPU no context is ever made, so it holds no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    /**
     * Always null here, because no GL object is ever made; Android's EGLContextImpl hands back the
     * GL implementation it creates with the context.
     */
    @Override
    public GL getGL() {
        return null;
    }
}
