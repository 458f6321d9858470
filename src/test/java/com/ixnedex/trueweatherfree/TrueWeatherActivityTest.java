/*
 * Robolectric tests that start the weather wallpaper service on a 480 x 800 screen, drive it
 * through its WallpaperService.Engine, and check its private state by reflection. A fresh service
 * is built before each test and destroyed after it. Tests that step the weather by hand first call
 * hold(), which hides the wallpaper so the worker threads stop moving the scene. They then call
 * SetWeather, ApplyConditions or ComputeConditions directly. Time-dependent checks move
 * Robolectric's shadow clock with advance(). Tests that watch the running threads poll with
 * waitFor() instead.
 */
package com.ixnedex.trueweatherfree;

import static com.ixnedex.trueweatherfree.WallpaperStart.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import com.ixnedex.trueweatherfree.TrueWeatherActivity.WeahterConditions;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The 480 x 800 qualifier fixes the screen size that most expected numbers below are built from,
 * such as 800f / 1024 and 480 * oversize.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TrueWeatherActivityTest {
	/**
	 * Owns the service's lifecycle. destroy() ends it after each test, which also stops its worker
	 * threads.
	 */
	private ServiceController<TrueWeatherActivity> controller;
	private TrueWeatherActivity service;
	private WallpaperService.Engine wallpaper;

	@Before
	public void start() throws InterruptedException {
		controller = launch();
		service = controller.get();
		// The wallpaper engine every test drives. It is created once per service, and later
		// surface, offset, touch and visibility calls go through it.
		wallpaper = service.onCreateEngine();
		// Making the wallpaper visible lets the worker threads run. hold() and setDemoClock()
		// depend on toggling this.
		wallpaper.onVisibilityChanged(true);
	}

	/**
	 * Shared by start() and by the tests that need a second, independent service. It returns only
	 * after the pause, so callers can read texts and flags at once.
	 */
	private static ServiceController<TrueWeatherActivity> launch() throws InterruptedException {
		ServiceController<TrueWeatherActivity> launched = Robolectric.buildService(TrueWeatherActivity.class).create();
		// the worker threads first wait for the engine to load the textures
		Thread.sleep(150);
		return launched;
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	/**
	 * Reads the private MyParticles array by reflection on each call, so a slot replaced by the
	 * service is still seen.
	 */
	private TrueWeatherActivity.MyParticlesStruct slot(int index) {
		return ((TrueWeatherActivity.MyParticlesStruct[]) field(service, "MyParticles"))[index];
	}

	private boolean spawning(int slot) {
		// Looks only at the first particle system of the slot.
		return slot(slot).particleSystem[0].isParticlesSpawnEnabled();
	}

	/** Hides the wallpaper and waits until the worker threads idle, so the test alone moves the scene. */
	private void hold() throws InterruptedException {
		wallpaper.onVisibilityChanged(false);
		Thread.sleep(100);
	}

	/**
	 * Moves the clock that SystemClock.elapsedRealtime() reports under Robolectric. The service's
	 * timed effects read that clock, so tests can step them by exact milliseconds.
	 */
	private static void advance(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
	}

	/**
	 * Polls up to 150 times, 20 ms apart (about 3 s). It checks once more at the end, so a
	 * condition met on the last sleep still counts. It returns false instead of throwing, so
	 * callers wrap it in assertTrue.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	/**
	 * field() only finds fields declared on TrueWeatherActivity. This helper instead looks the
	 * name up on the animation thread object's own class.
	 */
	private void setAnimeThread(String name, Object value) throws ReflectiveOperationException {
		Object thread = field(service, "mAnimeThread");
		Field field = thread.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(thread, value);
	}

	/**
	 * Gives the index of the first bird with AnimActive == 1, or -1 when none is flying.
	 */
	private int activeBird() {
		for (int i = 0; i < slot(16).AnimActive.length; i++) {
			if (slot(16).AnimActive[i] == 1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Oversize is the picture width after scaling, in screen widths: 2048 * 0.78125 / 480 = 1600 /
	 * 480 ≈ 3.333.
	 */
	@Test
	public void startShowsFittedPictureSkyEffectsDemoNoticeAndRunsThreads() {
		// 2048 x 1024 on 480 x 800: scaled to the height, so it spans 3.33 screen widths
		assertEquals(800f / 1024, service.ActualScene.ActualPicture.getScaleX(), 1e-6);
		assertEquals(2048 * 800f / 1024 / 480, (Float) field(service, "oversize"), 1e-4);
		Scene scene = service.getEngine().getScene();
		assertSame(service.WeatherBackground[0], scene.getBackground());
		assertEquals(22, service.NumOfScenes);
		for (int i = 0; i < 22; i++) {
			assertNotNull(slot(i));
		}
		assertTrue(spawning(15));
		assertEquals("DEMO ...", service.ActualFont.ConditionText.getText());
		assertEquals("Please get full version", service.ActualFont.FeelsLike.getText());
		assertTrue(service.ActualFont.ConditionText.isVisible() && service.ActualFont.FeelsLike.isVisible());
		for (String thread : new String[] { "mAnimeThread", "mCameraThread", "mSceneUpdateThread" }) {
			assertTrue(thread, ((Thread) field(service, thread)).isAlive());
		}
	}

	@Test
	public void settingsScreenTogglesDemoNoticeAndStoredValueCountsFromStart() throws InterruptedException {
		// The settings activity writes show_demo through the real preference machinery. The
		// service is expected to react before setValue returns, since the texts are checked right
		// after.
		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		ListPreference showDemo = (ListPreference) settings.findPreference("show_demo");
		showDemo.setValue("false");
		assertEquals("", service.ActualFont.ConditionText.getText());
		assertEquals("", service.ActualFont.FeelsLike.getText());
		showDemo.setValue("true");
		assertEquals("DEMO ...", service.ActualFont.ConditionText.getText());
		assertEquals("Please get full version", service.ActualFont.FeelsLike.getText());

		showDemo.setValue("false");
		// The value stored last ("false") must be read by a newly launched service, not only by
		// the running one.
		ServiceController<TrueWeatherActivity> restarted = launch();
		assertEquals("", restarted.get().ActualFont.ConditionText.getText());
		restarted.destroy();
	}

	@Test
	public void licenceCheckRefusesSoDemoModeStays() throws InterruptedException {
		// DEMO is static and outlives this test, so the finally block restores true for the tests
		// that follow.
		TrueWeatherActivity.DEMO = false; // as if an earlier check had allowed
		try {
			// LicenseChecker here answers every checkAccess with dontAllow, so the launch is
			// expected to set DEMO back to true and leave allow false.
			ServiceController<TrueWeatherActivity> restarted = launch();
			assertTrue(TrueWeatherActivity.DEMO);
			assertEquals(false, field(restarted.get(), "allow"));
			assertEquals("DEMO ...", restarted.get().ActualFont.ConditionText.getText());
			restarted.destroy();
		} finally {
			TrueWeatherActivity.DEMO = true;
		}
	}

	@Test
	public void rotationRefitsEverythingAndReusesTheFirstSizesBackgroundsAndFonts() throws InterruptedException {
		SpriteBackground portraitSky = service.WeatherBackground[0];
		TrueWeatherActivity.FontSize portraitFonts = service.ActualFont;
		ParticleSystem lightClouds = slot(15).particleSystem[0];
		// Counted so the end of the test can show that refitting replaces the sky's initializers
		// and modifiers rather than adding to them.
		int behaviours = lightClouds.getParticleInitializerCount() + lightClouds.getParticleModifierCount();

		// Landscape, 800 x 480: the picture is scaled to the new height, 480 / 1024 = 0.46875.
		wallpaper.onSurfaceChanged(null, 0, 800, 480);
		assertEquals(480f / 1024, service.ActualScene.ActualPicture.getScaleX(), 1e-6);
		assertNotSame(portraitSky, service.WeatherBackground[0]);
		assertNotSame(portraitFonts, service.ActualFont);
		assertEquals(800, service.getEngine().getCamera().getWidth(), 0);

		// Back to portrait. The background and font objects built for this size earlier must be
		// handed back, not rebuilt.
		wallpaper.onSurfaceChanged(null, 0, 480, 800);
		assertEquals(800f / 1024, service.ActualScene.ActualPicture.getScaleX(), 1e-6);
		assertSame(portraitSky, service.WeatherBackground[0]);
		assertSame(portraitSky, service.getEngine().getScene().getBackground());
		assertSame(portraitFonts, service.ActualFont);
		assertTrue(portraitFonts.ConditionText.isVisible());
		assertEquals(behaviours, lightClouds.getParticleInitializerCount() + lightClouds.getParticleModifierCount());
		// Emitters are refit to the picture width: 480 * 3.333 ≈ 1600, and slot 2 gets 1.2 times
		// that, 1920.
		int width = (int) (480f * (Float) field(service, "oversize"));
		assertEquals(width, ((RectangleParticleEmitter) lightClouds.getParticleEmitter()).getWidth(), 0);
		assertEquals(width * 1.2f, ((RectangleParticleEmitter) slot(2).particleSystem[0].getParticleEmitter()).getWidth(), 0);
		// the scene update thread shows the weather again
		for (int wait = 0; wait < 50 && !lightClouds.isParticlesSpawnEnabled(); wait++) {
			Thread.sleep(20);
		}
		assertTrue(lightClouds.isParticlesSpawnEnabled());
		assertTrue(service.ActualScene.IsLightCloudy);
	}

	@Test
	public void fogAfterMostlyCloudyHasNoBirds() {
		// Holding the service's monitor keeps any code synchronized on the service from running
		// between the two SetWeather calls.
		synchronized (service) {
			service.SetWeather(WeahterConditions.MOSTLY_CLOUDY);
			assertTrue(service.ActualScene.IsBirds);
			service.SetWeather(WeahterConditions.FOG);
			assertTrue(service.ActualScene.IsFog);
			assertFalse(service.ActualScene.IsBirds);
		}
	}

	@Test
	public void weatherChoosesBackgroundAndTurnsOnlyItsEffectsOn() throws InterruptedException {
		// With the threads idle, each SetWeather below is the only thing changing the spawn flags
		// that are checked.
		hold();
		service.SetWeather(WeahterConditions.CLEAR);
		assertSame(service.WeatherBackground[0], service.ActualScene.ActualBackground);
		assertTrue(spawning(3) && spawning(2) && service.ActualScene.IsBirds);
		assertFalse(spawning(0) || spawning(7) || spawning(8) || spawning(1) || slot(6).TiledSprite[0].isVisible());

		service.SetWeather(WeahterConditions.RAIN);
		assertSame(service.WeatherBackground[1], service.ActualScene.ActualBackground);
		assertTrue(spawning(0) && spawning(7) && spawning(8));
		assertFalse(spawning(3) || spawning(15) || service.ActualScene.IsBirds);

		service.SetWeather(WeahterConditions.SNOW);
		assertSame(service.WeatherBackground[1], service.ActualScene.ActualBackground);
		assertTrue(spawning(13));
		assertFalse(spawning(8) || spawning(0));

		service.SetWeather(WeahterConditions.FOG);
		assertSame(service.WeatherBackground[0], service.getEngine().getScene().getBackground());
		assertTrue(spawning(12) && spawning(17));
		assertFalse(spawning(13) || spawning(3));
	}

	@Test
	public void dayTimeSetsLightSkyTintSunAndMoon() throws InterruptedException {
		hold();
		// Scaled picture width 1600 times 1.375, so 2200. The sun's x below is 240 + 0.5 * 2200 /
		// 17 - 64 ≈ 240.7.
		float pictureWidth = 2048 * 800f / 1024 * 1.375f;
		service.ActualScene.DayTime = 6;
		service.SetWeather(WeahterConditions.CLEAR);
		assertEquals(0.99996f, service.ActualScene.Light, 1e-5);
		// between the sky stops at light 1.0 (0.7, 1, 1) and 0.5 (0.65, 0.85, 0.85)
		assertEquals(0.7f, service.ActualScene.ActualBackground.getRed(), 1e-4);
		assertEquals(1f, service.ActualScene.ActualBackground.getGreen(), 1e-4);
		PointParticleEmitter sun = (PointParticleEmitter) slot(3).particleSystem[0].getParticleEmitter();
		assertEquals(240 + 0.5f * pictureWidth / 17 - 64, sun.getCenterX(), 1e-3);
		// With light 0.99996, sin(0.69996 / 0.7) ≈ 0.8414, so y ≈ 600 - 504.9 - 64 ≈ 31.1.
		assertEquals(600 - (float) Math.sin(0.69996f / 0.7f) * 600 - 64, sun.getCenterY(), 1e-2);
		assertFalse(slot(6).TiledSprite[0].isVisible());

		service.SetWeather(WeahterConditions.CLOUDY);
		// summer's cloudy tint (0.5, 0.75, 1) times the light, capped at 0.7
		assertEquals(0.35f, service.ActualScene.ActualPicture.getRed(), 1e-5);
		assertEquals(0.525f, service.ActualScene.ActualPicture.getGreen(), 1e-5);
		assertEquals(0.7f, service.ActualScene.ActualPicture.getBlue(), 1e-5);

		// At 18 the light is 0, so the moon shows instead of the sun. It is centred on x 240 less
		// 128, giving 112, and y is 800 * 0.2 - 128 = 32.
		service.ActualScene.DayTime = 18;
		service.SetWeather(WeahterConditions.CLEAR);
		assertEquals(0f, service.ActualScene.Light, 0);
		assertEquals(0.22f, service.ActualScene.ActualBackground.getRed(), 1e-5);
		assertEquals(0.37f, service.ActualScene.ActualBackground.getBlue(), 1e-5);
		TiledSprite moon = slot(6).TiledSprite[0];
		assertTrue(moon.isVisible());
		assertEquals(240 - 128, moon.getX(), 1e-3);
		assertEquals(800 * 0.65f - 800 * 0.45f - 128, moon.getY(), 1e-3);
		assertEquals(4, moon.getCurrentTileIndex());
		assertFalse(spawning(3));
	}

	/**
	 * Hiding first keeps the animation thread from overwriting Day and DayTime while they are set.
	 * Showing again lets it run on from the new values.
	 */
	private void setDemoClock(float day, float time) throws InterruptedException {
		hold();
		service.ActualScene.Day = day;
		service.ActualScene.DayTime = time;
		wallpaper.onVisibilityChanged(true);
	}

	@Test
	public void demoClockChangesWeatherAtListedTimesAndWrapsDays() throws InterruptedException {
		// Each start sits a few hundredths of an hour before a scheduled change, so waitFor sees
		// the change within its 3 s.
		setDemoClock(0, 4.95f);
		assertTrue(waitFor(() -> field(service, "ActualWeather") == WeahterConditions.PARTLY_SUNNY));
		assertTrue(service.ActualScene.IsCloudy);
		setDemoClock(1, 7.97f);
		assertTrue(waitFor(() -> field(service, "ActualWeather") == WeahterConditions.RAIN));
		setDemoClock(0, 23.97f);
		assertTrue(waitFor(() -> service.ActualScene.Day == 1));
		// Day 2 is expected to be the last demo day: passing midnight wraps Day back to 0 and
		// DayTime below 1.
		setDemoClock(2, 23.97f);
		assertTrue(waitFor(() -> service.ActualScene.Day == 0 && service.ActualScene.DayTime < 1));
	}

	@Test
	public void thunderstormFlashesSkyAndSchedulesNextFlashAfterLightningEnds() throws InterruptedException {
		hold();
		TrueWeatherActivity.MyParticlesStruct lightning = slot(10);
		advance(6000); // past the longest first delay
		service.SetWeather(WeahterConditions.TSTORM);
		// Under Robolectric the clock does not move by itself, so this equals the time SetWeather
		// recorded for the flash.
		long flash = SystemClock.elapsedRealtime();
		assertEquals(flash, lightning.Time[0]);
		// A red of 2 (above 1) is the value the test expects at the moment of a flash.
		assertEquals(2f, service.ActualScene.ActualBackground.getRed(), 0);
		assertTrue(spawning(10));
		// the engine ends the lightning's one-time emission
		assertTrue(waitFor(() -> lightning.particleSystem[0].EmittEnd == 1));
		assertEquals(flash, lightning.particleSystem[0].EmittEndTime);

		advance(500);
		service.ApplyConditions();
		// 500 ms after the flash, red is 1 - 0.45 * 0.8 = 0.64.
		assertEquals(1 - (1 - 0.55f) * 0.8f, service.ActualScene.ActualBackground.getRed(), 1e-6);
		// Exactly RandTime after the flash, no new flash yet. One millisecond later one is
		// scheduled, so the test pins the boundary as strictly greater than RandTime.
		advance(lightning.RandTime[0] - 500);
		service.ApplyConditions();
		assertEquals(flash, lightning.Time[0]);
		advance(1);
		service.ApplyConditions();
		assertEquals(SystemClock.elapsedRealtime(), lightning.Time[0]);
		assertEquals(2f, service.ActualScene.ActualBackground.getRed(), 0);
	}

	@Test
	public void chanceOfRainRainsFirstHalfOfEachThreeSeconds() throws InterruptedException {
		// The cycle is traced from the SetWeather call: dry at 0 s, rain at 1 s, dry at 2 s, then
		// rain again at 3.101 s after an ApplyConditions at 3.001 s.
		hold();
		advance(4000);
		service.SetWeather(WeahterConditions.CHANCE_RAIN); // a new cycle starts, dry
		assertFalse(service.ActualScene.IsRain);
		advance(1000);
		service.ApplyConditions();
		assertTrue(service.ActualScene.IsRain && spawning(8));
		advance(1000);
		service.ApplyConditions();
		assertFalse(service.ActualScene.IsRain || spawning(8));
		advance(1001);
		service.ApplyConditions();
		advance(100);
		service.ApplyConditions();
		assertTrue(service.ActualScene.IsRain);
	}

	@Test
	public void birdsFlyAcrossWithinBirdCountAndParkWithoutBirdWeather() throws InterruptedException {
		TrueWeatherActivity.MyParticlesStruct birds = slot(16);
		// Relies on the running threads to launch a bird within waitFor's 3 s.
		assertTrue(waitFor(() -> activeBird() >= 0));
		int active = 0;
		for (int i = 0; i < birds.AnimFace.length; i++) {
			assertTrue(birds.AnimSpriteAttached[i]);
			active += birds.AnimActive[i];
		}
		// BirdCount caps how many birds fly at once, although every bird sprite stays attached to
		// the scene.
		assertTrue(active <= service.ActualScene.BirdCount);
		AnimatedSprite bird = birds.AnimFace[activeBird()];
		float x = bird.getX();
		assertTrue(waitFor(() -> bird.getX() != x));
		assertTrue(bird.isVisible() && bird.isAnimationRunning());

		service.SetWeather(WeahterConditions.RAIN);
		// Rain has no birds, so every bird is expected to park off-screen at x -50000, hidden and
		// not animating.
		assertTrue(waitFor(() -> activeBird() < 0));
		assertEquals(-50000, bird.getX(), 0);
		assertFalse(bird.isVisible() || bird.isAnimationRunning());
	}

	@Test
	public void textsArePlacedDriftBetweenBoundsAndDemoBrightnessPulses() throws Exception {
		hold();
		ChangeableText degrees = service.ActualFont.Degrees;
		ChangeableText condition = service.ActualFont.ConditionText;
		// Text layout scales with the 800 px height: degrees at y 53.33, the condition text 250 px
		// to the right and 14.55 lower, its shadow copy 1 px right of it.
		assertEquals(800 / 15f, degrees.getY(), 1e-4);
		assertEquals(degrees.getX() + 800 / 3.2f, condition.getX(), 1e-3);
		assertEquals(800 / 15f + 800 / 55f, condition.getY(), 1e-3);
		assertEquals(condition.getX() + 1, service.ActualFont.ConditionTextS.getX(), 1e-3);
		assertEquals(800 / 15f + 800 / 22f + 800 / 45f, service.ActualFont.FeelsLike.getY(), 1e-3);

		float oversize = (Float) field(service, "oversize");
		// Right drift bound: 480 * (0.5 + 1.667) - 615.4 ≈ 424.6. The left bound checked at the
		// end is 480 * (0.5 - 1.667) ≈ -560.
		float right = 480 * (0.5f + oversize / 2f) - 800 / 1.3f;
		// Starting 2 px short of the right bound at 0.5 px per step, with brightness at 0.99, lets
		// both reach their tops within waitFor's time.
		setAnimeThread("ActX", right - 2);
		setAnimeThread("ActStepX", 0.5f);
		setAnimeThread("demoLight1", 0.99f);
		setAnimeThread("dir", 0);
		wallpaper.onVisibilityChanged(true);
		float[] highest = { 0, 0 }; // brightness and x: each rises to its top, then falls
		assertTrue(waitFor(() -> {
			highest[0] = Math.max(highest[0], condition.getAlpha());
			highest[1] = Math.max(highest[1], degrees.getX());
			// Passes only after each value has both reached its top and come back down from it.
			return highest[0] > 0.999f && condition.getAlpha() < 0.998f && highest[1] >= right - 0.5f && degrees.getX() < right - 1;
		}));
		assertTrue(degrees.getX() > 480 * (0.5f - oversize / 2f) + 10);
	}

	@Test
	public void swipePansCameraAcrossWiderPictureClampedAtBothEnds() {
		// How far the picture is wider than the screen: 1600 - 480 = 1120.
		float extra = 480 * (Float) field(service, "oversize") - 480;
		// Each offset change moves the centre by the change times 1120, clamped to 240 ± 560. From
		// 0.25 to 1, 520 + 840 is clamped to 800. From 0.5 to 0, 240 - 560 lands on -320.
		float[][] offsetsAndCentres = { { 0f, 240 }, { 0.25f, 240 + 0.25f * extra }, { 1f, 240 + 0.5f * extra },
				{ 0.5f, 240 }, { 0f, 240 - 0.5f * extra }, { 0.25f, 240 - 0.25f * extra } };
		for (float[] step : offsetsAndCentres) {
			wallpaper.onOffsetsChanged(step[0], 0, 0.25f, 0, 0, 0);
			assertEquals(step[1], service.getEngine().getCamera().getCenterX(), 1e-2);
		}
		assertEquals(400, service.getEngine().getCamera().getCenterY(), 0);
	}

	@Test
	public void touchMoveRecordsPointShiftedByCameraAndTapDoesNothing() {
		// Two steps pan the camera to centre 520, so the touch below is shifted by 280.
		wallpaper.onOffsetsChanged(0f, 0, 0.25f, 0, 0, 0);
		wallpaper.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		float centre = service.getEngine().getCamera().getCenterX();
		MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 300, 0);
		wallpaper.onTouchEvent(move);
		// The touch is stored in scene coordinates: 100 - (240 - 520) = 380. Y is left as given,
		// since the camera does not pan vertically.
		assertEquals(100 - (240 - centre), (Float) field(service, "mTouchX"), 1e-3);
		assertEquals(300, (Float) field(service, "mTouchY"), 0);
		assertSame(move, service.getEngine().getLastTouchEvent());
		// A tap is expected to return null and to leave the camera where it was.
		assertEquals(null, wallpaper.onCommand(WallpaperManager.COMMAND_TAP, 10, 20, 0, null, false));
		assertEquals(centre, service.getEngine().getCamera().getCenterX(), 0);
	}

	@Test
	public void hiddenWallpaperStandsStillAndMovesOnWhenShownAgain() throws InterruptedException {
		assertTrue(waitFor(() -> activeBird() >= 0));
		AnimatedSprite bird = slot(16).AnimFace[activeBird()];
		hold();
		assertTrue(service.IsPause);
		float time = service.ActualScene.DayTime;
		float x = bird.getX();
		Thread.sleep(500);
		// While hidden, neither the clock nor a flying bird may move, even across 500 ms of real
		// time.
		assertEquals(time, service.ActualScene.DayTime, 0);
		assertEquals(x, bird.getX(), 0);
		wallpaper.onVisibilityChanged(true);
		assertFalse(service.IsPause);
		assertTrue(waitFor(() -> service.ActualScene.DayTime > time && bird.getX() != x));
	}

	@Test
	public void destroyEndsWorkerThreadsAndEngineUpdateThread() throws InterruptedException {
		// A separate service is launched so that its threads can be joined without touching the
		// one @After destroys.
		ServiceController<TrueWeatherActivity> other = launch();
		Engine engine = other.get().getEngine();
		Thread[] workers = { (Thread) field(other.get(), "mAnimeThread"), (Thread) field(other.get(), "mCameraThread"),
				(Thread) field(other.get(), "mSceneUpdateThread") };
		other.destroy();
		for (Thread worker : workers) {
			worker.join(2000);
			assertFalse(worker.isAlive());
		}
		// The engine's own update thread ends with the service, which may take a while, hence
		// waitFor.
		assertTrue(waitFor(() -> !engine.isRunning()));
	}

	@Test
	public void backgroundLightInterpolatesBetweenStopsUsesLastOutsideAndIgnoresUnknownSet() throws Exception {
		hold();
		// ApplyBackgroundLight is private, so it is called by reflection with a light, the sky
		// colour sets and a set index.
		Method apply = TrueWeatherActivity.class.getDeclaredMethod("ApplyBackgroundLight", float.class,
				TrueWeatherActivity.SkyColorSet[].class, int.class);
		apply.setAccessible(true);
		SpriteBackground sky = service.ActualScene.ActualBackground;
		// Halfway between the stops for light 0.5 and 0.4, red is (0.65 + 0.469) / 2 = 0.5595.
		apply.invoke(service, 0.45f, service.SkySet, 0); // halfway between light 0.5 and 0.4
		assertEquals((0.65f + 0.469f) / 2, sky.getRed(), 1e-5);
		assertEquals((0.85f + 0.67f) / 2, sky.getGreen(), 1e-5);
		apply.invoke(service, 1.5f, service.SkySet, 1); // brighter than every stop
		assertEquals(0.36f, sky.getRed(), 1e-6);
		assertEquals(0.5f, sky.getGreen(), 1e-6);
		// A known colour, so the two calls with an index outside the sets can be seen to change
		// nothing.
		sky.setColor(0.1f, 0.2f, 0.3f);
		apply.invoke(service, 0.5f, service.SkySet, service.SkySet.length);
		apply.invoke(service, 0.5f, service.SkySet, -1);
		assertEquals(0.1f, sky.getRed(), 0);
		assertEquals(0.3f, sky.getBlue(), 0);
	}

	@Test
	public void lightAtTheEdgesOfEachSpan() throws InterruptedException {
		hold();
		// Light expected at each span edge over the day: 0.3 at midnight, nearly 1 at 6, falling
		// through 0.3 at 12 to 0 at 16, staying 0 until 21, then rising to 0.3 at 24.
		float[][] dayTimesAndLights = { { 0, 0.3f }, { 6, 0.99996f }, { 12, 0.3f }, { 14, 0.15f }, { 16, 0 }, { 18, 0 },
				{ 21, 0 }, { 22.5f, 0.15f }, { 24, 0.3f } };
		for (float[] dayTimeAndLight : dayTimesAndLights) {
			service.ActualScene.DayTime = dayTimeAndLight[0];
			service.ComputeConditions();
			assertEquals("DayTime " + dayTimeAndLight[0], dayTimeAndLight[1], service.ActualScene.Light, 1e-5);
		}
	}

	@Test
	public void weatherPicksBackgroundAndFastReactionAndNullChangesNothing() throws InterruptedException {
		hold();
		// Background index per condition, listed by enum ordinal. Reordering or adding
		// WeahterConditions constants means updating this table.
		int[] backgrounds = { 0, 0, 0, 1, 1, 1, 1, 1, 2, 1, 2, 2, 2, 0, 1, 1, 1 };
		for (WeahterConditions condition : WeahterConditions.values()) {
			service.SetWeather(condition);
			assertSame(condition.name(), service.WeatherBackground[backgrounds[condition.ordinal()]], service.ActualScene.ActualBackground);
			assertEquals(condition.name(), condition.name().startsWith("CHANCE") || condition == WeahterConditions.TSTORM_CHANCE,
					service.FastWeatherReaction);
		}
		service.SetWeather(WeahterConditions.CHANCE_SNOW);
		// After CHANCE_SNOW, a null weather must leave both the background and FastWeatherReaction
		// as they were.
		service.SetWeather(null);
		assertSame(service.WeatherBackground[1], service.ActualScene.ActualBackground);
		assertTrue(service.FastWeatherReaction);
	}

	@Test
	public void sizeCachesReuseSeenSizesAndFallBackWhenFull() throws InterruptedException {
		hold();
		SpriteBackground[] seen = new SpriteBackground[5];
		seen[0] = service.WeatherBackground[0];
		// Widths 580, 680, 780 and 880 each build a new background and take font slot 1 to 4.
		for (int slot = 1; slot < 5; slot++) { // four more sizes fill the five slots
			service.cameraWidth = 480 + slot * 100;
			service.BackgroundSetManager.SetBackground();
			service.FontSizeMananger();
			seen[slot] = service.WeatherBackground[0];
			assertNotSame(seen[slot - 1], seen[slot]);
			assertSame(service.FontSizeData[slot], service.ActualFont);
		}
		// With all five slots used, a new size keeps the last backgrounds (seen[4]) and falls back
		// to font slot 0.
		service.cameraWidth = 1000; // a sixth size: backgrounds stay, fonts fall back to slot 0
		service.BackgroundSetManager.SetBackground();
		service.FontSizeMananger();
		assertSame(seen[4], service.WeatherBackground[0]);
		assertSame(service.FontSizeData[0], service.ActualFont);
		service.cameraWidth = 680; // seen before, in slot 2
		service.BackgroundSetManager.SetBackground();
		service.FontSizeMananger();
		assertSame(seen[2], service.WeatherBackground[0]);
		assertSame(service.FontSizeData[2], service.ActualFont);
	}
}
