package net.briritro.apps.uac;

import android.opengl.GLSurfaceView;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL and for Android's GL thread, which Robolectric cannot run. Its GL10
 * hands out texture names, records the texture bound at each draw call and the textures given the
 * anisotropy extension's maximum (16 here); its thread hands the
 * backend's renderer a surface, then draws frames until stopped and keeps the textures of each.
 */
public class GLThreadStandIn implements InvocationHandler {
	private final List<List<Integer>> frames = new ArrayList<>();
	/** Texture names given anisotropic filtering (GL_TEXTURE_MAX_ANISOTROPY_EXT), in order. */
	public final List<Integer> anisotropic = new ArrayList<>();
	private List<Integer> frame = new ArrayList<>();
	private int bound;
	private int names;
	private volatile boolean running = true;
	private final Thread thread;

	public GLThreadStandIn(final GLSurfaceView.Renderer renderer, int width, int height) {
		final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
		thread = new Thread(() -> {
			while (running) {
				renderer.onDrawFrame(gl);
				synchronized (frames) {
					if (!frame.isEmpty()) {
						frames.add(frame);
						frames.notifyAll();
					}
					frame = new ArrayList<>();
				}
			}
		});
		thread.start();
	}

	/**
	 * Forgets the frames drawn so far and the one being drawn, waits for count more and returns the
	 * texture names of each.
	 */
	public List<List<Integer>> nextFrames(int count) throws InterruptedException {
		synchronized (frames) {
			frames.clear();
			long end = System.currentTimeMillis() + 30000;
			while (frames.size() <= count && System.currentTimeMillis() < end) {
				frames.wait(1000);
			}
			return new ArrayList<>(frames.subList(1, count + 1));
		}
	}

	public void stop() throws InterruptedException {
		running = false;
		thread.join();
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			((IntBuffer) args[1]).put(++names);
			break;
		case "glBindTexture":
			bound = (Integer) args[1];
			break;
		case "glGetIntegerv":
			if ((Integer) args[0] == com.badlogic.gdx.graphics.GL10.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT && args[1] instanceof int[]) {
				((int[]) args[1])[(Integer) args[2]] = 16;
			}
			break;
		case "glTexParameterf":
			if ((Integer) args[1] == com.badlogic.gdx.graphics.GL10.GL_TEXTURE_MAX_ANISOTROPY_EXT && (Float) args[2] == 16) {
				anisotropic.add(bound);
			}
			break;
		case "glDrawElements":
			frame.add(bound);
			break;
		case "glGetString":
			return "";
		}
		return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
	}
}
