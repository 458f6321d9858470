/*
 * Runs an AndEngine live wallpaper that draws a season picture over a tinted gradient sky, with
 * weather particle effects, a moon sprite, flying birds and shadowed text on top. onLoadEngine
 * sizes the camera. onLoadResources builds the settings, background cache, effect slot array and
 * font cache, then InitBaseScenes loads the picture and fills the lighting tables, and
 * InitBaseParticles builds every effect slot. SetWeather picks a sky and, once the scene exists,
 * calls ComputeConditions, which turns the clock into DayTime and Light, then ApplyConditions,
 * which turns weather, Light, season and TempNow into tints and into show or hide calls per slot.
 * Three worker threads, started in onLoadComplete when their fields are null, scroll the camera,
 * animate birds and text, and in demo mode run a scripted three-day clock. Scroll offsets, surface
 * size changes and preference changes write the same shared fields.
 */
package com.ixnedex.trueweatherfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLES10;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import java.util.Calendar;
import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.GravityVect;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.initializer.RandomSpriteInitializer;
import org.anddev.andengine.entity.particle.initializer.RelativeRotationInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.ScaleInitializer;
import org.anddev.andengine.entity.particle.initializer.ScaleNoCenterInitializer;
import org.anddev.andengine.entity.particle.initializer.ScaleStartInitializer;
import org.anddev.andengine.entity.particle.initializer.StopYInitializer;
import org.anddev.andengine.entity.particle.initializer.ToneColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityRotationInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.DeathYModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.entity.particle.modifier.RelativeRotation2Modifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.shape.RectangleBitmapTextureAtlasSourceDecoratorShape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;

/**
 * Live wallpaper service. It keeps its weather effects in MyParticles, indexed by fixed slot
 * numbers that blocks refer to directly.
 * <p>
 * Live wallpaper service that draws a season picture, weather particles and text overlays, and
 * listens for preference changes. Font sets and the season picture are synchronized on this
 * instance.
 * <p>
 * Live wallpaper service that also listens for shared preference changes. The scene is driven by
 * ActualWeather, ActualScene.Light, the season and TempNow, which ApplyConditions turns into
 * particle visibility and colours.
 * <p>
 * Live wallpaper service that builds the weather scene and reacts to preference changes. Most
 * scene state is read and written from the worker threads as well as from the callbacks, hence the
 * synchronized text methods.
 */
