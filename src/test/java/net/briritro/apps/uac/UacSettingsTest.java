/*
 * Opens the settings screen twice. The first pass checks the defaults, changes three controls,
 * then checks what is stored and UacLockMain's flags. The second pass checks that the changed
 * values come back.
 */
package net.briritro.apps.uac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UacSettingsTest {

	@Test
	public void opensWithTheDefaultsAndStoresWhatWasChangedWhenLeft() {
		List<String> first = Start.settings("settings", "checkFlicker=false", "checkChargeOnly=true", "slideAlpha=204");
		assertEquals(Arrays.asList("checkFlicker: true", "checkInterlace: true", "checkUseAF: true",
				"checkShowText: true", "checkPulse: true", "checkCharge: true", "checkChargeOnly: false",
				"slideAlpha: 127", "slideBGalpha: 51"), first.subList(0, 9));
		// Index 12 follows nine control lines and three change lines. Stored keys use chk rather
		// than check. Slider progress is stored divided by 255, so 204 becomes 0.8 and the default
		// 51 becomes 0.2.
		assertEquals("stored uacSettings: {chkCharge=true, chkChargeOnly=true, chkFlicker=false, chkInterlace=true,"
				+ " chkPulse=true, chkShowText=true, chkUseAF=true, slideAlpha=0.8, slideBGalpha=0.2}", first.get(12));
		// Leaving the screen also updates UacLockMain's static flags.
		assertFalse(UacLockMain.isFlickering);
		assertEquals(0.8f, UacLockMain.alpha, 0);

		List<String> again = Start.settings("settings");
		assertEquals("checkFlicker: false", again.get(0));
		assertEquals("checkChargeOnly: true", again.get(6));
		assertEquals("slideAlpha: 204", again.get(7));
	}
}
