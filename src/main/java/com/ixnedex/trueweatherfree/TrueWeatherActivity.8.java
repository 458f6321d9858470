package com.ixnedex.trueweatherfree;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.GravityVect;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener 
{
    public static boolean DEBUG = false;
    
	private float oversize;	
	
	public static boolean DEMO = true;
	public static boolean WET_UP = false;
	private boolean allow=false;
	
	private float ActualCenter;
	private Scene mScene;
	private Camera camera;

	private MyParticlesStruct[] MyParticles;
	private MyParticlesBase[] MyParticlesBase;
	
    SpriteBackground[] WeatherBackground;
    BackgroundSetManager BackgroundSetManager;
    
	CameraProperties CameraData;
	float cameraWidth;
	float cameraHeight;
	boolean ForecastRunning=false;
	boolean IsPause =false;
	ActualSceneSetting ActualScene;
	DisplayMetrics cameraMetrics;
	
	private volatile CameraMoveThread mCameraThread;
	
        
    public static enum WeahterConditions 
    {
        CLEAR,MOSTLY_SUNNY,PARTLY_SUNNY,CLOUDY,MOSTLY_CLOUDY,RAIN,LIGHT_RAIN,CHANCE_RAIN,
        CHANCE_STORM,CHANCE_SNOW,STORM,TSTORM,TSTORM_CHANCE,FOG,SNOW,RAIN_SNOW,LIGHT_SNOW
    }
    public static enum Seasons 
    {
        SPRING, SUMMER, AUTUMN,WINTER
    }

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
   
    public class SceneLight
    {
    	Seasons season;
    	Light[] light;
    	
    	/**
    	 * Holds one Light per weather condition, sized from the enum so each condition has its own
    	 * entry.
    	 */
    	public SceneLight()
    	{
    		light=new Light[WeahterConditions.values().length];
    		
    		for(int i=0;i<light.length;i++)
    		{
    			light[i]=new Light();
    		}
    		
    	}
    	
    }
   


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
    public class BackgroundSetManager
    {
    	
    	BackgroundSet[] BackSet;
    	
    	BackgroundSetManager()
    	{
    		BackSet=new BackgroundSet[5];
    	}
    	/**
    	 * Caches up to five background sets keyed by camera width and height, so a size seen
    	 * before reuses its textures instead of building new ones.
    	 */
    	void SetBackground()
        {
            int i=0;
                for( i=0;i<BackSet.length;i++)
                {
                	// Slots fill in order, so the first null slot means no later slot holds a
                	// matching size and a new set is built here.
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
                		// Only three of the five slots are filled; NumBack limits the copy below
                		// to them.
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
                // When all five slots hold other sizes the loop runs out, i equals the length, and
                // WeatherBackground is left unchanged.
                if(i!=BackSet.length)
                {
        	 		for(int i1=0;i1<BackSet[i].NumBack;i1++)
        	 		{
        	 			// The outer WeatherBackground array must have at least NumBack entries.
        	 			WeatherBackground[i1]=BackSet[i].WeatherBackground[i1];
        	 		}
                }
                
        }
    	
    	
    }    
    public class FontSize
    {
    	 BitmapTextureAtlas mFontTextureCon;
 	     Font mFontCon;
         ChangeableText CityText; 
         ChangeableText ConditionText;
         
         BitmapTextureAtlas mFontTextureDeg;
         Font mFontDeg;
         ChangeableText Degrees;
         
         BitmapTextureAtlas mFontTextureWind;
         Font mFontWind;
         ChangeableText HumidText;
         ChangeableText FeelsLike;
     	 ChangeableText OtherText;
     	 
     	 BitmapTextureAtlas mFontCity;
     	 
         ChangeableText CityTextS; 
         ChangeableText ConditionTextS;
         ChangeableText HumidTextS;
         ChangeableText FeelsLikeS;
     	 ChangeableText OtherTextS;
     	 
     	 boolean isFontAttached=false;
    	float Width;
    	float Height;
    }
    
    public class MyParticlesBase
    {
    		MyParticlesStruct[] MyParticles=new MyParticlesStruct[30];
    	    int ScreenWidth = 0;
    	    int ScreenHeight = 0;
    }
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
    public class CameraProperties
    {
    	private int CameraMode=0;
    	private float ActualCameraOffset=0.5f;
    	private float CameraOffsetStr=-10;
    	private float CameraStep=0;
    	private int CameraMoveDir=0;
    
    	/**
    	 * Each accessor locks this instance because the camera thread and other threads read and
    	 * write these fields.
    	 */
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
    	public synchronized void SetCameraStep(float iMode)
    	{
    		CameraStep=iMode;
    	}
    	public synchronized int GetCameraMoveDir()
    	{
    		return CameraMoveDir;
    	}
    	public synchronized void SetCameraMoveDir(int iMode)
    	{
    		CameraMoveDir=iMode;
    	}
    	
    	public synchronized float GetCameraOffsetStore()
    	{
    		return CameraOffsetStr;
    	}
    	public synchronized void SetCameraOffsetStore(float iMode)
    	{
    		CameraOffsetStr=iMode;
    	}
    	public synchronized float GetCameraOffset()
    	{
    		return ActualCameraOffset;
    	}
    	/**
    	 * The offset is always kept in 0..1; out-of-range values are clamped rather than rejected.
    	 */
    	public synchronized void SetCameraOffset(float iMode)
    	{
    		if(iMode<0)
    		{
    			iMode=0;
    		}
    		if(iMode>1.0f)
    		{
    			iMode=1;
    		}
    		ActualCameraOffset=iMode;
    	}
    
    }
   
    
  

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
            // Priority 1 is one step below the Android default of 0, so camera motion yields
            // slightly to the render and UI threads.
            android.os.Process.setThreadPriority(1);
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
            // The thread ends once mCameraThread is replaced or cleared; the field is volatile so
            // this check sees that write from another thread.
            while (mCameraThread == thisThread)
	    	{
                try 
                {
                	// Ticks every 30 ms while running; while paused it only polls every 200 ms and
                	// leaves the camera alone.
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
                	// An interrupt during either sleep ends the thread rather than retrying.
                	e.printStackTrace();
                    break;
                }
                
                if (camera != null&&IsPause==false)
    	    	{
    	    		// Scrolling happens only in modes 1 and 2 with no forecast showing; any other
    	    		// mode just reports a zero step and leaves the camera where it is.
    	    		if((CameraData.GetMode()!=1&&CameraData.GetMode()!=2)||ForecastRunning==true)
    	    		{    	    			
    	    			//If Forecast
    	    			if(ForecastRunning==true)
    	    			{
    	    				{
    	            			CameraData.SetCameraStep(0);		
    		    				// offsetRange is the extra width beyond the screen, e.g. width 480
    		    				// with oversize 1.5 gives 240 px.
    		    				offsetRange=(cameraWidth*oversize)-cameraWidth;
    		    				
    		    				// During a forecast the offset eases 3% per tick toward 0 in
    		    				// autumn and toward 0.5 otherwise, e.g. 1.0, 0.985, 0.9706 toward
    		    				// the centre.
    		    				if(ActualScene.ActualSeason==Seasons.AUTUMN)
    		    				{
    			    				CameraData.SetCameraOffset(CameraData.GetCameraOffset()*0.97f);
    		    				}
    		    				else
    		    				{
    		    					CameraData.SetCameraOffset(((CameraData.GetCameraOffset()-0.5f)*0.97f)+0.5f);
    		    				}
    		    				// Maps offset 0..1 onto the centre: with width 480 and range 240,
    		    				// offset 0 gives 120, 0.5 gives 240, 1 gives 360. Y is kept
    		    				// unchanged.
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
    	    				// Step is a fraction of the range per tick that moves about 0.3 px per
    	    				// density unit, e.g. density 2 and range 240 give 0.0025 per tick, 0.6
    	    				// px. Mode 2 moves twice as fast.
    	    				step=0.3f*cameraMetrics.density/offsetRange;
    	    			}
    	    			else if(CameraData.GetMode()==2)
    	    			{
    	    				step=0.6f*cameraMetrics.density/offsetRange;
    	    				
    	    			}
    	    			// Direction 0 moves the offset up toward 1, direction 1 down toward 0.
    	    			if(CameraData.GetCameraMoveDir()==0)
    	    			{
    	        			// Within 0.08 of either end the step is scaled by 0.8, 0.6, 0.4 or
    	        			// 0.3, so the pan slows into a turn and speeds up out of it. The upper
    	        			// thresholds are tested first, so each band applies only at its own
    	        			// end.
    	        			if(CameraData.GetCameraOffset()>=0.98)
    	        			{
    	        				part_step=step*0.3f;
    	        				CameraData.SetCameraOffset(CameraData.GetCameraOffset()+part_step);
    	        				// CameraStep holds the signed change applied this tick, zero when
    	        				// the camera is not moving.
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
    	    				// SetCameraOffset clamps to 1, so reaching the end shows up as exactly
    	    				// 1 here and flips the direction.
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
    		    			// Same turn at the lower end: the clamp stops at 0 and the direction
    		    			// switches back to upward.
    		    			if(CameraData.GetCameraOffset()<=0)
    		    			{
    		    				CameraData.SetCameraMoveDir(0);
    		    				CameraData.SetCameraOffset(0);
    		    			}
    	    			}    			
    	    			
    	    			ActualCenter=(cameraWidth/2)+((CameraData.GetCameraOffset()-0.5f)*offsetRange);	
    	    			camera.setCenter(ActualCenter, camera.getCenterY());	
    	    			
    	    		}
    	    	}
	    	}

    	}
    	
    }
   
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback
    {
    	public void allow(int policyReason)
    	{
    			// A licensed result turns off demo mode and sets WET_UP.
    			allow=true;
    			DEMO=false;
	        
	        	WET_UP=true;
	        	
	        	if(DEBUG==true)Debug.d( "Allow");
    	}

    	public void dontAllow(int policyReason)
    	{
    		// With no internet connection a refusal changes nothing, so the current mode stays as
    		// it is.
    		if (checkInternetConnection()==true)
    		{
    		allow=false;
    		// Demo mode is only set and applied once a scene and engine exist; otherwise only
    		// allow is cleared.
    		if(mScene!=null&&mEngine!=null)
    		{
    			DEMO=true;
    			WET_UP=false;
    			ApplyGoogleConditions();
    		}
	        
	        if(DEBUG==true)Debug.e( "NOT Allow!");
    		}
    	}

    	/**
    	 * Errors are only logged; allow, DEMO and WET_UP keep their values.
    	 */
    	public void applicationError(int errorCode)
    	{
    		if(DEBUG==true)Debug.e( "Error!!!");
    	}
    }
    
}
