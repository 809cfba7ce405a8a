/*
 * Fills checkboxes and two sliders from the stored values when created, and when stopped writes
 * them back and copies them into UacLockMain's static fields. Sliders hold opacity 0..1 as
 * progress 0..255. The static copy lets a scene that is already running pick up the new values,
 * because MainScreen reads preferences only when it is shown.
 */
package net.briritro.apps.uac;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;

/**
 * Edits the "uacSettings" preferences that MainScreen reads.
 */
public class UacSettings extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// Restore preferences
		SharedPreferences settings = getSharedPreferences("uacSettings", MODE_PRIVATE);
		setCheckbox(R.id.checkCharge,settings.getBoolean("chkCharge", true));
		setCheckbox(R.id.checkFlicker,settings.getBoolean("chkFlicker", true));
		setCheckbox(R.id.checkInterlace,settings.getBoolean("chkInterlace", true));
		setCheckbox(R.id.checkPulse,settings.getBoolean("chkPulse", true));

		setCheckbox(R.id.checkShowText,settings.getBoolean("chkShowText", true));
		setCheckbox(R.id.checkUseAF,settings.getBoolean("chkUseAF", true));
		setCheckbox(R.id.checkChargeOnly,settings.getBoolean("chkChargeOnly", false));
				
		setSlider(R.id.slideAlpha,settings.getFloat("slideAlpha", 0.50f));
		setSlider(R.id.slideBGalpha,settings.getFloat("slideBGalpha", 0.20f));
	}
	
    /**
     * Set checkbox
     */
    public void setCheckbox(int id, boolean value) {
	CheckBox tmp = findViewById(id);
	tmp.setChecked(value);
    }

	/**
	 * Set slider from a value in 0..1
	 */
	public void setSlider(int id, float value) {
		SeekBar tmp = findViewById(id);
		// Scales by 255 and truncates toward zero, so the default 0.5 becomes 127, which reads
		// back as about 0.498.
		tmp.setProgress((int) (255 * value));
	}
	
    /**
     * Get checkbox value
     */
    public boolean getCheckbox(int id) {
	CheckBox tmp = findViewById(id);
	return tmp.isChecked();
    }

	/**
	 * Get slider value in 0..1
	 */
	public float getSlider(int id) {
		SeekBar tmp = findViewById(id);
		// Dividing by 255 turns the 0..255 progress back into 0..1.
		return tmp.getProgress() / 255f;
	}

    @Override
    public void onStop(){
       // Saving in onStop stores the values whenever the activity leaves the screen, not only when
       // it is closed outright.
       super.onStop();

      SharedPreferences settings = getSharedPreferences("uacSettings", MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putBoolean("chkCharge", getCheckbox(R.id.checkCharge));
      editor.putBoolean("chkFlicker", getCheckbox(R.id.checkFlicker));
      editor.putBoolean("chkInterlace", getCheckbox(R.id.checkInterlace));
      editor.putBoolean("chkPulse", getCheckbox(R.id.checkPulse));
      editor.putBoolean("chkShowText", getCheckbox(R.id.checkShowText));
      editor.putBoolean("chkUseAF", getCheckbox(R.id.checkUseAF));
      editor.putBoolean("chkChargeOnly", getCheckbox(R.id.checkChargeOnly));
      
      editor.putFloat("slideAlpha", getSlider(R.id.slideAlpha));
      editor.putFloat("slideBGalpha", getSlider(R.id.slideBGalpha));
      
      // The same values go into the static fields so a scene in this process sees them on its next
      // frame.
      UacLockMain.isChargeText = getCheckbox(R.id.checkCharge);
      UacLockMain.isFlickering = getCheckbox(R.id.checkFlicker);
      UacLockMain.isInterlaced = getCheckbox(R.id.checkInterlace);
      UacLockMain.isPulseText = getCheckbox(R.id.checkPulse);
      UacLockMain.isShowText = getCheckbox(R.id.checkShowText);
      UacLockMain.useAF = getCheckbox(R.id.checkUseAF);
      UacLockMain.isChargeTextOnly = getCheckbox(R.id.checkChargeOnly);
      
      UacLockMain.alpha = getSlider(R.id.slideAlpha);
      UacLockMain.BGalpha = getSlider(R.id.slideBGalpha);
      

      // commit writes synchronously, before onStop returns.
      editor.commit();
 }

}
