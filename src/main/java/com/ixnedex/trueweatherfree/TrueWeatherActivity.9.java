package com.ixnedex.trueweatherfree;

import android.content.Context;
import android.content.SharedPreferences;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * DEBUG gates the log output. DEMO enables the scripted day and weather cycle in
     * SceneUpdateThread.
     */
    public static boolean DEBUG = false;
    public static boolean DEMO = true;



    /**
     * Volatile so that a change made by another thread is seen by the loop check in
     * SceneUpdateThread.
     */
    private volatile SceneUpdateThread mSceneUpdateThread;
    private Scene mScene;
    ActualSceneSetting ActualScene;
    boolean IsPause;



    public enum Seasons
    {
        SPRING, SUMMER, AUTUMN, WINTER
    };

    public enum WeahterConditions
    {
        CLEAR, MOSTLY_SUNNY, PARTLY_SUNNY, CLOUDY, MOSTLY_CLOUDY, RAIN, LIGHT_RAIN, CHANCE_RAIN, CHANCE_STORM, CHANCE_SNOW,
        STORM, TSTORM, TSTORM_CHANCE, FOG, SNOW, RAIN_SNOW, LIGHT_SNOW
    };

    private WeahterConditions ActualWeather;







    public class SettingsCLS
    {
        public boolean use_actual_location = true;
        public  int SIunits = 0;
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
        public  boolean LowGraphics = false;

        public boolean ShowDemo = true;


    }




    public class SkyColor
    {

        float r;
        float g;
        float b;
        float light;

    }

    public class SkyColorSet
    {

        SkyColor[] Colors;
    }





    public class SceneLight
     {
              Seasons season;
              /**
               * Indexed by WeahterConditions ordinal. Every slot is filled, and reordering the
               * enum changes which entry each condition gets.
               */
              Light[] light = new Light[WeahterConditions.values().length];


        public SceneLight()
        {
            for (int i=0; i<light.length; i++) {
                light[i] = new Light();
            }


        }
    }


    public class SeasonSceneLight
    {
        float r;
        float g;
        float b;

        /**
         * Indexed by Seasons ordinal, with every slot filled in the constructor.
         */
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

        public void SetSceneLight(float color, float add)
        {
            if (ActualScene!=null) {
                if (ActualScene.ActualPicture!=null) {

                    // The base tint for the current season and weather is scaled by color and
                    // offset by add, e.g. 0.8 * 0.5 + 0.1 = 0.5. ActualWeather and
                    // ActualScene.ActualSeason must be set before this runs.
                    r = (SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r*color) + add;
                    g = (SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g*color) + add;
                    b = (SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b*color) + add;
                    ActualScene.ActualPicture.setColor(r, g, b);

                }
            }
        }
    }








    public class SunRiseSunSet
    {
            /**
             * -1 marks a value not yet set.
             */
            int sunrise = -1;
            int sunset = -1;
            int sunrise_dark = -1;
            int sunset_dark = -1;
            int SetDay = -1;
            int SetMonth = -1;

            boolean IsComputed()
            {
                boolean ret = true;
                return ret;
            }

        void Compute(ActualLocation Loc)
        {
        }

    }



    public class ActualLocation
    {
        Context context;
        private String bestProvider;
        String LocCity;

        /**
         * -1000 lies outside any valid coordinate and marks that no position is known yet.
         */
        double actualLatitude = -1000;
        double actualLongitude = -1000;

        public ActualLocation(Context con)
        {
            context = con;
        }


        public void UpdateLocation()
        {
        }


        boolean IsLocation()
        {
            // Only the latitude is checked.
            return actualLatitude != -1000;
        }


    }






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

                // Background priority lets rendering and UI threads take precedence.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                if (mEngine!=null) {
                    // Waits until the texture manager reports nothing left to load. An interrupt
                    // ends the wait and the thread goes on to the main loop.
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



                // The loop runs only while this thread is still the one stored in
                // mSceneUpdateThread, so replacing or clearing that field stops it after the
                // current sleep.
                while(mSceneUpdateThread == thisThread) {
                    try {



                            if (!IsPause) {
                                Thread.sleep(30, 0);
                            } else {
                                InPauseOLD = true;
                                // A longer sleep while paused keeps polling cheap. The flag makes
                                // the first tick after resuming update at once.
                                Thread.sleep(400, 0);
                            }

                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt during sleep ends the thread.
                        return;
                    }

                    if (mScene != null) {


                        if (!IsPause) {

                            if (InPauseOLD)
                            {
                                InPauseOLD = false;
                                // After a pause, time is set high so the next check passes at once
                                // and the scene updates without waiting a tick.
                                time = 1000;

                            }


                            time+=1;

                            if (time > 1 && DEMO) {
                                // Demo mode: cycles through three days, switching the weather at fixed times of day
                                if (ActualScene.DayTime != 0.0f || ActualScene.Day != 0.0f) {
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

                                // The clock runs at 0.04 per update through the early hours of day
                                // 1 and between 13 and 23, and at 0.014 otherwise. One hour takes
                                // about 25 or about 72 updates.
                                if (ActualScene.DayTime > 0.0f && ActualScene.DayTime < 7.0f && ActualScene.Day == 1.0f) {
                                    ActualScene.DayTime = ActualScene.DayTime + 0.04f;
                                } else if (ActualScene.DayTime > 13.0f && ActualScene.DayTime < 23.0f) {
                                    ActualScene.DayTime = ActualScene.DayTime + 0.04f;
                                } else {
                                    ActualScene.DayTime = ActualScene.DayTime + 0.014f;
                                }

                                // Past 24 the clock wraps to 0 and Day cycles 0, 1, 2, 0.
                                if (ActualScene.DayTime > 24.0f) {
                                    ActualScene.DayTime = 0.0f;
                                    ActualScene.Day += 1.0f;
                                    if (ActualScene.Day > 2.0f) {
                                        ActualScene.Day = 0.0f;
                                    }
                                }

                                ComputeConditions();
                                // Reset to zero, so with the increment above an update runs every
                                // second tick (time 1 fails the check, time 2 passes).
                                time = 0;
                                ApplyConditions();
                            }


                        }

                    }
                }





        }

    }
}