public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	
	/**
	 * Current surface size in pixels, taken from display metrics in onLoadEngine and replaced in
	 * onSurfaceChanged. Almost every position, spawn rate and scale below is derived from these
	 * two values, so they must hold the real size before any Init method runs.
	 */
	float cameraWidth;
	float cameraHeight;
	
	
	/**
	 * Width of the scaled season picture divided by the camera width, set in LoadSeasonPicture and
	 * UpdateBaseScenes. The picture is centred on cameraWidth/2, so its left edge is at
	 * cameraWidth*(0.5 - oversize/2). Emitter spans, bird bounds, text anchors and the scroll
	 * range all multiply by it; e.g. a picture drawn 1600 px wide on a 480 px camera gives 3.33
	 * and 1120 px of scrolling.
	 */
	private float 						oversize;
	/**
	 * Number of MyParticles slots that HideAllParticles walks; InitBaseParticles sets it to 22,
	 * the length of the array made in onLoadResources.
	 */
	int NumOfScenes;
	
	/**
	 * Effect slots at fixed indices: 0 clouds, 1 flares, 2 glow, 3 sun, 4 empty, 5 falling sparks,
	 * 6 moon, 7 dark clouds, 8 rain, 9 second rain layer, 10 lightning, 11 empty, 12 white clouds,
	 * 13 snow, 14 empty, 15 light clouds, 16 birds, 17 dim sun, 18 ground sparkles, 19 falling
	 * snow lumps, 20 and 21 empty. Other methods address these numbers directly, and some slots
	 * borrow textures from earlier ones, so the build order is part of the contract.
	 */
	private MyParticlesStruct[] MyParticles;
			
	SettingsCLS Settings;
	ActualSceneSetting ActualScene;
	
	/**
	 * Builds or refits slots 0 to 21 in order. On the first call a slot is null, so its textures,
	 * emitter and particle system are created. On later calls, after a size change, the existing
	 * emitter is re-centred and resized and all initializers and modifiers are stripped. Both
	 * paths then add the same initializers and modifiers, built from the current camera size and
	 * oversize. Every system ends with spawning off; ApplyConditions turns it on through
	 * ShowParticle. Needs Settings, ActualScene and a valid oversize, so it must run after
	 * InitBaseScenes or UpdateBaseScenes.
	 */
	void InitBaseParticles()
	{
		float width;
		float height;
		float CenterX, CenterY;
		float SizeScale;
		float max_time;
		int part_num;
		int emitter_num;
		
		if (DEBUG)	Debug.d("OnLoad: cameraWidth: " + (int)cameraWidth + " cameraHeight: " + (int)cameraHeight);
				
		//creating particle systems
		part_num = 0;
		// This CenterX (cameraWidth/2 + 34) is also used by the flares, glow, sun and falling
		// sparks blocks, which never set their own. Changing it moves all of them.
		CenterX = (int) (cameraWidth / 2 + 34);
		// Span of the whole scaled picture, not just the screen, truncated to whole pixels, so
		// effects cover every part the camera can scroll to.
		width = (int) ((cameraWidth) * oversize);
		// This CenterY is not read by the cloud emitter, which sits at -cameraHeight/11 - 128,
		// above the top edge.
		CenterY = (int) (cameraHeight / 1.45f);
		//clouds
		{
			// Null marks the first build: textures are created and loaded once here and kept
			// across refits, so size changes do not load them into GL memory again.
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTiledTextureRegion = new TiledTextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
				// A 1 by 1 tiled region, so RandomSpriteInitializer can pick from it. Slots 7 and
				// 15 reuse this region for their clouds, so this slot must be built before them.
				MyParticles[part_num].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[part_num].particleTexture[0], this, "cloud.png", 0, 0, 1, 1);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
							

				// LowGraphics lowers the spawn rate and the particle cap. With width 1600, high
				// graphics spawns about 2.76 to 3.2 clouds per second with a cap of (int)(53.3) =
				// 53; low spawns about 1.07 to 1.14 with a cap of 32.
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX, -cameraHeight/11.0f - 128, width, 1), width/580.0f, width/500.0f, (int)(width/600.0f * 20), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				else
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX, -cameraHeight/11.0f - 128, width, 1), width/1500.0f, width/1400.0f, (int)(width/1000.0f * 20), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
							
				// Additive blending (source alpha, one): overlapping clouds brighten each other
				// rather than covering. Dark clouds and white clouds use ordinary alpha blending
				// instead.
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				// Refit path; the cast holds because this slot was first built with a
				// RectangleParticleEmitter.
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX, -cameraHeight/11.0f - 128);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(1);
				// Initializers and modifiers are removed before the shared code below adds them
				// again; without this each size change would stack another full set on the system.
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));				
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(0, 360)); 
			// Clouds drift 10 to 30 px/s left and start moving down at cameraHeight/17, slowed by
			// cameraHeight/400 per second squared. On an 800 px high screen that is 47 px/s down,
			// slowing by 2 px/s².
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10.0f, -30.0f, cameraHeight/17, cameraHeight/17));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0.0f, 0.0f, -cameraHeight/400.0f, -cameraHeight/400.0f));	
					
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));
			// SizeScale ties particle size to screen height against an 800 px reference: 1.0 at
			// 800 px, 1.6 at 1280 px.
			SizeScale = cameraHeight / 800.0f;
			max_time = 10;
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new DeathYModifier(0.0f));
			// Shrinks from 1.6 × SizeScale to 0.5 × SizeScale over the whole 10 s life.
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ScaleModifier(1.60f * SizeScale, 0.5f * SizeScale, 0, max_time)); 
			// Alpha rises from 0 to 0.5 over the first 2 s (max_time/5), and the next modifier
			// fades it back to 0 over the remaining 8 s of the 10 s life.
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 0.5f, 0, max_time / 5));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.5f, 0.0f, max_time / 5, max_time));
			
			// Spawning starts off; ShowParticle enables it when ApplyConditions sets IsCloudy.
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);
					
			// Z index 3 sorts clouds before the season picture (10 or 11), so they are drawn under
			// it.
			MyParticles[part_num].particleSystem[0].setZIndex(3);
		}
		part_num++;
		
		//flares
		{
			CenterY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			// Floor of 0.5: below 350 px of screen height the flares stop shrinking.
			SizeScale = cameraHeight / 700.0f;
			if (SizeScale < 0.5f) SizeScale = 0.5f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
				// Plain (untiled) region. Slot 3 borrows it through MyParticles[1] for its sun
				// core, so this slot must exist first.
				MyParticles[part_num].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[part_num].particleTexture[0], this, "Flare7.png", 0, 0);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);					
				
				// Emitter covers the picture width and the full camera height, centred 64 px left
				// of CenterX. With width 1600: rate 40 to about 41 per second, cap (int)(53.3)*5 +
				// 100 = 365.
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new RectangleParticleEmitter(CenterX - 64, CenterY, width, cameraHeight), width/40, width/39, (int)(width/30.0f) * 5 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX - 64, CenterY);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(cameraHeight);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset(); 					
			}
					
			// Slow drift: 2 to 6 px/s to the right and 3 to 4 px/s upward.
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new VelocityInitializer(2.0f, 6.0f, -3.0f, -4.0f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(0.9f, 0.9f, 1.0f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(0, 360));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleStartInitializer(0.1f, 0.6f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new AlphaInitializer(0.1f, 0.9f));
			
			max_time = 5;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));	
			// Grows from 0.02 to 0.2 of SizeScale until 3 s (0.6 of the life). The next modifier
			// shrinks it back to 0 by 5 s.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.02f * SizeScale, 0.2f * SizeScale, 0, max_time * 0.6f));
			// Second stage of the scale ramp: from 0.2 of SizeScale back to 0 between 3 s and the
			// 5 s expiry.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.2f * SizeScale, 0.0f, max_time * 0.6f, max_time));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
			// Z index 0 sorts these before every other scene child, so any later effect draws over
			// them.
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(0);
		}
		part_num++;
		
		//glow
		{
			CenterY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			// Floor of 0.4 keeps the glow visible on small screens; at 270 px high the raw value
			// would be 0.3.
			SizeScale = cameraHeight / 900.0f;
			if (SizeScale < 0.4f) SizeScale = 0.4f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[part_num].particleTexture[0], this, "Glow2.png", 0, 0);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);					
				
				// Emitter is 1.2 times the picture width and 30 percent of the camera height,
				// centred 15 percent of the height above the bottom edge, so glow particles fill
				// the lower band of the scene. With width 1600: rate 20 per second, cap
				// (int)(20.25)*8 + 100 = 260.
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new RectangleParticleEmitter(CenterX, cameraHeight - cameraHeight * 0.15f, width * 1.2f, cameraHeight * 0.3f), width/80, width/79, (int)(width/79.0f) * 8 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX, cameraHeight - cameraHeight * 0.15f);
				ParticlesEmitter.setWidth(width * 1.2f);
				ParticlesEmitter.setHeight(cameraHeight * 0.3f);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset(); 					
			}
					
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new VelocityInitializer(-30.0f, 30.0f, -5.0f, 2.0f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(1.0f, 0.8f, 0.5f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleStartInitializer(0.1f, 0.7f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new AlphaInitializer(0.5f, 0.9f));
			
			max_time = 8;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));	
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.02f * SizeScale, 0.1f * SizeScale, 0, max_time * 0.6f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.1f * SizeScale, 0.0f, max_time * 0.6f, max_time));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
			// Z 20 places the glow over the season picture (10 or 11).
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(20);
		}
		part_num++;
		
		//Sun
		{
			CenterY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			// Floor of 1.0: below 300 px of screen height the sun keeps its full size.
			SizeScale = cameraHeight / 300.0f;
			if (SizeScale < 1.0f) SizeScale = 1.0f;		
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				
				// High graphics allocates a second system for rays. Later code tests the length of
				// this array (1 or 2), not the current LowGraphics, so a refit keeps whatever was
				// built first.
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem = new ParticleSystem[2];
				else
					MyParticles[part_num].particleSystem = new ParticleSystem[1];
				// Two texture entries are allocated either way; entry 0 stays empty because the
				// core borrows slot 1's flare region.
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[2];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[2];
				// Core system: a point emitter at a fixed 4 per second, using slot 1's region.
				// ApplyConditions moves this emitter and the rays emitter each time the sun is
				// shown, so these starting centres matter only until then.
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new PointParticleEmitter(CenterX, CenterY/3), 4, 4, (int)(width/79.0f) * 8 + 100, MyParticles[1].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				
				if (!Settings.LowGraphics)
				{
					MyParticles[part_num].particleTexture[1] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[1]);				
					MyParticles[part_num].particleTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[part_num].particleTexture[1], this, "sun_rays.png", 0, 0);
				
					emitter_num = 1;
					MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
							new PointParticleEmitter(CenterX, 60 + CenterY), 2, 2, 200, MyParticles[part_num].particleTextureRegion[1]);
					MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				}
				// Back to 0 so the shared code below configures the core first; the rays are
				// configured only inside the length check.
				emitter_num = 0;
			} else
			{
				// The point emitters are not re-centred here; ApplyConditions places them whenever
				// the sun is shown.
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();				
				// Indexes system 1 only when the array was created with two systems, whatever
				// LowGraphics is now.
				if (MyParticles[part_num].particleSystem.length == 2) 
				{
					MyParticles[part_num].particleSystem[1].removeAllParticleInitializer();
					MyParticles[part_num].particleSystem[1].removeAllParticleModifier();				
					MyParticles[part_num].particleSystem[1].reset();				
				}
			}
		
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(0.5f, 0.5f, 0.1f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(0, 360));
			
			max_time = 2;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));	
			// Each core particle grows from 0.16 to 1.0 of SizeScale while its alpha falls from 1
			// to 0 over 2 s.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.16f * SizeScale, 1.0f * SizeScale, 0, max_time));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(1.0f, 0.0f, 0, max_time));
			
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(10);
				
			// Only for the two-system array built under high graphics, as above.
			if (MyParticles[part_num].particleSystem.length == 2)
			{				
				emitter_num = 1;
				max_time = 4;
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RelativeRotationInitializer(-360, 360));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(1, 0.7f, 0.3f));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));	
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.0f, 0.3f, 0, max_time * 0.5f));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.3f, 0.0f, max_time * 0.5f, max_time * 1.0f));
				// Rays scale with the picture: with width 1600, from 16 to 80 times the texture
				// size over the 4 s life, while alpha rises to 0.3 and falls back.
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(width/100.0f, width/20.0f, 0, max_time));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new RelativeRotation2Modifier(0, 12, 0, max_time));				
				MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
				MyParticles[part_num].particleSystem[emitter_num].setZIndex(14);
			}
		}
		part_num++;
		
		//empty slot
		{
			CenterY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			SizeScale = cameraHeight / 600.0f;
			
			// Slot 4 gets an empty struct only. With no particle system or sprites, ShowParticle
			// and HideParticle do nothing for it when IsNightBee changes.
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
			}
		}
		part_num++;
		
		//falling sparks (reuse the glow texture)
		{
			// CenterY is not used by this block's emitter, which spawns at y = -200, above the top
			// edge.
			CenterY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			SizeScale = cameraHeight / 600.0f;
			if (SizeScale < 0.6f) SizeScale = 0.6f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				
				// Borrows slot 2's glow region, so slot 2 must be built first. Low rate of 0.25 to
				// 0.7 per second from a 10 px high strip at y = -200.
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new RectangleParticleEmitter(CenterX, -200, width, 10), 0.25f, 0.7f, (int)(width/79.0f) * 8 + 10, MyParticles[2].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);			
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX, -200);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(10);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset(); 					
			}
					
			// Both velocity components are positive, so sparks fall down and to the right: on an
			// 800 px high screen 267 to 533 px/s sideways and 400 to 533 px/s down.
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new VelocityInitializer(cameraHeight/3, cameraHeight/1.5f, cameraHeight/2, cameraHeight/1.5f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(0, 360));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleStartInitializer(0.5f, 1.0f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new AlphaInitializer(0.6f, 0.9f));
			
			max_time = 1.7f;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));	
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.5f, 1.0f, 0 * max_time, max_time));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.01f * SizeScale, 0.1f * SizeScale, 0, max_time * 0.9f));
			// The last scale stage ends at 0.95 of the life, so each spark stays at scale 0 for
			// the final 0.085 s before it expires at 1.7 s.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.1f * SizeScale, 0.0f, max_time * 0.9f, max_time * 0.95f));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(2);
		}
		part_num++;
		
		//moon
		{
			CenterY = (int) (cameraHeight/2.0f);
			width = (int) ((cameraWidth) * oversize);
			// The moon is a TiledSprite, not a particle system. particleSystem stays null, so
			// HideParticle does nothing for slot 6 and ApplyConditions hides it with
			// setVisible(false).
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
			
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTiledTextureRegion = new TiledTextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR);
				// The sheet is cut into 4 columns by 2 rows, eight tiles; MoonPhase selects the
				// tile.
				MyParticles[part_num].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[part_num].particleTexture[0], this, "MoonPhase.png", 0, 0, 4, 2);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
			
				MyParticles[part_num].TiledSprite = new TiledSprite[1];
				// Starts 500 px above the top edge; ApplyConditions sets the real position when
				// the moon is shown.
				MyParticles[part_num].TiledSprite[0] = new TiledSprite(cameraWidth/2, -500, MyParticles[part_num].particleTiledTextureRegion[0]);
				// Scale is cameraHeight/1200, e.g. 0.667 on an 800 px high screen.
				MyParticles[part_num].TiledSprite[0].setScale(cameraHeight/1200);
				MyParticles[part_num].TiledSprite[0].setCurrentTileIndex(ActualScene.MoonPhase);
				MyParticles[part_num].SpriteAttached = new boolean[1];
				MyParticles[part_num].SpriteAttached[0] = false;
			} else
			{
				MyParticles[part_num].TiledSprite[0].setScale(cameraHeight/1200);
				MyParticles[part_num].TiledSprite[0].setCurrentTileIndex(ActualScene.MoonPhase);			
			}
			MyParticles[part_num].TiledSprite[0].setZIndex(1);
			// Passing true forces tile 4 whatever GetMoonPhase returns.
			SetMoonPhase(true);
		}
		part_num++;
		
		//dark clouds
		{
			// From here CenterX is cameraWidth/2 - 128; later blocks that do not set their own
			// inherit this value.
			CenterX = (int)(cameraWidth / 2 - 128);
			width = (int) ((cameraWidth) * oversize);
	
			CenterY = (int) (cameraHeight / 1.45f);
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				
				// Fixed rates (0.3 to 0.7 per second high, 0.1 to 0.3 low) and a cap of 20,
				// independent of width. The texture is slot 0's cloud region.
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX, -cameraHeight/4.6f - 128, width - 60, 1), 0.3f, 0.7f, 20, MyParticles[0].particleTiledTextureRegion[0], 2, 2);
				else
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX, -cameraHeight/4.6f - 128, width - 60, 1), 0.1f, 0.3f, 20, MyParticles[0].particleTiledTextureRegion[0], 2, 2);
				// Ordinary alpha blending, so the 0.6 grey tint darkens what lies behind instead
				// of adding light.
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX, -cameraHeight/4.6f - 128);
				ParticlesEmitter.setWidth(width - 60);
				ParticlesEmitter.setHeight(1);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));	
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new ColorInitializer(0.6f, 0.6f, 0.6f));			
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(0, 360)); 
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10.0f, -30.0f, cameraHeight/17, cameraHeight/17));
			// Slower deceleration than slot 0 (cameraHeight/300 instead of /400), a 16 s life and
			// alpha up to 1.0, so these clouds are more opaque and last longer.
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0.0f, 0.0f, -cameraHeight/300.0f, -cameraHeight/300.0f));	
						
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));
			SizeScale = cameraHeight / 800.0f;
			max_time = 16;
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new DeathYModifier(0.0f));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ScaleModifier(2.00f * SizeScale, 1.30f * SizeScale, 0, max_time)); 
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 1.0f, 0, max_time / 5));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(1.0f, 0.0f, max_time / 5, max_time));
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);				
			MyParticles[part_num].particleSystem[0].setZIndex(3);
		}
		part_num++;
		
		//rain drops
		{
			// Shifted 200 px right of centre, since the drops travel left as they fall.
			CenterX = (int)(cameraWidth / 2 + 200);
			CenterY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			SizeScale = cameraHeight / 800.0f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[part_num].particleTexture[0], this, "drop2.png", 0, 0);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
				
				// Emitter is 150 px wider than the picture and 20 percent of the camera height
				// tall, centred at y = -200. With width 1600: rate about 145 to 160, cap 800.
				// ApplyConditions overwrites mRateMinimum and mRateMaximum for each rain type.
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new RectangleParticleEmitter(CenterX, -200, 150 + width, cameraHeight * 0.2f), width/11, width/10, (int)(width/10) * 5, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				// Allocated on the first build only; refits refill the same two entries: [0]
				// velocity and [1] rotation.
				MyParticles[part_num].pParticleInitializer = new IParticleInitializer[2];
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX, -200);
				ParticlesEmitter.setWidth(150 + width);
				ParticlesEmitter.setHeight(cameraHeight * 0.2f);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			// Drops move cameraHeight/5 to /4.5 left and cameraHeight/2 to /1.3 down: on an 800 px
			// high screen about 160 to 178 px/s left and 400 to 615 px/s down.
			MyParticles[part_num].pParticleInitializer[0] = new VelocityInitializer(-cameraHeight/5, -cameraHeight/4.5f, cameraHeight/2, cameraHeight/1.3f);
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(MyParticles[part_num].pParticleInitializer[0]);
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(0.4f, 0.5f, 0.5f));
			MyParticles[part_num].pParticleInitializer[1] = new RotationInitializer(13);
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(MyParticles[part_num].pParticleInitializer[1]);
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleInitializer(0.1f*SizeScale, 0.3f*SizeScale));
			
			max_time = 2;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));
			// Alpha rises to 0.7 in the first 0.2 s, holds, then fades to 0 in the last 0.2 s of
			// the 2 s life.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.0f, 0.7f, 0 * max_time, max_time * 0.1f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.7f, 0.0f, max_time * 0.9f, max_time));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);					
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(22);
		}
		part_num++;
		
		//rain drops, second layer (reuses the drop texture)
		{
			CenterX = ((int)(cameraWidth / 2));
			CenterY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			SizeScale = cameraHeight / 800.0f;
			if (SizeScale < 0.5f) SizeScale = 0.5f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				
				// Reuses slot 8's drop region, so slot 8 must be built first; ApplyConditions
				// shows this slot when IsStorm is set. High graphics with width 1600: rate 400 to
				// 533, cap 533*4 = 2132. Low: rate 145 to 160, cap (int)(177.8)*4 = 708.
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX - 0.22f * width, -100, 1.2f * width, cameraHeight * 0.2f), width/4, width/3, (int)(width/3) * 4, MyParticles[8].particleTextureRegion[0]);
				else
					MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX - 0.22f * width, -100, 1.2f * width, cameraHeight * 0.2f), width/11, width/10, (int)(width/9) * 4, MyParticles[8].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX - 0.22f * width, -100);
				ParticlesEmitter.setWidth(1.2f * width);
				ParticlesEmitter.setHeight(cameraHeight * 0.2f);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new VelocityRotationInitializer(cameraHeight/1.3f, cameraHeight/1.3f, cameraHeight/1.2f, cameraHeight/0.7f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(0.4f, 0.5f, 0.5f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(13));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleInitializer(0.1f*SizeScale, 0.3f*SizeScale));
			
			max_time = 1.5f;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.0f, 0.7f, 0 * max_time, max_time * 0.1f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.7f, 0.0f, max_time * 0.9f, max_time));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);					
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(22);
		}
		part_num++;
		
		//Lightnings
		{
			// Bolts use the plain camera width, so the emitter spans one screen width around
			// CenterX rather than the whole picture.
			CenterX = ((int)(cameraWidth / 2)) - 128;
			width = cameraWidth;
			height = cameraHeight;
			CenterY = ((int)(cameraHeight / 2.0f)) - 128;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTiledTextureRegion = new TiledTextureRegion[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[part_num].particleTexture[0], this, "ElectricGroup1.png", 0, 0, 1, 1);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
				
				// Rate 100 per second but a cap of 1 live particle, so at most one bolt exists at
				// a time.
				MyParticles[part_num].particleSystem[0] = new ParticleSystem(
						new RectangleParticleEmitter(CenterX, cameraHeight * 0.4f - 128, width, cameraHeight * 0.05f), 100, 100, 1, MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				// Entry [0] holds the ScaleNoCenterInitializer, which LoadSeasonPicture rescales
				// after a season change.
				MyParticles[part_num].pParticleInitializer = new IParticleInitializer[1];
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX, cameraHeight * 0.4f - 128);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(cameraHeight * 0.05f);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new ColorInitializer(0.9f, 0.7f, 1.0f));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(30, 60));
			//bolts are drawn smaller in spring and autumn
			if (ActualScene.ActualSeason != Seasons.SPRING && ActualScene.ActualSeason != Seasons.AUTUMN)
				MyParticles[part_num].pParticleInitializer[0] = new ScaleNoCenterInitializer(cameraHeight/400.0f);
			else
				MyParticles[part_num].pParticleInitializer[0] = new ScaleNoCenterInitializer(cameraHeight/480.0f);
			MyParticles[part_num].particleSystem[0].addParticleInitializer(MyParticles[part_num].pParticleInitializer[0]);
			
			max_time = 0.7f;
			// Each bolt lives between 0.583 s (0.7/1.2) and 0.7 s; alpha rises to 0.8 over the
			// first 0.21 s and falls to 0.1 from 0.49 s on.
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time / 1.2f, max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 0.8f, 0, max_time * 0.3f));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.8f, 0.1f, max_time * 0.7f, max_time));
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);
			// EmittEnd starts at 1, which lets the first TSTORM pass in ApplyConditions schedule a
			// flash once RandTime has elapsed since EmittEndTime.
			MyParticles[part_num].particleSystem[0].OneTimeEmitt = 1;
			MyParticles[part_num].particleSystem[0].EmittEnd = 1;
			MyParticles[part_num].particleSystem[0].setZIndex(3);
			//random delay in milliseconds before the next flash
			MyParticles[part_num].RandTime = new int[1];
			MyParticles[part_num].Time = new long[1];
			// 1500 to 5500 ms; ApplyConditions draws a new delay each time it schedules a flash.
			MyParticles[part_num].RandTime[0] = MathUtils.random(1500, 5500);
			MyParticles[part_num].Time[0] = 0;
		}
		part_num++;
		
		//empty slot
		if (MyParticles[part_num] == null)
		{
			MyParticles[part_num] = new MyParticlesStruct();
			MyParticles[part_num].ID = part_num;
		}
		part_num++;
		
		//white clouds
		{
			// Slot 12, which ApplyConditions shows as fog when IsFog is set.
			CenterX = ((int)(cameraWidth / 2));
			width = (int) ((cameraWidth) * oversize);
			CenterY = (int) (cameraHeight / 1.45f);
			SizeScale = cameraHeight / 800.0f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTiledTextureRegion = new TiledTextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[part_num].particleTexture[0], this, "whitecloud.png", 0, 0, 1, 1);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
				
				// High graphics with width 1600: rate about 3.8 to 4 per second, cap 60. Low:
				// about 0.66 to 0.67 per second, cap 10.
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX - 64, cameraHeight * 0.6f, width, cameraHeight * 0.6f), width/420.0f, width/400.0f, (int)(width/400.0f * 15), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				else
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX - 64, cameraHeight * 0.6f, width, cameraHeight * 0.6f), width/2420.0f, width/2400.0f, (int)(width/2400.0f * 15), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				// Ordinary alpha blending, so the fog patches cover rather than brighten.
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX - 64, cameraHeight * 0.6f);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(cameraHeight * 0.6f);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(0, 360));
			// Small random acceleration on both axes, so patches drift slowly in any direction.
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new AccelerationInitializer(-3.0f, 3.0f, -3.0f, 1.0f));
			if (!Settings.LowGraphics)
				MyParticles[part_num].particleSystem[0].addParticleInitializer(new ScaleInitializer(1.5f*SizeScale, 2.5f*SizeScale));
			else
				MyParticles[part_num].particleSystem[0].addParticleInitializer(new ScaleInitializer(2.0f*SizeScale, 2.8f*SizeScale));
			
			// Low graphics shortens the life to 5 s while using larger scales and a higher peak
			// alpha (0.45 instead of 0.35).
			if (!Settings.LowGraphics)
				max_time = 8;
			else
				max_time = 5;
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time));
			if (!Settings.LowGraphics)
			{
				MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 0.35f, 0, max_time * 0.35f));
				MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.35f, 0.0f, max_time * 0.35f, max_time));
			} else
			{
				MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 0.45f, 0, max_time * 0.35f));
				MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.45f, 0.0f, max_time * 0.35f, max_time));
			}
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);
			MyParticles[part_num].particleSystem[0].setZIndex(22);
		}
		part_num++;
		
		//snow
		{
			CenterX = ((int)(cameraWidth / 2)) - 32;
			width = (int) ((cameraWidth) * oversize);
			CenterY = ((int)(cameraHeight / 2.0f));
			// height here is a spawn rate, not a size: width/20, e.g. 80 flakes per second with
			// width 1600, cap (int)(580) = 580. ApplyConditions overwrites the rates for each snow
			// type.
			height = width / 20.0f; 
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct(); 
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTiledTextureRegion = new TiledTextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[part_num].particleTexture[0], this, "Snow1.png", 0, 0, 1, 1);//1 x 1 of this file
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
			
				MyParticles[part_num].particleSystem[0] = new ParticleSystem(
						new RectangleParticleEmitter(CenterX, -30, width - 60, 1), height, height, (int)(6 * height + 100), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				// Allocated on the first build; entries are [0] velocity and [1] acceleration.
				MyParticles[part_num].pParticleInitializer = new IParticleInitializer[2];
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX, -30);
				ParticlesEmitter.setWidth(width - 60);
				ParticlesEmitter.setHeight(1);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset(); 
			}
			
			// Set after the create/refit split but before the initializers that read it, with a
			// floor of 0.6.
			SizeScale = cameraHeight / 800.0f;
			if (SizeScale < 0.6f) SizeScale = 0.6f;
					
			// Flakes fall cameraHeight/7 to /4 per second with up to 30 px/s sideways: 114 to 200
			// px/s down on an 800 px high screen.
			MyParticles[part_num].pParticleInitializer[0] = new VelocityInitializer(-30.0f, 30.0f, cameraHeight/7, cameraHeight/4);
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new ToneColorInitializer(0.5f, 1.0f));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(0, 360)); 
			MyParticles[part_num].particleSystem[0].addParticleInitializer(MyParticles[part_num].pParticleInitializer[0]);
			MyParticles[part_num].pParticleInitializer[1] = new AccelerationInitializer(0.0f, 0.0f, 0.0f, 0.0f);
			MyParticles[part_num].particleSystem[0].addParticleInitializer(MyParticles[part_num].pParticleInitializer[1]);
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new ScaleInitializer(0.1f*SizeScale, 0.6f*SizeScale));
			
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));
			
			max_time = 6;
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new DeathYModifier(0.0f));
			// Flakes hold full alpha until 4.8 s, then fade to 0 by the 6 s expiry.
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(1.0f, 0.0f, max_time * 0.8f, max_time * 1.0f)); 
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);	
			MyParticles[part_num].particleSystem[0].setZIndex(22);
		}
		part_num++;
		
		//empty slot
		MyParticles[part_num] = new MyParticlesStruct(); 
		MyParticles[part_num].ID = part_num;	
		part_num++;
		
		//light clouds
		{
			CenterX = (int)(cameraWidth / 2 - 128);
			width = (int) ((cameraWidth) * oversize);
	
			CenterY = (int) (cameraHeight / 1.45f);
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				
				// High graphics with width 1600: rate about 1.0 to 1.33 per second, cap 20. Low:
				// about 0.62 to 0.73 per second, cap (int)(8.9) = 8. Texture from slot 0.
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX, -cameraHeight/11 - 80, width, 1), width/1580.0f, width/1200.0f, (int)(width/800.0f * 10), MyParticles[0].particleTiledTextureRegion[0], 2, 2);
				else
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(CenterX, -cameraHeight/11 - 80, width, 1), width/2580.0f, width/2200.0f, (int)(width/1800.0f * 10), MyParticles[0].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(CenterX, -cameraHeight/11 - 80);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(1);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));					
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(0, 360)); 
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10.0f, -30.0f, cameraHeight/17, cameraHeight/17));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0.0f, 0.0f, -cameraHeight/400.0f, -cameraHeight/400.0f));	
						
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));
			SizeScale = cameraHeight / 800.0f;
			max_time = 10;
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new DeathYModifier(0.0f));
			// Shrinks from 1.8 to 0.3 of SizeScale over 10 s, with a peak alpha of 0.35, lighter
			// than the clouds in slot 0.
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ScaleModifier(1.80f * SizeScale, 0.3f * SizeScale, 0, max_time)); 
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 0.35f, 0, max_time / 5));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.35f, 0.0f, max_time / 5, max_time));
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);				
			MyParticles[part_num].particleSystem[0].setZIndex(3);
		}
		part_num++;
		
		//birds
		{
			// Five AnimatedSprites, each with its own 512 by 512 atlas loaded from the same sheet
			// cut 5 by 5 (25 frames); AnimeThread plays frames 0 to 21.
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[5];
				MyParticles[part_num].particleTiledTextureRegion = new TiledTextureRegion[5];
				MyParticles[part_num].AnimFace = new AnimatedSprite[5];
				MyParticles[part_num].AnimSpriteAttached = new boolean[MyParticles[part_num].AnimFace.length];
				MyParticles[part_num].AnimX = new float[MyParticles[part_num].AnimFace.length];
				MyParticles[part_num].AnimY = new float[MyParticles[part_num].AnimFace.length];
				MyParticles[part_num].AnimStepX = new float[MyParticles[part_num].AnimFace.length];
				MyParticles[part_num].AnimActive = new int[MyParticles[part_num].AnimFace.length];
				for (emitter_num = 0; emitter_num < MyParticles[part_num].AnimFace.length; emitter_num++)
				{
					MyParticles[part_num].particleTexture[emitter_num] = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
					MyParticles[part_num].particleTiledTextureRegion[emitter_num] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[part_num].particleTexture[emitter_num], this, "bird.png", 0, 0, 5, 5);
					mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[emitter_num]);
					//parked far off screen until used
					MyParticles[part_num].AnimFace[emitter_num] = new AnimatedSprite(-50000, 200, MyParticles[part_num].particleTiledTextureRegion[emitter_num]);
					MyParticles[part_num].AnimFace[emitter_num].stopAnimation();
					// A step of 1 at x = -50000 satisfies AnimeThread's off-screen test, so a
					// parked bird is picked up for a new flight.
					MyParticles[part_num].AnimStepX[emitter_num] = 1;
					MyParticles[part_num].AnimFace[emitter_num].setVisible(false);
					MyParticles[part_num].AnimFace[emitter_num].setZIndex(4);
					MyParticles[part_num].AnimSpriteAttached[emitter_num] = false;
					// 0 marks an idle bird; AnimeThread sets 1 while a bird is flying and counts
					// those against BirdCount.
					MyParticles[part_num].AnimActive[emitter_num] = 0;
				}
			} else
			{
				// A refit only parks the birds again; they stay attached and keep their textures.
				for (emitter_num = 0; emitter_num < MyParticles[part_num].AnimFace.length; emitter_num++)
				{
					MyParticles[part_num].AnimFace[emitter_num].setPosition(-50000, 200);
					MyParticles[part_num].AnimStepX[emitter_num] = 1;
				}
			}
		}
		part_num++;
		
		//dim sun flare
		{
			CenterY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			// Floor of 1.0; larger than the main sun's SizeScale for the same height
			// (cameraHeight/250 against /300).
			SizeScale = cameraHeight / 250.0f;
			if (SizeScale < 1.0f) SizeScale = 1.0f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[part_num].particleTexture[0], this, "Flare5.png", 0, 0);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
				
				// CenterX here still holds the light clouds value (cameraWidth/2 - 128), not the
				// value the main sun used. The two sun cores therefore sit at different x
				// positions.
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new PointParticleEmitter(CenterX, CenterY/3), 4, 4, (int)(width/79.0f) * 8 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();
			}
			
			// Dimmer tint than the main sun core (0.3 against 0.5), and alpha peaks at 0.4 after
			// 0.6 s instead of starting at 1.
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(0.3f, 0.3f, 0.1f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(0, 360));
			
			max_time = 2;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.16f * SizeScale, 1.0f * SizeScale, 0, max_time));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.0f, 0.4f, 0, max_time * 0.3f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.4f, 0.0f, max_time * 0.3f, max_time));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(10);
		}
		part_num++;
		
		//ground sparkles
		{
			CenterX = (int)(cameraWidth / 2 - 64);
			CenterY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			
			SizeScale = cameraHeight / 900.0f;
			if (SizeScale < 0.3f) SizeScale = 0.3f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				// Four systems share one region: a wide low band and three narrower patches placed
				// at fixed fractions of the picture width.
				MyParticles[part_num].particleSystem = new ParticleSystem[4];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[part_num].particleTexture[0], this, "Flare8.png", 0, 0);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
				
				// With width 1600: rate 16 per second, cap (int)(32)*3 + 100 = 196. Systems 1 and
				// 3 run at width/600 (about 2.7 per second).
				MyParticles[part_num].particleSystem[0] = new ParticleSystem(
						new RectangleParticleEmitter(CenterX, cameraHeight - cameraHeight * 0.07f - 64, 1.1f * width, cameraHeight * 0.1f), width/100, width/100, (int)(width/50) * 3 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				MyParticles[part_num].particleSystem[1] = new ParticleSystem(
						new RectangleParticleEmitter(0.25f * width + CenterX, cameraHeight - cameraHeight * 0.17f - 64, width/12, cameraHeight * 0.3f), width/600, width/600, (int)(width/300) * 3 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[1].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				MyParticles[part_num].particleSystem[2] = new ParticleSystem(
						new RectangleParticleEmitter(CenterX - 0.13f * width, cameraHeight - cameraHeight * 0.18f - 64, 0.3f * width, cameraHeight * 0.1f), width/500, width/500, (int)(width/250) * 3 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[2].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				MyParticles[part_num].particleSystem[3] = new ParticleSystem(
						new RectangleParticleEmitter(0.42f * width + CenterX, cameraHeight - cameraHeight * 0.2f - 64, width/10, cameraHeight * 0.3f), width/600, width/600, (int)(width/300) * 3 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[3].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				emitter_num = 0;
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter.setCenter(CenterX, cameraHeight - cameraHeight * 0.07f - 64);
				ParticlesEmitter.setWidth(1.1f * width);
				ParticlesEmitter.setHeight(cameraHeight * 0.1f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 1;
				RectangleParticleEmitter ParticlesEmitter1 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter1.setCenter(0.25f * width + CenterX, cameraHeight - cameraHeight * 0.17f - 64);
				ParticlesEmitter1.setWidth(width/12);
				ParticlesEmitter1.setHeight(cameraHeight * 0.3f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 2;
				RectangleParticleEmitter ParticlesEmitter2 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter2.setCenter(CenterX - 0.13f * width, cameraHeight - cameraHeight * 0.18f - 64);
				ParticlesEmitter2.setWidth(0.3f * width);
				ParticlesEmitter2.setHeight(cameraHeight * 0.1f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 3;
				RectangleParticleEmitter ParticlesEmitter3 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter3.setCenter(0.42f * width + CenterX, cameraHeight - cameraHeight * 0.2f - 64);
				ParticlesEmitter3.setWidth(width/10);
				ParticlesEmitter3.setHeight(cameraHeight * 0.3f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
			}
			
			// Same initializers and modifiers for all four systems; each sparkle lives 1.5 s,
			// reaching alpha 0.5 at 0.75 s.
			for (emitter_num = 0; emitter_num < MyParticles[part_num].particleSystem.length; emitter_num++)
			{
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RelativeRotationInitializer(-360, 360));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleInitializer(0.02f*SizeScale, 0.1f*SizeScale));
				max_time = 1.5f;
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.0f, 0.5f, 0, max_time * 0.5f));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.5f, 0.0f, max_time * 0.5f, max_time));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new RelativeRotation2Modifier(0, 45, 0, max_time));
				MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);
				MyParticles[part_num].particleSystem[emitter_num].setZIndex(20);
			}
		}
		part_num++;
		
		//falling snow lumps (reuse the snow texture)
		{
			// Three small emitters at fixed points of the picture drop lumps using slot 13's snow
			// region, so the snow slot must be built first.
			CenterX = ((int)(cameraWidth / 2)) - 32;
			width = (int) ((cameraWidth) * oversize);
			CenterY = ((int)(cameraHeight / 2.0f));
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				// No textures are allocated; all three systems share slot 13's tiled region.
				MyParticles[part_num].particleSystem = new ParticleSystem[3];
				MyParticles[part_num].particleSystem[0] = new ParticleSystem(
						new RectangleParticleEmitter(CenterX - 0.2f * width, cameraHeight - cameraHeight * 0.55f - 32, 0.15f * width, cameraHeight * 0.05f), 0.1f, 0.5f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
				MyParticles[part_num].particleSystem[1] = new ParticleSystem(
						new RectangleParticleEmitter(0.245f * width + CenterX, cameraHeight - cameraHeight * 0.3f - 32, 0.1f * width, cameraHeight * 0.07f), 0.2f, 0.3f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[1].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
				MyParticles[part_num].particleSystem[2] = new ParticleSystem(
						new RectangleParticleEmitter(0.42f * width + CenterX, cameraHeight - cameraHeight * 0.33f - 32, 0.12f * width, cameraHeight * 0.07f), 0.2f, 0.4f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[2].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			} else
			{
				emitter_num = 0;
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter.setCenter(CenterX - 0.2f * width, cameraHeight - cameraHeight * 0.55f - 32);
				ParticlesEmitter.setWidth(0.15f * width);
				ParticlesEmitter.setHeight(cameraHeight * 0.05f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 1;
				RectangleParticleEmitter ParticlesEmitter1 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter1.setCenter(0.245f * width + CenterX, cameraHeight - cameraHeight * 0.3f - 32);
				ParticlesEmitter1.setWidth(0.1f * width);
				ParticlesEmitter1.setHeight(cameraHeight * 0.07f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 2;
				RectangleParticleEmitter ParticlesEmitter2 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter2.setCenter(0.42f * width + CenterX, cameraHeight - cameraHeight * 0.33f - 32);
				ParticlesEmitter2.setWidth(0.12f * width);
				ParticlesEmitter2.setHeight(cameraHeight * 0.07f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
			}
			
			SizeScale = cameraHeight / 800.0f;
			if (SizeScale < 0.6f) SizeScale = 0.6f;
			
			// Reallocated on every call with one ColorInitializer per system. ApplyConditions
			// casts entries 0 to 2 to ColorInitializer and tints them with the scene light, so the
			// array must keep three entries in this order.
			MyParticles[part_num].pParticleInitializer = new IParticleInitializer[MyParticles[part_num].particleSystem.length];
			for (emitter_num = 0; emitter_num < MyParticles[part_num].particleSystem.length; emitter_num++)
			{
				MyParticles[part_num].pParticleInitializer[emitter_num] = new ColorInitializer(0.9f, 0.9f, 0.9f);
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(MyParticles[part_num].pParticleInitializer[emitter_num]);
				// Every system passes system 0's tiled textures; all three share the same region.
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(0, 360));
				// Lumps start at cameraHeight/6 and speed up by cameraHeight/2 per second squared:
				// on an 800 px high screen 133 px/s plus 400 px/s², about 533 px/s after 1 s.
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new VelocityInitializer(0.0f, 0.0f, cameraHeight/6, cameraHeight/6));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new AccelerationInitializer(0.0f, 0.0f, cameraHeight/2, cameraHeight/2));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleInitializer(0.7f*SizeScale, 0.9f*SizeScale));
				if (emitter_num == 0)
					MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new StopYInitializer(cameraHeight * 0.7f));
				else
					MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new StopYInitializer(cameraHeight * 0.9f));
				
				max_time = 2;
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new DeathYModifier(0.0f));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.0f, 1.0f, 0, max_time * 0.05f));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(1.0f, 0.0f, max_time * 0.8f, max_time * 1.0f));
				MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);
				MyParticles[part_num].particleSystem[emitter_num].setZIndex(22);
			}
		}
		part_num++;
		
		//empty slots
		MyParticles[part_num] = new MyParticlesStruct(); 
		MyParticles[part_num].ID = part_num;	
		part_num++;
		MyParticles[part_num] = new MyParticlesStruct(); 
		MyParticles[part_num].ID = part_num;
		// NumOfScenes bounds HideAllParticles to slots 0 to 21.
		NumOfScenes = 22;
	}


	/**
	 * Current condition. Assigned only in SetWeather and read by ApplyConditions and
	 * SeasonSceneLight.SetSceneLight, whose table lookup uses its ordinal.
	 */
	private WeahterConditions ActualWeather;
	/**
	 * Three gradient skies: [0] for clear, sunny and fog, [1] for cloudy, rain and snow, [2] for
	 * storms. BackgroundSetManager.SetBackground copies the set cached for the current size into
	 * it.
	 */
	SpriteBackground WeatherBackground[];

    BackgroundSetManager BackgroundSetManager;


	/*
	 * FontSize class
	 */
public class FontSize {
	/**
	 * Text set for one screen size: three fonts on their own atlases and eleven ChangeableTexts.
	 * Every text except Degrees has an S copy that SetInfoPos and AnimeThread place one pixel down
	 * and right, under the main text. Width and Height record the size the set was built for.
	 */
	Font mFontDeg;
	BitmapTextureAtlas mFontTextureDeg;
	Font mFontCon;
	BitmapTextureAtlas mFontTextureCon;
	Font mFontWind;
	BitmapTextureAtlas mFontTextureWind;
	BitmapTextureAtlas mFontCity;

