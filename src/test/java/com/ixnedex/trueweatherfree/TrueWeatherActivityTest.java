package com.ixnedex.trueweatherfree;

import static com.ixnedex.trueweatherfree.WallpaperStart.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TrueWeatherActivityTest {
	private ServiceController<TrueWeatherActivity> controller;
	private TrueWeatherActivity service;

	@Before
	public void start() throws InterruptedException {
		controller = launch();
		service = controller.get();
	}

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

	private TrueWeatherActivity.MyParticlesStruct slot(int index) {
		return ((TrueWeatherActivity.MyParticlesStruct[]) field(service, "MyParticles"))[index];
	}

	@Test
	public void startShowsFittedPictureSkyEffectsDemoNoticeAndRunsThreads() {
		// 2048 x 1024 on 480 x 800: scaled to the height, so it spans 3.33 screen widths
		assertEquals(800f / 1024, service.ActualScene.ActualPicture.getScaleX(), 1e-6);
		assertEquals(2048 * 800f / 1024 / 480, (Float) field(service, "oversize"), 1e-4);
		Scene scene = service.getEngine().getScene();
		assertSame(service.WeatherBackground[0], scene.getBackground());
		assertEquals(22, service.NumOfScenes);
		for (int i = 0; i < 22; i++) {
			assertEquals(true, slot(i) != null);
		}
		assertTrue(slot(15).particleSystem[0].isParticlesSpawnEnabled());
		assertEquals("DEMO ...", service.ActualFont.ConditionText.getText());
		assertEquals("Please get full version", service.ActualFont.FeelsLike.getText());
		assertTrue(service.ActualFont.ConditionText.isVisible() && service.ActualFont.FeelsLike.isVisible());
		for (String thread : new String[] { "mAnimeThread", "mCameraThread", "mSceneUpdateThread" }) {
			assertTrue(thread, ((Thread) field(service, thread)).isAlive());
		}
	}

	@Test
	public void settingsScreenTogglesDemoNoticeAndStoredValueCountsFromStart() throws InterruptedException {
		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		ListPreference showDemo = (ListPreference) settings.findPreference("show_demo");
		showDemo.setValue("false");
		assertEquals("", service.ActualFont.ConditionText.getText());
		assertEquals("", service.ActualFont.FeelsLike.getText());
		showDemo.setValue("true");
		assertEquals("DEMO ...", service.ActualFont.ConditionText.getText());
		assertEquals("Please get full version", service.ActualFont.FeelsLike.getText());

		showDemo.setValue("false");
		ServiceController<TrueWeatherActivity> restarted = launch();
		assertEquals("", restarted.get().ActualFont.ConditionText.getText());
		restarted.destroy();
	}

	@Test
	public void licenceCheckRefusesSoDemoModeStays() throws InterruptedException {
		TrueWeatherActivity.DEMO = false; // as if an earlier check had allowed
		try {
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
		WallpaperService.Engine engine = service.onCreateEngine();
		SpriteBackground portraitSky = service.WeatherBackground[0];
		TrueWeatherActivity.FontSize portraitFonts = service.ActualFont;
		ParticleSystem lightClouds = slot(15).particleSystem[0];
		int behaviours = lightClouds.getParticleInitializerCount() + lightClouds.getParticleModifierCount();

		engine.onSurfaceChanged(null, 0, 800, 480);
		assertEquals(480f / 1024, service.ActualScene.ActualPicture.getScaleX(), 1e-6);
		assertNotSame(portraitSky, service.WeatherBackground[0]);
		assertNotSame(portraitFonts, service.ActualFont);
		assertEquals(800, service.getEngine().getCamera().getWidth(), 0);

		engine.onSurfaceChanged(null, 0, 480, 800);
		assertEquals(800f / 1024, service.ActualScene.ActualPicture.getScaleX(), 1e-6);
		assertSame(portraitSky, service.WeatherBackground[0]);
		assertSame(portraitSky, service.getEngine().getScene().getBackground());
		assertSame(portraitFonts, service.ActualFont);
		assertTrue(portraitFonts.ConditionText.isVisible());
		assertEquals(behaviours, lightClouds.getParticleInitializerCount() + lightClouds.getParticleModifierCount());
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
		synchronized (service) {
			service.SetWeather(TrueWeatherActivity.WeahterConditions.MOSTLY_CLOUDY);
			assertTrue(service.ActualScene.IsBirds);
			service.SetWeather(TrueWeatherActivity.WeahterConditions.FOG);
			assertTrue(service.ActualScene.IsFog);
			assertFalse(service.ActualScene.IsBirds);
		}
	}
}
