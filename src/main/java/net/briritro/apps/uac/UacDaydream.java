/*
 * Runs the same libGDX scene as a full-screen, non-interactive screen-saver dream, on the GLES 1.0
 * backend that MainScreen needs for getGL10. While dreaming, a PowerConnectionReceiver listens for
 * battery changes, and it is unregistered when the dream stops.
 */
package net.briritro.apps.uac;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidDaydream;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class UacDaydream extends AndroidDaydream {
	PowerConnectionReceiver pcr;

    @SuppressWarnings("deprecation")
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		setInteractive(false);
		setFullscreen(true);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		ApplicationListener app = new UacLockMain();
		initialize(app, cfg);
	}

	@Override
	public void onDreamingStarted() {
		super.onDreamingStarted();
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	    pcr = new PowerConnectionReceiver();
	    // ACTION_BATTERY_CHANGED is sticky, so registering returns the latest battery intent; it
	    // is passed straight to the receiver so the current state applies at once.
	    Intent batteryStatus = registerReceiver(pcr, ifilter);
	    pcr.onReceive(getApplicationContext(), batteryStatus);
	}

	@Override
	public void onDreamingStopped() {
		super.onDreamingStopped();
		 try{ unregisterReceiver(pcr); } catch (IllegalStateException is){}
	}	
}