	ChangeableText Degrees;
	ChangeableText ConditionText;
	ChangeableText ConditionTextS;
	ChangeableText FeelsLike;
	ChangeableText FeelsLikeS;
	ChangeableText OtherText;
	ChangeableText OtherTextS;
	ChangeableText HumidText;
	ChangeableText HumidTextS;
	ChangeableText CityText;
	ChangeableText CityTextS;
	
	float Width;
	float Height;

	/**
	 * Set once this set's texts are attached to mScene, so a return to this size does not attach
	 * them again.
	 */
	boolean isFontAttached;
}

/**
 * Created in onLoadScene. Many methods check it for null because they also run from
 * onLoadResources or callbacks before the scene exists.
 */
private Scene mScene;

/*   **********************************************************
 *        Synchronized versions of font size manager  
 *************************************************************
 */
FontSize FontSizeData[];
/**
 * Set currently shown; chosen by FontSizeMananger and read by every text method and by
 * AnimeThread.
 */
FontSize ActualFont;


/**
 * Picks or builds the text set for the current camera size. All existing sets are hidden first.
 * The search stops at the first null slot, which it fills, or at the first set with a matching
 * size, so up to five sizes are cached in arrival order. If all five hold other sizes, slot 0 is
 * reused as it is. The chosen set is attached once, sorted into z order, positioned by SetInfoPos,
 * and given demo or default text state by ApplyGoogleConditions.
 */
public synchronized void FontSizeMananger() {

	if (DEBUG) Debug.d("FontSizeManager");
	int i;
	for (i=0; i<FontSizeData.length; i++) {
		if (FontSizeData[i] != null) {
			HideAllFonts(FontSizeData[i]);
		}
	}
	for (i=0; i<FontSizeData.length; i++) {
		if (FontSizeData[i] == null) {
			FontSizeData[i] = new FontSize();

			// Stroke width grows with height: 1 px at 800 px, 1.6 px at 1280 px.
			float strokewidth = (cameraHeight/800.0f);
			int UseTextureSize = 1024;
			int FontOrderZ = 30;
			
			FontSizeData[i].Width = cameraWidth;
			FontSizeData[i].Height = cameraHeight;
			
			//********************   FONT - Degrees *********************************
			FontSizeData[i].mFontTextureDeg = new BitmapTextureAtlas(UseTextureSize, UseTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureDeg);
			// Degrees font is cameraHeight/7 high (114 px at 800): black fill with a near-white
			// stroke, drawn at half alpha.
			FontSizeData[i].mFontDeg = new StrokeFont(FontSizeData[i].mFontTextureDeg, Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD), cameraHeight/7f, true, Color.rgb(0, 0, 0),strokewidth, Color.rgb(250,250,250));

			mEngine.getFontManager().loadFont(FontSizeData[i].mFontDeg);

			// Capacity is fixed at creation: at most 10 characters for the degrees text, 30 for
			// conditions, 26 for feels-like, 20 for wind and humidity, 45 for the city line.
			FontSizeData[i].Degrees = new ChangeableText(0,0,FontSizeData[i].mFontDeg, "", 10);
			FontSizeData[i].Degrees.setVisible(false);
			FontSizeData[i].Degrees.setAlpha(0.5f);
			FontSizeData[i].Degrees.setZIndex(31);

			//********************   FONT - Condition  *******************************
			FontSizeData[i].mFontTextureCon = new BitmapTextureAtlas(UseTextureSize, UseTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureCon);
			// Condition font is cameraHeight/21 high, about 38 px at 800 px.
			FontSizeData[i].mFontCon = new Font(FontSizeData[i].mFontTextureCon, Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD), cameraHeight/21f, true, Color.rgb(255, 255, 255));
			mEngine.getFontManager().loadFont(FontSizeData[i].mFontCon);

			FontSizeData[i].ConditionText = new ChangeableText(0,0,FontSizeData[i].mFontCon, "", HorizontalAlign.LEFT ,30);
			FontSizeData[i].ConditionText.setVisible(false);
			FontSizeData[i].ConditionText.setAlpha(1.0f);
			FontSizeData[i].ConditionText.setColor(1,1,1);
			FontSizeData[i].ConditionText.setZIndex(31);

			// Shadow copy in black; z 30 sorts it just before the main text at 31.
			FontSizeData[i].ConditionTextS = new ChangeableText(0,0,FontSizeData[i].mFontCon, "", HorizontalAlign.LEFT , 30);
			FontSizeData[i].ConditionTextS.setVisible(false);
			FontSizeData[i].ConditionTextS.setColor(0,0,0);
			FontSizeData[i].ConditionTextS.setAlpha(1.0f);
			FontSizeData[i].ConditionTextS.setZIndex(FontOrderZ);

			//********************   FONT - temp, wind, humidity  ******************
			FontSizeData[i].mFontTextureWind = new BitmapTextureAtlas(UseTextureSize, UseTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureWind);
			// Smaller regular-weight font, cameraHeight/31 high (about 26 px at 800), shared by
			// the feels-like, wind, humidity and city lines.
			FontSizeData[i].mFontWind = new Font(FontSizeData[i].mFontTextureWind, Typeface.create(Typeface.SANS_SERIF,Typeface.NORMAL), cameraHeight/31f, true, Color.rgb(220, 220, 220));
			mEngine.getFontManager().loadFont(FontSizeData[i].mFontWind);

			FontSizeData[i].FeelsLike = new ChangeableText(0,0,FontSizeData[i].mFontWind, "", HorizontalAlign.LEFT, 26);
			FontSizeData[i].FeelsLike.setVisible(false);
			FontSizeData[i].FeelsLike.setAlpha(1.0f);
			FontSizeData[i].FeelsLike.setColor(0.2f,0.2f,0.2f);
			FontSizeData[i].FeelsLike.setZIndex(31);
			FontSizeData[i].FeelsLikeS = new ChangeableText(0,0,FontSizeData[i].mFontWind, "", HorizontalAlign.LEFT, 26);
			FontSizeData[i].FeelsLikeS.setVisible(false);
			FontSizeData[i].FeelsLikeS.setColor(0.2f,0.2f,0.2f);
			FontSizeData[i].FeelsLikeS.setAlpha(1.0f);
			FontSizeData[i].FeelsLikeS.setZIndex(FontOrderZ);

			FontSizeData[i].OtherText = new ChangeableText(0,0,FontSizeData[i].mFontWind, "", HorizontalAlign.LEFT, 20);
			FontSizeData[i].OtherText.setVisible(false);
			FontSizeData[i].OtherText.setAlpha(1.0f);
			FontSizeData[i].OtherText.setZIndex(31);
			FontSizeData[i].OtherTextS = new ChangeableText(0,0,FontSizeData[i].mFontWind, "", HorizontalAlign.LEFT, 20);
			FontSizeData[i].OtherTextS.setVisible(false);
			FontSizeData[i].OtherTextS.setColor(0.2f,0.2f,0.2f);
			FontSizeData[i].OtherTextS.setAlpha(1.0f);
			FontSizeData[i].OtherTextS.setZIndex(FontOrderZ);

			FontSizeData[i].HumidText = new ChangeableText(0,0,FontSizeData[i].mFontWind, "", HorizontalAlign.LEFT, 20);
			FontSizeData[i].HumidText.setVisible(false);
			FontSizeData[i].HumidText.setAlpha(1.0f);
			FontSizeData[i].HumidText.setZIndex(31);
			FontSizeData[i].HumidTextS = new ChangeableText(0,0,FontSizeData[i].mFontWind, "", HorizontalAlign.LEFT, 20);
			FontSizeData[i].HumidTextS.setVisible(false);
			FontSizeData[i].HumidTextS.setColor(0.2f,0.2f,0.2f);
			FontSizeData[i].HumidTextS.setAlpha(1.0f);
			FontSizeData[i].HumidTextS.setZIndex(FontOrderZ);
			
			FontSizeData[i].CityText = new ChangeableText(0,0,FontSizeData[i].mFontWind, "", HorizontalAlign.LEFT, 45);
			FontSizeData[i].CityText.setVisible(false);
			FontSizeData[i].CityText.setAlpha(1.0f);
			FontSizeData[i].CityText.setColor(0.7f,0.7f,0.7f);
			FontSizeData[i].CityText.setZIndex(31);
			FontSizeData[i].CityTextS = new ChangeableText(0,0,FontSizeData[i].mFontWind, "", HorizontalAlign.LEFT, 45);
			FontSizeData[i].CityTextS.setVisible(false);
			FontSizeData[i].CityTextS.setColor(0.0f,0.0f,0.0f);
			FontSizeData[i].CityTextS.setAlpha(1.0f);
			FontSizeData[i].CityTextS.setZIndex(FontOrderZ);
			
			if (DEBUG) Debug.d("NEW FONT CREATED: "+ cameraWidth+" cameraHeight: "+cameraHeight);
			// Builds at most one set per call; the break keeps i at the new slot.
			break;
		}
		// Reached only for a non-null slot: a matching size reuses that set.
		if ((FontSizeData[i].Width == cameraWidth) && (FontSizeData[i].Height == cameraHeight)) {
			if (DEBUG) Debug.d("FONT already exist");
			break;
		}
	}
	
	// All five slots hold other sizes: fall back to slot 0.
	if (i == FontSizeData.length) {
		i=0;
	}

	ActualFont = FontSizeData[i];

	if ((ActualFont != null) && (mScene != null)) {
		// Attaching only on the first use keeps each text from being added to the scene twice when
		// the size changes back.
		if (ActualFont.isFontAttached == false) {
			ActualFont.isFontAttached = true;
			mScene.attachChild(ActualFont.Degrees);
			mScene.attachChild(ActualFont.ConditionText);
			mScene.attachChild(ActualFont.ConditionTextS);
			mScene.attachChild(ActualFont.OtherText);
			mScene.attachChild(ActualFont.OtherTextS);
			mScene.attachChild(ActualFont.HumidText);
			mScene.attachChild(ActualFont.HumidTextS);
			mScene.attachChild(ActualFont.CityText);
			mScene.attachChild(ActualFont.CityTextS);
			
			mScene.attachChild(ActualFont.FeelsLike);
			mScene.attachChild(ActualFont.FeelsLikeS);
		}
		// Sorting applies z 30 and 31, so texts draw over the effects (at most 22) and the picture
		// (10 or 11).
		mScene.sortChildren();
	}
	SetInfoPos();
	// Refreshes visibility and colours on the newly chosen set, since texts start invisible.
	ApplyGoogleConditions();
} 


/**
 * Adds a bird sprite and re-sorts so its z index (4, 11 or 13) takes effect; does nothing before
 * onLoadScene.
 */
private void AttacheAnimation(AnimatedSprite Anim) {
	if ((mScene != null) && (Anim != null)) {
		mScene.attachChild(Anim);
		mScene.sortChildren();
	}
}


/**
 * Refits the season picture to a new camera size: it is scaled to cover the screen, oversize is
 * recomputed, the background set for this size is selected, and SetWeather reapplies sky and
 * effects. onSurfaceChanged calls it before InitBaseParticles, which needs the new oversize.
 */
void UpdateBaseScenes() {
		float mHeight = ActualScene.ActualPicture.getHeight();
		float mWidth = ActualScene.ActualPicture.getWidth();
		ActualScene.ActualPicture.setColor(1,1,1);
	    // Cover fit: a picture wider than the screen's aspect is scaled by height and overflows
	    // sideways; otherwise it is scaled by width. E.g. a 2048 by 1024 picture (ratio 2) on a
	    // 480 by 800 screen (0.6) gets scale 800/1024 = 0.78 and is drawn 1600 px wide.
	    if ((mWidth / mHeight) > (cameraWidth / cameraHeight))
	    {
	    	ActualScene.ActualPicture.setScale(cameraHeight/mHeight);
	    }
	    else
	    {
	    	ActualScene.ActualPicture.setScale(cameraWidth/mWidth);
	    }

	    // Positioned with the unscaled size; AndEngine scales a sprite about its centre by
	    // default, so this centres the scaled picture on the screen.
	    ActualScene.ActualPicture.setPosition(cameraWidth/2-mWidth/2, cameraHeight/2-mHeight/2);
		// Unscaled width over camera width times the scale: 2048/480 * 0.78 = 3.33 in the example
		// above.
		oversize = (mWidth/cameraWidth*ActualScene.ActualPicture.getScaleX());
 
		BackgroundSetManager.SetBackground();
		SetWeather(ActualWeather);
}


// gradient colors in R,G,B and orientation
void InitBackgrounds() {
		// Three two-stop vertical gradients, top colour first, in the same order SetWeather
		// indexes: clear sky, overcast, storm.
		int Colors[] = { Color.rgb(61, 107, 187), Color.rgb(208, 220, 234) }; 
		WeatherBackground[0] = CreateMultiGradientBackground(Colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
		Colors[0] = Color.rgb(41, 100, 135); 
		Colors[1] = Color.rgb(138, 170, 200);
		WeatherBackground[1] = CreateMultiGradientBackground(Colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
		Colors[0] = Color.rgb(50, 70, 50); 
		Colors[1] = Color.rgb(150, 150, 150);

		WeatherBackground[2] = CreateMultiGradientBackground(Colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
}


/**
 * Loads the current season's picture into one shared atlas and, on the first call, builds and fits
 * the picture sprite. It then sets the picture's z index for the season and rescales the lightning
 * bolts. Synchronized on the service, like the text methods.
 */
synchronized void LoadSeasonPicture()
{

	if (ActualScene == null) { return; }

    float MaxSize;
    // MaxSize is the longer side of the screen.
    if (cameraWidth > cameraHeight) {
   		MaxSize = cameraWidth;
    } else {
   		MaxSize = cameraHeight;
    }	
    // asset downscale factor; the texture scale is rounded down to an even value
    int scale = (int) (1100 / MaxSize);
    // E.g. a 480 px long side gives 1100/480 truncated to 2; 320 px gives 3. Very large screens
    // give 0, raised to 1.
    if (scale < 1) scale = 1;
    int scale_texture = scale;
    // Rounded down to an even value: 3 becomes 2, so the 2048 atlas shrinks to 1024 for a 320 px
    // screen.
    if (scale_texture > 1)
    	scale_texture = (scale_texture / 2)*2;

	if (DEBUG) Debug.d("******** SCALE: "+ scale+ " Texture mem scale: "+ scale_texture);
		
	// The atlas is created only when absent; later calls place the new season's asset at 0,0 in
	// the same atlas.
	if (ActualScene.WeatherScenes == null) {
		ActualScene.WeatherScenes = new BitmapTextureAtlas(2048/scale_texture, 2048/scale_texture, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	}

    if (ActualScene.ActualSeason == Seasons.SUMMER) {
           	ActualScene.WeatherScenesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ActualScene.WeatherScenes, getApplicationContext(), "summer.png", 0, 0, scale);
    } else if (ActualScene.ActualSeason == Seasons.WINTER) {
           	ActualScene.WeatherScenesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ActualScene.WeatherScenes, getApplicationContext(), "winter.png", 0, 0, scale);
    } else if (ActualScene.ActualSeason == Seasons.AUTUMN) {
    	ActualScene.WeatherScenesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ActualScene.WeatherScenes, getApplicationContext(), "autumn.png", 0, 0, scale);
    } else if (ActualScene.ActualSeason == Seasons.SPRING) {
    	ActualScene.WeatherScenesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ActualScene.WeatherScenes, getApplicationContext(), "spring.png", 0, 0, scale);
    }
       	
   	mEngine.getTextureManager().loadTexture(ActualScene.WeatherScenes);

   	// The sprite is built only on the first call; later season reloads keep the same sprite and do
   	// not refit it.
   	if (ActualScene.ActualPicture == null) {
   		ActualScene.ActualPicture = new Sprite(cameraWidth/2, cameraHeight/2, ActualScene.WeatherScenesRegion);
   		float mHeight = ActualScene.ActualPicture.getHeight();
   		float mWidth = ActualScene.ActualPicture.getWidth();
   		ActualScene.ActualPicture.setColor(1,1,1);
   		if ((mWidth / mHeight) > (cameraWidth / cameraHeight))
   		{
   			ActualScene.ActualPicture.setScale(cameraHeight/mHeight);
   		}
   		else
   		{
   			ActualScene.ActualPicture.setScale(cameraWidth/mWidth);
   		}
   	if (DEBUG) Debug.d("Sprite width: Width: "+mWidth+ " Height: "+mHeight);

   		ActualScene.ActualPicture.setPosition(cameraWidth/2-mWidth/2, cameraHeight/2-mHeight/2);
   		ActualScene.ActualPicture.setVisible(true);
   		oversize = (mWidth/cameraWidth*ActualScene.ActualPicture.getScaleX());
   	}	

    // Winter uses z 11, the other seasons 10; the bird and glow layers are chosen relative to
    // these values.
    if (ActualScene.ActualSeason == Seasons.SUMMER) {
    	ActualScene.ActualPicture.setZIndex(10);
    } else if (ActualScene.ActualSeason == Seasons.WINTER) {
    	ActualScene.ActualPicture.setZIndex(11);
    } else if (ActualScene.ActualSeason == Seasons.AUTUMN) {
    	ActualScene.ActualPicture.setZIndex(10);
    } else if (ActualScene.ActualSeason == Seasons.SPRING) {
    	ActualScene.ActualPicture.setZIndex(10);
    }

    if (mScene != null) {
    	mScene.sortChildren();
    }
    // change size of particles
    if ((MyParticles != null) && (MyParticles[10] != null) && (MyParticles[10].pParticleInitializer != null) && (MyParticles[10].pParticleInitializer[0] != null)) {
    	// Spring and autumn use cameraHeight/480 (800*0.6), other seasons cameraHeight/400, the
    	// same choice InitBaseParticles makes. Skipped until slot 10 exists.
    	ScaleNoCenterInitializer  ScaleInit = (ScaleNoCenterInitializer) MyParticles[10].pParticleInitializer[0];
	    if ((ActualScene.ActualSeason == Seasons.SPRING) || (ActualScene.ActualSeason == Seasons.AUTUMN)) {
			ScaleInit.SetScale(cameraHeight/(800f*0.6f));
	    } else {
			ScaleInit.SetScale(cameraHeight/(400f));
	    }
    }
}


/**
 * MySeason is fixed to SUMMER, so once the first load has set the season, a reload happens only
 * when always_reload is true. A reload parks all birds far off-screen with step 1, which lets
 * AnimeThread start them again, records the season and reloads the picture.
 */
