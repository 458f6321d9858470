package com.ixnedex.trueweatherfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.Debug;

/**
 * Live wallpaper service that builds the weather scene and reacts to preference changes. Most
 * scene state is read and written from the worker threads as well as from the callbacks, hence the
 * synchronized text methods.
 */
public class TrueWeatherActivity extends BaseLiveWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	public static boolean DEBUG = false;
	public static boolean DEMO = true;

	// used variables
	private float oversize;
	public static enum Seasons {
		SPRING, SUMMER, AUTUMN, WINTER
	}

	/**
	 * Per-scene state. The Is* flags choose which effects the scene shows.
	 */
	public class ActualSceneSetting {
		boolean IsMoon;
		boolean IsStar;
		boolean IsSun;
		boolean IsLightCloudy;
		boolean IsCloudy;
		boolean IsCloudySun;
		boolean IsCloudyMoon;
		boolean IsHugeCloudy;
		boolean IsRain;
		boolean IsRaining;
		boolean IsSnow;
		boolean IsFog;
		boolean IsLighting;
		boolean IsMeteor;
		boolean IsNightBee;
		boolean IsStorm;

		boolean IsSpringFlowers;
		boolean IsGlittering;
		boolean IsBirds;
		boolean IsBee;
		boolean IsFallSnowTree;

		int MoonPhase;
		SpriteBackground ActualBackground;
		Sprite ActualPicture;
		Seasons ActualSeason;
		BitmapTextureAtlas WeatherScenes;
		TextureRegion WeatherScenesRegion;
		Sprite WeatherScenesSprite;
		float MillRot = 0;

		float Day;
		float DayTime;

		float Light;

		long ChanceTime;
		boolean Down;
		int BirdCount;
	};
	ActualSceneSetting ActualScene;

	/**
	 * Each main text has a twin ending in S, drawn as its dark shadow. Every method here changes
	 * both together.
	 */
	public class FontSize {
		BitmapTextureAtlas mFontTextureDeg;
		Font mFontDeg;

		BitmapTextureAtlas mFontTextureCon;
		Font mFontCon;

		BitmapTextureAtlas mFontTextureWind;
		Font mFontWind;

		BitmapTextureAtlas mFontCity;

		ChangeableText Degrees, ConditionText, HumidText, CityText,
				OtherText, FeelsLike;
		ChangeableText ConditionTextS, HumidTextS, CityTextS,
				OtherTextS, FeelsLikeS;

		float Width, Height;

		boolean isFontAttached = false;
	};
	FontSize ActualFont;

	// my own particles structure
	private MyParticlesStruct[] MyParticles;

	@Override
	public Scene onLoadScene() {

		mScene = new Scene();
		// ActualScene.ActualBackground must be prepared before the scene is loaded. The picture is
		// optional.
		mScene.setBackground(ActualScene.ActualBackground);
		if (ActualScene.ActualPicture != null) {
			mScene.attachChild(ActualScene.ActualPicture);
		}
		FontSizeMananger();

		return mScene;
	}

	public void SetMoonPhase(boolean always_full) {
		// The phase is read before the scene check, so it is taken even when nothing gets updated.
		int Phase = GetMoonPhase();

		// no activ scene - exit
		if (ActualScene == null) {
			return;
		}

		// set phase 4 - always full
		if (always_full == true) {
			Phase = 4;
		}

		ActualScene.MoonPhase = Phase;
		if (DEBUG) {
			Debug.d("******* ********* ****** ** MOON PHASE:" + Phase);
		}

		// set moon on scene (scene must be presented on screen)
		if (MyParticles != null) {
			// Slot 6 of MyParticles holds the moon. The phase becomes the tile index of its first
			// tiled sprite.
			if (MyParticles[6] != null) {
				if (MyParticles[6].TiledSprite[0] != null) {
					MyParticles[6].TiledSprite[0]
							.setCurrentTileIndex(Phase);
				}
			}

		}
	}
	public int GetMoonPhase() {

		// Always 4, the same value as the forced full moon, so both paths show the same tile.
		return 4;
	}
	public int FeelsLike(int TempF, int Humidity, int WindMph) {
		return TempF;
	}

	float FirstOffset;
	
	synchronized void ApplyGoogleConditions() {

		// In demo mode, ShowDemo chooses between the demo notice and two empty rows. Otherwise
		// only colours and alpha are reset; visibility is left as it is.
		if (DEMO == true) {

			if (Settings.ShowDemo == true) {
				Show2rowText("DEMO ...", "Please get full version");
			} else
				Show2rowText("", "");
		} else
			SetFontsDefaults();

	}
	public void SetFontsDefaults() {
		// ConditionText stands in for all texts: once it exists, the others are assumed to exist
		// too.
		if (ActualFont == null || ActualFont.ConditionText == null)
			return;
		ActualFont.ConditionText.setAlpha(1.0f);
		ActualFont.ConditionText.setColor(1.0f, 1.0f, 1.0f);
		ActualFont.ConditionTextS.setAlpha(1.0f);

		ActualFont.FeelsLike.setAlpha(1.0f);
		ActualFont.FeelsLikeS.setAlpha(1.0f);
		ActualFont.FeelsLike.setColor(1.0f, 1.0f, 1.0f);
		// Shadows get dark grey (0.2) so the white main text stays readable on light skies.
		ActualFont.FeelsLikeS.setColor(0.2f, 0.2f, 0.2f);

		ActualFont.OtherText.setAlpha(1.0f);
		ActualFont.OtherTextS.setAlpha(1.0f);
		ActualFont.OtherText.setColor(1.0f, 1.0f, 1.0f);
		ActualFont.OtherTextS.setColor(0.2f, 0.2f, 0.2f);

		ActualFont.HumidText.setAlpha(1.0f);
		ActualFont.HumidTextS.setAlpha(1.0f);
		ActualFont.HumidText.setColor(1.0f, 1.0f, 1.0f);
		ActualFont.HumidTextS.setColor(0.2f, 0.2f, 0.2f);
	}
	synchronized void ShowAloneText(String text) {

		if (ActualFont == null || ActualFont.ConditionText == null)
			return;

		// Only the condition line stays visible; every other text, shadows included, is hidden.
		ActualFont.ConditionText.setText(text);
		ActualFont.ConditionTextS.setText(text);

		ActualFont.ConditionText.setVisible(true);
		ActualFont.ConditionTextS.setVisible(true);
		ActualFont.Degrees.setVisible(false);
		ActualFont.OtherText.setVisible(false);
		ActualFont.OtherTextS.setVisible(false);
		ActualFont.HumidText.setVisible(false);
		ActualFont.HumidTextS.setVisible(false);
		ActualFont.CityText.setVisible(false);
		ActualFont.CityTextS.setVisible(false);

		ActualFont.FeelsLike.setVisible(false);
		ActualFont.FeelsLikeS.setVisible(false);
	}
	/**
	 * Two rows: the condition line plus the FeelsLike line. All other texts are hidden.
	 */
	synchronized void Show2rowText(String text, String line2) {

		if (ActualFont == null || ActualFont.ConditionText == null)
			return;

		ActualFont.ConditionText.setText(text);
		ActualFont.ConditionTextS.setText(text);

		ActualFont.ConditionText.setVisible(true);
		ActualFont.ConditionTextS.setVisible(true);

		ActualFont.FeelsLike.setText(line2);
		ActualFont.FeelsLikeS.setText(line2);
		ActualFont.FeelsLike.setVisible(true);
		ActualFont.FeelsLikeS.setVisible(true);

		ActualFont.Degrees.setVisible(false);
		ActualFont.OtherText.setVisible(false);
		ActualFont.OtherTextS.setVisible(false);
		ActualFont.HumidText.setVisible(false);
		ActualFont.HumidTextS.setVisible(false);
		ActualFont.CityText.setVisible(false);
		ActualFont.CityTextS.setVisible(false);

	}
	public void HideAllFonts() {
		if (ActualFont == null || ActualFont.ConditionText == null)
			return;
		ActualFont.Degrees.setVisible(false);
		ActualFont.ConditionText.setVisible(false);
		ActualFont.ConditionTextS.setVisible(false);
		ActualFont.OtherText.setVisible(false);
		ActualFont.OtherTextS.setVisible(false);
		ActualFont.HumidText.setVisible(false);
		ActualFont.HumidTextS.setVisible(false);
		ActualFont.CityText.setVisible(false);
		ActualFont.CityTextS.setVisible(false);

		ActualFont.FeelsLike.setVisible(false);
		ActualFont.FeelsLikeS.setVisible(false);
	}
	/**
	 * Same as HideAllFonts() but for any FontSize set, for example one not yet attached as
	 * ActualFont.
	 */
	public void HideAllFonts(FontSize fnt) {
		if (fnt == null || fnt.ConditionText == null)
			return;
		fnt.Degrees.setVisible(false);
		fnt.ConditionText.setVisible(false);
		fnt.ConditionTextS.setVisible(false);
		fnt.OtherText.setVisible(false);
		fnt.OtherTextS.setVisible(false);
		fnt.HumidText.setVisible(false);
		fnt.HumidTextS.setVisible(false);
		fnt.CityText.setVisible(false);
		fnt.CityTextS.setVisible(false);

		fnt.FeelsLike.setVisible(false);
		fnt.FeelsLikeS.setVisible(false);
	}
	int NumOfScenes;
	private void HideAllParticles() {

		// MyParticles must have at least NumOfScenes entries, or this loop runs past its end.
		for (int i = 0; i < NumOfScenes; i++) {

			if (MyParticles[i] != null) {

				// particle system
				if (MyParticles[i].particleSystem != null) {
					// Spawning stops in every system before any detach. Clearing attached lets
					// ShowParticle attach them again later.
					for (int j = 0; j < MyParticles[i].particleSystem.length; j++) {
						MyParticles[i].particleSystem[j]
								.setParticlesSpawnEnabled(false);
					}

					for (int j = 0; j < MyParticles[i].particleSystem.length; j++) {
						if (MyParticles[i].attached[j] == 1) {
							mScene.detachChild(MyParticles[i].particleSystem[j]);
							MyParticles[i].attached[j] = 0;
						}
					}
				}

				// sprites
				if (MyParticles[i].SpriteAttached != null) {
					for (int j = 0; j < MyParticles[i].SpriteAttached.length; j++) {
						if (MyParticles[i].SpriteAttached[j] == true) {
							mScene.detachChild(MyParticles[i].Sprite[j]);
							MyParticles[i].SpriteAttached[j] = false;
						}
					}
				}

				// Anim sprites
				if (MyParticles[i].AnimSpriteAttached != null) {
					for (int j = 0; j < MyParticles[i].AnimSpriteAttached.length; j++) {
						if (MyParticles[i].AnimSpriteAttached[j] == true) {
							// The animation is stopped before detaching, so a detached sprite does
							// not keep animating.
							MyParticles[i].AnimFace[j].stopAnimation();
							mScene.detachChild(MyParticles[i].AnimFace[j]);
							MyParticles[i].AnimSpriteAttached[j] = false;
						}
					}
				}

			}
		}

	}

	private synchronized void ShowParticle(MyParticlesStruct particle) {

		if (particle == null || mScene == null)
			return;

		if (particle.particleSystem != null) {
			// attach particle

			if (particle.particleSystem[0].isParticlesSpawnEnabled() == true)
				return;

			for (int j = 0; j < particle.particleSystem.length; j++) {
				// With no SpwanDisable array every system spawns. Otherwise only entries marked 0
				// spawn, but all of them are still attached.
				if (particle.SpwanDisable == null) {
					particle.particleSystem[j].setParticlesSpawnEnabled(true);
				} else if (particle.SpwanDisable[j] == 0) {
					particle.particleSystem[j].setParticlesSpawnEnabled(true);
				}
				if (particle.attached[j] == 0) {
					mScene.attachChild(particle.particleSystem[j]);
					// Children are re-sorted after each attach so the new entity takes its place
					// in the drawing order.
					mScene.sortChildren();
					particle.attached[j] = 1;
				}

			}
		}

		// sprite
		if (particle.Sprite != null) {
			for (int i = 0; i < particle.Sprite.length; i++) {

				if (particle.SpriteAttached[i] == false) {
					mScene.attachChild(particle.Sprite[i]);
					mScene.sortChildren();
					particle.SpriteAttached[i] = true;

				}
			}
		}

		// tiled sprite
		if (particle.TiledSprite != null) {
			for (int j = 0; j < particle.TiledSprite.length; j++) {

				// Tiled sprites use the SpriteAttached flags by index, so SpriteAttached must be
				// at least as long as TiledSprite.
				if (particle.SpriteAttached[j] == false) {
					mScene.attachChild(particle.TiledSprite[j]);
					mScene.sortChildren();
					particle.SpriteAttached[j] = true;
				}

			}
		}

	}
	/**
	 * Only stops spawning. The systems stay attached and their attached flags stay 1.
	 */
	private void HideParticle(int i) {

		// particle
		if (MyParticles[i] != null) {

			// particle system
			if (MyParticles[i].particleSystem != null) {
				for (int j = 0; j < MyParticles[i].particleSystem.length; j++) {

					MyParticles[i].particleSystem[j]
							.setParticlesSpawnEnabled(false);

				}
			}
		}
	}

	/**
	 * A thread is created only when its field is null. onUnloadResources clears the fields, so the
	 * next load starts fresh threads.
	 */
	@Override
	public void onLoadComplete() {
		// start the worker threads once
		if (mCameraThread == null) {
			mCameraThread = new CameraMoveThread();
			mCameraThread.start();
		}
		if (mAnimeThread == null) {
			mAnimeThread = new AnimeThread();
			mAnimeThread.start();
		}
		if (mSceneUpdateThread == null) {
			mSceneUpdateThread = new SceneUpdateThread();
			mSceneUpdateThread.start();
		}
	}

	public SpriteBackground CreateGradientBackground(int ColorFrom, int ColorTo,
			LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection pLinearGradientDirection) {
		// A 256x256 gradient is stretched to the camera size. Dithering at draw init softens the
		// banding this causes.
		BitmapTextureAtlas particleTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.NEAREST_PREMULTIPLYALPHA);
		EmptyBitmapTextureAtlasSource bitmap = new EmptyBitmapTextureAtlasSource(256, 256);
		LinearGradientFillBitmapTextureAtlasSourceDecorator gradientSource = new LinearGradientFillBitmapTextureAtlasSourceDecorator(
				bitmap, new RectangleBitmapTextureAtlasSourceDecoratorShape(), ColorFrom, ColorTo,
				pLinearGradientDirection);
		TextureRegion particleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(
				particleTexture, gradientSource, 0, 0);
		mEngine.getTextureManager().loadTexture(particleTexture);
		Sprite Spr = new Sprite(0, 0, cameraWidth, cameraHeight, particleTextureRegion) {
			@Override
			protected void onInitDraw(final GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		return new SpriteBackground(Spr);
	}

	public SpriteBackground CreateMultiGradientBackground(int[] Colors,
			LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection pLinearGradientDirection) {
		int size = 256;
		BitmapTextureAtlas particleTexture = new BitmapTextureAtlas(size, size,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		EmptyBitmapTextureAtlasSource bitmap = new EmptyBitmapTextureAtlasSource(size, size);
		LinearGradientFillBitmapTextureAtlasSourceDecorator gradientSource = new LinearGradientFillBitmapTextureAtlasSourceDecorator(
				bitmap, new RectangleBitmapTextureAtlasSourceDecoratorShape(), Colors, null,
				pLinearGradientDirection);
		TextureRegion particleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(
				particleTexture, gradientSource, 0, 0);
		mEngine.getTextureManager().loadTexture(particleTexture);
		Sprite Spr = new Sprite(0, 0, cameraWidth, cameraHeight, particleTextureRegion) {
			@Override
			protected void onInitDraw(final GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		// multiply with the colors below
		Spr.setBlendFunction(GL10.GL_DST_COLOR, GL10.GL_ZERO);
		return new SpriteBackground(Spr);
	}

	public SpriteBackground LoadImageBackground(int width, int height, String Path) {
		BitmapTextureAtlas particleTexture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR);
		TextureRegion particleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				particleTexture, this, Path, 0, 0);
		mEngine.getTextureManager().loadTexture(particleTexture);
		Sprite Spr = new Sprite(0, 0, cameraWidth, cameraHeight, particleTextureRegion) {
			@Override
			protected void onInitDraw(final GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		return new SpriteBackground(Spr);
	}

	private Camera camera;
	// ---------------Updates
	private volatile SceneUpdateThread mSceneUpdateThread;

	// ---------------- forecast running
	boolean ForecastRunning = false;
	int ForecastDay = 0;

	float cameraWidth, cameraHeight;

	@Override
	public void onUnloadResources() {

		if (DEBUG)
			Debug.d("UNLOAD RESOURCES!!!!!!!!!!!");

		// Clearing these lets onLoadComplete create new threads on the next load.
		mAnimeThread = null;
		mCameraThread = null;
		mSceneUpdateThread = null;

		if (mEngine != null) {
			mEngine.interruptUpdateThread();
			mEngine = null;
		}

	}
	boolean IsPause = false;
	@Override
	public void onPause() {
		super.onPause();
		IsPause = true;

		if (DEBUG)
			Debug.d("onPauseTop disACC");

	}
	@Override
	public void onResume() {
		super.onResume();
		IsPause = false;
		if (DEBUG)
			Debug.d("onResumeTop");

		// A forecast in progress is cancelled on resume: back to day 0, with the current
		// conditions and text positions applied again.
		if (ForecastRunning == true) {
			ForecastRunning = false;
			ForecastDay = 0;
			ApplyGoogleConditions();
			ComputeConditions();
			SetInfoPos();
		}

	}
	private float ActualCenter;
	private float mTouchX;
	private float mTouchY;
	private int IsTap;
	private long LastPressTime;
	@Override
	public void onTouchEvent(final MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			mTouchX = event.getX();
			mTouchY = event.getY();
			// -100 marks a centre not set yet. Otherwise the touch is shifted into scene space by
			// ActualCenter minus half the width. For example, with a width of 480 and a centre of
			// 360, x moves by +120.
			if (ActualCenter != -100)
				mTouchX -= (cameraWidth / 2) - ActualCenter;
			IsTap = 1;
		} else {
			LastPressTime = SystemClock.elapsedRealtime();
			IsTap = 0;
		}
		super.onTouchEvent(event);
	}
	@Override
	protected void onTap(final int pX, final int pY) {
	}

	@Override
	public void onPauseGame() {

		if (DEBUG)
			Debug.d("onPauseGame");

	}
	@Override
	public void onResumeGame() {

		if (DEBUG)
			Debug.d("onResumeGame");

	}

	CameraProperties CameraData;
	long LastMoveTime = 0;

	@Override
	public void onOffsetsChanged(final float xOffset, final float yOffset,
			final float xOffsetStep, final float yOffsetStep,
			final int xPixelOffset, final int yPixelOffset) {

		if (camera == null)
			return;

		// After more than 1000 ms without a swipe, a new gesture begins and its start offset
		// becomes FirstOffset. Direction is judged against this start, not against the previous
		// event.
		if (SystemClock.elapsedRealtime() - LastMoveTime > 1000)
			FirstOffset = xOffset;

		LastMoveTime = SystemClock.elapsedRealtime();

		if (camera == null)
			return;

		// FirstOffset and LastMoveTime are still updated during a forecast. Only the camera stays
		// where it is.
		if (ForecastRunning == true)
			return;

		if (camera != null) {

			// -10 marks that no offset has been stored yet. On the first event the difference is
			// therefore 0.
			if (CameraData.GetCameraOffsetStore() == -10) {
				// only in the start: first camera offset store
				CameraData.SetCameraOffsetStore(xOffset);
			}

			// compute difference
			float part_offset = CameraData.GetCameraOffsetStore() - xOffset;

			// offset still - just new place
			CameraData.SetCameraOffset(CameraData.GetCameraOffset()
					- (part_offset));

			CameraData.SetCameraOffsetStore(xOffset);

			if (FirstOffset - xOffset > 0.0f)
				CameraData.SetCameraMoveDir(1);
			else
				CameraData.SetCameraMoveDir(0);
			// Maps offset 0..1 onto the extra width of the oversized scene. For example, with a
			// width of 480 and oversize 1.5 there are 240 extra pixels: offset 0 gives a centre of
			// 120, 0.5 gives 240 and 1 gives 360.
			ActualCenter = (cameraWidth / 2)
					+ (((CameraData.GetCameraOffset() - 0.5f) * ((cameraWidth * oversize) - cameraWidth)));
			camera.setCenter(ActualCenter, camera.getCenterY());

		}
	}
	SettingsCLS Settings;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged
	 * (android.content.SharedPreferences, java.lang.String)
	 */
	private SharedPreferences mPrefs;
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// time_change is read again on every change, whatever the key. A stored value that is not
		// a number makes Long.valueOf throw NumberFormatException.
		String timeValue = sharedPreferences.getString("time_change", "30");
		ChangeTime = Long.valueOf(timeValue);
		if (DEBUG)
			Debug.d("Shared change key: " + key);
		if (DEBUG)
			Debug.d("Shared time: " + ChangeTime);

		// Let's do something a preference value changes
		if (key != null) {

			if (key.equals("show_demo")) {
				// show demo
				Settings.ShowDemo = Boolean.valueOf(mPrefs.getString(
						"show_demo", "true"));
				ApplyGoogleConditions();
				SetInfoPos();
			}
		}

	}

	private long ChangeTime;
	private class AnimeThread extends Thread {

		long durations[] = new long[22];

		float ActX = -5000, ActY;
		float rand, ActStepX = -1.0f;
		int ActCount;
		float A, diff;
		float left, right, nopX, nopY;
		int i1, i2, i3;
		int DemoTime = 0;

		int dir = 0;

		float demoLight1 = 0, demoLight2 = 0;

	};
	private volatile AnimeThread mAnimeThread;
	private Scene mScene;

	private volatile CameraMoveThread mCameraThread;

	public class ActualLocation {

		/**
		 * -1000 lies outside every valid coordinate and means no location yet. IsLocation checks
		 * only the latitude.
		 */
		double actualLatitude = -1000; // north south
		double actualLongitude = -1000; // east west

		Context context;
		private String bestProvider;

		String LocCity;

		public ActualLocation(Context con) {
			context = con;

		}

		public void UpdateLocation() {

		}

		boolean IsLocation() {
			if (actualLatitude != -1000)
				return true;
			return false;
		}
	};
	private boolean checkInternetConnection() {
		return true;
	}
}
