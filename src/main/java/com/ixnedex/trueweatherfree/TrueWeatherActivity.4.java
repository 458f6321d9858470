package com.ixnedex.trueweatherfree;
import android.content.SharedPreferences;

import java.util.Calendar;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	private Scene mScene;
	
	private float oversize;
	
	private MyParticlesStruct[] MyParticles;
	
	SpriteBackground[] WeatherBackground;
	
	private WeahterConditions ActualWeather;
	
	public static boolean DEBUG = false;
	public static boolean DEMO = true;
	
	ActualSceneSetting ActualScene;
	FontSize ActualFont;
	public boolean no_data;
	
	CameraProperties CameraData;
	boolean FastWeatherReaction;
	boolean ForecastRunning;
	
	public enum Seasons
	{
		SPRING,
		SUMMER,
		AUTUMN,
		WINTER
	}
	
	public enum WeahterConditions
	{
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
		LIGHT_SNOW
	}
	
	SettingsCLS Settings;
	
	SunRiseSunSet SunRiseSet;
	
	public void SetInfoPos()
	{
		if((Settings != null) && (MyParticles !=null) && (ActualFont!=null))
		{
			float px;
			float py;
			float py_orig;
			float temp_width;
			
			if(Settings.only_deg)
			{
				// temp_width is the width reserved for the info block, so the right column ends
				// inside the visible area. A degrees-only layout needs less room.
				temp_width = cameraHeight/3.2f;
			}
			else
			{
				temp_width = cameraHeight/1.4f;
			}
				
			// Positions 0-3 use a fixed x of 100. Positions 4-12 form a 3x3 grid of left, centre
			// and right columns on top, middle and bottom rows. Positions 13-15 follow the camera
			// offset. Any other value falls back to top-left.
			if(Settings.info_pos == 0)
			{
				px = 100;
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
				py = cameraHeight - cameraHeight / 3.75f;
			}
			else if(Settings.info_pos == 4)
			{
				// The left edge of the oversized image, plus a 10 px margin. With oversize 1 and
				// width 480 this is 10.
				px = cameraWidth * (0.5f - oversize / 2) + 10;
				py = cameraHeight / 15f;
			}
			else if(Settings.info_pos == 5)
			{
				// The centre column is the midpoint of the left and right column positions.
				px = (cameraWidth * (oversize / 2 + 0.5f) - temp_width + cameraWidth * (0.5f - oversize / 2) + 10) / 2;
				py = cameraHeight / 15f;
			}
			else if(Settings.info_pos == 6)
			{
				px = cameraWidth * (oversize / 2 + 0.5f) - temp_width;
				py = cameraHeight / 15f;
			}
			else if(Settings.info_pos == 7)
			{
				px = cameraWidth * (0.5f - oversize / 2) + 10;
				py = cameraHeight / 2 - cameraHeight / 14;
			}
			else if(Settings.info_pos == 8 )
			{
				px = (cameraWidth * (oversize / 2 + 0.5f) - temp_width + cameraWidth * (0.5f - oversize / 2) + 10) / 2;
				py = cameraHeight / 2 - cameraHeight / 14;
			}
			else if(Settings.info_pos == 9)
			{
				px = cameraWidth * (oversize / 2 + 0.5f) - temp_width;
				py = cameraHeight / 2 - cameraHeight / 14;
			}
			else if(Settings.info_pos == 10)
			{
				px = cameraWidth * (0.5f - oversize / 2) + 10;
				py = cameraHeight - cameraHeight / 3.75f;
			}
			else if(Settings.info_pos == 11 )
			{
				px = (cameraWidth * (oversize / 2 + 0.5f) - temp_width + cameraWidth * (0.5f - oversize / 2) + 10) / 2;
				py = cameraHeight - cameraHeight / 3.75f;
			}
			else if(Settings.info_pos == 12)
			{
				px = cameraWidth * (oversize / 2 + 0.5f) - temp_width;
				py = cameraHeight - cameraHeight / 3.75f;
			}
			else if(Settings.info_pos == 13)
			{
				px = ((ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() - cameraWidth) * CameraData.GetCameraOffset() - cameraWidth);
				py = cameraHeight / 15f;
			}
			else if(Settings.info_pos == 14)
			{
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
			
			//in the stable positions (and while the forecast runs) only move when the height changed
			if(((ForecastRunning == false) && ((Settings.info_pos <= 0) || (Settings.info_pos >= 4)) && ((Settings.info_pos <= 12) || (Settings.info_pos >= 16))) || (ActualFont.Degrees.getY() != py))
			{
				if(ActualFont!=null)
				{
					py_orig = py;
					ActualFont.Degrees.setPosition(px, py);
		
					// Each text row is placed below the one before it. py only advances for shown
					// rows, so hidden rows leave no gap.
					py = py + cameraHeight / 55f;
					ActualFont.ConditionText.setPosition(px + cameraHeight / 3.2f , py);
					// Each shadow copy sits 1 px right and down from its text.
					ActualFont.ConditionTextS.setPosition(px + cameraHeight / 3.2f + 1, py + 1);
						
					py = cameraHeight / 22f + py_orig + cameraHeight / 45f;
					
					if((Settings.ShowFeelsLike == true)&& (ForecastRunning == false))
					{
						ActualFont.FeelsLike.setPosition(px + cameraHeight / 3.2f, py);
						ActualFont.FeelsLikeS.setPosition(px + cameraHeight / 3.2f + 1, py + 1);
						py +=  cameraHeight / 30f;
					}
						
					
					// The OtherText row is also placed while the forecast runs or when no_data is
					// set.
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
	 * Background index 0 covers clear, sunny and fog, index 1 covers cloud, rain and snow, and
	 * index 2 covers storms, so WeatherBackground needs three entries. FastWeatherReaction is true
	 * only for the CHANCE conditions. A null condition matches no branch and leaves both the
	 * background and the flag unchanged.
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
			
			// Light is computed before it is applied. Without a scene, the choice is only stored
			// in ActualScene.
			if(mScene!=null)
			{
				mScene.setBackground(ActualScene.ActualBackground);
				ComputeConditions();
				ApplyConditions();
			}
		}
	}
	
	 float cameraHeight;
	 float cameraWidth;
	
	/**
	 * Maps the clock onto a 0..24 "DayTime" scale: sunrise is 0, sunset is 12 and the next sunrise
	 * is 24. The light level is then derived from that value. dark_temp_start and dark_temp_stop
	 * bound the full-night span, and they keep 16 and 21 unless sunrise/sunset data replaces them.
	 */
	public void ComputeConditions()
	{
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
		        		// Without computed sun times, 06:00 is taken as sunrise. For example,
		        		// 14:30 gives 8.5 and 03:00 gives -3 + 24 = 21.
		        		ActualScene.DayTime = (float) hours + ((float) ((float) mins)/60);
				        ActualScene.DayTime -=6;
						if(ActualScene.DayTime < 0)
							ActualScene.DayTime += 24;	
		        	}
		        	else
		        	{
		        		// sunrise maps to 0, sunset to 12, next sunrise to 24
		        		float day_time = hours*60 + mins;
		        		float scaled_time;
		        		if(SunRiseSet.sunrise <= SunRiseSet.sunset)
		        		{
		        			if((day_time >= SunRiseSet.sunrise) && (day_time < SunRiseSet.sunset))
		        			{
		        				float a1 = (float) (SunRiseSet.sunrise);
		        				float a2 = (float) (SunRiseSet.sunset);
		        				float b1 = 0.0f;
		        				float b2 = 12.0f;
		        				
		        				// Daylight is linear between sunrise and sunset. For example, with
		        				// sunrise 360, sunset 1080 and the time 720, this gives 12/720*360
		        				// = 6.0, which is the brightest point.
		        				scaled_time =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;
		        			}
		        			else
		        			{
		        				float a1 = (float) (SunRiseSet.sunset);
		        				float a2 = (float) (SunRiseSet.sunrise + 24*60);
		        				float b1 = 12.0f;
		        				float b2 = 24.0f;
		        				
		        				// Times after midnight are shifted by a day so the night runs
		        				// continuously from sunset to the next sunrise. For example, with
		        				// sunset 1080 and sunrise 360, 02:00 (120) becomes 1560, which
		        				// maps to 12 + 12/720*480 = 20.
		        				if(day_time < a1)
		        					day_time += 24*60;
		        					
		        				
		        				scaled_time =  (b2-b1)/ (a2 - a1) * (day_time - a1) + b1;

		        				if(scaled_time >= 24.0f)
		        					scaled_time = 0;
		        				
		        				// The dark thresholds go through the same night mapping, so full
		        				// darkness follows the real dusk and dawn. A value of -1 keeps the
		        				// defaults.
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
		        			// Here sunrise is later in the clock day than sunset, so daylight
		        			// spans midnight and is unwrapped instead of the night.
		        			if((day_time >= SunRiseSet.sunrise) || (day_time < SunRiseSet.sunset))
		        			{
		        				float a1 = (float) (SunRiseSet.sunrise);
		        				float a2 = (float) (SunRiseSet.sunset + 24*60);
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
		        				float a1 = (float) (SunRiseSet.sunset);
		        				float a2 = (float) (SunRiseSet.sunrise);
		        				float b1 = 12.0f;
		        				float b2 = 24.0f;
		        				
		        				// In this branch the night lies inside one clock day, so no wrap
		        				// is needed.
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
	            	ActualScene.DayTime = (float) hours + ((float) ((float) mins)/60);
	     
			        ActualScene.DayTime -=6;
					if(ActualScene.DayTime < 0)
						ActualScene.DayTime += 24;
		        }
	        }
			else if(ForecastRunning == true)
				 ActualScene.DayTime = 6.0f;
				 
				
			
			// Light rises from 0.3 at sunrise to about 1.0 at DayTime 6, then falls back to 0.3 at
			// sunset. It then fades to 0 by dark_temp_start, stays 0 until dark_temp_stop, and
			// climbs back to 0.3 at 24.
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
				ActualScene.Light = (dark_temp_start - ActualScene.DayTime) * 0.3f /(dark_temp_start - 12);
			}
			else if((ActualScene.DayTime > dark_temp_start)&& (ActualScene.DayTime <= dark_temp_stop))
			{
				ActualScene.Light = 0f; //night
			}
			else if((ActualScene.DayTime > dark_temp_stop) && (ActualScene.DayTime <= 24))
			{
				ActualScene.Light = (ActualScene.DayTime - dark_temp_stop) * 0.3f / (24f - dark_temp_stop);
			}
			
			// Winter never goes fully dark: light is held at 0.1 or above.
			if((ActualScene.ActualSeason == Seasons.WINTER) && (ActualScene.Light < 0.1f))
				ActualScene.Light = 0.1f;
			
			if(DEBUG==true)
			{
				Debug.d("Actual LIGHT: " + ActualScene.Light);
			}
		}
	}


	public class SkyColorSet
	{
		SkyColor[] Colors;
		
	}
	
	
	/**
	 * Colors must be ordered by descending light. The loop finds the pair that brackets the value,
	 * and the colour is interpolated linearly between them. A value outside every pair falls
	 * through to the last entry's colour.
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
				// For example, neighbours at light 1.0 (r=1) and 0.0 (r=0) give r=0.5 for light
				// 0.5.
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
	
	private void ApplySceneLight(float light,int element)
	{
	}

}
