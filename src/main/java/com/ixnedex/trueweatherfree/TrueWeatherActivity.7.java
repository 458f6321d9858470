package com.ixnedex.trueweatherfree;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	public enum Seasons {
		SPRING, SUMMER, AUTUMN, WINTER
	}

	// ======================= CLASS util variables
	private volatile AnimeThread mAnimeThread;
	private Scene mScene;
	boolean IsPause;
	boolean ForecastRunning;

	public static boolean DEBUG = false;
	
	// DEMO: the font is switching from bright to dim in both ways.
	public static boolean DEMO = true;
	
	ActualSceneSetting ActualScene;
	
	FontSize ActualFont;
	
	private MyParticlesStruct[] MyParticles;
		
	private float oversize;
	
	public boolean no_data;
	
	CameraProperties CameraData;
			
	float cameraWidth;
	float cameraHeight;
	float WindNow;
	DisplayMetrics cameraMetrics;	
	SettingsCLS Settings;				

	private class AnimeThread extends Thread {
		
		// ======================= OBJECTS which are used through the class
		int ActCount;
		/**
		 * Starting far left with a negative step makes the first tick outside forecast mode snap
		 * the text to the picture's left edge + 10.
		 */
		float ActX = -5000;
		float ActY;	
		float ActStepX = -1;

		float textX, textY;
		float left, right, diff;
		float pictureOverflow;
		float scalef;

		int dir = 0;		

		int durationZero;
		long durations_still []= new long[22];
		
	    float demoLight1 = 0, demoLight2 = 0;
	    
	    int birdIndex;
	    int slotIndex;
	
		@Override
		public void run() {

			if(TrueWeatherActivity.DEBUG){ Debug.d("BEGIN AnimeThread" + this); }
		
			Thread thisThread = Thread.currentThread();
			// Android priority 1 is one step below the default 0.
			android.os.Process.setThreadPriority(1);
			
			// wait until all textures are loaded
			if (TrueWeatherActivity.this.mEngine != null) {
				// Waits until no texture loads are pending; an interrupt stops the wait, and
				// animation starts anyway.
				while (TrueWeatherActivity.this.mEngine.getTextureManager().GetLoadedNeedSize() != 0) {
					try {
						Thread.sleep(50);
					} catch (final InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
			
			// The loop lives only while this thread is the one stored in the volatile
			// mAnimeThread; replacing or nulling that field ends it after the current sleep.
			while(TrueWeatherActivity.this.mAnimeThread == thisThread) { 
				try {
					
					// Ticks every 20 ms while running, about 50 per second, and every 200 ms when
					// paused; an interrupt during either sleep ends the thread.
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
										if (MyParticles[16].AnimSpriteAttached[birdIndex] == false)
										{
											TrueWeatherActivity.this.AttacheAnimation(MyParticles[16].AnimFace[birdIndex]);
											MyParticles[16].AnimSpriteAttached[birdIndex] = true;
											MyParticles[16].AnimX[birdIndex] = -200;						
										}												
									
										// Birds move by x -= step, so step >= 0 flies left. A bird
										// is recycled once it is 200 px past the picture's left
										// edge flying left, or 100 px past its right edge flying
										// right. The picture spans cameraWidth*(0.5 ± oversize/2);
										// width 480 and oversize 2 give -240 to 720.
										if (((MyParticles[16].AnimFace[birdIndex].getX() < (cameraWidth * (0.5f - oversize/2f) - 200)) && (MyParticles[16].AnimStepX[birdIndex] >= 0)) 
											||((MyParticles[16].AnimFace[birdIndex].getX() > (cameraWidth * (0.5f + oversize/2f) + 100)) && (MyParticles[16].AnimStepX[birdIndex] < 0)))
										{
											MyParticles[16].AnimActive[birdIndex] = 0;	
											MyParticles[16].AnimFace[birdIndex].setPosition(-50000, 0); // off											
											// The parked bird keeps step 1 at x -50000, so on
											// every later tick it meets the off-left test again
											// and retries a respawn until fewer than BirdCount
											// birds are active.
											MyParticles[16].AnimStepX[birdIndex] = 1;
											MyParticles[16].AnimActive[birdIndex] = 0;	
											MyParticles[16].AnimFace[birdIndex].stopAnimation();
											MyParticles[16].AnimFace[birdIndex].setVisible(false);										
											
											{
												ActCount = 0;
												for (slotIndex = 0; slotIndex < MyParticles[16].AnimFace.length; slotIndex++){ if (MyParticles[16].AnimActive[slotIndex] == 1 ) ActCount++; }								
												
												if (ActCount < ActualScene.BirdCount){
													
													scalef = MathUtils.random(0.15f, 0.35f);
													
													// A bird spawned on the right flies left unflipped;
													// one spawned on the left flies right, flipped.
													if (MathUtils.randomSign() > 0){
														MyParticles[16].AnimX[birdIndex] = cameraWidth * (0.5f + oversize/2f) + MathUtils.random(150, 600);
														if (ActualScene.ActualSeason == Seasons.SPRING)
														MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.1f, cameraHeight * 0.4f) - 50;
														else
														MyParticles[16].AnimY[birdIndex] = MathUtils.random(cameraHeight * 0.2f, cameraHeight * 0.55f) - 50;														
														
														// In autumn, mid-size birds (0.22 to 0.3) are
														// redrawn at 0.25 to 0.35 and z 11, large ones at
														// 0.41 to 0.43 and z 13; every other bird gets z 4.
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
														
														// Z index changes only take effect on drawing after
														// the children are sorted.
														mScene.sortChildren();
														// Scale follows screen height: scalef 0.3 gives 0.3
														// at height 800 and 0.6 at 1600.
														MyParticles[16].AnimFace[birdIndex].setScale(scalef * cameraHeight/800f);														
														// Speed is scale * 4 px per tick, so bigger birds
														// fly faster; scale 0.3 gives 1.2 px per tick, about
														// 60 px/s.
														MyParticles[16].AnimStepX[birdIndex] = MyParticles[16].AnimFace[birdIndex].getScaleX() * 4;					
														
														long durationYear0 = MathUtils.random(45, 65);
														// All 22 frames get one random duration of 45 to 65
														// ms; the array length must match frames 0 to 21.
														for (durationZero=0; durationZero<durations_still.length; durationZero++){
															  durations_still[durationZero]= durationYear0;
														} 	
														MyParticles[16].AnimFace[birdIndex].animate(durations_still, 0, 21, true);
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
														
														long durationYear0 = MathUtils.random(45, 65);
														for (durationZero=0; durationZero<durations_still.length; durationZero++){
															  durations_still[durationZero]= durationYear0;
														} 	
														MyParticles[16].AnimFace[birdIndex].animate(durations_still, 0, 21, true);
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
										// Rotation advances by WindNow degrees per tick; one
										// subtraction wraps values above 360.
										ActualScene.MillRot = ActualScene.MillRot + WindNow;
										if (ActualScene.MillRot > 360) ActualScene.MillRot = ActualScene.MillRot - 360f;
										MyParticles[20].Sprite[0].setRotation(ActualScene.MillRot);
									}							
						}						
		
					    if ((Settings != null) && (ActualFont != null)){
		
							// && binds tighter than ||, so ForecastRunning alone enters this
							// branch whatever info_pos is and without the null checks on OtherText
							// and HumidText; otherwise info_pos must be 1 to 3.
							if (Settings.info_pos > 0 && Settings.info_pos < 4 && ActualFont.OtherText != null && ActualFont.HumidText != null || ForecastRunning){
								
								if (ForecastRunning){
									
			                		if (ActualScene.ActualSeason == Seasons.AUTUMN)
									{
										left = - (ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() - cameraWidth)/2f;	
									}
									else left = 0;
									
									right = left + cameraWidth - cameraHeight/1.4f;
					    			
					    			// A negative band is mirrored around the old left: left 0,
					    			// right -100 gives diff 100, left -100, right 100.
					    			if (right < left) { diff = left - right; left = right; right = left + diff*2f; }	
					    			// Outside the band the text eases back by 1% of the distance
					    			// per tick, then drifts inward at density/2 px per tick.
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
									// Outside forecast mode the text bounces between the picture's
									// left edge + 10 and its right edge minus cameraHeight/1.3.
									if (ActX < (cameraWidth * (0.5f - oversize/2f)+10) && ActStepX < 0) { ActX = cameraWidth * (0.5f - oversize/2f)+10; ActStepX = cameraMetrics.density/2f;  }
									else
										if (ActX > (cameraWidth * (0.5f + oversize/2f) - cameraHeight/1.3f) && ActStepX > 0) { ActX = cameraWidth * (0.5f + oversize/2f) - cameraHeight/1.3f; ActStepX = -cameraMetrics.density/2f;  }
								}					
								ActX += ActStepX;
								
								ActY = ActualFont.Degrees.getY();						
								ActualFont.Degrees.setPosition(ActX, ActY); // up-down
								textX = ActX + cameraHeight/3.2f;
								textY = ActY + cameraHeight/55f;
								ActualFont.ConditionText.setPosition(textX, textY);
								// Each shadow copy sits 1 px right and down of its text.
								ActualFont.ConditionTextS.setPosition(textX+1f, textY+1f);
							
								// Each extra line goes cameraHeight/30 lower; a hidden line takes
								// no row.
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
					    			pictureOverflow = ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() - cameraWidth;
												    			
									// With 400 px of overflow, an offset of 0.5 gives left 0 and
									// an offset of 0 gives -200.
									left = (-0.5f + CameraData.GetCameraOffset())*pictureOverflow;
									
									right = left + cameraWidth - cameraHeight/1.2f;
					    			
					    			// This band uses 1.6 where the forecast band uses 2.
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
								// In this branch OtherText also shows when there is no data.
								if (Settings.ShowWind || ForecastRunning || no_data) { ActualFont.OtherText.setPosition(textX, textY); ActualFont.OtherTextS.setPosition(textX+1f, textY+1f); textY += cameraHeight/30f; }
								if (Settings.ShowHumid || ForecastRunning) { ActualFont.HumidText.setPosition(textX, textY); ActualFont.HumidTextS.setPosition(textX+1f, textY+1f); textY += cameraHeight/30f; }
								if (Settings.ShowCityTime && !ForecastRunning) { ActualFont.CityText.setPosition(textX, textY); ActualFont.CityTextS.setPosition(textX+1f, textY+1f); }								
							}
							
							if (TrueWeatherActivity.DEMO)
							{
								// change brightness 				   				 
							
								if (dir == 0){
									         // Brightness creeps near both ends and jumps 0.03 in
									         // the middle: 0 to 0.05 takes 250 ticks (about 5 s),
									         // 0.95 to 1 takes 125 ticks, and the middle takes
									         // about 30.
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
								
								// Below 0.05 the text is fully transparent, so the slow dim phase
								// reads as hidden.
								if (demoLight2 < 0.05) demoLight2 = 0;								
								
				               	ActualFont.ConditionText.setAlpha(demoLight2);
								ActualFont.ConditionText.setColor(demoLight2, demoLight2, demoLight2);
								ActualFont.ConditionTextS.setAlpha(demoLight2);																
								ActualFont.FeelsLike.setAlpha(demoLight2);
								ActualFont.FeelsLikeS.setAlpha(demoLight2);				             		    			
								
								ActualFont.FeelsLike.setColor(demoLight2, demoLight2, demoLight2);
								// Shadow colour is 20% of the text brightness.
								demoLight2 = 0.2f * demoLight2;
								ActualFont.FeelsLikeS.setColor(demoLight2, demoLight2, demoLight2);		                 		    			
							}
					    }
					}
				}
			}
		}
	}
}
