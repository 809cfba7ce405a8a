/*
 * Draws an animated emblem screen with libGDX. show loads the settings, textures and sprites.
 * resize and the two init methods lay the sprites out on an 800x480 or 480x800 virtual canvas, and
 * render animates and draws them each frame. Every visual option is read from UacLockMain's static
 * fields on each frame, so changes made elsewhere take effect without a reload. show must run
 * before render or resize because it creates the cameras, batch and sprites they use, and hide
 * disposes the textures and batch that show created.
 */
package net.briritro.apps.uac;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MainScreen implements Screen {
	private Texture texrot;
	private Texture texcircle;
	private Texture textext;
	private Texture textext2;
	private Texture texuac;
	private Texture texinter;
	private Texture texBG;

	private Sprite text;
	private Sprite text2;
	private Sprite circ;
	private Sprite uac;
	private Sprite rot;
	private Sprite il;
	private Sprite BG;
	private SpriteBatch batch;
	private GL10 gl;
	private int stepInterlace=16;
	private OrthographicCamera camera;
	private OrthographicCamera camera2;
	private float rotator;
	private float rotator2;
	/**
	 * Ring buffer of the last ten frame times in seconds; currentsmooth is the next slot to
	 * overwrite and is kept in 0..9 by the modulo in render.
	 */
	private float[] smooth = new float[10];
	private int currentsmooth = 0;
	
	
	/**
	 * Wall-clock time in milliseconds of the previous frame; render measures frame time with it
	 * rather than with its delta argument.
	 */
	private long last = 0;
	 

	@Override
	public void render(final float delta) {
		long current = System.currentTimeMillis();
		float frameTime = (current-last)/1000f;
		last = current;
		// Each slot is weighted 0.1, so at 60 fps ten frames of about 0.0167 s average to 0.0167
		// s.
		smooth[currentsmooth++] = frameTime;
		currentsmooth%=10;
		
		// average frame time over the last 10 frames
		float smoothed = 0;
		for(int i = 0; i<10;i++){
			smoothed+=smooth[i]*0.1f;
		}
		// rotator turns at 2 radians per second and rotator2 at 3, whatever the frame rate, and
		// each wraps back by one full turn so both stay small.
		rotator+=smoothed*2f;
		rotator2+=smoothed*3f;
		if(rotator>2d*Math.PI){
			rotator-=2d*Math.PI;
		}
		if(rotator2>2d*Math.PI){
			rotator2-=2d*Math.PI;
		}
		// Scaling x by the sine shrinks the rot sprite to zero width and mirrors it around its
		// centre origin, so it looks like a turn about a vertical axis once every pi seconds.
		rot.setScale((float) Math.sin(rotator),1);

		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		batch.setProjectionMatrix(camera.combined);
		
		batch.enableBlending();
		batch.begin();	
					
		// The grid is skipped when its opacity is practically zero, and it is drawn at half the
		// slider value, so 0.2 gives 0.1.
		if(UacLockMain.BGalpha>0.001f){			
			BG.setColor(1,1,1,UacLockMain.BGalpha*0.5f);
			BG.draw(batch);
		}
		
		if(UacLockMain.isShowText){
			if(UacLockMain.isPulseText){
				// Pulsed opacity swings between 0 and the alpha setting; at alpha 0.5 it runs from
				// 0 to 0.5 with a period of about 2.1 seconds.
				text.setColor(1,1,1,(float)(0.5f+0.5f*Math.sin(rotator2))*UacLockMain.alpha);
				text2.setColor(1,1,1,(float)(0.5f+0.5f*Math.sin(rotator2))*UacLockMain.alpha);
			}else{
				text.setColor(1,1,1,UacLockMain.alpha);
				text2.setColor(1,1,1,UacLockMain.alpha);
			}
			boolean shouldDraw=true;
			Sprite tmp = text;
			// While charging with the charge option on, text2 is drawn in place of text; with the
			// charge-only option, no text is drawn unless charging.
			if(UacLockMain.isCharging&&UacLockMain.isChargeText){
				tmp = text2;
			}
			if (!UacLockMain.isCharging&&UacLockMain.isChargeTextOnly){
				shouldDraw=false;
			}
			if(shouldDraw){
				tmp.draw(batch);
			}
		}
		
		rot.setColor(1, 1,1,UacLockMain.alpha);
		uac.setColor(1, 1,1,0.9f*UacLockMain.alpha);
		circ.setColor(1, 1,1,UacLockMain.alpha);
		
		// A layer is skipped on a frame when the random product falls below 1, so circ drops out
		// about once in 80 frames, uac once in 120 and rot once in 170.
		if (UacLockMain.isFlickering) {
			if (Math.random() * 80 > 1) {
				circ.draw(batch);
			}
			if (Math.random() * 120 > 1) {
				uac.draw(batch);
			}
			if (Math.random() * 170 > 1) {
				rot.draw(batch);
			}			
		}else{
			circ.draw(batch);
			uac.draw(batch);
			rot.draw(batch);			
		}
		
		// The interlace overlay uses the pixel camera so its lines follow real screen rows instead
		// of the scaled virtual canvas.
		batch.setProjectionMatrix(camera2.combined);
		if (UacLockMain.isInterlaced) {
			il.draw(batch);
		}

		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		// The ring buffer is refilled with zeros, and the first frames after a resize average
		// those zeros in: one 0.016 s frame gives 0.0016 s, so the animation eases back up to
		// speed.
		rotator=0;
		rotator2=0;
		for(int i = 0; i<10;i++){
			smooth[i]=0;
		}
		
		// camera2 maps one unit to one pixel, with the origin at the bottom-left corner.
		camera2.setToOrtho(false, width, height);
		camera2.update();

		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		if(gl==null){
			gl = Gdx.graphics.getGL10();
		}
		gl.glViewport(0, 0, (int) w, (int) h);

		// Only a screen strictly taller than wide gets the portrait layout here; a square screen
		// gets landscape.
		if (w < h) {
			initPortrait();
		} else {
			initLandscape();
		}
	}

	public void initPortrait() {

		// based on the Screen width 480, height 800
		camera = new OrthographicCamera(480, 800);
		camera.position.set(480.0f / 2.0f, 800.0f / 2.0f, 0);
		camera.update();

		// vertical

		text.setSize(480f, 480f);
		// Centres the 480-unit square on the 800-unit height and raises it by 10: 400 - 240 + 10 =
		// 170.
		text.setPosition(0, 800 / 2 - 480f / 2 + 10);
		
		text2.setSize(480f, 480f);
		text2.setPosition(0, 800 / 2 - 480f / 2 + 10);		
		
		circ.setSize(480 / 4f, 480 / 4f);
		// Centres the quarter-size circle horizontally, 240 - 60 = 180, with its lower edge just
		// above mid-height.
		circ.setPosition(480 / 2f - 480 / 8f, 800 / 2f + 2);

		uac.setSize(480f, 480f);
		uac.setPosition(0, 800 / 2 - 480f / 2 + 40);

		rot.setSize(480f, 480f);
		rot.setOrigin(480f / 2, 480f / 2);
		rot.setPosition(0, 800 / 2 - 480f / 2 + 40);

		il.setSize(2048, 2048);
		il.setPosition(0, 0);
		// With repeat wrapping, V2 of 2048/16 = 128 tiles the interlace texture 128 times down the
		// 2048-unit sprite.
		il.setV2(2048 / stepInterlace);
		
		BG.setSize(2048,2048);
		// The grid is tiled 16 times each way and starts 5 units below and left of the screen
		// corner.
		BG.setPosition(-5, -5);
		BG.setV2(16f);
		BG.setU2(16f);
	}

	public void initLandscape() {

		// based on the Screen width 800, height 480
		camera = new OrthographicCamera(800, 480);
		camera.position.set(800.0f / 2.0f, 480.0f / 2.0f, 0);
		camera.update();

		text.setSize(480f, 480f);
		// The same 480-unit squares are centred on the 800-unit width, at x = 400 - 240 = 160.
		text.setPosition(800 / 2f - 480f / 2f, 480 / 2f - 480f / 2f + 20);
		
		text2.setSize(480f, 480f);
		text2.setPosition(800 / 2f - 480f / 2f, 480 / 2f - 480f / 2f + 20);		

		circ.setSize(480 / 4f, 480 / 4f);
		circ.setPosition(800 / 2f - 480f / 8f, 480 / 2f + 2);

		uac.setSize(480f, 480f);
		uac.setPosition(800 / 2f - 480f / 2f, 480 / 2f - 480f
				/ 2f + 40);

		rot.setSize(480f, 480f);
		rot.setOrigin(480f / 2, 480f / 2);
		rot.setPosition(800 / 2f - 480f / 2f, 480 / 2f - 480f
				/ 2f + 40);

		il.setSize(2048, 2048);
		il.setPosition(0, 0);
		il.setV2(2048 / stepInterlace);
		
		BG.setSize(2048,2048);
		BG.setPosition(-5, -5);
		BG.setV2(16f);
		BG.setU2(16f);
	}
	
	public void loadSettings(){
		// Keys and defaults must match the ones UacSettings writes to the same "uacSettings"
		// store.
		Preferences prefs = Gdx.app.getPreferences("uacSettings");

		UacLockMain.isChargeText = prefs.getBoolean("chkCharge",true);
		UacLockMain.isFlickering = prefs.getBoolean("chkFlicker",true);
		UacLockMain.isInterlaced = prefs.getBoolean("chkInterlace",true);
		UacLockMain.isPulseText = prefs.getBoolean("chkPulse",true);
		UacLockMain.isShowText = prefs.getBoolean("chkShowText",true);
		UacLockMain.useAF = prefs.getBoolean("chkUseAF",true);
		UacLockMain.isChargeTextOnly = prefs.getBoolean("chkChargeOnly",false);
		UacLockMain.alpha = prefs.getFloat("slideAlpha",0.5f);
		UacLockMain.BGalpha = prefs.getFloat("slideBGalpha",0.2f);
	}

	@Override
	public void show() {
		loadSettings();
		last = System.currentTimeMillis();
		gl = Gdx.graphics.getGL10();

		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		// camera2 is sized to the screen in pixels; resize later re-anchors it with setToOrtho.
		camera2 = new OrthographicCamera(w, h);
		camera2.update();
		
		// A width strictly greater than height selects landscape, so a square screen starts in
		// portrait here.
		if (w > h) {
			// based on the Screen width 800, height 480
			camera = new OrthographicCamera(800, 480);
			camera.position.set(800.0f / 2.0f, 480.0f / 2.0f, 0);
		} else {
			// based on the Screen width 480, height 800
			camera = new OrthographicCamera(480, 800);
			camera.position.set(480.0f / 2.0f, 800.0f / 2.0f, 0);
		}

		batch = new SpriteBatch();
		camera.update();

		// Loading textures with linear filtering
		texrot = new Texture(Gdx.files.internal("rot.png"));
		texrot.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		texcircle = new Texture(Gdx.files.internal("circle.png"));
		texcircle.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textext = new Texture(Gdx.files.internal("text.png"));
		textext.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textext2 = new Texture(Gdx.files.internal("text2.png"));
		textext2.setFilter(TextureFilter.Linear, TextureFilter.Linear);		
		texuac = new Texture(Gdx.files.internal("uac.png"));
		texuac.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		texinter = new Texture(Gdx.files.internal("interlace.png"));
		texinter.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Repeat wrapping lets the interlace and grid sprites tile their textures through UV
		// values above 1.
		texinter.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		
		texBG = new Texture(Gdx.files.internal("grid.png"));
		texBG.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		texBG.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

		// Anisotropic filtering, set on each texture once it is loaded
		if (UacLockMain.useAF) {
			int[] ib = new int[1];
			try {
				// Asks the driver for its largest supported anisotropy and applies it to each
				// texture in turn; each texture is bound first because the parameter applies to
				// the bound texture. An exception leaves the textures with only the linear
				// filtering set above.
				Gdx.graphics.getGL10().glGetIntegerv(GL10.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT, ib, 0);
				for (Texture tex : new Texture[] { texrot, texcircle, textext, textext2, texuac, texinter, texBG }) {
					tex.bind();
					Gdx.gl.glTexParameterf(GL10.GL_TEXTURE_2D,
							GL10.GL_TEXTURE_MAX_ANISOTROPY_EXT, ib[0]);
				}
			}
			catch (Exception e) {
			}
		}

		// Sprites are built only once the textures exist, and the layout calls below need the
		// sprites.
		text = new Sprite(textext);
		circ = new Sprite(texcircle);
		uac = new Sprite(texuac);
		rot = new Sprite(texrot);
		il = new Sprite(texinter);
		text2 = new Sprite(textext2);
		BG = new Sprite(texBG);
		
		
		if (w > h) {
			initLandscape();
		} else {
			initPortrait();
		}

		// Densities under 0.7 use an interlace step of 16 and all others 32; the init methods read
		// this value the next time they run.
		if(Gdx.graphics.getDensity()<0.7){
			//too low dpi
			stepInterlace=16;			
		}else{
			//use more interlace lines
			stepInterlace=32;
		}
		
	}

	@Override
	public void hide() {
		// Dispose all loaded resources
		texuac.dispose();
		texrot.dispose();
		textext.dispose();
		textext2.dispose();
		texcircle.dispose();
		texinter.dispose();
		texBG.dispose();
		batch.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
}