public void SetActualSeason(boolean always_reload) {
	// GET CORRECT SEASON
	Seasons MySeason;

	MySeason = Seasons.SUMMER;

	if ((MySeason != ActualScene.ActualSeason) || (always_reload)) {
		// UPDATE PICTURES

		// move animations off screen
	    if ((MyParticles != null) && (MyParticles[16] != null)) {
	       // Reached only once slot 16 exists; the first call, from InitBaseScenes, runs before
	       // InitBaseParticles and skips this.
	       for (int i=0; i<MyParticles[16].AnimFace.length; i++) {
	           MyParticles[16].AnimFace[i].setPosition(-50000,200);
	           MyParticles[16].AnimStepX[i]=1;
	       }
	    }

		ActualScene.ActualSeason = MySeason;

		LoadSeasonPicture();
	}
}


	/**
	 * Weather states. Ordinals index SceneLight.light, so adding or reordering members changes
	 * which lighting row each state reads.
	 */
	public static enum WeahterConditions {
		CLEAR,
		MOSTLY_SUNNY,
		PARTLY_SUNNY,
		CLOUDY,
		MOSTLY_CLOUDY,
		RAIN,
		LIGHT_RAIN,
		CHANCE_RAIN,
		CHANCE_STORM,
		CHANCE_SNOW,
		STORM,
		TSTORM,
		TSTORM_CHANCE,
		FOG,
		SNOW,
		RAIN_SNOW,
		LIGHT_SNOW,
	}

	/**
	 * Ordinals index SeasonSceneLight.SceneLights.
	 */
	public static enum Seasons {
		SPRING,
		SUMMER,
		AUTUMN,
		WINTER,
	}
	
	/**
	 * One stop of a sky tint ramp: the RGB multiplier used when Light equals light.
	 */
	public class SkyColor 
	{
		float r;
		float g;
		float b;
		float light;	
	}

	/**
	 * Stops must run from light 1.0 down to 0.0; ApplyBackgroundLight relies on this descending
	 * order.
	 */
	public class SkyColorSet 
	{
		SkyColor[] Colors;
	}
    
	/**
	 * Location holder; -1000 in actualLatitude means no fix. UpdateLocation changes nothing, so
	 * IsLocation stays false for a new instance.
	 */
	public class ActualLocation
	{
		double actualLatitude = -1000;
		double actualLongitude = -1000;
		String LocCity;
		private String bestProvider;
		Context context;
		
		public ActualLocation(Context con)
		{
			context = con;
		}
		
		public void UpdateLocation()
		{
		}
		
		// -1000 marks a location that has not been set yet
		boolean IsLocation() 
		{
			if (actualLatitude == -1000)
				return false;
			return true;
		}
	}
	
    
	/**
	 * Sky ramps: [0] clear (six stops), [1] cloudy and rain, [2] snow. Entries 3 and 4 stay null,
	 * so ApplyBackgroundLight is only given 0 to 2.
	 */
	SkyColorSet[] SkySet ;

	
 	

	/**
	 * Lighting table and picture tinting; created in onLoadResources before InitBaseScenes fills
	 * it.
	 */
	SeasonSceneLight SeasonLighting;
	
	ActualLocation MyLocation;
	
    /**
     * Creates the scene state, loads the first picture and fills the sky and lighting tables. Must
     * run after Settings, SeasonLighting, BackgroundSetManager and MyParticles exist, which
     * onLoadResources ensures, and before InitBaseParticles, which reads ActualScene and oversize.
     */
    public void InitBaseScenes()
    {
    	if (DEBUG)
    		Debug.d("OnLoad: cameraWidth: " + cameraWidth + " cameraHeight: " + cameraHeight);
    	
    	ActualScene = new ActualSceneSetting();	
    	
    	MyLocation = new ActualLocation(this);
    	MyLocation.UpdateLocation();
    	
    	// Loads the picture, which also sets oversize for the emitters built next.
    	SetActualSeason(true);
		
		ActualScene.BirdCount = 0;
	    // Builds or reuses the gradient set for this camera size and copies it into
	    // WeatherBackground.
	    BackgroundSetManager.SetBackground();
		 
	    ActualScene.Light = 1.0f;
	    ActualScene.MoonPhase = 0;
 	    ActualScene.Down = true;
	    
	    // DayTime 4 on the 0 to 24 scale where 0 is sunrise; in demo mode SceneUpdateThread
	    // advances it from here, otherwise ComputeConditions replaces it.
	    ActualScene.DayTime = 4;
	    ActualScene.Day = 0;

	SkySet = new SkyColorSet[5];
	SkySet[0] = new SkyColorSet();
	SkySet[0].Colors = new SkyColor[6];
	
	// Clear-sky stops from full light (pale cyan) down through a warm orange stop at 0.3 to a dark
	// blue-grey at 0; sets 1 and 2 have three stops each.
	SkySet[0].Colors[0] = new SkyColor();
	SkySet[0].Colors[0].light = 1.0f;
	SkySet[0].Colors[0].r = 0.7f;
	SkySet[0].Colors[0].g = 1f;
	SkySet[0].Colors[0].b = 1f;
	SkySet[0].Colors[1] = new SkyColor();
	SkySet[0].Colors[1].light = 0.5f;
	SkySet[0].Colors[1].r = 0.65f;
	SkySet[0].Colors[1].g = 0.85f;
	SkySet[0].Colors[1].b = 0.85f;
	SkySet[0].Colors[2] = new SkyColor();
	SkySet[0].Colors[2].light = 0.4f;
	SkySet[0].Colors[2].r = 0.469f;
	SkySet[0].Colors[2].g = 0.67f;
	SkySet[0].Colors[2].b = 0.67f;
	SkySet[0].Colors[3] = new SkyColor();
	SkySet[0].Colors[3].light = 0.3f;
	SkySet[0].Colors[3].r = 0.922f;
	SkySet[0].Colors[3].g = 0.58f;
	SkySet[0].Colors[3].b = 0.24f;
	SkySet[0].Colors[4] = new SkyColor();
	SkySet[0].Colors[4].light = 0.2f;
	SkySet[0].Colors[4].r = 0.38f;
	SkySet[0].Colors[4].g = 0.40f;
	SkySet[0].Colors[4].b = 0.45f;
	SkySet[0].Colors[5] = new SkyColor();
	SkySet[0].Colors[5].light = 0.0f;
	SkySet[0].Colors[5].r = 0.22f;
	SkySet[0].Colors[5].g = 0.37f;
	SkySet[0].Colors[5].b = 0.37f;
	
	SkySet[1] = new SkyColorSet();
	SkySet[1].Colors = new SkyColor[3];
	SkySet[1].Colors[0] = new SkyColor();
	SkySet[1].Colors[0].light = 1.0f;
	SkySet[1].Colors[0].r = 1.0f;
	SkySet[1].Colors[0].g = 1.0f;
	SkySet[1].Colors[0].b = 0.8f;
	SkySet[1].Colors[1] = new SkyColor();
	SkySet[1].Colors[1].light = 0.4f;
	SkySet[1].Colors[1].r = 0.7f;
	SkySet[1].Colors[1].g = 0.7f;
	SkySet[1].Colors[1].b = 0.56f;
	SkySet[1].Colors[2] = new SkyColor();
	SkySet[1].Colors[2].light = 0.0f;
	SkySet[1].Colors[2].r = 0.36f;
	SkySet[1].Colors[2].g = 0.50f;
	SkySet[1].Colors[2].b = 0.4f;
	
	SkySet[2] = new SkyColorSet();
	SkySet[2].Colors = new SkyColor[3];
	SkySet[2].Colors[0] = new SkyColor();
	SkySet[2].Colors[0].light = 1.0f;
	SkySet[2].Colors[0].r = 1.0f;
	SkySet[2].Colors[0].g = 1.0f;
	SkySet[2].Colors[0].b = 0.9f;
	SkySet[2].Colors[1] = new SkyColor();
	SkySet[2].Colors[1].light = 0.4f;
	SkySet[2].Colors[1].r = 0.7f;
	SkySet[2].Colors[1].g = 0.7f;
	SkySet[2].Colors[1].b = 0.56f;
	SkySet[2].Colors[2] = new SkyColor();
	SkySet[2].Colors[2].light = 0.0f;
	SkySet[2].Colors[2].r = 0.5f;
	SkySet[2].Colors[2].g = 0.45f;
	SkySet[2].Colors[2].b = 0.4f;
	
	
	// Picture multipliers per season and weather, set through ordinals. Clear and sunny states
	// stay at 1,1,1, so only the light value dims them; cloudy and wet states cut red most.
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.CLOUDY.ordinal()].Set(0.5f,0.75f,1);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.6f,0.85f,1);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.RAIN.ordinal()].Set(0.4f,0.65f,0.9f);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.4f,0.65f,0.9f);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.4f,0.65f,0.9f);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.40f,0.75f,1.0f);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.40f,0.75f,1.0f);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.SNOW.ordinal()].Set(0.40f,0.75f,1.0f);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.40f,0.75f,1.0f);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.STORM.ordinal()].Set(0.5f,0.85f,1);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.5f,0.85f,1);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.TSTORM.ordinal()].Set(0.5f,0.75f,1);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.5f,0.75f,1);
	SeasonLighting.SceneLights[Seasons.SUMMER.ordinal()].light[WeahterConditions.FOG.ordinal()].Set(0.6f,0.75f,1);

	// Winter rows keep the three channels closer together than summer rows, e.g. cloudy 0.73, 0.8,
	// 0.82 against 0.5, 0.75, 1.
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.CLOUDY.ordinal()].Set(0.73f,0.8f,0.82f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.8f,0.85f,0.85f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.RAIN.ordinal()].Set(0.73f,0.8f,0.82f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.73f,0.8f,0.82f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.73f,0.8f,0.82f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.8f,0.85f,0.9f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.85f,0.9f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.SNOW.ordinal()].Set(0.8f,0.85f,0.9f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.8f,0.85f,0.9f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.STORM.ordinal()].Set(0.8f,0.95f,1);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.7f,0.85f,0.9f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.TSTORM.ordinal()].Set(0.65f,0.75f,0.75f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.65f,0.75f,0.75f);
	SeasonLighting.SceneLights[Seasons.WINTER.ordinal()].light[WeahterConditions.FOG.ordinal()].Set(0.6f,0.7f,0.75f);

	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,0.9f,1);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,1.0f,1);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.RAIN.ordinal()].Set(0.5f,0.9f,1.0f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.5f,0.9f,1.0f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.5f,0.9f,1.0f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.50f,0.90f,1.0f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.65f,0.90f,1.0f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.SNOW.ordinal()].Set(0.65f,0.90f,1.0f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.65f,0.90f,1.0f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.STORM.ordinal()].Set(0.7f,0.9f,1.0f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.7f,0.9f,1.0f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.TSTORM.ordinal()].Set(0.6f,0.8f,0.9f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.6f,0.8f,0.9f);
	SeasonLighting.SceneLights[Seasons.AUTUMN.ordinal()].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1.0f);


	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.60f,0.9f,1.0f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.9f,1.0f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.SNOW.ordinal()].Set(0.55f,0.9f,1.0f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.55f,0.9f,1.0f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.STORM.ordinal()].Set(0.55f,0.8f,0.8f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.55f,0.8f,0.8f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.TSTORM.ordinal()].Set(0.55f,0.8f,0.8f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.55f,0.8f,0.8f);
	SeasonLighting.SceneLights[Seasons.SPRING.ordinal()].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1.0f);

    }

	
	
	
	
	
	
	
	/**
	 * When true, SetInfoPos and the 13 to 15 branch of AnimeThread place the wind line even if
	 * ShowWind is off.
	 */
	public boolean no_data;
	
	/**
	 * Scroll state shared by onOffsetsChanged, CameraMoveThread, AnimeThread and SetInfoPos; its
	 * accessors synchronize on the object.
	 */
	CameraProperties CameraData;
	/**
	 * SetWeather sets it true for the four CHANCE_ conditions and false for all others.
	 */
	boolean FastWeatherReaction;
	
	
	
	/**
	 * While null, ComputeConditions maps the plain clock hour onto DayTime.
	 */
	SunRiseSunSet SunRiseSet;
	
	/**
	 * Places the text block. info_pos picks an anchor: 0 to 3 at x = 100, 4 to 12 a three by three
	 * grid over the whole picture, 13 to 15 relative to the current scroll offset, anything else
	 * the picture's left-top corner. px is the left edge of Degrees and py its top. The other
	 * lines stack in a column cameraHeight/3.2 to the right. Does nothing until Settings,
	 * MyParticles and ActualFont exist.
	 */
	public void SetInfoPos()
	{
		if((Settings != null) && (MyParticles !=null) && (ActualFont!=null))
		{
			float px;
			float py;
			float py_orig;
			float info_width;
			
			if(Settings.only_deg)
			{
				// info_width is the width reserved for the info block, so the right column ends
				// inside the visible area. A degrees-only layout needs less room.
				info_width = cameraHeight/3.2f;
			}
			else
			{
				info_width = cameraHeight/1.4f;
			}
				
			// Anchors 0 and 2 share the same spot (mid height, x = 100); 1 is the top and 3 the
			// bottom. AnimeThread later moves 1 to 3 sideways.
			if(Settings.info_pos == 0)
			{
				px = 100;
				// Mid height: half the height less cameraHeight/14, e.g. 400 - 57 = 343 on an 800
				// px high screen.
				py = cameraHeight / 2 - cameraHeight / 14;
			}
			else if(Settings.info_pos == 1)
			{
				px = 100;
				py = cameraHeight / 15f;
			}
			else if(Settings.info_pos == 2 )
			{
				px = 100;
				py = cameraHeight / 2 - cameraHeight / 14;
			}
			else if(Settings.info_pos == 3)
			{
				px = 100;
				// Bottom row: height less cameraHeight/3.75, e.g. 800 - 213 = 587.
				py = cameraHeight - cameraHeight / 3.75f;
			}
			else if(Settings.info_pos == 4)
			{
				// Picture's left edge plus 10 px. With camera 480 and oversize 3.33: 480*(0.5 -
				// 1.667) = -560, so px = -550.
				px = cameraWidth * (0.5f - oversize / 2) + 10;
				py = cameraHeight / 15f;
			}
			else if(Settings.info_pos == 5)
			{
				// Centre column: the average of the left anchor and the right anchor. With the
				// same numbers the right anchor is 480*(1.667 + 0.5) - info_width = 1040 -
				// info_width.
				px = (cameraWidth * (oversize / 2 + 0.5f) - info_width + cameraWidth * (0.5f - oversize / 2) + 10) / 2;
				py = cameraHeight / 15f;
			}
			else if(Settings.info_pos == 6)
			{
				// Right column: the picture's right edge less the width reserved for the block.
				px = cameraWidth * (oversize / 2 + 0.5f) - info_width;
				py = cameraHeight / 15f;
			}
			else if(Settings.info_pos == 7)
			{
				px = cameraWidth * (0.5f - oversize / 2) + 10;
				py = cameraHeight / 2 - cameraHeight / 14;
			}
			else if(Settings.info_pos == 8 )
			{
				px = (cameraWidth * (oversize / 2 + 0.5f) - info_width + cameraWidth * (0.5f - oversize / 2) + 10) / 2;
				py = cameraHeight / 2 - cameraHeight / 14;
			}
			else if(Settings.info_pos == 9)
			{
				px = cameraWidth * (oversize / 2 + 0.5f) - info_width;
				py = cameraHeight / 2 - cameraHeight / 14;
			}
			else if(Settings.info_pos == 10)
			{
				px = cameraWidth * (0.5f - oversize / 2) + 10;
				py = cameraHeight - cameraHeight / 3.75f;
			}
			else if(Settings.info_pos == 11 )
			{
				px = (cameraWidth * (oversize / 2 + 0.5f) - info_width + cameraWidth * (0.5f - oversize / 2) + 10) / 2;
				py = cameraHeight - cameraHeight / 3.75f;
			}
			else if(Settings.info_pos == 12)
			{
				px = cameraWidth * (oversize / 2 + 0.5f) - info_width;
				py = cameraHeight - cameraHeight / 3.75f;
			}
			else if(Settings.info_pos == 13)
			{
				// Follows the scroll offset: with a 1600 px wide picture, camera 480 and offset
				// 0.5, px = 1120*0.5 - 480 = 80.
				px = ((ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() - cameraWidth) * CameraData.GetCameraOffset() - cameraWidth);
				py = cameraHeight / 15f;
			}
			else if(Settings.info_pos == 14)
			{
				// At offset 0.5 this is -cameraWidth/2; each 0.1 of offset moves it by
				// 0.1*cameraWidth*oversize.
				px = cameraWidth/2 + ( CameraData.GetCameraOffset() - 0.5f) * cameraWidth * oversize - cameraWidth;				
				py = cameraHeight / 2 - cameraHeight / 14;
			}
			else if(Settings.info_pos == 15)
			{
				px = cameraWidth/2 + ( CameraData.GetCameraOffset() - 0.5f) * cameraWidth * oversize - cameraWidth;				
				py = cameraHeight - cameraHeight / 3.75f;
			}
			else
			{//DEFAULT
				px = cameraWidth * (0.5f - oversize / 2) + 10;
				py = cameraHeight / 15f;
			}
			
			//in the moving positions 1-3 and 13-15 (and while the forecast runs) the animation thread sets x, so only move when the height changed
			if(((ForecastRunning == false) && ((Settings.info_pos <= 0) || (Settings.info_pos >= 4)) && ((Settings.info_pos <= 12) || (Settings.info_pos >= 16))) || (ActualFont.Degrees.getY() != py))
			{
				if(ActualFont!=null)
				{
					// The enclosing test passes for static anchors (0, 4 to 12, 16 and above) when
					// no forecast runs, or for any anchor whose top differs from Degrees' current
					// y; otherwise moving anchors keep the x that AnimeThread set. py_orig keeps
					// Degrees' top, which the lower lines are measured from.
					py_orig = py;
					ActualFont.Degrees.setPosition(px, py);
		
					// The condition line sits cameraHeight/55 below the top (about 15 px at 800
					// px) and cameraHeight/3.2 to the right (250 px).
					py = py + cameraHeight / 55f;
					ActualFont.ConditionText.setPosition(px + cameraHeight / 3.2f , py);
					ActualFont.ConditionTextS.setPosition(px + cameraHeight / 3.2f + 1, py + 1);
						
					// The next line starts cameraHeight/22 + cameraHeight/45 below the top (36 +
					// 18 = 54 px at 800 px high). Each shown line then adds cameraHeight/30 (27
					// px), so hidden lines leave no gap.
					py = cameraHeight / 22f + py_orig + cameraHeight / 45f;
					
					// Feels-like and city lines are left out during a forecast; wind and humidity
					// are placed during a forecast even when their settings are off.
					if((Settings.ShowFeelsLike == true)&& (ForecastRunning == false))
					{
						ActualFont.FeelsLike.setPosition(px + cameraHeight / 3.2f, py);
						ActualFont.FeelsLikeS.setPosition(px + cameraHeight / 3.2f + 1, py + 1);
						py +=  cameraHeight / 30f;
					}
						
					
					if((Settings.ShowWind == true) || (ForecastRunning == true) || (no_data == true))
					{
						ActualFont.OtherText.setPosition(px + cameraHeight / 3.2f, py);
						ActualFont.OtherTextS.setPosition(px + cameraHeight / 3.2f + 1, py + 1);
						py +=  cameraHeight / 30f;
					}
						
						
					if((Settings.ShowHumid == true) || (ForecastRunning == true))
					{
						ActualFont.HumidText.setPosition(px + cameraHeight / 3.2f, py);
						ActualFont.HumidTextS.setPosition(px + cameraHeight / 3.2f + 1, py + 1);
						py +=  cameraHeight / 30f;
					}
						
				
					if((Settings.ShowCityTime == true)&& (ForecastRunning == false))
					{
						ActualFont.CityText.setPosition(px + cameraHeight / 3.2f, py);
						ActualFont.CityTextS.setPosition(px + cameraHeight / 3.2f + 1, py + 1);
					}
				}
			}
			else
			{
				Debug.d("SAME y no need to set");
			}
		}
	}

	

	/**
	 * Stores the condition and picks the sky. Once the scene exists it installs that background
	 * and runs ComputeConditions and ApplyConditions; before that only the fields change.
	 */
	public void SetWeather(WeahterConditions Conditions)
	{
		if(ActualScene != null)
		{
			ActualWeather = Conditions;
	
			if(ActualWeather == WeahterConditions.CLEAR)
			{
				
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[0];
			}
			else if(ActualWeather == WeahterConditions.MOSTLY_SUNNY)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[0];
			}
			else if(ActualWeather == WeahterConditions.PARTLY_SUNNY)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[0];
			}
			else if(ActualWeather == WeahterConditions.MOSTLY_CLOUDY)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[1];
			}
			else if(ActualWeather == WeahterConditions.CLOUDY)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[1];
			}
			else if(ActualWeather == WeahterConditions.RAIN)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[1];
			}
			else if(ActualWeather == WeahterConditions.STORM)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[2];
			}
			else if(ActualWeather == WeahterConditions.CHANCE_STORM)
			{
				FastWeatherReaction = true;
				ActualScene.ActualBackground = WeatherBackground[2];
			}
			else if(ActualWeather == WeahterConditions.TSTORM)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[2];
			}
			else if(ActualWeather == WeahterConditions.TSTORM_CHANCE)
			{
				FastWeatherReaction = true;
				ActualScene.ActualBackground = WeatherBackground[2];
			}
			else if(ActualWeather == WeahterConditions.LIGHT_RAIN)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[1];
			}
			else if(ActualWeather == WeahterConditions.CHANCE_RAIN)
			{
				FastWeatherReaction = true;
				ActualScene.ActualBackground = WeatherBackground[1];
			}
			else if(ActualWeather == WeahterConditions.FOG)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[0];
			}
			else if(ActualWeather == WeahterConditions.RAIN_SNOW)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[1];
			}
			else if(ActualWeather == WeahterConditions.SNOW)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[1];
			}
			else if(ActualWeather == WeahterConditions.CHANCE_SNOW)
			{
				FastWeatherReaction = true;
				ActualScene.ActualBackground = WeatherBackground[1];
			}
			else if(ActualWeather == WeahterConditions.LIGHT_SNOW)
			{
				FastWeatherReaction = false;
				ActualScene.ActualBackground = WeatherBackground[1];
			}
			
			// Without a scene only the fields are updated; onLoadComplete calls SetWeather again
			// after the scene is built.
			if(mScene!=null)
			{
				mScene.setBackground(ActualScene.ActualBackground);
				// Order matters: ApplyConditions reads the Light that ComputeConditions derives.
				ComputeConditions();
				ApplyConditions();
			}
		}
	}
	
	
	/**
	 * Maps the wall clock onto DayTime, where 0 is sunrise, 12 sunset and 24 the next sunrise,
	 * then derives Light. Without sunrise data DayTime is the clock hour minus 6. Light rises from
	 * 0.3 at 0 to 1.0 at 6, falls to 0.3 at 12 and to 0 at dark_temp_start, stays 0 until
	 * dark_temp_stop and climbs back to 0.3 at 24. Demo mode keeps DayTime as its thread set it,
	 * and a running forecast pins it at 6.
	 */
	public void ComputeConditions()
	{
		// With these defaults, night (Light 0) runs from DayTime 16 to 21, which the clock mapping
		// puts at 22:00 to 03:00.
		float dark_temp_start = 16;

		float dark_temp_stop = 21f;
		
		if(ActualScene != null)
		{
			if((DEMO == false)&&(ForecastRunning == false))
			{
				Calendar cal = Calendar.getInstance();
		        
		        int hours = cal.get(Calendar.HOUR_OF_DAY);// Hour of day for 24H
		        int mins = cal.get(Calendar.MINUTE);
		        
		        if(SunRiseSet != null)
		        {
		        	if(SunRiseSet.IsComputed() == false)
		        	{
		        		// Clock mapping: 14:30 gives 14.5 - 6 = 8.5; 03:00 gives -3, wrapped to
		        		// 21.
		        		ActualScene.DayTime = hours + mins/60f;
				        ActualScene.DayTime -=6;
						if(ActualScene.DayTime < 0)
							ActualScene.DayTime += 24;	
		        	}
		        	else
		        	{
		        		// sunrise maps to 0, sunset to 12, next sunrise to 24
		        		float day_time = hours*60 + mins;
		        		float scaled_time;
		        		// sunrise and sunset are minutes after midnight. This branch covers
		        		// sunrise before sunset in clock terms; the else branch covers daylight
		        		// that spans midnight.
		        		if(SunRiseSet.sunrise <= SunRiseSet.sunset)
		        		{
		        			if((day_time >= SunRiseSet.sunrise) && (day_time < SunRiseSet.sunset))
		        			{
		        				float a1 = SunRiseSet.sunrise;
		        				float a2 = SunRiseSet.sunset;
		        				float b1 = 0.0f;
		        				float b2 = 12.0f;
		        				
		        				// Linear map of [sunrise, sunset) onto [0, 12): with sunrise 360
		        				// and sunset 1080, 12:00 (720) gives 12/720*360 = 6.
		        				scaled_time =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;
		        			}
		        			else
		        			{
		        				// Night maps sunset to the next sunrise (+1440 minutes) onto [12,
		        				// 24); times after midnight get 1440 added so they fall into that
		        				// span.
		        				float a1 = SunRiseSet.sunset;
		        				float a2 = SunRiseSet.sunrise + 24*60;
		        				float b1 = 12.0f;
		        				float b2 = 24.0f;
		        				
		        				if(day_time < a1)
		        					day_time += 24*60;
		        					
		        				
		        				scaled_time =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;

		        				// A value landing exactly on 24 wraps to 0.
		        				if(scaled_time >= 24.0f)
		        					scaled_time = 0;
		        				
		        				// Dark start and stop are mapped with the same night line, moving
		        				// the points where Light reaches and leaves 0.
		        				if(SunRiseSet.sunset_dark != -1)
		        				{
			        				day_time = SunRiseSet.sunset_dark;
			        				if(day_time < a1)
			        					day_time += 24*60;

			        				dark_temp_start =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;
			        				
			        				day_time = SunRiseSet.sunrise_dark;
			        				if(day_time < a1)
			        					day_time += 24*60;
			        					
			        				
			        				dark_temp_stop =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;
		        				}
		        				
		        			}
		        		}
		        		else
		        		{
		        			// Daylight spans midnight here, so daytime is either at or after
		        			// sunrise or before sunset.
		        			if((day_time >= SunRiseSet.sunrise) || (day_time < SunRiseSet.sunset))
		        			{
		        				float a1 = SunRiseSet.sunrise;
		        				float a2 = SunRiseSet.sunset + 24*60;
		        				float b1 = 0;
		        				float b2 = 12.0f;
		        				
		        				if(day_time < a1)
		        					day_time += 24*60;
		        					
		        				
		        				scaled_time =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;
		        				if(scaled_time >= 24.0f)
		        					scaled_time = 0;
		        			}
		        			else
		        			{
		        				float a1 = SunRiseSet.sunset;
		        				float a2 = SunRiseSet.sunrise;
		        				float b1 = 12.0f;
		        				float b2 = 24.0f;
		        				
		        				scaled_time =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;
		        				

		        				if(SunRiseSet.sunrise_dark != -1)
		        				{
			        				day_time = SunRiseSet.sunset_dark;
			        				dark_temp_start =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;
			        				
			        				day_time = SunRiseSet.sunrise_dark;
			        				dark_temp_stop =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;
		        				}
		        					
		        			}
		        		}
		        		
		        		if(DEBUG)
		        			Debug.d("DAY TIME: " + ActualScene.DayTime + " DARK START time:" + dark_temp_start + " DARK STOP time:" + dark_temp_stop);
		        		
		        		ActualScene.DayTime = scaled_time;
		        	}
		        }
		        else
		        {
	            	ActualScene.DayTime = hours + mins/60f;
	     
			        ActualScene.DayTime -=6;
					if(ActualScene.DayTime < 0)
						ActualScene.DayTime += 24;
		        }
	        }
			else if(ForecastRunning == true)
				 ActualScene.DayTime = 6.0f;
				 
				
			
			// Morning: e.g. DayTime 3 gives 3*0.11666 + 0.3 = 0.65.
			if(ActualScene.DayTime <= 6)
			{
				ActualScene.Light = ActualScene.DayTime * 0.11666f + 0.3f;
			}
			else if((ActualScene.DayTime > 6) && (ActualScene.DayTime <= 12))
			{
				ActualScene.Light = (12 - ActualScene.DayTime) * 0.11666f + 0.3f;
			}
			else if((ActualScene.DayTime > 12) && (ActualScene.DayTime <= dark_temp_start))
			{
				// Evening fade: with start 16, DayTime 14 gives (16 - 14)*0.3/4 = 0.15.
				ActualScene.Light = (dark_temp_start - ActualScene.DayTime) * 0.3f /(dark_temp_start - 12);
			}
			else if((ActualScene.DayTime > dark_temp_start)&& (ActualScene.DayTime <= dark_temp_stop))
			{
				ActualScene.Light = 0f; //night
			}
			else if((ActualScene.DayTime > dark_temp_stop) && (ActualScene.DayTime <= 24))
			{
				// Dawn climb: with stop 21, DayTime 22.5 gives 1.5*0.3/3 = 0.15.
				ActualScene.Light = (ActualScene.DayTime - dark_temp_stop) * 0.3f / (24f - dark_temp_stop);
			}
			
			// Winter scenes keep Light at 0.1 or above.
			if((ActualScene.ActualSeason == Seasons.WINTER) && (ActualScene.Light < 0.1f))
				ActualScene.Light = 0.1f;
			
			if(DEBUG==true)
			{
				Debug.d("Actual LIGHT: " + ActualScene.Light);
			}
		}
	}


	
	
	/**
	 * Tints the current background with an RGB multiplier taken from table[element] at the given
	 * light. The loop stops at the first pair of neighbouring stops that brackets light; each
	 * channel is then interpolated on a line through those stops. E.g. set 1 at light 0.7: stops
	 * 1.0 and 0.4 bracket it, so r = (1.0 - 0.7)/(1.0 - 0.4)*(0.7 - 0.4) + 0.7 = 0.85.
	 */
	private void ApplyBackgroundLight(float light,SkyColorSet[] table,int element)
	{
		if((table != null) &&(element>=0)&&(element<table.length))
		{

			
			int i = 0;
			float r;
			float g;
			float b;
	
			for(i = 0;i<( table[element].Colors.length-1);i++)
			{
				if((table[element].Colors[i].light>=light) && (table[element].Colors[i+1].light<=light))
				{
					break;
				}
			}
			
			// No bracketing pair (light above the top stop): the loop leaves i at the last stop,
			// whose colour is used unchanged.
			if(i == (table[element].Colors.length-1))
			{
				r = table[element].Colors[i].r;
				g = table[element].Colors[i].g;
				b = table[element].Colors[i].b;
			}
			else
			{
				float b1 = table[element].Colors[i].light; 
				float b2 = table[element].Colors[i+1].light;
				
				float a1 = table[element].Colors[i].r; 
				float a2 = table[element].Colors[i+1].r;
				r = (a1-a2)/(b1-b2)*(light-b2)+a2;
				
				a1 = table[element].Colors[i].g; 
				a2 = table[element].Colors[i+1].g;
				g = (a1-a2)/(b1-b2)*(light-b2)+a2;
				
				a1 = table[element].Colors[i].b; 
				a2 = table[element].Colors[i+1].b;
				b = (a1-a2)/(b1-b2)*(light-b2)+a2;
				
			}

		
			ActualScene.ActualBackground.setColor(r,g,b);
		}
	}
	
	/**
	 * Has no effect; the picture is tinted by SeasonSceneLight.SetSceneLight instead.
	 */
	private void ApplySceneLight(float light,int element)
	{
	}


	
	
	
	
	/*=========================================================
	 													
	 												 DATA
	 	 
	 *=========================================================
	*/
	
	
	    //settings values


	int TempNow;
	
	
    
    
    
    /**
     * Recomputes every effect flag, then shows or hides each slot. Each weather block tints the
     * picture with a clamped light, tints the sky, sets flags from Light thresholds, season and
     * TempNow, and for rain and snow retunes the spawn rates of slots 8 and 13. CHANCE_ states
     * cycle on each call: the effect is on during the first 1.5 s after ActualScene.ChanceTime (2
     * s for TSTORM_CHANCE), and ChanceTime restarts after 3 s (4.8 s for snow, 4 s for
     * TSTORM_CHANCE). Runs from SetWeather and on each demo step.
     */
    public synchronized void ApplyConditions() // initialize conditions and sceene variables (light, color) 
    {
    
    // All flags are cleared first so nothing set for the previous weather keeps its effect on.
    ActualScene.IsCloudy=false;
    ActualScene.IsHugeCloudy=false;   
    ActualScene.IsFog=false;
    ActualScene.IsLightCloudy=false;
    ActualScene.IsRain=false;
    ActualScene.IsStorm=false;   
    ActualScene.IsLighting=false;
    ActualScene.IsSnow=false;  
    ActualScene.IsStar=false;  
    ActualScene.IsBee=false;  
    ActualScene.IsNightBee=false;
    ActualScene.IsMeteor=false;
    ActualScene.IsSun=false;
    ActualScene.IsCloudySun=false;
    ActualScene.IsMoon=false;
    ActualScene.IsCloudyMoon=false;
    ActualScene.IsGlittering=false;
    ActualScene.IsFallSnowTree=false;
    ActualScene.IsSpringFlowers=false;
    ActualScene.IsBirds=false;
    
    float col;
    
    if(ActualWeather==WeahterConditions.CLEAR)
    {
      col=ActualScene.Light;     
      if(col > 0.3) //sun is highly than a "hill" 
      {
      	float x=col;
      	// Quartic curve from Light to picture brightness above 0.3: at 0.3 it gives about 0.30,
      	// joining the raw value; at 0.5 about 0.84; at 1.0 about 1.001, which the next line cuts
      	// to 1.
      	col=-2.609f + 16.442f*x - 28.575f*x*x + 22.274f*x*x*x - 6.531f*x*x*x*x;
      	if(col>1.0f) col=1.0f;
      }
      // The shaped col tints the picture, while the sky ramp below uses raw Light.
      SeasonLighting.SetSceneLight(col); 
      ApplyBackgroundLight(ActualScene.Light, SkySet, 0);
      
      ActualScene.IsBirds=true;
      // With the default dark times the sun shows for DayTime strictly between 0 and 12 (Light
      // above 0.3), and the moon from about 12.67 to 23.5 (Light below 0.25).
      if(ActualScene.Light<0.21f) ActualScene.IsStar=true;   
      
      if((ActualScene.Light > 0.28f)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true;   
      if(ActualScene.Light<0.1f) ActualScene.IsMeteor=true;
      if(ActualScene.Light>0.3f) ActualScene.IsSun=true;
      if(ActualScene.Light<0.25f) ActualScene.IsMoon=true;
      if((ActualScene.Light>0.4f)&&(ActualScene.ActualSeason == Seasons.WINTER)) 
      {
      	ActualScene.IsGlittering=true;
      }
      
      // Winter falling lumps need TempNow above 2 (above 4 for CLOUDY, above 3 for MOSTLY_CLOUDY).
      // Their grey is 0.9 times the current col.
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	// The casts rely on InitBaseParticles storing exactly three ColorInitializers in slot 19.
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      }   
      
      if(ActualScene.ActualSeason == Seasons.SPRING) //spring flowers
      {
      	ActualScene.IsSpringFlowers=true;
      }      
    }
    
    
    // Same as CLEAR, plus the clouds in slot 0.
    if(ActualWeather==WeahterConditions.PARTLY_SUNNY)
    {
      col=ActualScene.Light;
      if(col > 0.3) //sun is highly than a "hill" 
      {
      	float x=col;
      	col=-2.609f + 16.442f*x- 28.575f*x*x + 
      			22.274f*x*x*x - 6.531f*x*x*x*x;                
      	if(col>1.0f) col=1.0f;                
      }            
      SeasonLighting.SetSceneLight(col); 
      
      ApplyBackgroundLight(ActualScene.Light, SkySet, 0);
      
      ActualScene.IsCloudy=true;  
      ActualScene.IsBirds=true;
      if(ActualScene.Light<0.21f) ActualScene.IsStar=true;
      if((ActualScene.Light > 0.28f)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true;   
      if(ActualScene.Light<0.1f) ActualScene.IsMeteor=true;
      if(ActualScene.Light>0.3f) ActualScene.IsSun=true;
      if(ActualScene.Light<0.25f) ActualScene.IsMoon=true;
      if((ActualScene.Light>0.4f)&&(ActualScene.ActualSeason == Seasons.WINTER)) 
      {
      	ActualScene.IsGlittering=true;
      }  
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      }   
      
      if(ActualScene.ActualSeason == Seasons.SPRING) //spring flowers
      {
      	ActualScene.IsSpringFlowers=true;
      }         	
    }
    
    
    // Same as CLEAR, plus the light clouds in slot 15.
    if(ActualWeather==WeahterConditions.MOSTLY_SUNNY)
    {
      col=ActualScene.Light;
      if(col > 0.3) //sun is highly than a "hill" 
      {
      	float x=col;
      	col=-2.609f + 16.442f*x- 28.575f*x*x
      			+ 22.274f*x*x*x - 6.531f*x*x*x*x;   
      	if(col>1.0f) col=1.0f;        
      }
      SeasonLighting.SetSceneLight(col); 
      
      ApplyBackgroundLight(ActualScene.Light, SkySet, 0);      
      
      ActualScene.IsLightCloudy=true;  
      ActualScene.IsBirds=true;
      if(ActualScene.Light<0.21f) ActualScene.IsStar=true;   
      if((ActualScene.Light > 0.28f)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true;   
      if(ActualScene.Light<0.1f) ActualScene.IsMeteor=true;
      if(ActualScene.Light>0.3f) ActualScene.IsSun=true;
      if(ActualScene.Light<0.25f) ActualScene.IsMoon=true;
      if((ActualScene.Light>0.4f)&&(ActualScene.ActualSeason == Seasons.WINTER)) 
      {
      	ActualScene.IsGlittering=true;
      }   
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      }  
      
      if(ActualScene.ActualSeason == Seasons.SPRING) //spring flowers
      {
      	ActualScene.IsSpringFlowers=true;
      }         	
    }
    
    
    // Picture light capped at 0.7 and sky set 1. Dark clouds (slot 7) join slot 0, and bees need
    // Light above 0.35.
    if(ActualWeather==WeahterConditions.CLOUDY)
    {
      col=ActualScene.Light;
      if(col> 0.7f) col= 0.7f;  
      SeasonLighting.SetSceneLight(col);        
      ApplyBackgroundLight(ActualScene.Light, SkySet, 1); 
      
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;  
      ActualScene.IsBirds=true;
      
      if((ActualScene.Light > 0.35f)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true;  
      
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 4) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      } 
      
      if(ActualScene.ActualSeason == Seasons.SPRING) //spring flowers
      {
      	ActualScene.IsSpringFlowers=true;
      } 
      
      
    }  
    
    
    // Cap 0.8. The dim sun (slot 17) above Light 0.27 and a faded moon below 0.25 take the place
    // of the normal sun and moon.
    if(ActualWeather==WeahterConditions.MOSTLY_CLOUDY)
    {
      col=ActualScene.Light;
      if(col> 0.8f) col=0.8f;  
      SeasonLighting.SetSceneLight(col);   
      ApplyBackgroundLight(ActualScene.Light, SkySet, 1);       
      ActualScene.IsBirds=false;
      ActualScene.IsCloudy=true;  
      if(ActualScene.Light>0.27f) ActualScene.IsCloudySun=true;  
      ActualScene.IsBirds=true;
      if(ActualScene.Light < 0.25) ActualScene.IsCloudyMoon=true;  
      if((ActualScene.Light > 0.3f)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true; 
      
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 3) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      } 
      
      if(ActualScene.ActualSeason == Seasons.SPRING) //spring flowers
      {
      	ActualScene.IsSpringFlowers=true;
      } 
      
      
    }
    
  //////////////////////////////////////////////////////////////////////
    
    
    if(ActualWeather==WeahterConditions.RAIN)
    {
      // Rain states also pass the capped col to the sky ramp, where the sunny states pass raw
      // Light.
      col=ActualScene.Light;
      if(col> 0.7f) col=0.7f;    
      SeasonLighting.SetSceneLight(col);              
      ApplyBackgroundLight(col, SkySet, 1);
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;  
      ActualScene.IsBirds=false;
      ActualScene.IsRain=true;
      
      // Heavy rain: with cameraWidth*oversize = 1600, about 145 to 160 drops per second.
      MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth*oversize/10.0f;
      MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth*oversize/11.0f;
      
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      } 
      
    } 
    
    
    if(ActualWeather==WeahterConditions.LIGHT_RAIN)
    {
      if(ActualScene.Light>0.7f) //not needed
      {
      }
      
      col=ActualScene.Light;
      SeasonLighting.SetSceneLight(col);      
      ApplyBackgroundLight(col, SkySet, 1); 
      
      ActualScene.IsBirds=false;
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;  
      
      ActualScene.IsRain=true;
      
      // Light rain: with 1600, about 23 to 25 drops per second.
      MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth*oversize/70.0f;
      MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth*oversize/65.0f;
    
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      } 
      
    } 
    
    
    if(ActualWeather==WeahterConditions.CHANCE_RAIN)
    {
      if(ActualScene.Light>0.7f)
      {
      }
      col=ActualScene.Light;
      SeasonLighting.SetSceneLight(col);   
      ApplyBackgroundLight(col, SkySet, 1); 
      
      if(ActualScene.Light>0.27f) ActualScene.IsCloudySun=true;  
      
      ActualScene.IsBirds=false;
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true; 
      
     
      
      // On during the first 1.5 s after ChanceTime; the elapsed time must also be positive.
      if((SystemClock.elapsedRealtime()-ActualScene.ChanceTime<1500)&&(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>0))
      {        
       ActualScene.IsRain=true;
       
       MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth*oversize/10.0f;
       MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth*oversize/11.0f;      
      }
      else
      {
       // After 3 s the cycle restarts from now, so rain comes back on the next call.
       if(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>3000) ActualScene.ChanceTime=SystemClock.elapsedRealtime();
       ActualScene.IsRain=false;
      }
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      }      
      
    }
    
    
    // Light rain rates plus snow at width/90 (about 17.8 flakes per second with 1600), light
    // clouds and sky set 2.
    if(ActualWeather==WeahterConditions.RAIN_SNOW)
    {
      col=ActualScene.Light;
      if(col> 0.8) col= 0.8f; 
      SeasonLighting.SetSceneLight(col);  
      ApplyBackgroundLight(col, SkySet, 2); 
      ActualScene.IsLightCloudy=true;
      ActualScene.IsBirds=false;
      
      ActualScene.IsRain=true;
      
      MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth*oversize/70.0f;
      MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth*oversize/65.0f;
      
      
      ActualScene.IsSnow=true;
    
      MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth*oversize/90.0f;
      MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum; 
      
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      } 
      
    }
    
    
    // No clouds and no falling lumps here; snow at the full rate width/20 (80 per second with
    // 1600) is on for 1.5 s of each 4.8 s cycle.
    if(ActualWeather==WeahterConditions.CHANCE_SNOW)
    {      
      col=ActualScene.Light;
      if(col> 0.8) col= 0.8f;  
      SeasonLighting.SetSceneLight(col); 
      ApplyBackgroundLight(col, SkySet, 2);       
      ActualScene.IsBirds=false;
      
      if((SystemClock.elapsedRealtime()-ActualScene.ChanceTime<1500)&&(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>0))
      {        
       ActualScene.IsSnow=true;     
        
       MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth*oversize/20.0f;
       MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum;    
      }
      else
      {
       if(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>4800) ActualScene.ChanceTime=SystemClock.elapsedRealtime();
       ActualScene.IsSnow=false;  
      }
    	   
    }
    
    
    // Full snow: width/20, 80 flakes per second with 1600, with sky set 2.
    if(ActualWeather==WeahterConditions.SNOW)
    {
      col=ActualScene.Light;
      if(col> 0.8) col= 0.8f;  
      SeasonLighting.SetSceneLight(col);
      ApplyBackgroundLight(col, SkySet, 2); 
      
      ActualScene.IsBirds=false;
            
      ActualScene.IsSnow=true;     
        
      MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth*oversize/20.0f;
      MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum;
    
    } 
    
    
    if(ActualWeather==WeahterConditions.LIGHT_SNOW)
    {
      col=ActualScene.Light;
      if(col> 0.8) col= 0.8f;  
      SeasonLighting.SetSceneLight(col);      
      ApplyBackgroundLight(col, SkySet, 2); 
      ActualScene.IsBirds=false;        
      ActualScene.IsSnow=true;     
        
      MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth*oversize/90.0f;
      MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum;    
     
    }
    
    
    // Storm states skip the sky ramp: picture light capped at 0.6, and the sky gets a flat grey
    // multiplier.
    if(ActualWeather==WeahterConditions.STORM)
    {    
      col=ActualScene.Light;
      if(col> 0.6) col= 0.6f;
      SeasonLighting.SetSceneLight(col); 
      
      // Grey multiplier: 1 - (1 - col)*0.8, e.g. col 0.6 gives 0.68.
      col=1.0f-(1.0f-col)*0.8f;
      
      if(ActualScene.Light < 0.4f) 
      {
      ActualScene.ActualBackground.setColor(col, col, col); 
      }
      else 
      {
        
      ActualScene.ActualBackground.setColor(col, col, col); 
      }
      
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;
      
      ActualScene.IsBirds=false;
      
      // IsStorm shows slot 9, the denser second rain layer.
      ActualScene.IsStorm=true;     
      
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      } 
      
    }
    
    
    if(ActualWeather==WeahterConditions.CHANCE_STORM)
    {
      col=ActualScene.Light;      
      if(col> 0.6) col= 0.6f;
      SeasonLighting.SetSceneLight(col); 
      
      col=1.0f-(1.0f-col)*0.8f;  
      
      if(ActualScene.Light < 0.4f) 
      {
      	ActualScene.ActualBackground.setColor(col, col, col); 
      }
      else 
      {
        
      ActualScene.ActualBackground.setColor(col, col, col); 
      }
      
      if(ActualScene.Light>0.27f) ActualScene.IsCloudySun=true;  
      
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;
    
      
      ActualScene.IsBirds=false;
      
      if((SystemClock.elapsedRealtime()-ActualScene.ChanceTime<1500)&&(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>0))
      {        
        ActualScene.IsStorm=true;     
        
      }
      else
      {
        if(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>3000) ActualScene.ChanceTime=SystemClock.elapsedRealtime();
       ActualScene.IsStorm=false;         
      }    
      
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      } 
      
    }
    
    
    // Flashes follow slot 10's timing fields. When the last bolt has ended (EmittEnd 1) and more
    // than RandTime ms have passed since EmittEndTime, a new delay is drawn, EmittEnd is cleared
    // and Time is stamped.
    if(ActualWeather==WeahterConditions.TSTORM)
    {
      
    
      if((MyParticles[10].particleSystem[0].EmittEnd==1)&&(SystemClock.elapsedRealtime()-MyParticles[10].particleSystem[0].EmittEndTime>MyParticles[10].RandTime[0]))
      {
        MyParticles[10].RandTime[0]=MathUtils.random(1500, 5500);
        MyParticles[10].particleSystem[0].EmittEnd=0;  //prevent double registry
        MyParticles[10].Time[0] =SystemClock.elapsedRealtime();              
      }  
      
      
      // For 500 ms after a flash starts, the picture gets +0.1 on each channel and the sky
      // multiplier is set to 2; otherwise the storm grey applies.
      if((SystemClock.elapsedRealtime()-MyParticles[10].Time[0]<500))
      {
        col=ActualScene.Light;
        if(col> 0.55) col= 0.55f;
        SeasonLighting.SetSceneLight(col, 0.1f);   
        
        col=2f;
        ActualScene.ActualBackground.setColor(col, col, col); 
      }
      
      else
      {
        col=ActualScene.Light;
        if(col> 0.55) col= 0.55f;
        SeasonLighting.SetSceneLight(col); 
        
        col=1.0f-(1.0f-col)*0.8f;  
        
        if(ActualScene.Light < 0.4f) 
        {
        
        ActualScene.ActualBackground.setColor(col, col, col); 
        }
        else 
        {
          
        ActualScene.ActualBackground.setColor(col, col, col); 
        }
        
      }    
      
      
      
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;
      
      ActualScene.IsBirds=false;
      
      ActualScene.IsStorm=true;     
      
      ActualScene.IsLighting=true;
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      } 
      
    }
    
    
    // Same flash logic as TSTORM, but the storm rain only runs 2 s of each 4 s cycle.
    if(ActualWeather==WeahterConditions.TSTORM_CHANCE)
    {
    
      if((MyParticles[10].particleSystem[0].EmittEnd==1)&&(SystemClock.elapsedRealtime()-MyParticles[10].particleSystem[0].EmittEndTime>MyParticles[10].RandTime[0]))
      {
        MyParticles[10].RandTime[0]=MathUtils.random(1500, 5500);
        MyParticles[10].particleSystem[0].EmittEnd=0;
        MyParticles[10].Time[0] =SystemClock.elapsedRealtime();              
      }  
      
      
      if((SystemClock.elapsedRealtime()-MyParticles[10].Time[0]<500))
      {
        col=ActualScene.Light;
        if(col> 0.55) col= 0.55f;
        SeasonLighting.SetSceneLight(col, 0.1f);   
        
        col=2f;
        ActualScene.ActualBackground.setColor(col, col, col); 
      }
      
      else
      {
        col=ActualScene.Light;
        if(col> 0.55) col= 0.55f;
        SeasonLighting.SetSceneLight(col); 
        
        col=1.0f-(1.0f-col)*0.8f;
        
        if(ActualScene.Light < 0.4f) 
        {
        ActualScene.ActualBackground.setColor(col, col, col); 
        }
        else 
        {
          
        ActualScene.ActualBackground.setColor(col, col, col); 
        }
        
      }    
      
      
      
      
      ActualScene.IsBirds=false;
      
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;
      
      
      ActualScene.IsLighting=true;
      
      // Storm rain window for TSTORM_CHANCE: on for 2 s, restarting after 4 s.
      if((SystemClock.elapsedRealtime()-ActualScene.ChanceTime<2000)&&(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>0))
      {        
        ActualScene.IsStorm=true;             
      }
      else
      {
        if(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>4000) ActualScene.ChanceTime=SystemClock.elapsedRealtime();
       ActualScene.IsStorm=false;         
      }    
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      } 
      
    }
    
    
    // Clear-sky ramp with col capped at 0.8, white clouds (slot 12) as fog, and the dim sun or
    // faded moon by Light.
    if(ActualWeather==WeahterConditions.FOG)
    {
      col=ActualScene.Light;
      if(col> 0.8) col= 0.8f;   
      SeasonLighting.SetSceneLight(col);        
      ApplyBackgroundLight(col, SkySet, 0); 
      
      if(ActualScene.Light>0.27f) ActualScene.IsCloudySun=true;  
      if(ActualScene.Light<0.25) ActualScene.IsCloudyMoon=true; 
      ActualScene.IsFog=true;
      
      
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	col*=0.9f;
      	ColorInitializer ColorInit;
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[0];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[1];
      	ColorInit.SetInitializer(col, col, col);
      	ColorInit = (ColorInitializer) MyParticles[19].pParticleInitializer[2];
      	ColorInit.SetInitializer(col, col, col);
      }  
      
      if(ActualScene.ActualSeason == Seasons.SPRING) //spring flowers
      {
      	ActualScene.IsSpringFlowers=true;
      } 
      
      
    }  
    
    
    // particles show hide    
    if( ActualScene.IsCloudy==true) 
    {
      // Each flag drives a fixed slot: IsCloudy 0, IsHugeCloudy 7, IsRain 8, IsStorm 9, IsLighting
      // 10, IsFog 12, IsSnow 13, IsLightCloudy 15, IsGlittering 18, IsFallSnowTree 19, IsStar 1,
      // IsBee 2, IsNightBee 4, IsMeteor 5.
      ShowParticle(MyParticles[0]);     
    }
    else
    {
      // HideParticle only stops spawning; the systems stay attached and their live particles
      // finish their lifetimes.
      HideParticle(0);
    }
    
    if( ActualScene.IsHugeCloudy==true) 
    {
      ShowParticle(MyParticles[7]);     
    }
    else
    {
      HideParticle(7);
    }
    
    
    if( ActualScene.IsRain==true) 
    {
      ShowParticle(MyParticles[8]);     
    }
    else
    {
      HideParticle(8);
    }
    
    if( ActualScene.IsStorm==true) 
    {
      ShowParticle(MyParticles[9]);     
    }
    else
    {
      HideParticle(9);
    }
    
    if( ActualScene.IsLighting==true) 
    {
      ShowParticle(MyParticles[10]);     
    }
    else
    {
      HideParticle(10);
    }
    
    if( ActualScene.IsFog==true) 
    {
      ShowParticle(MyParticles[12]);     
    }
    else
    {
      HideParticle(12);
    }
    
    if( ActualScene.IsSnow==true) 
    {
      ShowParticle(MyParticles[13]);     
    }
    else
    {
      HideParticle(13);
    }
    
    
    if( ActualScene.IsLightCloudy==true) 
    {
      ShowParticle(MyParticles[15]);     
    }
    else
    {
      HideParticle(15);
    }
    
    if( ActualScene.IsGlittering==true) 
    {
      ShowParticle(MyParticles[18]);     
    }
    else
    {
      HideParticle(18);
    } 
    
    if( ActualScene.IsFallSnowTree==true) 
    {
      ShowParticle(MyParticles[19]);     
    }
    else
    {
      HideParticle(19);
    } 
    
    if( ActualScene.ActualSeason == Seasons.AUTUMN) 
    {
      MyParticles[20].Sprite[0].setVisible(true);
      ShowParticle(MyParticles[20]);     
    }
    
    if( ActualScene.IsStar==true) 
    {
      ShowParticle(MyParticles[1]);     
    }
    else
    {
      HideParticle(1);
    }
    
    if( ActualScene.IsBee==true) 
    {
      ShowParticle(MyParticles[2]);     
    }
    else
    {
      HideParticle(2);
    }
    
    if( ActualScene.IsNightBee==true) 
    {
      ShowParticle(MyParticles[4]);     
    }
    else
    {
      HideParticle(4);
    }
    
    if( ActualScene.IsMeteor==true) 
    {
      ShowParticle(MyParticles[5]);     
    }
    else
    {
      HideParticle(5);
    }
    
        // Both sun variants share one path, computed from DayTime and Light.
        if( ActualScene.IsSun==true || ActualScene.IsCloudySun==true) 
    {
           if(ActualScene.ActualPicture!=null)
           {
      // Width is 1.375 times the scaled picture width. x moves Width/17 per DayTime unit and is
      // cameraWidth/2 - 64 at DayTime 5.5; with a 1600 px picture that is about 129 px per unit,
      // so at DayTime 0 the sun sits about 712 px left of that point.
      float Width=(ActualScene.ActualPicture.getWidth()*ActualScene.ActualPicture.getScaleX())*1.375f;
      float x;
      float y;
      x=cameraWidth/2+(ActualScene.DayTime-5.5f)*(Width/17.0f) - 64;  
      
      if(ActualScene.ActualSeason == Seasons.AUTUMN) //autumn
      { 
        // Height follows sin((Light - 0.3)/0.7), which runs from 0 at Light 0.3 to sin(1) ≈ 0.84
        // at Light 1.0; subtracting it raises the sun. Each season has its own base and amplitude;
        // autumn adds and winter subtracts a DayTime term.
        y=cameraHeight*0.5f - FloatMath.sin((ActualScene.Light-0.3f)/0.7f)*cameraHeight*0.55f + cameraHeight *  ActualScene.DayTime * 0.011f;         
      }   
      else
      if(ActualScene.ActualSeason == Seasons.SPRING) //spring 
      { 
        y=cameraHeight*0.5f - FloatMath.sin((ActualScene.Light-0.3f)/0.7f)*cameraHeight*0.5f;                               
      }   
      else if (ActualScene.ActualSeason == Seasons.WINTER) 
      {
        y=cameraHeight*0.88f - FloatMath.sin((ActualScene.Light-0.3f)/0.7f)*cameraHeight*0.70f - cameraHeight * ActualScene.DayTime *0.015f;                       
      }
      else 
      {
        y=cameraHeight*0.75f - FloatMath.sin((ActualScene.Light-0.3f)/0.7f)*cameraHeight*0.75f;
      }  
      
              // IsSun takes priority; the dim sun in slot 17 is placed and shown only when IsSun
              // is false.
              if(ActualScene.IsSun==true)
              {
    // sun position                            
                  
      PointParticleEmitter sunEmitter=(PointParticleEmitter) MyParticles[3].particleSystem[0].getParticleEmitter();
      sunEmitter.setCenterX(x);
      // The core is centred 64 px above y and, in a two-system slot, the rays 8 px above y.
      sunEmitter.setCenterY(y-64.0f);
      
      // Tests the array length, matching how InitBaseParticles built the slot.
      if(MyParticles[3].particleSystem.length==2)
      {
        sunEmitter=(PointParticleEmitter) MyParticles[3].particleSystem[1].getParticleEmitter();
        sunEmitter.setCenterX(x);
        sunEmitter.setCenterY(y-8.0f);
      }
      ShowParticle(MyParticles[3]);
   
              }
              else  if(ActualScene.IsCloudySun==true)
              {
                // sun position   
                PointParticleEmitter sunEmitter=(PointParticleEmitter) MyParticles[17].particleSystem[0].getParticleEmitter();
                sunEmitter.setCenterX(x);
                sunEmitter.setCenterY(y-64.0f);
                ShowParticle(MyParticles[17]);
              }
           }
                            
    }    
    if( ActualScene.IsSun==false) 
    {    
      HideParticle(3); 
    }
    if( ActualScene.IsCloudySun==false) 
    {    
      HideParticle(17); 
    }
    
        // Moon x moves Width/14 per DayTime unit (Width/13 in winter) and is at cameraWidth/2 at
        // DayTime 18. Its height uses cos((DayTime - 18)/3), highest at 18: e.g. in summer on an
        // 800 px high screen y = 520 - 360 = 160 at DayTime 18.
        if( (ActualScene.IsMoon==true || ActualScene.IsCloudyMoon==true) && ActualScene.ActualPicture!=null) 
    {
      float Width=((ActualScene.ActualPicture.getWidth()*ActualScene.ActualPicture.getScaleX())*1.375f);
      float x;
      if(ActualScene.ActualSeason == Seasons.WINTER)
      x=cameraWidth/2+(ActualScene.DayTime-18)*(Width/13.0f);
      else 
      x=cameraWidth/2+(ActualScene.DayTime-18)*(Width/14.0f);
                            
      float y;
      if(ActualScene.ActualSeason == Seasons.AUTUMN) 
        y=cameraHeight*0.6f - FloatMath.cos((ActualScene.DayTime-18)/3)*cameraHeight*0.45f;
      else
      if(ActualScene.ActualSeason == Seasons.SPRING) 
        y=cameraHeight*0.5f - FloatMath.cos((ActualScene.DayTime-18)/3)*cameraHeight*0.35f;
      else                           
        y=cameraHeight*0.65f - FloatMath.cos((ActualScene.DayTime-18)/3)*cameraHeight*0.45f;
                            
    // moon position   
      
      ShowParticle(MyParticles[6]);
      MyParticles[6].TiledSprite[0].setPosition(x-128.0f, y-128.0f);
      MyParticles[6].TiledSprite[0].setVisible(true);
      if(ActualScene.IsMoon==true)
      {
        // Full moon: opaque and untinted. Cloudy moon: half transparent and blue-grey.
        MyParticles[6].TiledSprite[0].setAlpha(1);      
        MyParticles[6].TiledSprite[0].setColor(1,1,1);
      }
      else if(ActualScene.IsCloudyMoon==true)
      {
        MyParticles[6].TiledSprite[0].setAlpha(0.5f);      
        MyParticles[6].TiledSprite[0].setColor(0.5f,0.7f,0.7f);
      }  
                            
    }
    else
    {
      // Hidden through visibility because slot 6 has no particle system; HideParticle(6) has
      // nothing to stop.
      MyParticles[6].TiledSprite[0].setVisible(false);
      HideParticle(6);     
    }  
    
    // sprite faces color
    if( ActualScene.IsBirds==true)
    {
         // Birds are tinted with raw Light; in winter red is halved.
         for(int i = 0;i<MyParticles[16].AnimFace.length;i++)
            {
            col=ActualScene.Light;           
            if(ActualScene.ActualSeason == Seasons.WINTER)
            MyParticles[16].AnimFace[i].setColor(0.5f*col,col,col);
            else MyParticles[16].AnimFace[i].setColor(col,col,col);
            }
            
            // bird count
              if(ActualScene.ActualSeason == Seasons.WINTER)
              {
              // How many of the five birds may fly at once: (Light + 0.2)/0.2 truncated, e.g.
              // Light 1.0 gives 6 and 0.5 gives 3. Winter divides by 0.7, giving at most 1.
              ActualScene.BirdCount=(int) ((ActualScene.Light+0.2)/0.7f);
              }
            else
            {
              ActualScene.BirdCount=(int) ((ActualScene.Light+0.2)/0.2f);
            }          
    }  
    
    }    


	// used variables

	public class ActualSceneSetting {
		/**
		 * Effect flags, cleared and set on each ApplyConditions call and read by its show/hide
		 * section; AnimeThread also reads IsBirds.
		 */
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

		/**
		 * Tile index into the eight-tile moon sheet; SetMoonPhase writes it.
		 */
		int MoonPhase;
		SpriteBackground ActualBackground;
		Sprite ActualPicture;
		Seasons ActualSeason;
		/**
		 * One atlas shared by all seasons; LoadSeasonPicture creates it on first use.
		 */
		BitmapTextureAtlas WeatherScenes;
		TextureRegion WeatherScenesRegion;
		Sprite WeatherScenesSprite;
		/**
		 * Mill rotation in degrees, advanced by WindNow each AnimeThread tick in autumn and
		 * wrapped past 360.
		 */
		float MillRot = 0;

		/**
		 * Demo day counter 0, 1, 2, cycled by SceneUpdateThread.
		 */
		float Day;
		/**
		 * 0 to 24 scale: 0 sunrise, 12 sunset.
		 */
		float DayTime;

		/**
		 * From 0 (night) to about 1.0 at DayTime 6.
		 */
		float Light;

		/**
		 * elapsedRealtime stamp that starts each CHANCE_ on/off cycle.
		 */
		long ChanceTime;
		boolean Down;
		/**
		 * Upper limit on flying birds, set in ApplyConditions while birds are enabled.
		 */
		int BirdCount;
	};


	/**
	 * super.onCreate runs first. Then the service registers for preference changes, applies
	 * show_demo once (which writes Settings, made in onLoadResources) and starts a licensing check
	 * whose callback switches DEMO.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, "show_demo");
		new LicenseChecker().checkAccess(new MyLicenseCheckerCallback());
	}

	/**
	 * A new screen size (rotation) refits the camera, the picture, the backgrounds, the effects
	 * and the texts; sizes seen before reuse their backgrounds and font set.
	 */
	@Override
	public void onSurfaceChanged(final int pWidth, final int pHeight) {
		// Only a real size change refits. Order matters: UpdateBaseScenes recomputes oversize,
		// InitBaseParticles uses it for emitter spans, and FontSizeMananger needs the new size for
		// its cache lookup.
		if ((pWidth != camera.getWidth()) || (pHeight != camera.getHeight())) {
			cameraWidth = pWidth;
			cameraHeight = pHeight;
			camera.set(0, 0, pWidth, pHeight);
			UpdateBaseScenes();
			InitBaseParticles();
			FontSizeMananger();
		}
	}

	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		cameraMetrics = getResources().getDisplayMetrics();
		cameraWidth = cameraMetrics.widthPixels;
		cameraHeight = cameraMetrics.heightPixels;
		camera = new Camera(0, 0, cameraWidth, cameraHeight);
		// Starts at offset 0.5 (centre) with the stored offset at -10, which onOffsetsChanged
		// treats as not yet set.
		CameraData = new CameraProperties();
		return new org.anddev.andengine.engine.Engine(camera);
	}

	/**
	 * Builds the helpers and arrays that InitBaseScenes and InitBaseParticles fill, in that order.
	 * SetWeather here only stores the condition and background because mScene is still null.
	 */
	@Override
	public void onLoadResources() {
		Settings = new SettingsCLS();
		SeasonLighting = new SeasonSceneLight();
		WeatherBackground = new SpriteBackground[3];
		BackgroundSetManager = new BackgroundSetManager();
		MyParticles = new MyParticlesStruct[22];
		FontSizeData = new FontSize[5];
		InitBaseScenes();
		InitBaseParticles();
		// the demo's weather at its start time (DayTime 4 of day 0)
		SetWeather(WeahterConditions.MOSTLY_SUNNY);
	}

	/**
	 * Only the picture and texts are attached here; effect systems are attached later, when
	 * ShowParticle first shows them.
	 */
	@Override
	public Scene onLoadScene() {

		mScene = new Scene();
		mScene.setBackground(ActualScene.ActualBackground);
		if (ActualScene.ActualPicture != null) {
			mScene.attachChild(ActualScene.ActualPicture);
		}
		FontSizeMananger();

		return mScene;
	}

	/**
	 * Writes the phase to ActualScene and, once slot 6 exists, to the moon sprite's tile.
	 * always_full forces tile 4.
	 */
	public void SetMoonPhase(boolean always_full) {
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
			if (MyParticles[6] != null) {
				if (MyParticles[6].TiledSprite[0] != null) {
					MyParticles[6].TiledSprite[0]
							.setCurrentTileIndex(Phase);
				}
			}

		}
	}
	/**
	 * Returns tile 4, the same tile always_full forces.
	 */
	public int GetMoonPhase() {

		return 4;
	}
	/**
	 * Returns TempF unchanged; humidity and wind do not change the result.
	 */
	public int FeelsLike(int TempF, int Humidity, int WindMph) {
		return TempF;
	}

	/**
	 * xOffset at the start of a scroll gesture, taken when more than 1 s passed since the last
	 * offset change; later offsets are compared with it to set the move direction.
	 */
	float FirstOffset;
	
	/**
	 * In demo mode shows the demo notice when ShowDemo is set, or empties both lines; otherwise
	 * restores default text colours. Runs after a font set change, on preference and license
	 * changes, and on resume.
	 */
	synchronized void ApplyGoogleConditions() {

		if (DEMO == true) {

			if (Settings.ShowDemo == true) {
				Show2rowText("DEMO ...", "Please get full version");
			} else
				Show2rowText("", "");
		} else
			SetFontsDefaults();

	}
	/**
	 * Full opacity, white main texts and 0.2 grey shadows, undoing the fades AnimeThread applies
	 * in demo mode. Visibility is left as it is.
	 */
	public void SetFontsDefaults() {
		if (ActualFont == null || ActualFont.ConditionText == null)
			return;
		ActualFont.ConditionText.setAlpha(1.0f);
		ActualFont.ConditionText.setColor(1.0f, 1.0f, 1.0f);
		ActualFont.ConditionTextS.setAlpha(1.0f);

		ActualFont.FeelsLike.setAlpha(1.0f);
		ActualFont.FeelsLikeS.setAlpha(1.0f);
		ActualFont.FeelsLike.setColor(1.0f, 1.0f, 1.0f);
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
	/**
	 * One line in the condition text; every other text, including Degrees, is hidden.
	 */
	synchronized void ShowAloneText(String text) {

		if (ActualFont == null || ActualFont.ConditionText == null)
			return;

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
	 * Line one goes into the condition text and line two into the feels-like text, the two texts
	 * AnimeThread fades in demo mode; all others are hidden.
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
	/**
	 * Hides every text of the current set; does nothing before a set exists.
	 */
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
	 * Same as HideAllFonts for a given set; FontSizeMananger uses it on every cached set before
	 * switching.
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
	/**
	 * Stops spawning on the first NumOfScenes slots and detaches their systems, sprites and
	 * animated sprites, clearing the attached flags so ShowParticle can add them again. Unlike
	 * HideParticle it removes things from the scene, so mScene must exist.
	 */
	private void HideAllParticles() {

		for (int i = 0; i < NumOfScenes; i++) {

			if (MyParticles[i] != null) {

				// particle system
				if (MyParticles[i].particleSystem != null) {
					for (int j = 0; j < MyParticles[i].particleSystem.length; j++) {
						MyParticles[i].particleSystem[j]
								.setParticlesSpawnEnabled(false);
					}

					for (int j = 0; j < MyParticles[i].particleSystem.length; j++) {
						// attached holds 30 flags per slot, more than the four systems the largest
						// slot uses.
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
							MyParticles[i].AnimFace[j].stopAnimation();
							mScene.detachChild(MyParticles[i].AnimFace[j]);
							MyParticles[i].AnimSpriteAttached[j] = false;
						}
					}
				}

			}
		}

	}

	/**
	 * Enables spawning on each system of the slot and attaches any system not yet in the scene,
	 * then attaches sprites and tiled sprites once each. If system 0 is already spawning the
	 * method returns at once, so repeated calls from ApplyConditions cost little. A SpwanDisable
	 * entry other than 0 keeps that system from spawning, though it is still attached.
	 */
	private synchronized void ShowParticle(MyParticlesStruct particle) {

		if (particle == null || mScene == null)
			return;

		if (particle.particleSystem != null) {
			// attach particle

			if (particle.particleSystem[0].isParticlesSpawnEnabled() == true)
				return;

			for (int j = 0; j < particle.particleSystem.length; j++) {
				if (particle.SpwanDisable == null) {
					particle.particleSystem[j].setParticlesSpawnEnabled(true);
				} else if (particle.SpwanDisable[j] == 0) {
					particle.particleSystem[j].setParticlesSpawnEnabled(true);
				}
				// Sorting after each attach puts the new system in its z order.
				if (particle.attached[j] == 0) {
					mScene.attachChild(particle.particleSystem[j]);
					mScene.sortChildren();
					particle.attached[j] = 1;
				}

			}
		}

		// sprite
		if (particle.Sprite != null) {
			for (int i = 0; i < particle.Sprite.length; i++) {

				// Sprite and TiledSprite share the SpriteAttached flags, so a slot uses only one
				// of the two.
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

				if (particle.SpriteAttached[j] == false) {
					mScene.attachChild(particle.TiledSprite[j]);
					mScene.sortChildren();
					particle.SpriteAttached[j] = true;
				}

			}
		}

	}
	/**
	 * Stops spawning only; systems stay attached and live particles run out their lifetimes, so
	 * effects fade out rather than vanish. Sprites are not touched.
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

	@Override
	public void onLoadComplete() {
		// the scene exists now: show the first weather's effects
		SetWeather(ActualWeather);
		// start the worker threads once
		if (mCameraThread == null) {
			// Each thread loops while its field still refers to it; onUnloadResources nulls the
			// fields to end them, and these null checks keep a second call from starting
			// duplicates.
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

	/**
	 * Camera-sized background from a two-colour gradient drawn into a 256 px square atlas, with
	 * nearest filtering; dithering is enabled when the sprite first draws.
	 */
	public SpriteBackground CreateGradientBackground(int ColorFrom, int ColorTo,
			LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection pLinearGradientDirection) {
		BitmapTextureAtlas backgroundTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.NEAREST_PREMULTIPLYALPHA);
		EmptyBitmapTextureAtlasSource bitmap = new EmptyBitmapTextureAtlasSource(256, 256);
		LinearGradientFillBitmapTextureAtlasSourceDecorator gradientSource = new LinearGradientFillBitmapTextureAtlasSourceDecorator(
				bitmap, new RectangleBitmapTextureAtlasSourceDecoratorShape(), ColorFrom, ColorTo,
				pLinearGradientDirection);
		TextureRegion backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(
				backgroundTexture, gradientSource, 0, 0);
		mEngine.getTextureManager().loadTexture(backgroundTexture);
		Sprite Spr = new Sprite(0, 0, cameraWidth, cameraHeight, backgroundTextureRegion) {
			@Override
			protected void onInitDraw(final GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		return new SpriteBackground(Spr);
	}

	/**
	 * Like CreateGradientBackground but built from a colour array and bilinear filtering, so the
	 * 256 px gradient is smoothed when stretched to the camera size.
	 */
	public SpriteBackground CreateMultiGradientBackground(int[] Colors,
			LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection pLinearGradientDirection) {
		int size = 256;
		BitmapTextureAtlas backgroundTexture = new BitmapTextureAtlas(size, size,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		EmptyBitmapTextureAtlasSource bitmap = new EmptyBitmapTextureAtlasSource(size, size);
		LinearGradientFillBitmapTextureAtlasSourceDecorator gradientSource = new LinearGradientFillBitmapTextureAtlasSourceDecorator(
				bitmap, new RectangleBitmapTextureAtlasSourceDecoratorShape(), Colors, null,
				pLinearGradientDirection);
		TextureRegion backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(
				backgroundTexture, gradientSource, 0, 0);
		mEngine.getTextureManager().loadTexture(backgroundTexture);
		Sprite Spr = new Sprite(0, 0, cameraWidth, cameraHeight, backgroundTextureRegion) {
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

	/**
	 * Stretches an asset image to the camera size; width and height give the atlas size, which
	 * must hold the asset.
	 */
	public SpriteBackground LoadImageBackground(int width, int height, String Path) {
		BitmapTextureAtlas backgroundTexture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR);
		TextureRegion backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				backgroundTexture, this, Path, 0, 0);
		mEngine.getTextureManager().loadTexture(backgroundTexture);
		Sprite Spr = new Sprite(0, 0, cameraWidth, cameraHeight, backgroundTextureRegion) {
			@Override
			protected void onInitDraw(final GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		return new SpriteBackground(Spr);
	}

	private Camera camera;

	// ---------------- forecast running
	boolean ForecastRunning = false;
	int ForecastDay = 0;


	/**
	 * Nulls the thread fields, which ends each worker loop at its next check, then interrupts the
	 * engine's update thread and drops mEngine.
	 */
	@Override
	public void onUnloadResources() {

		if (DEBUG)
			Debug.d("UNLOAD RESOURCES!!!!!!!!!!!");

		mAnimeThread = null;
		mCameraThread = null;
		mSceneUpdateThread = null;

		if (mEngine != null) {
			mEngine.interruptUpdateThread();
			mEngine = null;
		}

	}
	/**
	 * Read by all three worker threads: while true they sleep longer and skip their work.
	 */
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

		// Leaving during a forecast ends it: back to day 0, normal texts, recomputed light and
		// text position.
		if (ForecastRunning == true) {
			ForecastRunning = false;
			ForecastDay = 0;
			ApplyGoogleConditions();
			ComputeConditions();
			SetInfoPos();
		}

	}
	/**
	 * World x of the camera centre; onTouchEvent skips its correction when this is -100.
	 */
	private float ActualCenter;
	private float mTouchX;
	private float mTouchY;
	private int IsTap;
	private long LastPressTime;
	/**
	 * Move events convert touch x from screen to world space by adding the scroll (ActualCenter -
	 * cameraWidth/2) and set IsTap to 1; any other action stamps LastPressTime and sets IsTap to
	 * 0.
	 */
	@Override
	public void onTouchEvent(final MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			mTouchX = event.getX();
			mTouchY = event.getY();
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

	long LastMoveTime = 0;

	/**
	 * Turns the launcher's page offset into a camera position. The change since the stored offset
	 * is added to CameraData's offset, which is clamped to 0 to 1, and the camera is centred
	 * across the picture's overflow. Ignored during a forecast.
	 */
	@Override
	public void onOffsetsChanged(final float xOffset, final float yOffset,
			final float xOffsetStep, final float yOffsetStep,
			final int xPixelOffset, final int yPixelOffset) {

		if (camera == null)
			return;

		if (SystemClock.elapsedRealtime() - LastMoveTime > 1000)
			FirstOffset = xOffset;

		LastMoveTime = SystemClock.elapsedRealtime();

		if (camera == null)
			return;

		if (ForecastRunning == true)
			return;

		if (camera != null) {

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
			// Centre spans the overflow: camera 480 and oversize 3.33 give 1120 px, so offset 0
			// centres at -320 and offset 1 at 800.
			ActualCenter = (cameraWidth / 2)
					+ (((CameraData.GetCameraOffset() - 0.5f) * ((cameraWidth * oversize) - cameraWidth)));
			camera.setCenter(ActualCenter, camera.getCenterY());

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged
	 * (android.content.SharedPreferences, java.lang.String)
	 */
	private SharedPreferences mPrefs;
	/**
	 * time_change (default "30") is parsed into ChangeTime on every change, whatever the key; a
	 * non-numeric value makes Long.valueOf throw NumberFormatException. Only show_demo has a
	 * handler, and Boolean.valueOf treats any text other than "true" (any case) as false.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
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
	/**
	 * volatile so the worker sees onUnloadResources nulling the field and leaves its loop.
	 */
	private volatile AnimeThread mAnimeThread;

	private volatile CameraMoveThread mCameraThread;

	/**
	 * Returns true unconditionally, so dontAllow enters its demo branch every time.
	 */
	private boolean checkInternetConnection() {
		return true;
	}

	

	// ======================= CLASS util variables

	
	
	
		
	
	
			
	float WindNow;
	/**
	 * Display density sets the text drift speed in AnimeThread and the scroll speed in
	 * CameraMoveThread.
	 */
	DisplayMetrics cameraMetrics;	

	/**
	 * Ticks about every 20 ms (200 ms while paused) once textures are loaded. Each tick flies
	 * birds across the picture, turns the autumn mill, slides the text block for info_pos 1 to 3,
	 * 13 to 15 or a running forecast, and in demo mode pulses the demo text's brightness.
	 */
	private class AnimeThread extends Thread {
		
		// ======================= OBJECTS which are used through the class
		int ActCount;
		/**
		 * Text block x. In positions 1 to 3 the negative starting step snaps it to the left bound
		 * on the first tick; in 13 to 15 it eases in by 1 percent of the gap per tick.
		 */
		float ActX = -5000;
		float ActY;	
		float ActStepX = -1;

		float textX, textY;
		float left, right, diff;
		float pictureOverflow;
		float scalef;

		int dir = 0;		

		int frameIndex;
		/**
		 * One duration for each of the 22 frames played (0 to 21).
		 */
		long frameDurations []= new long[22];
		
	    float demoLight1 = 0, demoLight2 = 0;
	    
	    int birdIndex;
	    int slotIndex;
	
		@Override
		public void run() {

			if(TrueWeatherActivity.DEBUG){ Debug.d("BEGIN AnimeThread" + this); }
		
			Thread thisThread = Thread.currentThread();
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
			
			// wait until all textures are loaded
			if (TrueWeatherActivity.this.mEngine != null) {
				while (TrueWeatherActivity.this.mEngine.getTextureManager().GetLoadedNeedSize() != 0) {
					try {
						Thread.sleep(50);
					} catch (final InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
			
			// Exits once onUnloadResources, or a new start, replaces mAnimeThread.
			while(TrueWeatherActivity.this.mAnimeThread == thisThread) { 
				try {
					
					if(!IsPause){	
				    	Thread.sleep(20);
					} 
					else {
				    	Thread.sleep(200);
					}
				} catch (final InterruptedException e) {
					e.printStackTrace();
					return;
				} 
			
				if((ActualScene != null) && (MyParticles != null))
				{
					if (!IsPause)
					{				
						// birds
						if (MyParticles[16] != null)
						if (MyParticles[16].AnimFace != null){
							for (birdIndex = 0; birdIndex < MyParticles[16].AnimFace.length; birdIndex++)
							{
								if (MyParticles[16].AnimFace[birdIndex] != null)
								{									
									if (ActualScene.IsBirds)
									{										
										// First tick with birds enabled attaches the sprite and
										// resets its x to -200.
										if (MyParticles[16].AnimSpriteAttached[birdIndex] == false)
										{
											TrueWeatherActivity.this.AttacheAnimation(MyParticles[16].AnimFace[birdIndex]);
											MyParticles[16].AnimSpriteAttached[birdIndex] = true;
											MyParticles[16].AnimX[birdIndex] = -200;						
										}												
									
										// A bird counts as gone once it is 200 px past the
										// picture's left edge while moving left (positive step,
										// because x decreases by AnimStepX), or 100 px past the
										// right edge while moving right. Parked birds at -50000
										// with step 1 match the first test.
										if (((MyParticles[16].AnimFace[birdIndex].getX() < (cameraWidth * (0.5f - oversize/2f) - 200)) && (MyParticles[16].AnimStepX[birdIndex] >= 0)) 
											||((MyParticles[16].AnimFace[birdIndex].getX() > (cameraWidth * (0.5f + oversize/2f) + 100)) && (MyParticles[16].AnimStepX[birdIndex] < 0)))
										{
											MyParticles[16].AnimActive[birdIndex] = 0;	
											MyParticles[16].AnimFace[birdIndex].setPosition(-50000, 0); // off											
											MyParticles[16].AnimStepX[birdIndex] = 1;
											MyParticles[16].AnimActive[birdIndex] = 0;	
											MyParticles[16].AnimFace[birdIndex].stopAnimation();
											MyParticles[16].AnimFace[birdIndex].setVisible(false);										
											
											{
												ActCount = 0;
												// Counts flying birds; a new flight starts only
												// while fewer than BirdCount are active.
												for (slotIndex = 0; slotIndex < MyParticles[16].AnimFace.length; slotIndex++){ if (MyParticles[16].AnimActive[slotIndex] == 1 ) ActCount++; }								
												
												if (ActCount < ActualScene.BirdCount){
													
													// scalef sets size and speed: the step is 4 times
													// the final scale, so on an 800 px high screen a 0.3
													// bird moves 1.2 px per tick, roughly 60 px/s.
													scalef = MathUtils.random(0.15f, 0.35f);
													
													// Positive sign: start 150 to 600 px right of the
													// picture and fly left. Otherwise start 250 to 700
													// px left of it, fly right with a negative step and
													// mirror the sprite.
													if (MathUtils.randomSign() > 0){
														MyParticles[16].AnimX[birdIndex] = cameraWidth * (0.5f + oversize/2f) + MathUtils.random(150, 600);
														if (ActualScene.ActualSeason == Seasons.SPRING)
														MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.1f, cameraHeight * 0.4f) - 50;
														else
														MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.2f, cameraHeight * 0.55f) - 50;														
														
														// In autumn sizes become depth layers: mid sizes
														// (0.22 to 0.3) re-roll to 0.25 to 0.35 at z 11,
														// large ones (over 0.3) to 0.41 to 0.43 at z 13,
														// both over the picture at 10; the rest stay at z 4
														// under it.
														if (scalef <= 0.3f && scalef > 0.22f && ActualScene.ActualSeason == Seasons.AUTUMN) {
															scalef = MathUtils.random(0.25f, 0.35f);
															MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.25f, cameraHeight * 0.45f) - 50;
															MyParticles[16].AnimFace[birdIndex].setZIndex(11);
														}														
														else if (scalef > 0.3f && ActualScene.ActualSeason == Seasons.AUTUMN) {
															scalef = MathUtils.random(0.41f, 0.43f);
															MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.1f, cameraHeight * 0.4f) - 50;
															MyParticles[16].AnimFace[birdIndex].setZIndex(13);
														}		
														else
															MyParticles[16].AnimFace[birdIndex].setZIndex(4);
														
														mScene.sortChildren();
														MyParticles[16].AnimFace[birdIndex].setScale(scalef * cameraHeight/800f);														
														MyParticles[16].AnimStepX[birdIndex] = MyParticles[16].AnimFace[birdIndex].getScaleX() * 4;					
														
														long frameDuration = MathUtils.random(45, 65);
														for (frameIndex=0; frameIndex<frameDurations.length; frameIndex++){
															  frameDurations[frameIndex]= frameDuration;
														} 	
														// Loops frames 0 to 21 with the shared duration.
														MyParticles[16].AnimFace[birdIndex].animate(frameDurations, 0, 21, true);
														MyParticles[16].AnimFace[birdIndex].setFlippedHorizontal(false);
													}
													else{
														MyParticles[16].AnimX[birdIndex] = cameraWidth * (0.5f - oversize/2f) - MathUtils.random(250, 700);
														if (ActualScene.ActualSeason == Seasons.SPRING)
														MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.1f, cameraHeight * 0.4f) - 50;
														else
														MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.2f, cameraHeight * 0.55f) - 50;							
														
														if (scalef <= 0.3f && scalef > 0.22f && ActualScene.ActualSeason == Seasons.AUTUMN) {
															scalef = MathUtils.random(0.25f, 0.35f);
															MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.25f, cameraHeight * 0.45f) - 50;
															MyParticles[16].AnimFace[birdIndex].setZIndex(11);
														}														
														else if (scalef > 0.3f && ActualScene.ActualSeason == Seasons.AUTUMN) {
															scalef = MathUtils.random(0.41f, 0.43f);
															MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.1f, cameraHeight * 0.4f) - 50;
															MyParticles[16].AnimFace[birdIndex].setZIndex(13);
														}		
														else
															MyParticles[16].AnimFace[birdIndex].setZIndex(4);
														
														mScene.sortChildren();
														MyParticles[16].AnimFace[birdIndex].setScale(scalef * cameraHeight/800f);														
														MyParticles[16].AnimStepX[birdIndex] = -MyParticles[16].AnimFace[birdIndex].getScaleX() * 4;													
														
														long frameDuration = MathUtils.random(45, 65);
														for (frameIndex=0; frameIndex<frameDurations.length; frameIndex++){
															  frameDurations[frameIndex]= frameDuration;
														} 	
														MyParticles[16].AnimFace[birdIndex].animate(frameDurations, 0, 21, true);
														MyParticles[16].AnimFace[birdIndex].setFlippedHorizontal(true);
													}													
													MyParticles[16].AnimActive[birdIndex] = 1;														
												}													
											}									
										}
										if (MyParticles[16].AnimActive[birdIndex] == 1){
											MyParticles[16].AnimFace[birdIndex].setVisible(true);											
											MyParticles[16].AnimX[birdIndex] = MyParticles[16].AnimX[birdIndex] - MyParticles[16].AnimStepX[birdIndex];	
											MyParticles[16].AnimFace[birdIndex].setPosition(MyParticles[16].AnimX[birdIndex], MyParticles[16].AnimY[birdIndex]);								
										}
									} 
									else
									{
										// Birds disabled: any flying bird is parked, stopped and
										// hidden but stays attached.
										if (MyParticles[16].AnimActive[birdIndex] == 1){
											MyParticles[16].AnimFace[birdIndex].setPosition(-50000, 0); // off											
											MyParticles[16].AnimStepX[birdIndex] = 1;
											MyParticles[16].AnimActive[birdIndex] = 0;	
											MyParticles[16].AnimFace[birdIndex].stopAnimation();
											MyParticles[16].AnimFace[birdIndex].setVisible(false);
										}
									}
								}							
							}
						}

						// autumn mill rotates with the wind
						if (ActualScene.ActualSeason == Seasons.AUTUMN){
							if (MyParticles[20] != null)
								if (MyParticles[20].Sprite != null)
									if (MyParticles[20].Sprite[0] != null)
									{
										// e.g. WindNow 2 turns the mill 2 degrees per tick,
										// roughly 100 degrees per second.
										ActualScene.MillRot = ActualScene.MillRot + WindNow;
										if (ActualScene.MillRot > 360) ActualScene.MillRot = ActualScene.MillRot - 360f;
										MyParticles[20].Sprite[0].setRotation(ActualScene.MillRot);
									}							
						}						
		
					    if ((Settings != null) && (ActualFont != null)){
		
							// && binds tighter than ||: this branch runs for info_pos 1 to 3 with
							// texts present, or whenever a forecast runs.
							if (Settings.info_pos > 0 && Settings.info_pos < 4 && ActualFont.OtherText != null && ActualFont.HumidText != null || ForecastRunning){
								
								if (ForecastRunning){
									
			                		if (ActualScene.ActualSeason == Seasons.AUTUMN)
									{
										// In autumn the left bound is the picture's left edge
										// relative to the screen; other seasons use 0.
										left = - (ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() - cameraWidth)/2f;	
									}
									else left = 0;
									
									right = left + cameraWidth - cameraHeight/1.4f;
					    			
					    			// If the block is wider than the screen, right falls below
					    			// left; the swap makes left the smaller value and extends
					    			// right by twice the gap.
					    			if (right < left) { diff = left - right; left = right; right = left + diff*2f; }	
					    			// Outside the bounds ActX closes 1 percent of the gap per
					    			// tick, and the step turns inward at half the display density
					    			// per tick.
					    			if (ActX < left){
					    				ActX += (left - ActX) * 0.01f;
					    				ActStepX = cameraMetrics.density/2f;
							    	}
							    	else
							    	if (ActX > right){
					    				ActX += (right - ActX) * 0.01f;
					    				ActStepX = -cameraMetrics.density/2f;
							    	}
		
								}
								else
								{
									// Bounces between the picture's left edge + 10 and its right
									// edge less cameraHeight/1.3, reversing the step at each end.
									if (ActX < (cameraWidth * (0.5f - oversize/2f)+10) && ActStepX < 0) { ActX = cameraWidth * (0.5f - oversize/2f)+10; ActStepX = cameraMetrics.density/2f;  }
									else
										if (ActX > (cameraWidth * (0.5f + oversize/2f) - cameraHeight/1.3f) && ActStepX > 0) { ActX = cameraWidth * (0.5f + oversize/2f) - cameraHeight/1.3f; ActStepX = -cameraMetrics.density/2f;  }
								}					
								ActX += ActStepX;
								
								// y stays as SetInfoPos set it; only x changes here.
								ActY = ActualFont.Degrees.getY();						
								ActualFont.Degrees.setPosition(ActX, ActY); // up-down
								textX = ActX + cameraHeight/3.2f;
								textY = ActY + cameraHeight/55f;
								ActualFont.ConditionText.setPosition(textX, textY);
								ActualFont.ConditionTextS.setPosition(textX+1f, textY+1f);
							
								textY = ActY + cameraHeight/22f + cameraHeight/45f;							
								if (Settings.ShowFeelsLike && !ForecastRunning) { ActualFont.FeelsLike.setPosition(textX, textY); ActualFont.FeelsLikeS.setPosition(textX+1f, textY+1f); textY += cameraHeight/30f; }
								if (Settings.ShowWind || ForecastRunning) { ActualFont.OtherText.setPosition(textX, textY); ActualFont.OtherTextS.setPosition(textX+1f, textY+1f); textY += cameraHeight/30f; }
								if (Settings.ShowHumid || ForecastRunning) { ActualFont.HumidText.setPosition(textX, textY); ActualFont.HumidTextS.setPosition(textX+1f, textY+1f); textY += cameraHeight/30f; }
								if (Settings.ShowCityTime && !ForecastRunning) { ActualFont.CityText.setPosition(textX, textY); ActualFont.CityTextS.setPosition(textX+1f, textY+1f); }
									
				    		}
				    		else
				    		if (Settings.info_pos > 12 && Settings.info_pos < 16 && ActualFont.OtherText != null && ActualFont.HumidText != null)
				    		{
				    			
				    			if (ForecastRunning){
				    				
			                		if (ActualScene.ActualSeason == Seasons.AUTUMN)
									{
										left = - (ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() - cameraWidth)/2f;	
									}
									else left = 0;
									
									right = left + cameraWidth - cameraHeight/1.4f;
					    			
					    			if (right < left) { diff = left - right; left = right; right = left + diff*2f; }	
					    			if (ActX < left){
					    				ActX += (left - ActX) * 0.01f;
					    				ActStepX = cameraMetrics.density/2f;
							    	}
							    	else
							    	if (ActX > right){
					    				ActX += (right - ActX) * 0.01f;
					    				ActStepX = -cameraMetrics.density/2f;
							    	}
					    			ActX += ActStepX;
				    				
				    			}
				    			else{
					    			// Outside a forecast the bounds follow the camera: with 1120
					    			// px of overflow and offset 0.75, left = 280.
					    			pictureOverflow = ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() - cameraWidth;
												    			
									left = (-0.5f + CameraData.GetCameraOffset())*pictureOverflow;
									
									right = left + cameraWidth - cameraHeight/1.2f;
					    			
					    			if (right < left) { diff = left - right; left = right; right = left + diff*1.6f; }
					    			
					    			if (ActX < left){
					    				ActX += (left - ActX) * 0.01f;
					    				ActStepX = cameraMetrics.density/2f;
							    	}
							    	else
							    	if (ActX > right){
					    				ActX += (right - ActX) * 0.01f;
					    				ActStepX = -cameraMetrics.density/2f;
							    	}					    			
					    			
					    			// follow the camera scrolling over the picture
					    			ActX = ActX + ActStepX + pictureOverflow * CameraData.GetCameraStep()*2f/3f;
				    			}
			
								ActY = ActualFont.Degrees.getY();						
								ActualFont.Degrees.setPosition(ActX, ActY); // up-down
								textX = ActX + cameraHeight/3.2f;
								textY = ActY + cameraHeight/55f;
								ActualFont.ConditionText.setPosition(textX, textY);
								ActualFont.ConditionTextS.setPosition(textX+1f, textY+1f);
							
								textY = ActY + cameraHeight/22f + cameraHeight/45f;							
								if (Settings.ShowFeelsLike && !ForecastRunning) { ActualFont.FeelsLike.setPosition(textX, textY); ActualFont.FeelsLikeS.setPosition(textX+1f, textY+1f); textY += cameraHeight/30f; }
								if (Settings.ShowWind || ForecastRunning || no_data) { ActualFont.OtherText.setPosition(textX, textY); ActualFont.OtherTextS.setPosition(textX+1f, textY+1f); textY += cameraHeight/30f; }
								if (Settings.ShowHumid || ForecastRunning) { ActualFont.HumidText.setPosition(textX, textY); ActualFont.HumidTextS.setPosition(textX+1f, textY+1f); textY += cameraHeight/30f; }
								if (Settings.ShowCityTime && !ForecastRunning) { ActualFont.CityText.setPosition(textX, textY); ActualFont.CityTextS.setPosition(textX+1f, textY+1f); }								
							}
							
							if (TrueWeatherActivity.DEMO)
							{
								// change brightness 				   				 
							
								if (dir == 0){
									         // demoLight1 moves 0.03 per tick through the middle
									         // but only 0.0002 below 0.05 and 0.0004 above 0.95,
									         // reversing at 1 and 0. Crossing the middle takes
									         // about 30 ticks (0.6 s), while the bright end holds
									         // about 125 ticks (2.5 s) and the dark end about 250
									         // ticks (5 s).
									         if (demoLight1 < 0.05f) demoLight1 = demoLight1 + 0.0002f;
										else if (demoLight1 > 0.95f) demoLight1 = demoLight1 + 0.0004f;
										else   demoLight1 = demoLight1 + 0.03f;
								 	
									if (demoLight1 > 1f){ demoLight1 = 1f; dir = 1; }
								}
								else
								{
									     if (demoLight1 < 0.05f) demoLight1 = demoLight1 - 0.0002f;
									else if (demoLight1 > 0.95f) demoLight1 = demoLight1 - 0.0004f;
									else   demoLight1 = demoLight1 - 0.03f;
									if (demoLight1 < 0){ demoLight1 = 0; dir = 0; }
								}							
								
								demoLight2 = demoLight1;
								
								// Below 0.05 the text is fully hidden.
								if (demoLight2 < 0.05) demoLight2 = 0;								
								
				               	ActualFont.ConditionText.setAlpha(demoLight2);
								ActualFont.ConditionText.setColor(demoLight2, demoLight2, demoLight2);
								ActualFont.ConditionTextS.setAlpha(demoLight2);																
								ActualFont.FeelsLike.setAlpha(demoLight2);
								ActualFont.FeelsLikeS.setAlpha(demoLight2);				             		    			
								
								ActualFont.FeelsLike.setColor(demoLight2, demoLight2, demoLight2);
								// Shadow at a fifth of the main brightness.
								demoLight2 = 0.2f * demoLight2;
								ActualFont.FeelsLikeS.setColor(demoLight2, demoLight2, demoLight2);		                 		    			
							}
					    }
					}
				}
			}
		}
	}

    
	
	/**
	 * Set true by the license callback's allow and false by dontAllow.
	 */
	public static boolean WET_UP = false;
	private boolean allow=false;
	

	private MyParticlesBase[] MyParticlesBase;
	
    
	
	
        

    /**
     * RGB multiplier triple for the picture.
     */
    public class Light
    {
    	float r;
    	float g;
    	float b;
    	
    	public void Set(float R,float G,float B)
    	{
    		r=R;
    		g=G;
    		b=B;
    	}
    }
   
    /**
     * One Light per weather condition, indexed by ordinal, all 0,0,0 until InitBaseScenes sets
     * them.
     */
    public class SceneLight
    {
    	Seasons season;
    	Light[] light;
    	
    	public SceneLight()
    	{
    		light=new Light[WeahterConditions.values().length];
    		
    		for(int i=0;i<light.length;i++)
    		{
    			light[i]=new Light();
    		}
    		
    	}
    	
    }
   


    /**
     * Gradient backgrounds cached for one camera size; NumBack says how many of the five entries
     * are filled (3).
     */
    public class BackgroundSet
    {
    	float Width;
	    float Height;
	    int NumBack;
	    int scene;
	    SpriteBackground[] WeatherBackground;
	    public BackgroundSet()
	    {
	    	 WeatherBackground = new SpriteBackground[5];
	    }
    }
    /**
     * Caches up to five background sets keyed by camera size.
     */
    public class BackgroundSetManager
    {
    	
    	BackgroundSet[] BackSet;
    	
    	BackgroundSetManager()
    	{
    		BackSet=new BackgroundSet[5];
    	}
    	/**
    	 * Same search as FontSizeMananger: fills the first empty slot or stops at a matching size,
    	 * then copies that set's NumBack backgrounds into WeatherBackground. If all five hold
    	 * other sizes, i equals the length and WeatherBackground keeps its previous contents.
    	 */
    	void SetBackground()
        {
            int i=0;
                for( i=0;i<BackSet.length;i++)
                {
                	if(BackSet[i]==null)
                	{
                		BackSet[i]=new BackgroundSet();
                		BackSet[i].Width=cameraWidth;
                		BackSet[i].Height=cameraHeight;
                		if(DEBUG==true)Debug.d( "NEW Background...");
                		int[] Colors=new int[2];
                		Colors[0]=Color.rgb(61,107,187);
                		Colors[1]=Color.rgb(208,220,234);
	                    BackSet[i].WeatherBackground[0]=CreateMultiGradientBackground(Colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
	                    Colors[0]=Color.rgb(41,100,135);
                		Colors[1]=Color.rgb(138,170,200);
                		BackSet[i].WeatherBackground[1]=CreateMultiGradientBackground(Colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
                		Colors[0]=Color.rgb(50,70,50);
                		Colors[1]=Color.rgb(150,150,150);
                		BackSet[i].WeatherBackground[2]=CreateMultiGradientBackground(Colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
                		BackSet[i].NumBack=3;
                		BackSet[i].scene=0;
                		break;
                	}
                	else if(BackSet[i].Height==cameraHeight&&BackSet[i].Width==cameraWidth)
                	{
            			if(DEBUG==true)Debug.d( "Background already exist...");
            			break;	             
                	}
                }
                if(i!=BackSet.length)
                {
        	 		for(int i1=0;i1<BackSet[i].NumBack;i1++)
        	 		{
        	 			WeatherBackground[i1]=BackSet[i].WeatherBackground[i1];
        	 		}
                }
                
        }
    	
    	
    }    
    
    public class MyParticlesBase
    {
    		MyParticlesStruct[] MyParticles=new MyParticlesStruct[30];
    	    int ScreenWidth = 0;
    	    int ScreenHeight = 0;
    }
    /**
     * One effect slot. Only the arrays an effect needs are allocated, so code tests members for
     * null before use. attached holds particle system flags; SpriteAttached covers Sprite or
     * TiledSprite.
     */
    public class MyParticlesStruct
    {
    	float StepX[],StepY[];
        float AnimX[],AnimY[],AnimStepX[];
        ColorBackground ColorBack;
        SpriteBackground mBackgroundSprite;
        
        float BorderUp[];
        float BorderDown[];
        int AnimActive[];
        long Time[];
        int RandTime[];
        int Moves[];
        int ActualMove[];
        /**
         * Read by ShowParticle: a null array or a 0 entry lets that system spawn.
         */
        int SpwanDisable[]; 
        AnimatedSprite AnimFace[];
        boolean AnimSpriteAttached[];
        TextureRegion particleTextureRegion[];
        TiledTextureRegion particleTiledTextureRegion[];
        BitmapTextureAtlas particleTexture[];
        TiledSprite TiledSprite[];
        
        float maxtime;
        float FinalY[];
        float FinalX[];
        Sprite Sprite[];
        boolean SpriteAttached[];
        IParticleInitializer[] pParticleInitializer;
 	    IParticleModifier[] pParticleModifier;
 	    ParticleSystem[] particleSystem;
 	    GravityVect gravity;
 	    int ID;
 	    int[] attached;
 	    int Disabled;
 	    int DisableScreenMove=0;
 	    public MyParticlesStruct()
 	   {
 	  	  Disabled=0;
 	  	  attached=new int[30];
 	   }
    }
    /**
     * Scroll state shared by the scroll callback and the worker threads; each accessor is
     * synchronized on this object.
     */
    public class CameraProperties
    {
    	/**
    	 * Modes 1 and 2 make CameraMoveThread scroll by itself, slow and fast; any other value
    	 * leaves the camera to onOffsetsChanged.
    	 */
    	private int CameraMode=0;
    	private float ActualCameraOffset=0.5f;
    	/**
    	 * -10 marks no offset stored yet.
    	 */
    	private float CameraOffsetStore=-10;
    	/**
    	 * Offset change applied on the latest CameraMoveThread tick, 0 when not auto-scrolling;
    	 * AnimeThread uses it to keep moving text with the picture.
    	 */
    	private float CameraStep=0;
    	private int CameraMoveDir=0;
    
    	public synchronized int GetMode()
    	{
    		return CameraMode;
    	}
    	public synchronized void SetMode(int iMode)
    	{
    		CameraMode=iMode;
    	}
    	
    	public synchronized float GetCameraStep()
    	{
    		return CameraStep;
    	}
    	public synchronized void SetCameraStep(float iStep)
    	{
    		CameraStep=iStep;
    	}
    	public synchronized int GetCameraMoveDir()
    	{
    		return CameraMoveDir;
    	}
    	public synchronized void SetCameraMoveDir(int iDir)
    	{
    		CameraMoveDir=iDir;
    	}
    	
    	public synchronized float GetCameraOffsetStore()
    	{
    		return CameraOffsetStore;
    	}
    	public synchronized void SetCameraOffsetStore(float iOffset)
    	{
    		CameraOffsetStore=iOffset;
    	}
    	public synchronized float GetCameraOffset()
    	{
    		return ActualCameraOffset;
    	}
    	/**
    	 * Clamps to 0 to 1, so callers can add steps without checking the range.
    	 */
    	public synchronized void SetCameraOffset(float iOffset)
    	{
    		if(iOffset<0)
    		{
    			iOffset=0;
    		}
    		if(iOffset>1.0f)
    		{
    			iOffset=1;
    		}
    		ActualCameraOffset=iOffset;
    	}
    
    }
   
    
  

    /**
     * Ticks every 30 ms (200 ms while paused). During a forecast it eases the offset toward 0.5,
     * or toward 0 in autumn, by 3 percent per tick. In modes 1 and 2 it auto-scrolls between 0 and
     * 1, slowing near the ends and reversing at them. Otherwise it sets CameraStep to 0.
     */
    private class CameraMoveThread extends Thread
    {

    
    	float step=0;
    	float part_step=0;
    	float offsetRange=0;
    	
    	@Override
    	public void run()
    	{
    		if(DEBUG==true)Debug.d( "BEGIN CameraMoveThread" + this);
            /* Save current thread instance. */
            final Thread thisThread = Thread.currentThread();
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
            // Wait until all pending textures are loaded
            if(mEngine!=null)
            while(mEngine.getTextureManager().GetLoadedNeedSize()!=0)
            {
	             try 
	                {
	                    Thread.sleep(50);
	                }
	                catch (final InterruptedException e) 
	                {
	                	e.printStackTrace();
	                    break;
	                }
            }
            while (mCameraThread == thisThread)
	    	{
                try 
                {
                	if(IsPause==false)
                	{
                		Thread.sleep(30, 0);
                	}
                	else
                	{
                		Thread.sleep(200, 0);
                	}
                }
                catch (final InterruptedException e) 
                {
                	e.printStackTrace();
                    break;
                }
                
                if (camera != null&&IsPause==false)
    	    	{
    	    		if((CameraData.GetMode()!=1&&CameraData.GetMode()!=2)||ForecastRunning==true)
    	    		{    	    			
    	    			//If Forecast
    	    			if(ForecastRunning==true)
    	    			{
    	    				{
    	            			CameraData.SetCameraStep(0);		
    		    				// Scrollable overflow in pixels, the same range onOffsetsChanged
    		    				// uses.
    		    				offsetRange=(cameraWidth*oversize)-cameraWidth;
    		    				
    		    				if(ActualScene.ActualSeason==Seasons.AUTUMN)
    		    				{
    			    				// Autumn: offset*0.97 per tick heads for 0; about half remains
    			    				// after 23 ticks.
    			    				CameraData.SetCameraOffset(CameraData.GetCameraOffset()*0.97f);
    		    				}
    		    				else
    		    				{
    		    					// Other seasons: the distance to 0.5 shrinks by 3 percent per
    		    					// tick.
    		    					CameraData.SetCameraOffset(((CameraData.GetCameraOffset()-0.5f)*0.97f)+0.5f);
    		    				}
    		    				ActualCenter=(cameraWidth/2)+((CameraData.GetCameraOffset()-0.5f)*offsetRange);	
    	    	    			camera.setCenter(ActualCenter, camera.getCenterY());
    	        			}
    	    			}
    	    			else
    	    			{
    	    				CameraData.SetCameraStep(0);
    	    			}
    	    		}
    	    		else
    	    		{
    	    			//Camera moving
    	    			offsetRange=(cameraWidth*oversize)-cameraWidth;
    	    			if(CameraData.GetMode()==1)
    	    			{
    	    				// Converts 0.3 (mode 1) or 0.6 (mode 2) density pixels per tick into
    	    				// offset units: density 2 and overflow 1120 give about 0.000536 per
    	    				// tick, so one sweep takes at least 1866 ticks, about 56 s.
    	    				step=0.3f*cameraMetrics.density/offsetRange;
    	    			}
    	    			else if(CameraData.GetMode()==2)
    	    			{
    	    				step=0.6f*cameraMetrics.density/offsetRange;
    	    				
    	    			}
    	    			if(CameraData.GetCameraMoveDir()==0)
    	    			{
    	        			// Within 0.08 of either end the step drops to 0.8, 0.6, 0.4 and 0.3 of
    	        			// full in bands 0.02 wide.
    	        			if(CameraData.GetCameraOffset()>=0.98)
    	        			{
    	        				part_step=step*0.3f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	        				CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()>=0.96)
    	        			{
    	        				part_step=step*0.4f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	        				CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()>=0.94)
    	        			{
    	        				part_step=step*0.6f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	        				CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()>=0.92)
    	        			{
    	        				part_step=step*0.8f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	        				CameraData.SetCameraStep(part_step);
    	        			}
    	        			
    	        			else if(CameraData.GetCameraOffset()<=0.02)
    	        			{
    	        				part_step=step*0.3f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	        				CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()<=0.04)
    	        			{
    	        				part_step=step*0.4f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	        				CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()<=0.06)
    	        			{
    	        				part_step=step*0.6f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	        				CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()<=0.08)
    	        			{
    	        				part_step=step*0.8f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	        				CameraData.SetCameraStep(part_step);
    	        			}
    	        			else
    	        			{
	    	    				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+step);
	    	    				CameraData.SetCameraStep(step);
    	        			}
    	    				// At the end the offset is pinned to 1 and the direction flips; the
    	    				// other branch does the same at 0.
    	    				if(CameraData.GetCameraOffset()>=1)
    		    			{
    		    				CameraData.SetCameraMoveDir(1);
    		    				CameraData.SetCameraOffset(1);
    		    			}
    	    			}
    	    			else
    	    			{	
    	    				if(CameraData.GetCameraOffset()>=0.98)
    	        			{
    	                		part_step=-step*0.3f;
    	                		CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	    	    			CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()>=0.96)
    	        			{
    	        				part_step=-step*0.4f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	    	    			CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()>=0.94)
    	        			{
    	        				part_step=-step*0.6f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	    	    			CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()>=0.92)
    	        			{
    	        				part_step=-step*0.8f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	    	    			CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()<=0.02)
    	        			{
    	        				part_step=-step*0.3f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	    	 	    		CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()<=0.04)
    	        			{
    	        				part_step=-step*0.4f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	    	     			CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()<=0.06)
    	        			{
    	        				part_step=-step*0.6f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	    	    	 		CameraData.SetCameraStep(part_step);
    	        			}
    	        			else if(CameraData.GetCameraOffset()<=0.08)
    	        			{
    	        				part_step=-step*0.8f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	    	     			CameraData.SetCameraStep(part_step);
    	        			}
    	        			else
    	        			{
    		    				CameraData.SetCameraOffset(CameraData.GetCameraOffset()-step);
    		    	 			CameraData.SetCameraStep(-step);
    	        			}
    		    			if(CameraData.GetCameraOffset()<=0)
    		    			{
    		    				CameraData.SetCameraMoveDir(0);
    		    				CameraData.SetCameraOffset(0);
    		    			}
    	    			}    			
    	    			
    	    			// Centre from the offset, as in onOffsetsChanged.
    	    			ActualCenter=(cameraWidth/2)+((CameraData.GetCameraOffset()-0.5f)*offsetRange);	
    	    			camera.setCenter(ActualCenter, camera.getCenterY());	
    	    			
    	    		}
    	    	}
	    	}

    	}
    	
    }
   
    /**
     * Licensing results switch demo mode: allow clears DEMO, dontAllow sets it and refreshes the
     * texts once the scene and engine exist, and applicationError only logs.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback
    {
    	public void allow(int policyReason)
    	{
    			allow=true;
    			DEMO=false;
	        
	        	WET_UP=true;
	        	
	        	if(DEBUG==true)Debug.d( "Allow");
    	}

    	public void dontAllow(int policyReason)
    	{
    		if (checkInternetConnection()==true)
    		{
    		allow=false;
    		// Before the scene and engine exist, DEMO keeps its current value.
    		if(mScene!=null&&mEngine!=null)
    		{
    			DEMO=true;
    			WET_UP=false;
    			ApplyGoogleConditions();
    		}
	        
	        if(DEBUG==true)Debug.e( "NOT Allow!");
    		}
    	}

    	public void applicationError(int errorCode)
    	{
    		if(DEBUG==true)Debug.e( "Error!!!");
    	}
    }
    


    public static boolean DEBUG = false;
    /**
     * Starts true, so the demo weather script and demo text run until allow clears it.
     */
    public static boolean DEMO = true;


    private volatile SceneUpdateThread mSceneUpdateThread;


    /**
     * Defaults for every option; onSharedPreferenceChanged updates ShowDemo.
     */
    public class SettingsCLS
    {
        public boolean use_actual_location = true;
        public  int SIunits = 0;
        /**
         * Selects the SetInfoPos anchor; 1 to 3 and 13 to 15 are moved by AnimeThread.
         */
        public  int info_pos = 1;
        public  int TapMode = 1;
        public  int TapMode2 = 2;
        public  boolean only_deg = false;
        public  boolean MoonPhaseEnable = true;
        public  boolean SpringEnable = true;
        public  boolean SummerEnable = true;
        public  boolean AutumnEnable = true;
        public  boolean WinterEnable = true;
        public  int FPS = 40;
        public  boolean ShowFeelsLike = true;
        public  boolean ShowWind = true;
        public  boolean ShowHumid = true;
        public  boolean ShowCityTime= true;
        /**
         * Read when slots are first built; refits keep the arrays and rates built then.
         */
        public  boolean LowGraphics = false;

        public boolean ShowDemo = true;


    }


    /**
     * Lighting table per season and weather, used to tint the season picture.
     */
    public class SeasonSceneLight
    {
        float r;
        float g;
        float b;

        SceneLight[] SceneLights = new SceneLight[Seasons.values().length];

        public SeasonSceneLight()
        {
            for (int i=0; i<SceneLights.length; i++) {
                SceneLights[i] = new SceneLight();
            }

        }

        public void SetSceneLight(float color)
        {
            SetSceneLight(color, 0.0f);
        }

        /**
         * Picture colour is the table entry for the current season and weather times color, plus
         * add on each channel. E.g. summer CLOUDY (0.5, 0.75, 1) at color 0.7 gives 0.35, 0.525,
         * 0.7; a lightning flash passes add 0.1. ActualWeather must be set, because its ordinal
         * selects the row.
         */
        public void SetSceneLight(float color, float add)
        {
            if (ActualScene!=null) {
                if (ActualScene.ActualPicture!=null) {

                    r = (SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r*color) + add;
                    g = (SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g*color) + add;
                    b = (SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b*color) + add;
                    ActualScene.ActualPicture.setColor(r, g, b);

                }
            }
        }
    }


    /**
     * Sunrise, sunset and darkness limits in minutes after midnight; -1 means unset. IsComputed
     * reports true unconditionally, so ComputeConditions uses these fields whenever an instance is
     * set.
     */
    public class SunRiseSunSet
    {
            int sunrise = -1;
            int sunset = -1;
            int sunrise_dark = -1;
            int sunset_dark = -1;
            int SetDay = -1;
            int SetMonth = -1;

            boolean IsComputed()
            {
                return true;
            }

        void Compute(ActualLocation Loc)
        {
        }

    }


    /**
     * Ticks every 30 ms (400 ms while paused) once textures are loaded. In demo mode it advances a
     * scripted three-day clock, switches weather inside narrow DayTime windows, and recomputes
     * light and effects after each step.
     */
    private class SceneUpdateThread extends Thread
    {
        long time = 0;


        int lastHour = 0;
        int lastDay = 0;
        int lastMonth = 0;

        int lstH = -1;
        int lstD = -1;
        int lstM = -1;
        int lstMonth = -1;

        boolean InPauseOLD;

        @Override
        public void run() {

                if (DEBUG)Debug.d("BEGIN AnimeThread" + this);

                final Thread thisThread = Thread.currentThread();

                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                if (mEngine!=null) {
                    while (mEngine.getTextureManager().GetLoadedNeedSize()!=0)
                    {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;

                        }
                    }
                }


                while(mSceneUpdateThread == thisThread) {
                    try {


                            if (!IsPause) {
                                Thread.sleep(30, 0);
                            } else {
                                // Records the pause so the next unpaused tick can run a demo step
                                // at once.
                                InPauseOLD = true;
                                Thread.sleep(400, 0);
                            }

                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }

                    if (mScene != null) {


                        if (!IsPause) {

                            if (InPauseOLD)
                            {
                                InPauseOLD = false;
                                // 1000 passes the time > 1 test on the next increment, so the demo
                                // resumes without waiting.
                                time = 1000;

                            }


                            // time is reset to 0 after each demo step, and the next tick's
                            // increment to 1 fails the test, so the demo advances every second
                            // tick, about every 60 ms.
                            time+=1;

                            if (time > 1 && DEMO) {
                                // Demo mode: cycles through three days, switching the weather at fixed times of day
                                if (ActualScene.DayTime != 0.0f || ActualScene.Day != 0.0f) {
                                    // Each window is at least as wide as the DayTime step at that
                                    // hour (0.014, or 0.04 in the fast stretches), so it is hit at
                                    // least once and sometimes two or three times, each hit
                                    // calling SetWeather with the same value.
                                    if (ActualScene.DayTime >= 2.0f && ActualScene.DayTime < 2.03 && ActualScene.Day == 0.0f) {
                                        SetWeather(WeahterConditions.MOSTLY_SUNNY);
                                    } else if (ActualScene.DayTime >= 5.0f && ActualScene.DayTime < 5.03 && ActualScene.Day == 0.0f) {
                                        SetWeather(WeahterConditions.PARTLY_SUNNY);
                                    } else if (ActualScene.DayTime >= 12.5f && ActualScene.DayTime < 12.53f && ActualScene.Day == 0.0f) {
                                        SetWeather(WeahterConditions.CLOUDY);
                                    } else if (ActualScene.DayTime >= 16.0f && ActualScene.DayTime < 16.05 && ActualScene.Day == 0.0f) {
                                        SetWeather(WeahterConditions.STORM);
                                    } else if (ActualScene.DayTime >= 18.0f && ActualScene.DayTime < 18.05 && ActualScene.Day == 0.0f) {
                                        SetWeather(WeahterConditions.TSTORM);
                                    } else if (ActualScene.DayTime >= 8.0f && ActualScene.DayTime < 8.05 && ActualScene.Day == 1.0f) {
                                        SetWeather(WeahterConditions.RAIN);
                                    } else if (ActualScene.DayTime >= 18.0f && ActualScene.DayTime < 18.05 && ActualScene.Day == 1.0f) {
                                        SetWeather(WeahterConditions.CLOUDY);
                                    } else if (ActualScene.DayTime >= 22.0f && ActualScene.DayTime < 22.05 && ActualScene.Day == 1.0f) {
                                        SetWeather(WeahterConditions.LIGHT_RAIN);
                                    } else if (ActualScene.DayTime >= 3.0f && ActualScene.DayTime < 3.03 && ActualScene.Day == 2.0f) {
                                        SetWeather(WeahterConditions.MOSTLY_CLOUDY);
                                    } else if (ActualScene.DayTime >= 9.0f && ActualScene.DayTime < 9.03 && ActualScene.Day == 2.0f) {
                                        SetWeather(WeahterConditions.FOG);
                                    } else if (ActualScene.DayTime >= 12.5 && ActualScene.DayTime < 12.53 && ActualScene.Day == 2.0f) {
                                        SetWeather(WeahterConditions.CLEAR);
                                    } else if (ActualScene.DayTime >= 15.5 && ActualScene.DayTime < 15.55 && ActualScene.Day == 2.0f) {
                                        SetWeather(WeahterConditions.MOSTLY_SUNNY);
                                    } else if (ActualScene.DayTime >= 22.5 && ActualScene.DayTime < 22.55 && ActualScene.Day == 2.0f) {
                                        SetWeather(WeahterConditions.CLEAR);
                                    }
                                }

                                if (ActualScene.DayTime > 0.0f && ActualScene.DayTime < 7.0f && ActualScene.Day == 1.0f) {
                                    ActualScene.DayTime = ActualScene.DayTime + 0.04f;
                                } else if (ActualScene.DayTime > 13.0f && ActualScene.DayTime < 23.0f) {
                                    ActualScene.DayTime = ActualScene.DayTime + 0.04f;
                                } else {
                                    ActualScene.DayTime = ActualScene.DayTime + 0.014f;
                                }

                                // Past 24 the clock wraps to 0 and Day advances; after day 2 the
                                // cycle returns to day 0.
                                if (ActualScene.DayTime > 24.0f) {
                                    ActualScene.DayTime = 0.0f;
                                    ActualScene.Day += 1.0f;
                                    if (ActualScene.Day > 2.0f) {
                                        ActualScene.Day = 0.0f;
                                    }
                                }

                                // In demo mode ComputeConditions keeps this DayTime and only
                                // derives Light; ApplyConditions then refreshes every effect.
                                ComputeConditions();
                                time = 0;
                                ApplyConditions();
                            }


                        }

                    }
                }


        }

    }
}
