package com.google.android.gles_jni;

/**
 * Stand-in for the device's GL context object, which EGL10's constants create: empty, so that no
 * native code is loaded. The scene's GL calls go to the GL10 stand-in that the host hands in.
 */
public class GLImpl {
}
