package com.sytetro.wallpaper.halloween;

import android.content.SharedPreferences;

/**
 * User settings from the "WallpaperSeting" preferences, read by the drawer and the sensor threads.
 */
public class Config {
	public static boolean scrollEnabled = true;
	/**
	 * Index into ParallaxThread.speeds: 0 slow, 1 normal, 2 fast.
	 */
	public static int speedLevel = 1;
	public static boolean sensorEnabled = true;

	// key is the changed preference, or null when all are read
	public static void load(SharedPreferences prefs, String key) {
		scrollEnabled = prefs.getBoolean("scroll", true);
		sensorEnabled = prefs.getBoolean("sensor", true);
		speedLevel = Integer.parseInt(prefs.getString("speed", "1"));
	}
}
