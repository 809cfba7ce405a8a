package net.briritro.apps.uac;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {

	@Test
	public void wallpaperTakesTheChargeStateFromTheStickyBroadcast() {
		int[] statuses = {BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL,
				BatteryManager.BATTERY_STATUS_DISCHARGING};
		boolean[] charging = {true, true, false};
		for (int i = 0; i < statuses.length; i++) {
			UacLockMain.isCharging = !charging[i];
			RuntimeEnvironment.getApplication().sendStickyBroadcast(
					new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, statuses[i]));
			ServiceController<UacLiveWallpaper> wallpaper = Robolectric.buildService(UacLiveWallpaper.class).create();
			assertEquals(charging[i], UacLockMain.isCharging);
			wallpaper.destroy();
		}
	}
}
