package com.ixnedex.trueweatherfree;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import org.anddev.andengine.entity.particle.initializer.ScaleNoCenterInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Live wallpaper service that draws a season picture, weather particles and text overlays, and
 * listens for preference changes. Font sets and the season picture are synchronized on this
 * instance.
 */
public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static boolean DEBUG = false;

	public enum Seasons {
		SPRING,
		SUMMER,
		AUTUMN,
		WINTER
	}

	float cameraHeight; 
	float cameraWidth;

	private WeahterConditions ActualWeather;
	private MyParticlesStruct MyParticles[];
	SpriteBackground WeatherBackground[];
    ActualSceneSetting ActualScene;

    BackgroundSetManager BackgroundSetManager;

	private float oversize;

	/*
	 * FontSize class
	 */
public class FontSize {
	/**
	 * One set of fonts and text entities built for one camera size. Each "S" text is a second copy
	 * of its partner at z index 30, so after sorting the partner at 31 draws on top of it. Degrees
	 * has no such copy.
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

	boolean isFontAttached;
}

private Scene mScene;

/*   **********************************************************
 *        Synchronized versions of font size manager  
 *************************************************************
 */
FontSize FontSizeData[];
FontSize ActualFont;


/**
 * Hides the texts of every cached set, then selects the set for the current camera size. It builds
 * a new set only when no earlier slot matches and an empty slot is reached.
 */
public synchronized void FontSizeMananger() {

	if (DEBUG) Debug.d("FontSizeManager");
	int i;
	for (i=0; i<FontSizeData.length; i++) {
		if (FontSizeData[i] != null) {
			HideAllFonts(FontSizeData[i]);
		}
	}
	// Scanning stops at the first slot that is either empty or matches the current width and
	// height. A match in an earlier slot is reused before any empty slot further on.
	for (i=0; i<FontSizeData.length; i++) {
		if (FontSizeData[i] == null) {
			FontSizeData[i] = new FontSize();

			// Stroke width follows screen height: 1 px at a height of 800, 1.5 px at 1200.
			float strokewidth = (cameraHeight/800.0f);
			float UseTextureSize = 1024;
			int FontOrderZ = 30;
			
			FontSizeData[i].Width = cameraWidth;
			FontSizeData[i].Height = cameraHeight;
			
			//********************   FONT - Degrees *********************************
			FontSizeData[i].mFontTextureDeg = new BitmapTextureAtlas((int)UseTextureSize, (int)UseTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureDeg);
			// Glyph size is a fraction of camera height. At 800 px this is about 114 px for
			// degrees, 38 px for conditions and 26 px for the smaller texts.
			FontSizeData[i].mFontDeg = new StrokeFont(FontSizeData[i].mFontTextureDeg, Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD), cameraHeight/7f, true, Color.rgb(0, 0, 0),strokewidth, Color.rgb(250,250,250));

			mEngine.getFontManager().loadFont(FontSizeData[i].mFontDeg);

			// The last argument is the character capacity of the text (10 here, 20 to 45 below).
			FontSizeData[i].Degrees = new ChangeableText(0,0,FontSizeData[i].mFontDeg, "", 10);
			FontSizeData[i].Degrees.setVisible(false);
			FontSizeData[i].Degrees.setAlpha(0.5f);
			FontSizeData[i].Degrees.setZIndex(31);

			//********************   FONT - Condition  *******************************
			FontSizeData[i].mFontTextureCon = new BitmapTextureAtlas((int)UseTextureSize, (int)UseTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureCon);
			FontSizeData[i].mFontCon = new Font(FontSizeData[i].mFontTextureCon, Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD), cameraHeight/21f, true, Color.rgb(255, 255, 255));
			mEngine.getFontManager().loadFont(FontSizeData[i].mFontCon);

			FontSizeData[i].ConditionText = new ChangeableText(0,0,FontSizeData[i].mFontCon, "", HorizontalAlign.LEFT ,30);
			FontSizeData[i].ConditionText.setVisible(false);
			FontSizeData[i].ConditionText.setAlpha(1.0f);
			FontSizeData[i].ConditionText.setColor(1,1,1);
			FontSizeData[i].ConditionText.setZIndex(31);

			FontSizeData[i].ConditionTextS = new ChangeableText(0,0,FontSizeData[i].mFontCon, "", HorizontalAlign.LEFT , 30);
			FontSizeData[i].ConditionTextS.setVisible(false);
			FontSizeData[i].ConditionTextS.setColor(0,0,0);
			FontSizeData[i].ConditionTextS.setAlpha(1.0f);
			FontSizeData[i].ConditionTextS.setZIndex(FontOrderZ);

			//********************   FONT - temp, wind, humidity  ******************
			FontSizeData[i].mFontTextureWind = new BitmapTextureAtlas((int)UseTextureSize, (int)UseTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureWind);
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
			break;
		}
		if ((FontSizeData[i].Width == cameraWidth) && (FontSizeData[i].Height == cameraHeight)) {
			if (DEBUG) Debug.d("FONT already exist");
			break;
		}
	}
	
	// No slot matched and none was empty, so slot 0 is used whatever size it was built for.
	if (i == FontSizeData.length) {
		i=0;
	}

	ActualFont = FontSizeData[i];

	if ((ActualFont != null) && (mScene != null)) {
		// Each set is attached to the scene only once. Switching back to a set only needs its
		// texts made visible again.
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
		// Sorting is needed for the z indices set above to take effect on draw order.
		mScene.sortChildren();
	}
	SetInfoPos();
	ApplyGoogleConditions();
} 


