/*
 * Hosts the same libGDX scene as a live wallpaper on the GLES 1.0 backend, and builds a fresh
 * UacLockMain whether or not it is a preview. A PowerConnectionReceiver listens for battery
 * changes for the service's whole life, from onCreate to onDestroy.
 */
package net.briritro.apps.uac;

import android.content.Intent;
import android.content.IntentFilter;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class UacLiveWallpaper extends AndroidLiveWallpaperService  {
	
	PowerConnectionReceiver pcr;
	
    @Override
    public void onCreateApplication() {
            initialize(createListener(false), createConfig());
    }

    public AndroidApplicationConfiguration createConfig() {
            AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
            cfg.useGL20 = false;
            return cfg;
    }

    /**
     * Left empty, so the image does not move when home-screen pages are swiped.
     */
    public void offsetChange(ApplicationListener listener, float xOffset, float yOffset,
                    float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
    }

    public ApplicationListener createListener(boolean isPreview) {
            return new UacLockMain();
    }

    @Override
    public void onCreate() {
    	super.onCreate();
    	IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	    pcr = new PowerConnectionReceiver();
	    // Registering returns the last sticky battery intent, which is fed to the receiver at once
	    // so the starting state is known.
	    Intent batteryStatus = registerReceiver(pcr, ifilter);
	    pcr.onReceive(getApplicationContext(), batteryStatus);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();    	
    	 try{ unregisterReceiver(pcr); } catch (IllegalStateException is){}
    }
}
