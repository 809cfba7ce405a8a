/*
 * Checks, for each battery status, that creating the wallpaper service sets UacLockMain.isCharging
 * from the sticky battery broadcast sent beforehand; charging and full count as charging.
 */
package net.briritro.apps.uac;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {

	@Test
	public void wallpaperTakesTheChargeStateFromTheStickyBroadcast() {
		String[] statuses = {"charging", "full", "discharging"};
		boolean[] charging = {true, true, false};
		for (int i = 0; i < statuses.length; i++) {
			// Starting from the opposite value means the assertion can only pass if the flag was
			// rewritten.
			UacLockMain.isCharging = !charging[i];
			Start.battery(statuses[i]);
			ServiceController<UacLiveWallpaper> wallpaper = Robolectric.buildService(UacLiveWallpaper.class).create();
			assertEquals(statuses[i], charging[i], UacLockMain.isCharging);
			wallpaper.destroy();
		}
	}
}
