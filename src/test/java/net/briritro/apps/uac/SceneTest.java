/*
 * Runs the scene as wallpaper and as daydream through Start.run and compares the printed log. The
 * log holds the battery line, the textures given anisotropic filtering, three frames per battery
 * state naming the texture bound at each draw call, and the charge flag after closing. Where
 * libGDX's native library is missing, the tests are skipped rather than failed.
 */
package net.briritro.apps.uac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallpaper and the daydream drawing the scene; frames need libGDX's native library. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
	/**
	 * The two frames differ only in the text texture: text2.png while charging, text.png
	 * otherwise.
	 */
	static final String FRAME = "frame: grid.png text.png circle.png uac.png rot.png interlace.png";
	static final String CHARGING_FRAME = "frame: grid.png text2.png circle.png uac.png rot.png interlace.png";
	static final String ANISOTROPIC = "anisotropic filtering: [rot.png, circle.png, text.png, text2.png, uac.png, interlace.png, grid.png]";

	@Before
	public void natives() {
		// assumeTrue makes JUnit skip the test instead of failing it.
		assumeTrue(Start.NATIVES);
	}

	@Test
	public void wallpaperDrawsTheSceneAndFollowsTheBatteryUntilDestroyed() throws Exception {
		// The last line shows the receiver is gone after closing: the battery goes back to
		// charging but isCharging stays false.
		assertEquals(Arrays.asList("battery charging, charging: true", ANISOTROPIC, CHARGING_FRAME, CHARGING_FRAME, CHARGING_FRAME,
				"battery discharging, charging: false", FRAME, FRAME, FRAME,
				"closed; battery charging, charging: false"),
				Start.run("wallpaper", "480x800", "charging", "discharging", "chkFlicker=false"));
	}

	@Test
	public void daydreamDrawsTheSceneAndFollowsTheBatteryUntilStopped() throws Exception {
		assertEquals(Arrays.asList("battery full, charging: true", ANISOTROPIC, CHARGING_FRAME, CHARGING_FRAME, CHARGING_FRAME,
				"battery not_charging, charging: false", FRAME, FRAME, FRAME,
				"closed; battery full, charging: false"),
				Start.run("daydream", "800x480", "full", "not_charging", "chkFlicker=false"));
	}

	@Test
	public void settingsAndChargeStateChooseWhatIsDrawn() throws Exception {
		// Out holds the battery line at 0, the anisotropic line at 1, charging frames at 2 to 4,
		// the battery line at 5 and discharging frames at 6 to 8.
		List<String> out = Start.run("wallpaper", "800x480", "charging", "discharging", "chkFlicker=false",
				"chkCharge=false", "chkChargeOnly=true", "slideBGalpha=0", "chkInterlace=false", "chkUseAF=false");
		assertEquals("anisotropic filtering: []", out.get(1));
		// With slideBGalpha=0 and chkInterlace=false, grid.png and interlace.png are left out;
		// with chkCharge=false the charging frame shows text.png instead of text2.png.
		assertEquals("frame: text.png circle.png uac.png rot.png", out.get(2));
		// After the switch to discharging, chkChargeOnly=true leaves the text out as well.
		assertEquals("frame: circle.png uac.png rot.png", out.get(6));

		out = Start.run("daydream", "480x800", "charging", "charging", "chkShowText=false", "chkChargeOnly=false",
				"slideBGalpha=0.2", "chkInterlace=true");
		// chkShowText=false drops the text, while slideBGalpha=0.2 and chkInterlace=true bring
		// back grid.png and interlace.png.
		assertEquals("frame: grid.png circle.png uac.png rot.png interlace.png", out.get(2));
	}
}
