/*
 * Runs the wallpaper service like a device would, for a set number of seconds, and prints once a
 * second what the scene shows. Each printed second is ten 100 ms real sleeps, each followed by a
 * 100 ms shadow-clock step, so the worker threads and the clock they read move together. The
 * printout is built by reflection: true boolean flags starting with Is, visible animated sprites,
 * texts, brightness and camera position. field() is shared with TrueWeatherActivityTest.
 */
package com.ixnedex.trueweatherfree;

import android.service.wallpaper.WallpaperService;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the wallpaper as a phone would, under Robolectric: `mvn test -Dtest=WallpaperStart`
 * (-Dseconds=N runs it longer). The clock runs along with real time, and once a second it prints
 * what the scene shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class WallpaperStart {
	@Test
	public void run() throws Exception {
		ServiceController<TrueWeatherActivity> controller = Robolectric.buildService(TrueWeatherActivity.class).create();
		TrueWeatherActivity service = controller.get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onVisibilityChanged(true);
		// The seconds system property defaults to 10. The loop includes the last second, so 11
		// lines print by default.
		for (int second = 0; second <= Integer.getInteger("seconds", 10); second++) {
			print(second, service);
			for (int tick = 0; tick < 10; tick++) {
				Thread.sleep(100);
				ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			}
		}
		// Hidden before destroy so the worker threads are idle when the service ends.
		engine.onVisibilityChanged(false);
		controller.destroy();
		System.out.println("destroyed");
	}

	private static void print(int second, TrueWeatherActivity service) throws IllegalAccessException {
		TrueWeatherActivity.ActualSceneSetting scene = service.ActualScene;
		StringBuilder effects = new StringBuilder();
		for (Field flag : scene.getClass().getDeclaredFields()) {
			// Only boolean fields starting with Is and set to true are listed, without the prefix:
			// IsRain prints as Rain.
			if (flag.getName().startsWith("Is") && flag.getType() == boolean.class && flag.getBoolean(scene)) {
				effects.append(' ').append(flag.getName().substring(2));
			}
		}
		Scene shown = service.getEngine().getScene();
		int birds = 0;
		for (int i = 0; i < shown.getChildCount(); i++) {
			// Every visible AnimatedSprite child of the scene counts as a flying bird.
			if (shown.getChild(i) instanceof AnimatedSprite && shown.getChild(i).isVisible()) {
				birds++;
			}
		}
		// Locale.ROOT keeps a dot as the decimal separator whatever the machine's locale.
		System.out.println(String.format(Locale.ROOT,
				"%2ds demo day %.0f time %5.2f light %.2f weather %s | effects:%s | birds flying %d | texts \"%s\" / \"%s\" brightness %.2f | camera x %.0f",
				second, scene.Day, scene.DayTime, scene.Light, field(service, "ActualWeather"), effects, birds,
				service.ActualFont.ConditionText.getText(), service.ActualFont.FeelsLike.getText(),
				service.ActualFont.ConditionText.getAlpha(), service.getEngine().getCamera().getCenterX()));
	}

	/**
	 * Looks the name up only on TrueWeatherActivity, so fields of nested or helper objects need
	 * their own lookup. A renamed or missing field turns into an AssertionError that fails the
	 * test.
	 */
	static Object field(Object owner, String name) {
		try {
			Field field = TrueWeatherActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
