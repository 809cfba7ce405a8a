/*
 * Drives the app under Robolectric and turns what it does into lines of text. settings() opens the
 * settings activity, prints each control, applies changes and prints what was stored once the
 * screen is left. scene() stores preferences, broadcasts a battery status, brings up the wallpaper
 * engine or the dream, and hands the libGDX renderer to GLThreadStandIn, which draws and records
 * frames. assets() must run before frames(), because it draws one frame and then maps GL texture
 * names to asset files. Battery state reaches the app only through the sticky broadcast, and its
 * effect is read back from UacLockMain.isCharging.
 */
package net.briritro.apps.uac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.SeekBar;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: plays Android's part (the launcher, the wallpaper picker, the dream manager) under
 * Robolectric for the entry and input in -Dstart, and prints what a person would see.
 * <pre>
 *   settings [checkFlicker=false slideAlpha=200 ...]         view ids of the settings screen
 *   wallpaper|daydream 480x800 STATUS STATUS2 [chkFlicker=false slideBGalpha=0 ...]
 * </pre>
 * STATUS is the battery status at the start and STATUS2 the one it changes to: charging, full,
 * discharging or not_charging. The key=value pairs after them are stored under "uacSettings" first.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** libGDX's native library, which textures and the cameras need, exists for x86-64 only. */
	static final boolean NATIVES = System.getProperty("os.arch").matches("amd64|x86_64");
	/**
	 * Order matters: a name's index plus one is its BatteryManager status code, so charging gives
	 * 1+1=2 and full gives 4+1=5.
	 */
	static final List<String> STATUSES = Arrays.asList("unknown", "charging", "discharging", "not_charging", "full");

	static {
		// Where NATIVES is false, libGDX is told not to load its native library, and scene()
		// refuses to run.
		GdxNativesLoader.disableNativesLoading = !NATIVES;
	}

	@Test
	public void start() throws Exception {
		// Without -Dstart the entry is settings; the value is split on whitespace into the
		// arguments described above.
		for (String line : run(System.getProperty("start", "settings").trim().split("\\s+"))) {
			System.out.println(line);
		}
	}

	static List<String> run(String... args) throws Exception {
		// Any first word other than settings goes to scene().
		return args[0].equals("settings") ? settings(args) : scene(args);
	}

	static List<String> settings(String... args) {
		List<String> out = new ArrayList<>();
		ActivityController<UacSettings> launched = Robolectric.buildActivity(UacSettings.class).setup();
		UacSettings screen = launched.get();
		// The content view's first child, and that child's first child, are taken as the group of
		// controls; each control must be a CheckBox or a SeekBar, or the cast below throws.
		ViewGroup controls = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		controls = (ViewGroup) controls.getChildAt(0);
		for (int i = 0; i < controls.getChildCount(); i++) {
			View view = controls.getChildAt(i);
			// getResourceEntryName turns the view id back into its name, such as checkFlicker.
			out.add(screen.getResources().getResourceEntryName(view.getId()) + ": "
					+ (view instanceof CheckBox ? ((CheckBox) view).isChecked() : ((SeekBar) view).getProgress()));
		}
		for (int i = 1; i < args.length; i++) {
			String[] change = args[i].split("=");
			// Each change names a view by its id name; a checkbox takes true or false, a seek bar
			// takes integer progress.
			View view = screen.findViewById(screen.getResources().getIdentifier(change[0], "id", screen.getPackageName()));
			if (view instanceof CheckBox) {
				((CheckBox) view).setChecked(Boolean.parseBoolean(change[1]));
			} else {
				((SeekBar) view).setProgress(Integer.parseInt(change[1]));
			}
			out.add("changed " + args[i]);
		}
		// The whole pause, stop and destroy sequence runs before the preferences are read, so
		// values the activity writes while being left are included.
		launched.pause().stop().destroy();
		// TreeMap sorts the keys, which keeps the printed line in a fixed order.
		out.add("stored uacSettings: " + new TreeMap<>(preferences().getAll()));
		return out;
	}

	static List<String> scene(String... args) throws Exception {
		// Unlike SceneTest, which skips, a direct run fails here with a message.
		if (!NATIVES) {
			throw new UnsupportedOperationException("the scene needs libGDX's native library, which exists for x86-64 only");
		}
		String[] size = args[1].split("x");
		int width = Integer.parseInt(size[0]);
		int height = Integer.parseInt(size[1]);
		SharedPreferences.Editor editor = preferences().edit();
		// Settings start at index 4, after entry, size and the two statuses. The values true and
		// false are stored as booleans and anything else as a float, so slideBGalpha=0 becomes
		// 0.0f.
		for (int i = 4; i < args.length; i++) {
			String[] setting = args[i].split("=");
			if (setting[1].matches("true|false")) {
				editor.putBoolean(setting[0], Boolean.parseBoolean(setting[1]));
			} else {
				editor.putFloat(setting[0], Float.parseFloat(setting[1]));
			}
		}
		// commit writes synchronously, so the values are in place before the service is created.
		editor.commit();
		List<String> out = new ArrayList<>();
		// The first status is sent before the service exists, so it can reach the service only
		// because the broadcast is sticky.
		battery(args[2]);
		GLSurfaceView.Renderer renderer;
		ApplicationListener listener;
		Runnable close;
		if (args[0].equals("wallpaper")) {
			ServiceController<UacLiveWallpaper> service = Robolectric.buildService(UacLiveWallpaper.class).create();
			WallpaperService.Engine engine = service.get().onCreateEngine();
			// The engine callbacks run in the order a wallpaper host gives them: create, surface
			// created, surface size, then visible.
			engine.onCreate(engine.getSurfaceHolder());
			engine.onSurfaceCreated(engine.getSurfaceHolder());
			engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGB_565, width, height);
			engine.onVisibilityChanged(true);
			// The backend's graphics object is the GLSurfaceView renderer that GLThreadStandIn
			// drives in place of a GL thread.
			renderer = (GLSurfaceView.Renderer) service.get().getLiveWallpaper().getGraphics();
			listener = service.get().getLiveWallpaper().getApplicationListener();
			close = () -> {
				engine.onVisibilityChanged(false);
				engine.onSurfaceDestroyed(engine.getSurfaceHolder());
				engine.onDestroy();
				service.destroy();
			};
		} else {
			ServiceController<UacDaydream> dream = Robolectric.buildService(UacDaydream.class).create();
			// onWindowCreated is reached by reflection with setAccessible; the window of a
			// throwaway activity is used to attach the dream.
			Method attach = android.service.dreams.DreamService.class.getDeclaredMethod("onWindowCreated", Window.class);
			attach.setAccessible(true);
			attach.invoke(dream.get(), Robolectric.buildActivity(Activity.class).setup().get().getWindow());
			dream.get().onAttachedToWindow();
			dream.get().onDreamingStarted();
			renderer = (GLSurfaceView.Renderer) dream.get().getGraphics();
			listener = dream.get().getApplicationListener();
			close = () -> {
				dream.get().onDreamingStopped();
				dream.get().onDetachedFromWindow();
				dream.destroy();
			};
		}
		out.add("battery " + args[2] + ", charging: " + UacLockMain.isCharging);
		GLThreadStandIn gl = new GLThreadStandIn(renderer, width, height);
		// assets() draws one frame first, so the screen's textures exist before they are named.
		Map<Integer, String> assets = assets(gl, listener);
		List<String> anisotropic = new ArrayList<>();
		for (int texture : gl.anisotropic) {
			// A texture that no field of the screen holds is printed by its number.
			anisotropic.add(assets.getOrDefault(texture, "texture " + texture));
		}
		out.add("anisotropic filtering: " + anisotropic);
		frames(gl, assets, out);
		// nextFrames drops frames already drawn and the first new one, which may have started
		// before the switch, so only frames after the change are printed.
		battery(args[3]);
		out.add("battery " + args[3] + ", charging: " + UacLockMain.isCharging);
		frames(gl, assets, out);
		close.run();
		gl.stop();
		// The first status is sent again after closing; isCharging keeps its last value unless
		// something still receives the broadcast.
		battery(args[2]);
		out.add("closed; battery " + args[2] + ", charging: " + UacLockMain.isCharging);
		return out;
	}

	/** Names each texture of the scene's screen by the asset it was loaded from. */
	static Map<Integer, String> assets(GLThreadStandIn gl, ApplicationListener listener) throws Exception {
		gl.nextFrames(1);
		Object screen = ((Game) listener).getScreen();
		Map<Integer, String> assets = new HashMap<>();
		// Only fields of type Texture are read, private ones included; each must hold file-backed
		// texture data, or the FileTextureData cast throws.
		for (Field field : screen.getClass().getDeclaredFields()) {
			if (field.getType() == Texture.class) {
				field.setAccessible(true);
				Texture texture = (Texture) field.get(screen);
				// The key is the GL name GLThreadStandIn handed out, and the value is the asset's
				// file name.
				assets.put(texture.getTextureObjectHandle(), ((FileTextureData) texture.getTextureData()).getFileHandle().name());
			}
		}
		return assets;
	}

	static void frames(GLThreadStandIn gl, Map<Integer, String> assets, List<String> out) throws Exception {
		// Each of the three frames becomes one line listing the textures bound at its draw calls
		// in order; a name missing from assets prints as null.
		for (List<Integer> frame : gl.nextFrames(3)) {
			StringBuilder line = new StringBuilder("frame:");
			for (int texture : frame) {
				line.append(' ').append(assets.get(texture));
			}
			out.add(line.toString());
		}
	}

	/** Sends the sticky battery broadcast that a device always has, and delivers it. */
	static void battery(String status) {
		// A name not in STATUSES gives indexOf -1, so the extra becomes 0.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_STATUS, STATUSES.indexOf(status) + 1));
		// Idling the main looper delivers the broadcast to registered receivers before returning,
		// so isCharging is current when read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("uacSettings", Context.MODE_PRIVATE);
	}
}