private void AttacheAnimation(AnimatedSprite Anim) {
	if ((mScene != null) && (Anim != null)) {
		mScene.attachChild(Anim);
		mScene.sortChildren();
	}
}


void UpdateBaseScenes() {
		// Refits the existing picture to the current camera, then reapplies background and
		// weather.
		float mHeight = ActualScene.ActualPicture.getHeight();
		float mWidth = ActualScene.ActualPicture.getWidth();
		ActualScene.ActualPicture.setColor(1,1,1);
	    // Cover fit: a picture wider in aspect than the screen is scaled to the screen height and
	    // overflows sideways. Otherwise it is scaled to the width. Example: 1024x512 on 480x800
	    // gives 800/512 = 1.5625.
	    if ((mWidth / mHeight) > (cameraWidth / cameraHeight))
	    {
	    	ActualScene.ActualPicture.setScale(cameraHeight/mHeight);
	    }
	    else
	    {
	    	ActualScene.ActualPicture.setScale(cameraWidth/mWidth);
	    }

	    // Centres the unscaled size, which relies on the sprite scaling around its own centre.
	    ActualScene.ActualPicture.setPosition(cameraWidth/2-mWidth/2, cameraHeight/2-mHeight/2);
		// How many screen widths the scaled picture spans. 1024 / 480 * 1.5625 = 3.33.
		oversize = ((float)mWidth/cameraWidth*ActualScene.ActualPicture.getScaleX());
 
		BackgroundSetManager.SetBackground();
		SetWeather(ActualWeather);
}


// gradient colors in R,G,B and orientation
void InitBackgrounds() {
		// The same array is refilled for each gradient. WeatherBackground needs at least three
		// slots.
		int MyVal[] = { Color.rgb(61, 107, 187), Color.rgb(208, 220, 234) }; 
		WeatherBackground[0] = CreateMultiGradientBackground(MyVal, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
		MyVal[0] = Color.rgb(41, 100, 135); 
		MyVal[1] = Color.rgb(138, 170, 200);
		WeatherBackground[1] = CreateMultiGradientBackground(MyVal, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
		MyVal[0] = Color.rgb(50, 70, 50); 
		MyVal[1] = Color.rgb(150, 150, 150);

		WeatherBackground[2] = CreateMultiGradientBackground(MyVal, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
}


synchronized void LoadSeasonPicture()
{

	// Does nothing until a scene setting exists.
	if (ActualScene == null) { return; }

    float MaxSize;
    if (cameraWidth > cameraHeight) {
   		MaxSize = cameraWidth;
    } else {
   		MaxSize = cameraHeight;
    }	
    // asset downscale factor; the texture scale is rounded down to an even value
    int scale = (int) (1100 / MaxSize);
    if (scale < 1) scale = 1;
    // With a longest side of 480, scale = 2 and the atlas is 1024 square. With 320, scale = 3,
    // texture scale 2. Above 1100, both stay 1.
    int scale_texture = (int) scale;
    if (scale_texture > 1)
    	scale_texture = (int) ((scale_texture / 2)*2);

	if (DEBUG) Debug.d("******** SCALE: "+ scale+ " Texture mem scale: "+ scale_texture);
		
	if (ActualScene.ActualPicture != null) {
	}

	if (ActualScene.WeatherScenes == null) {
		// The atlas is created only once. Later season changes load their asset into it at 0,0.
		ActualScene.WeatherScenes = new BitmapTextureAtlas((int)(2048/scale_texture), (int)(2048/scale_texture), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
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

   	// The sprite is created and fitted only on the first load. Later calls keep it and only reset
   	// its z index.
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
   		oversize = ((float)mWidth/cameraWidth*ActualScene.ActualPicture.getScaleX());
   	}	

    // Winter sits at z index 11, the other seasons at 10. All stay below the text at 30 and 31.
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
    	// Particle set 10 is sized from screen height. At a height of 800 this gives 1.67 in
    	// spring and autumn and 2.0 otherwise.
    	ScaleNoCenterInitializer  ScaleInit = (ScaleNoCenterInitializer) MyParticles[10].pParticleInitializer[0];
	    if ((ActualScene.ActualSeason == Seasons.SPRING) || (ActualScene.ActualSeason == Seasons.AUTUMN)) {
			ScaleInit.SetScale(cameraHeight/(800f*0.6f));
	    } else {
			ScaleInit.SetScale(cameraHeight/(400f));
	    }
    }
}


public void SetActualSeason(boolean always_reload) {
	// GET CORRECT SEASON
	Seasons MySeason;

	// The season is always SUMMER. This makes the reload below run on the first call or when
	// always_reload is set.
	MySeason = Seasons.SUMMER;

	// ActualScene must be non-null here. The null check in LoadSeasonPicture comes too late for
	// this line.
	if ((MySeason != ActualScene.ActualSeason) || (always_reload)) {
		// UPDATE PICTURES

		// move animations off screen
	    if ((MyParticles != null) && (MyParticles[16] != null)) {
	       // Parks every animation of particle set 16 far off the left edge and resets its
	       // horizontal step to 1 before the picture changes.
	       for (int i=0; i<MyParticles[16].AnimFace.length; i++) {
	           MyParticles[16].AnimFace[i].setPosition(-50000,200);
	           MyParticles[16].AnimStepX[i]=1;
	       }
	    }

		ActualScene.ActualSeason = MySeason;

		LoadSeasonPicture();
	}
}

}
