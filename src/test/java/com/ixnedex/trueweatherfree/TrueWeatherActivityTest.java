package com.ixnedex.trueweatherfree;

import static com.ixnedex.trueweatherfree.WallpaperStart.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.scene.Scene;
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
		controller = Robolectric.buildService(TrueWeatherActivity.class).create();
		service = controller.get();
		// the worker threads first wait for the engine to load the textures
		Thread.sleep(150);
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
}
