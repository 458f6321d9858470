package com.ixnedex.trueweatherfree;

import android.content.SharedPreferences;
import android.opengl.GLES10;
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
import org.anddev.andengine.entity.particle.modifier.RelativeRotation2Modifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;

/**
 * Live wallpaper service. It keeps its weather effects in MyParticles, indexed by fixed slot
 * numbers that blocks refer to directly.
 */
public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * When set, this method logs the camera size through Debug.d.
	 */
	public static boolean DEBUG = false;
	
	/**
	 * Camera size in pixels; every emitter position, size, speed and scale below is derived from
	 * it.
	 */
	float cameraWidth;
	float cameraHeight;
	
	/**
	 * Only ActualScene.ActualSeason is compared against these values in this method, to pick the
	 * lightning scale.
	 */
	public enum Seasons {
		SPRING,
		SUMMER,
		AUTUMN,
		WINTER
	}
	
	/**
	 * Emitter widths are cameraWidth * oversize truncated to whole pixels, so a value above 1
	 * spreads effects wider than one screen.
	 */
	private float 						oversize;
	/**
	 * Count of slots filled by InitBaseParticles.
	 */
	int NumOfScenes;
	
	/**
	 * One entry per effect slot, filled by InitBaseParticles. Several slots reuse texture regions
	 * from lower-numbered slots.
	 */
	private MyParticlesStruct[] MyParticles;
			
	SettingsCLS Settings;
	ActualSceneSetting ActualScene;
	
	/**
	 * Builds every effect slot on the first call and only refreshes them on later calls. A slot
	 * found non-null keeps its textures and systems: emitters are re-centred, initializers and
	 * modifiers are removed, the system is reset, and the shared code below adds them again.
	 * Calling this twice therefore does not stack duplicate behaviours. It needs cameraWidth,
	 * cameraHeight, oversize, Settings, ActualScene, mEngine and a MyParticles array of at least
	 * 22 entries to be ready first.
	 */
	void InitBaseParticles()
	{
		float width;
		float height;
		float ConstX, ConstY;
		float SomeParam;
		float max_time;
		int part_num;
		int emitter_num;
		
		if (DEBUG)	Debug.d("OnLoad: cameraWidth: " + (int)cameraWidth + " cameraHeight: " + (int)cameraHeight);
				
		//creating particle systems
		part_num = 0;
		width = (int) (cameraWidth / 5);
		// This ConstX (cameraWidth/2 + 34) is also used by the flares, glow, sun and falling
		// sparks blocks, which never set their own. Changing it moves all of them.
		ConstX = (int) (cameraWidth / 2 + 34);
		width = (int) ((cameraWidth) * oversize);
		ConstY = cameraHeight / 2.0f;
		ConstY = (int) (cameraHeight / 1.45f);
		//clouds
		{
			// The first call creates the atlas, loads cloud.png into it and builds the system.
			// Later calls only refresh the existing system.
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTiledTextureRegion = new TiledTextureRegion[1];
				// The atlas must be large enough to hold cloud.png at (0, 0); AndEngine atlases
				// also need power-of-two sizes.
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[part_num].particleTexture[0], this, "cloud.png", 0, 0, 1, 1);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
							

				// Rates are particles per second and scale with width. With width 960: 1.66 to
				// 1.92 per second, up to (int)(1.6 × 20) = 32 alive. In low graphics mode: 0.64 to
				// 0.69 per second, up to 19.
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX, -cameraHeight/11.0f - 128, width, 1), width/580.0f, width/500.0f, (int)(width/600.0f * 20), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				else
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX, -cameraHeight/11.0f - 128, width, 1), width/1500.0f, width/1400.0f, (int)(width/1000.0f * 20), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
							
				// Additive blending (GL_ONE destination) only brightens what lies underneath.
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				// Refresh path: the emitter is re-centred and resized for the current camera, and
				// behaviours are cleared. The adds below then rebuild them. Particle rates and
				// limits keep their creation-time values, because the system itself is not
				// recreated.
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX, -cameraHeight/11.0f - 128);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(1);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));				
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(0, 360)); 
			// AndEngine's y axis points down, so a positive y speed drifts the clouds downward
			// from above the screen. With cameraHeight 800 the start speed is 47 px/s, and the
			// negative acceleration of 2 px/s² slows it.
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10.0f, -30.0f, cameraHeight/17, cameraHeight/17));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0.0f, 0.0f, -cameraHeight/400.0f, -cameraHeight/400.0f));	
					
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));
			// Scale factor relative to an 800 px tall screen; cameraHeight 1200 gives 1.5.
			SomeParam = cameraHeight / 800.0f;
			max_time = 10;
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new DeathYModifier(0.0f));
			// Shrinks from 1.6 × SomeParam to 0.5 × SomeParam over the whole 10 s life.
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ScaleModifier(1.60f * SomeParam, 0.5f * SomeParam, 0, max_time)); 
			// Fades in to 0.5 over the first 2 s, then the next modifier fades out to 0 by 10 s,
			// when the particle expires.
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 0.5f, 0, max_time / 5));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.5f, 0.0f, max_time / 5, max_time));
			
			// Every system here is built idle; nothing in this method turns spawning on.
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);
					
			// Z order takes effect only after the parent sorts its children.
			MyParticles[part_num].particleSystem[0].setZIndex(3);
		}
		part_num++;
		
		//flares
		{
			ConstY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			SomeParam = cameraHeight / 700.0f;
			// Floor keeps flares visible on short screens; cameraHeight below 350 still gives 0.5.
			if (SomeParam < 0.5f) SomeParam = 0.5f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[part_num].particleTexture[0], this, "Flare7.png", 0, 0);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);					
				
				// With width 960: 24 to 24.6 spawns per second, and a limit of (int)(960/30) × 5 +
				// 100 = 260 particles.
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new RectangleParticleEmitter(ConstX - 64, ConstY, width, cameraHeight), width/40, width/39, (int)((int)(width/30.0f) * 5 + 100), MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX - 64, ConstY);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(cameraHeight);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset(); 					
			}
					
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new VelocityInitializer(2.0f, 6.0f, -3.0f, -4.0f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(0.9f, 0.9f, 1.0f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(0, 360));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleStartInitializer(0.1f, 0.6f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new AlphaInitializer(0.1f, 0.9f));
			
			max_time = 5;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));	
			// Grows from 0.02 to 0.2 of SomeParam until 3 s (0.6 of the life). The next modifier
			// shrinks it back to 0 by 5 s.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.02f * SomeParam, 0.2f * SomeParam, 0, max_time * 0.6f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.2f * SomeParam, 0.0f, max_time * 0.6f, max_time));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(0);
		}
		part_num++;
		
		//glow
		{
			ConstY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			SomeParam = cameraHeight / 900.0f;
			if (SomeParam < 0.4f) SomeParam = 0.4f;
			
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
				
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new RectangleParticleEmitter(ConstX, cameraHeight - cameraHeight * 0.15f, width * 1.2f, cameraHeight * 0.3f), width/80, width/79, (int)((int)(width/79.0f) * 8 + 100), MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX, cameraHeight - cameraHeight * 0.15f);
				ParticlesEmitter.setWidth(width);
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
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.02f * SomeParam, 0.1f * SomeParam, 0, max_time * 0.6f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.1f * SomeParam, 0.0f, max_time * 0.6f, max_time));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(20);
		}
		part_num++;
		
		//Sun
		{
			ConstY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			// With cameraHeight 800 this gives 2.67, so the core grows from 0.43 to 2.67 in scale.
			// The floor of 1 applies below 300 px.
			SomeParam = cameraHeight / 300.0f;
			if (SomeParam < 1.0f) SomeParam = 1.0f;		
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				
				// Sun rays get a second system only when LowGraphics is off. The array length
				// fixed here decides whether later code may touch index 1.
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem = new ParticleSystem[2];
				else
					MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[2];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[2];
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new PointParticleEmitter(ConstX, ConstY/3), 4, 4, (int)((int)(width/79.0f) * 8 + 100), MyParticles[1].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				
				if (!Settings.LowGraphics)
				{
					MyParticles[part_num].particleTexture[1] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[1]);				
					MyParticles[part_num].particleTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[part_num].particleTexture[1], this, "sun_rays.png", 0, 0);
				
					emitter_num = 1;
					MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
							new PointParticleEmitter(ConstX, 60 + ConstY), 2, 2, 200, MyParticles[part_num].particleTextureRegion[1]);
					MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				}
				// Brings emitter_num back to 0 so the code below configures the sun core, not the
				// rays.
				emitter_num = 0;
			} else
			{
				// Sun systems use point emitters, and this branch does not move them. They keep
				// the position computed on the first call; only behaviours are rebuilt.
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();				
				// Indexes system 1 only when LowGraphics is off. It relies on the array having
				// been created under the same LowGraphics value, with two systems rather than one.
				if (!Settings.LowGraphics) 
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
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.16f * SomeParam, 1.0f * SomeParam, 0, max_time));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(1.0f, 0.0f, 0, max_time));
			
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(10);
				
			// Requires the two-system array built under high graphics, as above.
			if (!Settings.LowGraphics)
			{				
				emitter_num = 1;
				max_time = 4;
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RelativeRotationInitializer(-360, 360));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(1, 0.7f, 0.3f));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));	
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.0f, 0.3f, 0, max_time * 0.5f));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.3f, 0.0f, max_time * 0.5f, max_time * 1.0f));
				// Rays grow with screen width: width 960 scales from 9.6 to 48 over 4 s.
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(width/100.0f, width/20.0f, 0, max_time));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new RelativeRotation2Modifier(0, 12, 0, max_time));				
				MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
				MyParticles[part_num].particleSystem[emitter_num].setZIndex(14);
			}
		}
		part_num++;
		
		//empty slot
		{
			ConstY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			SomeParam = cameraHeight / 600.0f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
			}
		}
		part_num++;
		
		//falling sparks (reuse the glow texture)
		{
			// ConstY is not used by this block's emitter, which spawns at y = -200, above the top
			// edge.
			ConstY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			SomeParam = cameraHeight / 600.0f;
			if (SomeParam < 0.6f) SomeParam = 0.6f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new RectangleParticleEmitter(ConstX, -200, width, 10), 0.25f, 0.7f, (int)(width/79.0f) * 8 + 10, MyParticles[2].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);			
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX, -200);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(10);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset(); 					
			}
					
			// Both speeds are positive, so sparks fly right and down. With cameraHeight 800: x 267
			// to 533 px/s, y 400 to 533 px/s.
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new VelocityInitializer(cameraHeight/3, cameraHeight/1.5f, cameraHeight/2, cameraHeight/1.5f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(0, 360));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleStartInitializer(0.5f, 1.0f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new AlphaInitializer(0.6f, 0.9f));
			
			max_time = 1.7f;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));	
			// Alpha rises from 0.5 to 1.0 over the full 1.7 s life.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.5f, 1.0f, 0 * max_time, max_time));
			// Grows until 1.53 s; the next modifier shrinks it to 0 by 1.615 s, just before expiry
			// at 1.7 s.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.01f * SomeParam, 0.1f * SomeParam, 0, max_time * 0.9f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.1f * SomeParam, 0.0f, max_time * 0.9f, max_time * 0.95f));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);		
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(2);
		}
		part_num++;
		
		//moon
		{
			ConstY = (int) (cameraHeight/2.0f);
			width = (int) ((cameraWidth) * oversize);
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
			
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTiledTextureRegion = new TiledTextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR);
				// A 4 × 2 grid yields 8 tiles, so ActualScene.MoonPhase must be an index from 0 to
				// 7.
				MyParticles[part_num].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[part_num].particleTexture[0], this, "MoonPhase.png", 0, 0, 4, 2);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
			
				MyParticles[part_num].TiledSprite = new TiledSprite[1];
				// Starts 500 px above the top edge. The refresh branch does not move it.
				MyParticles[part_num].TiledSprite[0] = new TiledSprite(cameraWidth/2, -500, MyParticles[part_num].particleTiledTextureRegion[0]);
				// cameraHeight 800 gives scale 0.667; 1200 gives 1.0.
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
			SetMoonPhase(true);
		}
		part_num++;
		
		//dark clouds
		{
			width = (int) (cameraWidth / 5);
			ConstX = (int)(cameraWidth / 2 - 128);
			width = (int) ((cameraWidth) * oversize);
	
			ConstY = cameraHeight / 2.0f;
			ConstY = (int) (cameraHeight / 1.45f);
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX, -cameraHeight/4.6f - 128, width - 60, 1), 0.3f, 0.7f, 20, MyParticles[0].particleTiledTextureRegion[0], 2, 2);
				else
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX, -cameraHeight/4.6f - 128, width - 60, 1), 0.1f, 0.3f, 20, MyParticles[0].particleTiledTextureRegion[0], 2, 2);
				// Standard alpha blending, unlike the additive clouds, so these tinted clouds can
				// darken the scene.
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX, -cameraHeight/4.6f - 128);
				ParticlesEmitter.setWidth(width - 60);
				ParticlesEmitter.setHeight(1);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));	
			// Multiplies the shared cloud texture by 0.6, which is where the darker tone comes
			// from.
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new ColorInitializer(0.6f, 0.6f, 0.6f));			
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(0, 360)); 
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10.0f, -30.0f, cameraHeight/17, cameraHeight/17));
			// Stronger deceleration than the light clouds (cameraHeight/300, 2.67 px/s² at 800),
			// paired with a longer 16 s life.
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0.0f, 0.0f, -cameraHeight/300.0f, -cameraHeight/300.0f));	
						
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));
			SomeParam = cameraHeight / 800.0f;
			max_time = 16;
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new DeathYModifier(0.0f));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ScaleModifier(2.00f * SomeParam, 1.30f * SomeParam, 0, max_time)); 
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 1.0f, 0, max_time / 5));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(1.0f, 0.0f, max_time / 5, max_time));
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);				
			MyParticles[part_num].particleSystem[0].setZIndex(3);
		}
		part_num++;
		
		//rain drops
		{
			ConstX = (int)(cameraWidth / 2 + 200);
			ConstY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			SomeParam = cameraHeight / 800.0f;
			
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
				
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new RectangleParticleEmitter(ConstX, -200, 150 + width, cameraHeight * 0.2f), width/11, width/10, (int)(width/10) * 5, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				MyParticles[part_num].pParticleInitializer = new IParticleInitializer[2];
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX, -200);
				ParticlesEmitter.setWidth(150 + width);
				ParticlesEmitter.setHeight(cameraHeight * 0.2f);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			// The instance is kept in pParticleInitializer[0] as well as added to the system. Both
			// refer to the same object, so changing its fields affects spawning.
			MyParticles[part_num].pParticleInitializer[0] = new VelocityInitializer(-cameraHeight/5, -cameraHeight/4.5f, cameraHeight/2, cameraHeight/1.3f);
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(MyParticles[part_num].pParticleInitializer[0]);
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(0.4f, 0.5f, 0.5f));
			// Fixed 13-degree angle for every drop, instead of a random range.
			MyParticles[part_num].pParticleInitializer[1] = new RotationInitializer(13);
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(MyParticles[part_num].pParticleInitializer[1]);
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleInitializer(0.1f*SomeParam, 0.3f*SomeParam));
			
			max_time = 2;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));
			// Fades in during the first 0.2 s; the next modifier fades out during the last 0.2 s
			// of the 2 s life.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.0f, 0.7f, 0 * max_time, max_time * 0.1f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.7f, 0.0f, max_time * 0.9f, max_time));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);					
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(22);
		}
		part_num++;
		
		//rain drops, second layer (reuses the drop texture)
		{
			ConstX = ((int)(cameraWidth / 2));
			ConstY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			SomeParam = cameraHeight / 800.0f;
			if (SomeParam < 0.5f) SomeParam = 0.5f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				
				// With width 960, high graphics spawns 240 to 320 per second with a limit of 1280.
				// Low graphics spawns 87 to 96 per second with a limit of 424.
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX - 0.22f * width, -100, 1.2f * width, cameraHeight * 0.2f), width/4, width/3, (int)(width/3) * 4, MyParticles[8].particleTextureRegion[0]);
				else
					MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX - 0.22f * width, -100, 1.2f * width, cameraHeight * 0.2f), width/11, width/10, (int)(width/9) * 4, MyParticles[8].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX - 0.22f * width, -100);
				ParticlesEmitter.setWidth(1.2f * width);
				ParticlesEmitter.setHeight(cameraHeight * 0.2f);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new VelocityRotationInitializer(cameraHeight/1.3f, cameraHeight/1.3f, cameraHeight/1.2f, cameraHeight/0.7f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(0.4f, 0.5f, 0.5f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(13));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleInitializer(0.1f*SomeParam, 0.3f*SomeParam));
			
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
			ConstX = ((int)(cameraWidth / 2)) - 128;
			// Lightning spans the plain camera width, without oversize.
			width = cameraWidth;
			height = cameraHeight;
			ConstY = ((int)(cameraHeight / 2.0f)) - 128;
			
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
				
				MyParticles[part_num].particleSystem[0] = new ParticleSystem(
						new RectangleParticleEmitter(ConstX, cameraHeight * 0.4f - 128, width, cameraHeight * 0.05f), 100, 100, 1, MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				MyParticles[part_num].pParticleInitializer = new IParticleInitializer[1];
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX, cameraHeight * 0.4f - 128);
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
			// Held in pParticleInitializer[0], so the season-dependent scale stays reachable after
			// it is added.
			MyParticles[part_num].particleSystem[0].addParticleInitializer(MyParticles[part_num].pParticleInitializer[0]);
			
			max_time = 0.7f;
			// Each bolt lives between 0.583 s (0.7/1.2) and 0.7 s.
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time / 1.2f, max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 0.8f, 0, max_time * 0.3f));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.8f, 0.1f, max_time * 0.7f, max_time));
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);
			MyParticles[part_num].particleSystem[0].OneTimeEmitt = 1;
			MyParticles[part_num].particleSystem[0].EmittEnd = 1;
			MyParticles[part_num].particleSystem[0].setZIndex(3);
			//random delay in milliseconds before the next flash
			MyParticles[part_num].RandTime = new int[1];
			MyParticles[part_num].Time = new long[1];
			// MathUtils.random(int, int) includes both ends, giving a delay of 1500 to 5500.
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
			width = (int) (cameraWidth / 5);
			ConstX = ((int)(cameraWidth / 2));
			width = (int) ((cameraWidth) * oversize);
			ConstY = cameraHeight / 2.0f;
			ConstY = (int) (cameraHeight / 1.45f);
			SomeParam = cameraHeight / 800.0f;
			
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
				
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX - 64, cameraHeight * 0.6f, width, cameraHeight * 0.6f), width/420.0f, width/400.0f, (int)(width/400.0f * 15), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				else
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX - 64, cameraHeight * 0.6f, width, cameraHeight * 0.6f), width/2420.0f, width/2400.0f, (int)(width/2400.0f * 15), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				// Normal alpha blending, so white clouds cover rather than add light.
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX - 64, cameraHeight * 0.6f);
				ParticlesEmitter.setWidth(width);
				ParticlesEmitter.setHeight(cameraHeight * 0.6f);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();			
			}
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(0, 360));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new AccelerationInitializer(-3.0f, 3.0f, -3.0f, 1.0f));
			// Low graphics spawns fewer clouds, so each one is drawn larger, with a shorter life
			// and higher peak alpha.
			if (!Settings.LowGraphics)
				MyParticles[part_num].particleSystem[0].addParticleInitializer(new ScaleInitializer(1.5f*SomeParam, 2.5f*SomeParam));
			else
				MyParticles[part_num].particleSystem[0].addParticleInitializer(new ScaleInitializer(2.0f*SomeParam, 2.8f*SomeParam));
			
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
			ConstX = ((int)(cameraWidth / 2)) - 32;
			width = (int) ((cameraWidth) * oversize);
			ConstY = cameraHeight;
			ConstY = ((int)(cameraHeight / 2.0f));
			// This height is used as the spawn rate, not a size. Width 960 gives 48 flakes per
			// second and a limit of (int)(6 × 48 + 100) = 388.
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
						new RectangleParticleEmitter(ConstX, -30, width - 60, 1), height, height, (int)(6 * height + 100), MyParticles[part_num].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				MyParticles[part_num].pParticleInitializer = new IParticleInitializer[2];
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX, -30);
				ParticlesEmitter.setWidth(width - 60);
				ParticlesEmitter.setHeight(1);
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset(); 
			}
			
			// cameraHeight 800 gives 1.0; the 0.6 floor applies below 480 px.
			SomeParam = cameraHeight / 800.0f;
			if (SomeParam < 0.6f) SomeParam = 0.6f;
					
			// With cameraHeight 800, flakes fall at 114 to 200 px/s and drift up to 30 px/s either
			// way.
			MyParticles[part_num].pParticleInitializer[0] = new VelocityInitializer((float) -30.0f,(float) 30.0f,(float) cameraHeight/7,(float) cameraHeight/4);
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new ToneColorInitializer(0.5f, 1.0f));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new RotationInitializer(0, 360)); 
			MyParticles[part_num].particleSystem[0].addParticleInitializer(MyParticles[part_num].pParticleInitializer[0]);
			// Zero acceleration, kept in pParticleInitializer[1] with the velocity initializer so
			// both instances stay reachable.
			MyParticles[part_num].pParticleInitializer[1] = new AccelerationInitializer(0.0f, 0.0f, 0.0f, 0.0f);
			MyParticles[part_num].particleSystem[0].addParticleInitializer(MyParticles[part_num].pParticleInitializer[1]);
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new ScaleInitializer(0.1f*SomeParam, 0.6f*SomeParam));
			
			MyParticles[part_num].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));
			
			max_time = 6;
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new DeathYModifier(0.0f));
			// Fully opaque until 4.8 s, then fades out by the 6 s expiry.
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
			width = (int) (cameraWidth / 5);
			ConstX = (int)(cameraWidth / 2 - 128);
			width = (int) ((cameraWidth) * oversize);
	
			ConstY = cameraHeight / 2.0f;
			ConstY = (int) (cameraHeight / 1.45f);
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				MyParticles[part_num].particleSystem = new ParticleSystem[1];
				
				if (!Settings.LowGraphics)
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX, -cameraHeight/11 - 80, width, 1), width/1580.0f, width/1200.0f, (int)(width/800.0f * 10), MyParticles[0].particleTiledTextureRegion[0], 2, 2);
				else
					MyParticles[part_num].particleSystem[0] = new ParticleSystem(
							new RectangleParticleEmitter(ConstX, -cameraHeight/11 - 80, width, 1), width/2580.0f, width/2200.0f, (int)(width/1800.0f * 10), MyParticles[0].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[0].getParticleEmitter();				
				ParticlesEmitter.setCenter(ConstX, -cameraHeight/11 - 80);
				ParticlesEmitter.setWidth(width - 60);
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
			SomeParam = cameraHeight / 800.0f;
			max_time = 10;
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new DeathYModifier(0.0f));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new ScaleModifier(1.80f * SomeParam, 0.3f * SomeParam, 0, max_time)); 
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.0f, 0.35f, 0, max_time / 5));
			MyParticles[part_num].particleSystem[0].addParticleModifier(new AlphaModifier(0.35f, 0.0f, max_time / 5, max_time));
			MyParticles[part_num].particleSystem[0].setParticlesSpawnEnabled(false);				
			MyParticles[part_num].particleSystem[0].setZIndex(3);
		}
		part_num++;
		
		//birds
		{
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[5];
				MyParticles[part_num].particleTiledTextureRegion = new TiledTextureRegion[5];
				MyParticles[part_num].AnimFace = new AnimatedSprite[5];
				// These parallel arrays take their length from AnimFace (5); every per-bird array
				// must keep the same length.
				MyParticles[part_num].AnimSpriteAttached = new boolean[MyParticles[part_num].AnimFace.length];
				MyParticles[part_num].AnimX = new float[MyParticles[part_num].AnimFace.length];
				MyParticles[part_num].AnimY = new float[MyParticles[part_num].AnimFace.length];
				MyParticles[part_num].AnimStepX = new float[MyParticles[part_num].AnimFace.length];
				MyParticles[part_num].AnimActive = new int[MyParticles[part_num].AnimFace.length];
				for (emitter_num = 0; emitter_num < MyParticles[part_num].AnimFace.length; emitter_num++)
				{
					MyParticles[part_num].particleTexture[emitter_num] = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
					// Each of the five birds gets its own atlas loaded from the same bird.png, cut
					// into a 5 × 5 grid of 25 frames.
					MyParticles[part_num].particleTiledTextureRegion[emitter_num] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[part_num].particleTexture[emitter_num], this, "bird.png", 0, 0, 5, 5);
					mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[emitter_num]);
					//parked far off screen until used
					MyParticles[part_num].AnimFace[emitter_num] = new AnimatedSprite(-50000, 200, MyParticles[part_num].particleTiledTextureRegion[emitter_num]);
					MyParticles[part_num].AnimFace[emitter_num].stopAnimation();
					MyParticles[part_num].AnimStepX[emitter_num] = 1;
					MyParticles[part_num].AnimFace[emitter_num].setVisible(false);
					MyParticles[part_num].AnimFace[emitter_num].setZIndex(4);
					MyParticles[part_num].AnimSpriteAttached[emitter_num] = false;
					MyParticles[part_num].AnimActive[emitter_num] = 0;
				}
			} else
			{
				for (emitter_num = 0; emitter_num < MyParticles[part_num].AnimFace.length; emitter_num++)
				{
					// Refresh returns each bird to the parked position and resets its step.
					// Visibility, animation and attachment state are left as they were.
					MyParticles[part_num].AnimFace[emitter_num].setPosition(-50000, 200);
					MyParticles[part_num].AnimStepX[emitter_num] = 1;
				}
			}
		}
		part_num++;
		
		//dim sun flare
		{
			ConstY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			emitter_num = 0;
			
			// cameraHeight 800 gives 3.2, slightly larger than the main sun core at 2.67.
			SomeParam = cameraHeight / 250.0f;
			if (SomeParam < 1.0f) SomeParam = 1.0f;
			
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
				
				// ConstX here still holds the light clouds value (cameraWidth/2 - 128), not the
				// value the main sun used. The two sun cores therefore sit at different x
				// positions.
				MyParticles[part_num].particleSystem[emitter_num] = new ParticleSystem(
						new PointParticleEmitter(ConstX, ConstY/3), 4, 4, (int)((int)(width/79.0f) * 8 + 100), MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[emitter_num].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				MyParticles[part_num].particleSystem[0].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[0].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[0].reset();
			}
			
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(0.3f, 0.3f, 0.1f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(0, 360));
			
			max_time = 2;
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ScaleModifier(0.16f * SomeParam, 1.0f * SomeParam, 0, max_time));
			// Peaks at only 0.4 alpha at 0.6 s and fades out by 2 s, a dimmer version of the main
			// sun core.
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.0f, 0.4f, 0, max_time * 0.3f));
			MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new AlphaModifier(0.4f, 0.0f, max_time * 0.3f, max_time));
			MyParticles[part_num].particleSystem[emitter_num].setParticlesSpawnEnabled(false);
			MyParticles[part_num].particleSystem[emitter_num].setZIndex(10);
		}
		part_num++;
		
		//ground sparkles
		{
			ConstX = (int)(cameraWidth / 2 - 64);
			ConstY = ((int)(cameraHeight / 2.0f));
			width = (int) ((cameraWidth) * oversize);
			
			SomeParam = cameraHeight / 900.0f;
			if (SomeParam < 0.3f) SomeParam = 0.3f;
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				// Four systems share one Flare8 texture. The loop at the end relies on this length
				// of 4.
				MyParticles[part_num].particleSystem = new ParticleSystem[4];
				MyParticles[part_num].particleTexture = new BitmapTextureAtlas[1];
				MyParticles[part_num].particleTextureRegion = new TextureRegion[1];
				MyParticles[part_num].particleTexture[0] = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);
				MyParticles[part_num].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[part_num].particleTexture[0], this, "Flare8.png", 0, 0);
				mEngine.getTextureManager().loadTexture(MyParticles[part_num].particleTexture[0]);
				
				MyParticles[part_num].particleSystem[0] = new ParticleSystem(
						new RectangleParticleEmitter(ConstX, cameraHeight - cameraHeight * 0.07f - 64, 1.1f * width, cameraHeight * 0.1f), width/100, width/100, (int)(width/50) * 3 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				MyParticles[part_num].particleSystem[1] = new ParticleSystem(
						new RectangleParticleEmitter(0.25f * width + ConstX, cameraHeight - cameraHeight * 0.17f - 64, width/12, cameraHeight * 0.3f), width/600, width/600, (int)(width/300) * 3 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[1].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				MyParticles[part_num].particleSystem[2] = new ParticleSystem(
						new RectangleParticleEmitter(ConstX - 0.13f * width, cameraHeight - cameraHeight * 0.18f - 64, 0.3f * width, cameraHeight * 0.1f), width/500, width/500, (int)(width/250) * 3 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[2].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
				MyParticles[part_num].particleSystem[3] = new ParticleSystem(
						new RectangleParticleEmitter(0.42f * width + ConstX, cameraHeight - cameraHeight * 0.2f - 64, width/10, cameraHeight * 0.3f), width/600, width/600, (int)(width/300) * 3 + 100, MyParticles[part_num].particleTextureRegion[0]);
				MyParticles[part_num].particleSystem[3].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			} else
			{
				// Each of the four emitters gets the same centre and size as at creation; both
				// branches must change together.
				emitter_num = 0;
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter.setCenter(ConstX, cameraHeight - cameraHeight * 0.07f - 64);
				ParticlesEmitter.setWidth(1.1f * width);
				ParticlesEmitter.setHeight(cameraHeight * 0.1f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 1;
				RectangleParticleEmitter ParticlesEmitter1 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter1.setCenter(0.25f * width + ConstX, cameraHeight - cameraHeight * 0.17f - 64);
				ParticlesEmitter1.setWidth(width/12);
				ParticlesEmitter1.setHeight(cameraHeight * 0.3f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 2;
				RectangleParticleEmitter ParticlesEmitter2 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter2.setCenter(ConstX - 0.13f * width, cameraHeight - cameraHeight * 0.18f - 64);
				ParticlesEmitter2.setWidth(0.3f * width);
				ParticlesEmitter2.setHeight(cameraHeight * 0.1f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 3;
				RectangleParticleEmitter ParticlesEmitter3 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter3.setCenter(0.42f * width + ConstX, cameraHeight - cameraHeight * 0.2f - 64);
				ParticlesEmitter3.setWidth(width/10);
				ParticlesEmitter3.setHeight(cameraHeight * 0.3f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
			}
			
			// Applies identical behaviours to all four sparkle systems. Only their emitter
			// geometry and rates differ.
			for (emitter_num = 0; emitter_num < MyParticles[part_num].particleSystem.length; emitter_num++)
			{
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RelativeRotationInitializer(-360, 360));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleInitializer(0.02f*SomeParam, 0.1f*SomeParam));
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
			ConstX = ((int)(cameraWidth / 2)) - 32;
			width = (int) ((cameraWidth) * oversize);
			ConstY = cameraHeight;
			ConstY = ((int)(cameraHeight / 2.0f));
			
			if (MyParticles[part_num] == null)
			{
				MyParticles[part_num] = new MyParticlesStruct();
				MyParticles[part_num].ID = part_num;
				// Three systems, one per spawn area. They are created with a ColorInitializer kept
				// per system below.
				MyParticles[part_num].particleSystem = new ParticleSystem[3];
				MyParticles[part_num].particleSystem[0] = new ParticleSystem(
						new RectangleParticleEmitter(ConstX - 0.2f * width, cameraHeight - cameraHeight * 0.55f - 32, 0.15f * width, cameraHeight * 0.05f), 0.1f, 0.5f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[0].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
				MyParticles[part_num].particleSystem[1] = new ParticleSystem(
						new RectangleParticleEmitter(0.245f * width + ConstX, cameraHeight - cameraHeight * 0.3f - 32, 0.1f * width, cameraHeight * 0.07f), 0.2f, 0.3f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[1].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
				MyParticles[part_num].particleSystem[2] = new ParticleSystem(
						new RectangleParticleEmitter(0.42f * width + ConstX, cameraHeight - cameraHeight * 0.33f - 32, 0.12f * width, cameraHeight * 0.07f), 0.2f, 0.4f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
				MyParticles[part_num].particleSystem[2].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			} else
			{
				// Same geometry as the creation branch, repeated per system; keep both branches in
				// step.
				emitter_num = 0;
				RectangleParticleEmitter ParticlesEmitter = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter.setCenter(ConstX - 0.2f * width, cameraHeight - cameraHeight * 0.55f - 32);
				ParticlesEmitter.setWidth(0.15f * width);
				ParticlesEmitter.setHeight(cameraHeight * 0.05f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 1;
				RectangleParticleEmitter ParticlesEmitter1 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter1.setCenter(0.245f * width + ConstX, cameraHeight - cameraHeight * 0.3f - 32);
				ParticlesEmitter1.setWidth(0.1f * width);
				ParticlesEmitter1.setHeight(cameraHeight * 0.07f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
				emitter_num = 2;
				RectangleParticleEmitter ParticlesEmitter2 = (RectangleParticleEmitter) MyParticles[part_num].particleSystem[emitter_num].getParticleEmitter();
				ParticlesEmitter2.setCenter(0.42f * width + ConstX, cameraHeight - cameraHeight * 0.33f - 32);
				ParticlesEmitter2.setWidth(0.12f * width);
				ParticlesEmitter2.setHeight(cameraHeight * 0.07f);
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleInitializer();
				MyParticles[part_num].particleSystem[emitter_num].removeAllParticleModifier();
				MyParticles[part_num].particleSystem[emitter_num].reset();
			}
			
			SomeParam = cameraHeight / 800.0f;
			if (SomeParam < 0.6f) SomeParam = 0.6f;
			
			// A new array is allocated on every call, sized to the three systems, so its entries
			// always match this call's initializers.
			MyParticles[part_num].pParticleInitializer = new IParticleInitializer[MyParticles[part_num].particleSystem.length];
			for (emitter_num = 0; emitter_num < MyParticles[part_num].particleSystem.length; emitter_num++)
			{
				MyParticles[part_num].pParticleInitializer[emitter_num] = new ColorInitializer(0.9f, 0.9f, 0.9f);
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(MyParticles[part_num].pParticleInitializer[emitter_num]);
				// Uses system 0's tiles for all three systems; this holds because all three share
				// slot 13's region.
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RandomSpriteInitializer(1, 1, MyParticles[part_num].particleSystem[0].getTiledTextures()));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new RotationInitializer(0, 360));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new VelocityInitializer(0.0f, 0.0f, cameraHeight/6, cameraHeight/6));
				// Positive acceleration speeds the fall: with cameraHeight 800, lumps start at 133
				// px/s and gain 400 px/s each second.
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new AccelerationInitializer(0.0f, 0.0f, cameraHeight/2, cameraHeight/2));
				MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new ScaleInitializer(0.7f*SomeParam, 0.9f*SomeParam));
				// System 0 gets a lower stop height (0.7 × cameraHeight, 560 at 800) than the
				// other two (0.9, 720).
				if (emitter_num == 0)
					MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new StopYInitializer(cameraHeight * 0.7f));
				else
					MyParticles[part_num].particleSystem[emitter_num].addParticleInitializer(new StopYInitializer(cameraHeight * 0.9f));
				
				max_time = 2;
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new ExpireModifier(max_time));
				MyParticles[part_num].particleSystem[emitter_num].addParticleModifier(new DeathYModifier(0.0f));
				// Fades in during the first 0.1 s and out from 1.6 s to the 2 s expiry.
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
		// Slots 0 to 21 were filled above, so 22 entries are in use. This must match the last
		// index plus one if slots are added or removed.
		NumOfScenes = 22;
	}

}
