/*
 * Starts the scene by showing a MainScreen. Its public static fields are the settings state shared
 * by MainScreen and UacSettings, and the renderer reads them on every frame.
 */
package net.briritro.apps.uac;

import com.badlogic.gdx.Game;

public class UacLockMain extends Game {
	
	//Settings
	public static boolean isCharging = false;
	public static boolean isPulseText = true;
	public static boolean isChargeText = true;
	public static boolean isFlickering = true;
	public static boolean isInterlaced = true;
	public static boolean isShowText = true;
	public static boolean useAF = true;
	public static boolean isChargeTextOnly = false;
	public static float alpha = 0.5f;
	public static float BGalpha = 0.2f;
	
	@Override
	public void create() {	    
	    this.setScreen(new MainScreen());
	}

	@Override
	public void dispose() {
	}
}
