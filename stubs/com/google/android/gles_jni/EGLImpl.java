/*
 * Every EGL10 method here returns false, null or a fixed error and touches no display, unlike the
 * device's EGL, which opens a display and creates contexts and surfaces.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the device's EGL, which EGLContext.getEGL() creates: no natives and no display,
 * so every query fails and the backend keeps its defaults.
 */
public class EGLImpl implements EGL10 {
	public boolean eglChooseConfig(EGLDisplay d, int[] a, EGLConfig[] c, int n, int[] v) { return false; }
	public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
	public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
	public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
	public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
	public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
	public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
	public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
	public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int a, int[] v) { return false; }
	public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] v) { return false; }
	public EGLContext eglGetCurrentContext() { return null; }
	public EGLDisplay eglGetCurrentDisplay() { return null; }
	public EGLSurface eglGetCurrentSurface(int r) { return null; }
	public EGLDisplay eglGetDisplay(Object d) { return null; }
	/**
	 * This stub always gives EGL_NOT_INITIALIZED, whereas the device's EGL returns the thread's
	 * last error, or EGL_SUCCESS when there was none.
	 */
	public int eglGetError() { return EGL_NOT_INITIALIZED; }
	public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
	public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
	public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
	public String eglQueryString(EGLDisplay d, int n) { return null; }
	public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
	public boolean eglReleaseThread() { return false; }
	public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
	public boolean eglTerminate(EGLDisplay d) { return false; }
	public boolean eglWaitGL() { return false; }
	public boolean eglWaitNative(int e, Object b) { return false; }
}
