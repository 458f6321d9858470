package com.ixnedex.trueweatherfree;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.FloatMath;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.MathUtils;

/**
 * Live wallpaper service that also listens for shared preference changes. The scene is driven by
 * ActualWeather, ActualScene.Light, the season and TempNow, which ApplyConditions turns into
 * particle visibility and colours.
 */
public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener{

	//camera width & height  	
	float cameraWidth;
	float cameraHeight;
	
	
	
	
	/*=========================================================
	 													
	 												 DATA
	 	 
	 *=========================================================
	*/
	
	public enum Seasons {
		/**
		 * Each branch in ApplyConditions compares against these constants with ==, so the order
		 * and the spelling of this enum carry no meaning there.
		 */
		SPRING, SUMMER, AUTUMN, WINTER
	}
	
	/**
	 * Every constant here has its own branch in ApplyConditions. A new constant gets no flags set,
	 * so all weather particles are hidden.
	 */
	public enum WeahterConditions {
		CLEAR, MOSTLY_SUNNY, PARTLY_SUNNY, CLOUDY, MOSTLY_CLOUDY, 
		RAIN, LIGHT_RAIN, CHANCE_RAIN, CHANCE_STORM,  CHANCE_SNOW, 
		STORM, TSTORM, TSTORM_CHANCE, FOG, SNOW, RAIN_SNOW, LIGHT_SNOW,
	}
	
	    //settings values

	private WeahterConditions ActualWeather;

	/**
	 * Multiplier on cameraWidth when rain and snow emission rates are set, so particle density
	 * follows screen width.
	 */
	private float oversize;
	/**
	 * Compared against thresholds of 2, 3 or 4 (4 for CLOUDY, 3 for MOSTLY_CLOUDY) to switch on
	 * the winter snow-fall-from-trees effect.
	 */
	int TempNow;
	
	ActualSceneSetting ActualScene;
	private MyParticlesStruct[] MyParticles;
	
	//Sky colors	
	SkyColorSet[] SkySet;
    
    SeasonSceneLight SeasonLighting;
    
    
    /**
     * Rebuilds the scene flags from the current weather, then shows or hides each particle group
     * to match. It is synchronized so a concurrent caller cannot see the flags half reset. The
     * flags are cleared first because each branch only sets flags to true. Without the reset,
     * effects from a previous weather would stay visible. If ActualWeather is null, no branch
     * matches, and every flag-driven group below is hidden.
     */
    public synchronized void ApplyConditions() // initialize conditions and sceene variables (light, color) 
    {
    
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
    
    float col;
    
    if(ActualWeather==WeahterConditions.CLEAR)
    {
      col=ActualScene.Light;     
      if(col > 0.3) //sun is highly than a "hill" 
      {
      	float x=col;
      	// Brightens the scene light once the sun is up. The curve joins the linear part at the
      	// threshold: x = 0.3 gives about 0.300. It rises steeply after that: x = 0.5 gives about
      	// 0.844, and x = 1.0 gives about 1.001. The clamp on the next line keeps the result at or
      	// below 1.0.
      	col=-(float) 2.609 + (float) 16.442*x - (float) 28.575*x*x + (float) 22.274*x*x*x - (float) 6.531*x*x*x*x;
      	if(col>1.0f) col=1.0f;
      }
      SeasonLighting.SetSceneLight(col); 
      // The background gets the raw Light, not the curved value, so sky and foreground brighten at
      // different rates.
      ApplyBackgroundLight(ActualScene.Light, SkySet, 0);
      
      ActualScene.IsBirds=true;
      // Light thresholds overlap on purpose. Stars show below 0.21 and the moon below 0.25, but
      // the sun only above 0.3, so between 0.25 and 0.3 neither body shows. Meteors need the
      // darkest sky, below 0.1.
      if(ActualScene.Light<(float) 0.21) ActualScene.IsStar=true;   
      
      if((ActualScene.Light > (float) 0.28)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true;   
      if(ActualScene.Light<(float) 0.1) ActualScene.IsMeteor=true;
      if(ActualScene.Light>(float) 0.3) ActualScene.IsSun=true;
      if(ActualScene.Light<(float) 0.25) ActualScene.IsMoon=true;
      if((ActualScene.Light>(float) 0.4)&&(ActualScene.ActualSeason == Seasons.WINTER)) 
      {
      	ActualScene.IsGlittering=true;
      }
      
      if(ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) //snow fall effect
      {
      	ActualScene.IsFallSnowTree=true;
      	
      	// Tints the falling tree snow with the same light as the scene, scaled by 0.9.
      	// MyParticles[19] must hold at least three initializers at indices 0 to 2, and each of
      	// them must be a ColorInitializer. Otherwise the cast or the index throws.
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
    
    
    if(ActualWeather==WeahterConditions.PARTLY_SUNNY)
    {
      col=ActualScene.Light;
      if(col > 0.3) //sun is highly than a "hill" 
      {
      	float x=col;
      	col=-(float) 2.609 + (float) 16.442*x- (float) 28.575*x*x + 
      			(float) 22.274*x*x*x - (float) 6.531*x*x*x*x;                
      	if(col>1.0f) col=1.0f;                
      }            
      SeasonLighting.SetSceneLight(col); 
      
      ApplyBackgroundLight(ActualScene.Light, SkySet, 0);
      
      ActualScene.IsCloudy=true;  
      ActualScene.IsBirds=true;
      if(ActualScene.Light<(float) 0.21) ActualScene.IsStar=true;
      if((ActualScene.Light > (float) 0.28)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true;   
      if(ActualScene.Light<(float) 0.1) ActualScene.IsMeteor=true;
      if(ActualScene.Light>(float) 0.3) ActualScene.IsSun=true;
      if(ActualScene.Light<(float) 0.25) ActualScene.IsMoon=true;
      if((ActualScene.Light>(float) 0.4)&&(ActualScene.ActualSeason == Seasons.WINTER)) 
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
    
    
    if(ActualWeather==WeahterConditions.MOSTLY_SUNNY)
    {
      col=ActualScene.Light;
      if(col > 0.3) //sun is highly than a "hill" 
      {
      	float x=col;
      	col=-(float) 2.609 + (float) 16.442*x- (float) 28.575*x*x
      			+ (float) 22.274*x*x*x - (float) 6.531*x*x*x*x;   
      	if(col>1.0f) col=1.0f;        
      }
      SeasonLighting.SetSceneLight(col); 
      
      ApplyBackgroundLight(ActualScene.Light, SkySet, 0);      
      
      ActualScene.IsLightCloudy=true;  
      ActualScene.IsBirds=true;
      if(ActualScene.Light<(float) 0.21) ActualScene.IsStar=true;   
      if((ActualScene.Light > (float) 0.28)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true;   
      if(ActualScene.Light<(float) 0.1) ActualScene.IsMeteor=true;
      if(ActualScene.Light>(float) 0.3) ActualScene.IsSun=true;
      if(ActualScene.Light<(float) 0.25) ActualScene.IsMoon=true;
      if((ActualScene.Light>(float) 0.4)&&(ActualScene.ActualSeason == Seasons.WINTER)) 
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
    
    
    if(ActualWeather==WeahterConditions.CLOUDY)
    {
      col=ActualScene.Light;
      // The cap at 0.7 keeps the foreground dimmer than on a clear day. The background below still
      // receives the uncapped Light.
      if(col> (float) 0.7) col= (float) 0.7;  
      SeasonLighting.SetSceneLight(col);        
      // Cloudy and rainy conditions pass sky set 1, clear-like conditions and FOG pass 0, and snow
      // conditions pass 2.
      ApplyBackgroundLight(ActualScene.Light, SkySet, 1); 
      
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;  
      ActualScene.IsBirds=true;
      
      if((ActualScene.Light > (float) 0.35)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true;  
      
      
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
    
    
    if(ActualWeather==WeahterConditions.MOSTLY_CLOUDY)
    {
      col=ActualScene.Light;
      if(col> (float) 0.8) col=(float) 0.8;  
      SeasonLighting.SetSceneLight(col);   
      ApplyBackgroundLight(ActualScene.Light, SkySet, 1);       
      ActualScene.IsBirds=false;
      ActualScene.IsCloudy=true;  
      if(ActualScene.Light>0.27f) ActualScene.IsCloudySun=true;  
      ActualScene.IsBirds=true;
      if(ActualScene.Light < 0.25) ActualScene.IsCloudyMoon=true;  
      if((ActualScene.Light > (float) 0.3)&&(ActualScene.ActualSeason != Seasons.WINTER)) ActualScene.IsBee=true; 
      
      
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
      col=ActualScene.Light;
      if(col> (float) 0.7) col=(float) 0.7;    
      SeasonLighting.SetSceneLight(col);              
      // Unlike CLOUDY, the background here gets the capped value, so a rainy sky never goes
      // brighter than 0.7.
      ApplyBackgroundLight(col, SkySet, 1);
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;  
      ActualScene.IsBirds=false;
      ActualScene.IsRain=true;
      
      // Heavy rain rate scales with width. For example, cameraWidth 480 and oversize 1 give a
      // maximum of 48 and a minimum of about 43.6.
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
      
     
      
      // Blinking rain, which only works if ApplyConditions is called repeatedly. Rain shows while
      // 0 < now - ChanceTime < 1500 ms. The check on > 0 keeps the call that just reset ChanceTime
      // in the off state.
      if((SystemClock.elapsedRealtime()-ActualScene.ChanceTime<1500)&&(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>0))
      {        
       ActualScene.IsRain=true;
       
       MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth*oversize/10.0f;
       MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth*oversize/11.0f;      
      }
      else
      {
       // After 3000 ms since ChanceTime the cycle restarts. The result is about 1.5 s of rain,
       // then about 1.5 s without, in a 3 s period.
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
    
    
    if(ActualWeather==WeahterConditions.RAIN_SNOW)
    {
      col=ActualScene.Light;
      if(col> 0.8) col= (float) 0.8; 
      SeasonLighting.SetSceneLight(col);  
      ApplyBackgroundLight(col, SkySet, 2); 
      ActualScene.IsLightCloudy=true;
      ActualScene.IsBirds=false;
      
      ActualScene.IsRain=true;
      
      MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth*oversize/70.0f;
      MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth*oversize/65.0f;
      
      
      ActualScene.IsSnow=true;
    
      MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth*oversize/90.0f;
      // Min equals max here, so the snow particle system emits at a fixed rate.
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
    
    
    if(ActualWeather==WeahterConditions.CHANCE_SNOW)
    {      
      col=ActualScene.Light;
      if(col> 0.8) col= (float) 0.8;  
      SeasonLighting.SetSceneLight(col); 
      ApplyBackgroundLight(col, SkySet, 2);       
      ActualScene.IsBirds=false;
      
      // Same blinking scheme as CHANCE_RAIN, but the cycle is longer: snow shows for 1.5 s, and
      // ChanceTime resets only after 4.8 s.
      if((SystemClock.elapsedRealtime()-ActualScene.ChanceTime<1500)&&(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>0))
      {        
       ActualScene.IsSnow=true;     
        
       // A divisor of 20 gives denser snow than the 90 used for RAIN_SNOW and LIGHT_SNOW. For
       // cameraWidth 480 and oversize 1 that is 24 against about 5.3.
       MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth*oversize/20.0f;
       MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum;    
      }
      else
      {
       if(SystemClock.elapsedRealtime()-ActualScene.ChanceTime>4800) ActualScene.ChanceTime=SystemClock.elapsedRealtime();
       ActualScene.IsSnow=false;  
      }
    	   
    }
    
    
    if(ActualWeather==WeahterConditions.SNOW)
    {
      col=ActualScene.Light;
      if(col> 0.8) col= (float) 0.8;  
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
      if(col> 0.8) col= (float) 0.8;  
      SeasonLighting.SetSceneLight(col);      
      ApplyBackgroundLight(col, SkySet, 2); 
      ActualScene.IsBirds=false;        
      ActualScene.IsSnow=true;     
        
      MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth*oversize/90.0f;
      MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum;    
     
    }
    
    
    if(ActualWeather==WeahterConditions.STORM)
    {    
      col=ActualScene.Light;
      // Storm light is capped at 0.6 before it goes to the foreground.
      if(col> 0.6) col= (float) 0.6;
      SeasonLighting.SetSceneLight(col); 
      
      // Lifts the background so it never goes fully dark. Light 0.6 becomes 0.68, and Light 0
      // becomes 0.2. The background colour is set directly here instead of through
      // ApplyBackgroundLight.
      col=1.0f-(1.0f-col)*0.8f;
      
      if(ActualScene.Light < (float) 0.4) 
      {
      float darkCol=col*(col/0.64f);
      ActualScene.ActualBackground.setColor(col, col, col); 
      }
      else 
      {
        
      ActualScene.ActualBackground.setColor(col, col, col); 
      }
      
      ActualScene.IsCloudy=true;
      ActualScene.IsHugeCloudy=true;
      
      ActualScene.IsBirds=false;
      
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
      if(col> 0.6) col= (float) 0.6;
      SeasonLighting.SetSceneLight(col); 
      
      col=1.0f-(1.0f-col)*0.8f;  
      
      if(ActualScene.Light < (float) 0.4) 
      {
      	float darkCol=col*(col/0.64f);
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
      
      // The storm particles blink: 1.5 s on, with the cycle restarting after 3 s, as in
      // CHANCE_RAIN.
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
    
    
    if(ActualWeather==WeahterConditions.TSTORM)
    {
      
    
      // A new flash is scheduled only when the lightning system has finished emitting (EmittEnd ==
      // 1) and the random delay since EmittEndTime has passed. The new delay is picked between
      // 1500 and 5500 ms.
      if((MyParticles[10].particleSystem[0].EmittEnd==1)&&(SystemClock.elapsedRealtime()-MyParticles[10].particleSystem[0].EmittEndTime>MyParticles[10].RandTime[0]))
      {
        MyParticles[10].RandTime[0]=MathUtils.random(1500, 5500);
        MyParticles[10].particleSystem[0].EmittEnd=0;  //prevent double registry
        // Marks the start of the flash. The 500 ms window below is measured from this time.
        MyParticles[10].Time[0] =SystemClock.elapsedRealtime();              
      }  
      
      
      // For 500 ms after a flash starts, the foreground is lit with a second argument of 0.1. The
      // background is set to 2, which is above the usual 0 to 1 range, so the sky flashes at full
      // brightness.
      if((SystemClock.elapsedRealtime()-MyParticles[10].Time[0]<500))
      {
        col=ActualScene.Light;
        if(col> 0.55) col= (float) 0.55;
        SeasonLighting.SetSceneLight(col, (float) 0.1);   
        
        col=2f;
        ActualScene.ActualBackground.setColor(col, col, col); 
      }
      
      else
      {
        col=ActualScene.Light;
        if(col> 0.55) col= (float) 0.55;
        SeasonLighting.SetSceneLight(col); 
        
        // Outside a flash, the same lift as STORM applies, with a cap of 0.55. Light 0.55 gives
        // 0.64.
        col=1.0f-(1.0f-col)*0.8f;  
        
        if(ActualScene.Light < (float) 0.4) 
        {
        float darkCol=col*(col/0.64f);
        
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
      	
      	// During a flash, col is 2 at this point, so the tree-snow tint becomes 1.8.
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
        if(col> 0.55) col= (float) 0.55;
        SeasonLighting.SetSceneLight(col, (float) 0.1);   
        
        col=2f;
        ActualScene.ActualBackground.setColor(col, col, col); 
      }
      
      else
      {
        col=ActualScene.Light;
        if(col> 0.55) col= (float) 0.55;
        SeasonLighting.SetSceneLight(col); 
        
        col=1.0f-(1.0f-col)*0.8f;
        
        if(ActualScene.Light < (float) 0.4) 
        {
        float darkCol=col*(col/0.64f);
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
      
      // This storm blinks for 2 s, and ChanceTime resets after 4 s. Lightning scheduling above
      // runs regardless.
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
    
    
    if(ActualWeather==WeahterConditions.FOG)
    {
      col=ActualScene.Light;
      if(col> 0.8) col= (float) 0.8;   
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
      // Maps each flag to a fixed MyParticles index. The index must match how MyParticles was
      // built, or the wrong effect is shown or hidden.
      ShowParticle(MyParticles[0]);     
    }
    else
    {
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
    
    // The autumn group is only ever shown here. Nothing in this method hides it or
    // MyParticles[20].Sprite[0] when the season changes.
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
    
        // The sun is positioned only when ActualPicture exists. With a null picture and IsSun
        // true, the sun group keeps its old position and stays visible, because the hides below
        // only run on false flags.
        if( ActualScene.IsSun==true || ActualScene.IsCloudySun==true) 
    {
           if(ActualScene.ActualPicture!=null)
           {
      // Horizontal track width is the scaled picture width times 1.375.
      float Width=(ActualScene.ActualPicture.getWidth()*ActualScene.ActualPicture.getScaleX())*1.375f;
      float x;
      float y;
      // At DayTime 5.5 the sun sits at screen centre minus 64. Each DayTime unit moves it
      // Width/17. For example, Width 1100 and DayTime 12 put it about 421 px right of that point.
      x=cameraWidth/2+(ActualScene.DayTime-5.5f)*(Width/17.0f) - 64;  
      
      if(ActualScene.ActualSeason == Seasons.AUTUMN) //autumn
      { 
        // The sin argument is (Light - 0.3) / 0.7 radians, which runs from 0 to 1 as Light goes
        // from 0.3 to 1. Each season uses its own base height and amplitude. Autumn and winter
        // also drift with DayTime.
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
        // Default track: Light 0.3 gives y = 0.75 * cameraHeight, and Light 1 gives about 0.119 *
        // cameraHeight, near the top.
        y=cameraHeight*0.75f - FloatMath.sin((ActualScene.Light-0.3f)/0.7f)*cameraHeight*0.75f;
      }  
      
              if(ActualScene.IsSun==true)
              {
    // sun position                            
                  
      PointParticleEmitter penemit=(PointParticleEmitter) MyParticles[3].particleSystem[0].getParticleEmitter();
      penemit.setCenterX(x);
      // The first emitter sits 64 above the track point.
      penemit.setCenterY(y-64.0f);
      
      // Only some sun setups have a second emitter. It is placed 8 above the track point.
      if(MyParticles[3].particleSystem.length==2)
      {
        penemit=(PointParticleEmitter) MyParticles[3].particleSystem[1].getParticleEmitter();
        penemit.setCenterX(x);
        penemit.setCenterY(y-8.0f);
      }
      ShowParticle(MyParticles[3]);
   
              }
              else  if(ActualScene.IsCloudySun==true)
              {
                // sun position   
                PointParticleEmitter penemit=(PointParticleEmitter) MyParticles[17].particleSystem[0].getParticleEmitter();
                penemit.setCenterX(x);
                penemit.setCenterY(y-64.0f);
                ShowParticle(MyParticles[17]);
              }
           }
                            
    }    
    // Hides run after positioning. The sun and cloudy-sun groups are each hidden exactly when
    // their own flag is false, so at most one of them is shown per call.
    if( ActualScene.IsSun==false) 
    {    
      HideParticle(3); 
    }
    if( ActualScene.IsCloudySun==false) 
    {    
      HideParticle(17); 
    }
    
        if( (ActualScene.IsMoon==true || ActualScene.IsCloudyMoon==true) && ActualScene.ActualPicture!=null) 
    {
      float Width=((ActualScene.ActualPicture.getWidth()*ActualScene.ActualPicture.getScaleX())*1.375f);
      float x;
      // The moon track is centred on DayTime 18. Winter uses Width/13, so it moves faster than the
      // /14 used in the other seasons.
      if(ActualScene.ActualSeason == Seasons.WINTER)
      x=cameraWidth/2+(ActualScene.DayTime-18)*(Width/13.0f);
      else 
      x=cameraWidth/2+(ActualScene.DayTime-18)*(Width/14.0f);
                            
      float y;
      // The cos argument is (DayTime - 18) / 3. At DayTime 18, cos is 1, so the default season
      // puts the moon at 0.2 * cameraHeight, and it sinks as DayTime moves away from 18.
      if(ActualScene.ActualSeason == Seasons.AUTUMN) 
        y=cameraHeight*0.6f - FloatMath.cos((ActualScene.DayTime-18)/3)*cameraHeight*0.45f;
      else
      if(ActualScene.ActualSeason == Seasons.SPRING) 
        y=cameraHeight*0.5f - FloatMath.cos((ActualScene.DayTime-18)/3)*cameraHeight*0.35f;
      else                           
        y=cameraHeight*0.65f - FloatMath.cos((ActualScene.DayTime-18)/3)*cameraHeight*0.45f;
                            
    // moon position   
      
      ShowParticle(MyParticles[6]);
      // The sprite is offset by 128 in both axes from the computed point.
      MyParticles[6].TiledSprite[0].setPosition(x-128.0f, y-128.0f);
      MyParticles[6].TiledSprite[0].setVisible(true);
      // A clear moon is opaque and untinted. A cloudy moon uses half alpha and a cyan tint.
      if(ActualScene.IsMoon==true)
      {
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
      // The sprite is hidden explicitly as well as the group, because the show branch sets its
      // visibility directly.
      MyParticles[6].TiledSprite[0].setVisible(false);
      HideParticle(6);     
    }  
    
    // sprite faces color
    if( ActualScene.IsBirds==true)
    {
         // Bird faces darken with Light. Winter halves the red channel, which gives a cold tint.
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
              // Winter keeps birds sparse: Light 1.0 gives (int)(1.2 / 0.7) = 1, and Light below
              // 0.5 gives 0.
              ActualScene.BirdCount=(int) ((ActualScene.Light+0.2)/0.7f);
              }
            else
            {
              // Other seasons give more birds. Light 1.0 gives (int)(1.2 / 0.2) = 6, and Light 0.3
              // gives 2.
              ActualScene.BirdCount=(int) ((ActualScene.Light+0.2)/0.2f);
            }          
    }  
    
    }    

}
