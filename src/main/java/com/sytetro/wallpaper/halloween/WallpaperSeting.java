package com.sytetro.wallpaper.halloween;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen. It edits the preferences file that WallpaperEngine listens to.
 */
public class WallpaperSeting extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("WallpaperSeting");
		addPreferencesFromResource(R.xml.settings);
	}
}
