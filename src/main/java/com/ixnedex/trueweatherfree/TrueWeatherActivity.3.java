package com.ixnedex.trueweatherfree;

import android.content.Context;
import android.content.SharedPreferences;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public static boolean DEBUG = false;	
	/**
	 * The lighting tables below are indexed by ordinal(), so each constant's position picks its
	 * slot. Reordering or inserting constants moves every Set call to a different entry, and each
	 * light array needs at least as many slots as there are constants (17).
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
	 * Used through ordinal() as the first index into SeasonLighting.SceneLights, so SceneLights
	 * needs at least four entries and constant order matters.
	 */
	public static enum Seasons {
		SPRING,
		SUMMER,
		AUTUMN,
		WINTER,
	}
	
	/**
	 * One colour stop of a sky gradient. In the tables below, r, g, b and light all stay within 0
	 * to 1. This is an inner class, so instances can only be created through an enclosing
	 * TrueWeatherActivity.
	 */
	public class SkyColor 
	{
		float r;
		float g;
		float b;
		float light;	
	}

	/**
	 * Colors is filled from brightest to darkest, with light falling from 1.0 to a final stop at
	 * 0.0.
	 */
	public class SkyColorSet 
	{
		SkyColor[] Colors;
	}
    
	public class ActualLocation
	{
		/**
		 * -1000 is outside the valid latitude and longitude ranges, so it cannot be confused with
		 * a real position.
		 */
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
			// Only latitude is checked, so a location counts as set once the latitude has been
			// assigned, even if longitude is still -1000.
			if (actualLatitude == -1000)
				return false;
			return true;
		}
	}
	
	float cameraHeight;
	float cameraWidth;
    
	SkyColorSet[] SkySet ;

	BackgroundSetManager BackgroundSetManager;
	
 	
    ActualSceneSetting ActualScene;

	SeasonSceneLight SeasonLighting;
	
	ActualLocation MyLocation;
	
    /**
     * SeasonLighting must already be assigned before this runs, because its SceneLights field is
     * dereferenced below and a null reference throws a NullPointerException.
     */
    public void InitBaseScenes()
    {
    	// The check comes first so that the log string is only built when debugging is on.
    	if (DEBUG)
    		Debug.d("OnLoad: cameraWidth: " + cameraWidth + " cameraHeight: " + cameraHeight);
    	
    	// ActualScene must be created here, before any of the ActualScene field assignments below.
    	ActualScene = new ActualSceneSetting();	
    	
    	MyLocation = new ActualLocation(this);
    	MyLocation.UpdateLocation();
    	
    	SetActualSeason(true);
		
		// These values are written after SetActualSeason(true), so they replace anything that call
		// put in the same fields.
		ActualScene.BirdCount = 0;
	    BackgroundSetManager.SetBackground();
		 
	    ActualScene.Light = 1.0f;
	    ActualScene.MoonPhase = 0;
 	    ActualScene.Down = true;
	    
	    ActualScene.DayTime = 4;
	    ActualScene.Day = 0;

	// The sets are filled by hand. Sets 0 to 2 use different numbers of stops: set 0 has six and
	// sets 1 and 2 have three.
	SkySet = new SkyColorSet[5];
	SkySet[0] = new SkyColorSet();
	SkySet[0].Colors = new SkyColor[6];
	
	// Set 0 has six stops with light 1.0, 0.5, 0.4, 0.3, 0.2 and 0.0. Keep the light values in
	// descending order and the last stop at 0.0 when adding or editing entries.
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
	
	// Sets 1 and 2 share the same middle stop (light 0.4, colour 0.7, 0.7, 0.56) and differ only
	// in their first and last stops.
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
	
	
	// Each season block assigns all 17 conditions exactly once. If a condition is added, it needs
	// a Set line in each of the four blocks. In every season, CLEAR, PARTLY_SUNNY and MOSTLY_SUNNY
	// use the neutral 1,1,1.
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

	// Winter uses one triple (0.73, 0.8, 0.82) for CLOUDY and all three rain conditions.
	// MOSTLY_CLOUDY is lighter at 0.8, 0.85, 0.85.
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

	// The autumn entries use the same three rain values for RAIN_SNOW, so only the three snow
	// conditions differ among the mixed-precipitation entries.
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


	// Spring gives all four storm conditions the same 0.55, 0.8, 0.8, unlike the other seasons,
	// which separate thunderstorms from storms.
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
}
