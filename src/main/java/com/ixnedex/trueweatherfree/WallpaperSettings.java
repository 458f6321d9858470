package com.ixnedex.trueweatherfree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen (res/xml/wallpaper.xml names it). It writes show_demo, which
 * TrueWeatherActivity reads when the preference changes.
 */
public class WallpaperSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
