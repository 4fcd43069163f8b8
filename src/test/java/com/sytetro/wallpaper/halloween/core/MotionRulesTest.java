/*
 * Checks the motion rules on static WallpaperState with a 1920x1080 screen: tilt mapping and
 * filtering, parallax easing, calibration, screen modes and Config loading. The state is shared
 * across tests, so each one starts by setting the context, the size and the stored settings again.
 */
package com.sytetro.wallpaper.halloween.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.sytetro.wallpaper.halloween.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MotionRulesTest {
	final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void screen() {
		WallpaperState.setContext(context);
		// Sets a longer side of 1920 and a shorter side of 1080, so the scroll range is 840 and
		// its centre is 420.
		ScreenHelper.updateSize(1920, 1080);
		Config.load(context.getSharedPreferences("WallpaperSeting", Context.MODE_PRIVATE), null);
	}

	@Test
	public void tiltMapsGravityOntoTheScaleClampedAtTen() {
		// -25 is held at -10 and 4 stays 4; at this screen size each unit maps to 10 pixels,
		// giving -100 and 40.
		float[] offsets = new TiltSensor(context).computeOffsets(-25f, 4f);
		assertEquals(-100f, offsets[0], 0.001f);
		assertEquals(40f, offsets[1], 0.001f);
	}

	@Test
	public void tiltSkipsWeakAndSmallReadings() {
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		TiltSensor tilt = new TiltSensor(context);
		// Set by hand because the readings are fed straight to the listener rather than through
		// start().
		tilt.mRunning = true;
		// A total far below gravity is skipped, as is a near-flat reading; only the x of 3 starts
		// a mover.
		read(tilt, 0.5f, 0.5f, 0.5f);
		assertNull(tilt.mover);
		read(tilt, 0.2f, 0.2f, 9.8f);
		assertNull(tilt.mover);
		read(tilt, 3f, 0.2f, 9.8f);
		assertNotNull(tilt.mover);
		// Stops the mover the last reading started.
		tilt.stop();
	}

	static void read(SensorEventListener listener, float x, float y, float z) {
		listener.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, z}).build());
	}

	@Test
	public void parallaxEasesToTheOffsetAndStopsThere() {
		WallpaperState.setWallpaperOffset(0.5f);
		ParallaxThread parallax = new ParallaxThread();
		// An offset of 0.5 puts limitY halfway along 840, at 420.
		parallax.initRange();
		assertEquals(420f, WallpaperState.getLimitY(), 0.01f);
		WallpaperState.setWallpaperOffset(1f);
		float last = 420f;
		// The loop stops once idle is set; 1000 steps is only a cap, and every step must move
		// limitY up or hold it.
		for (int i = 0; i < 1000 && !parallax.idle; i++) {
			parallax.step();
			assertTrue(WallpaperState.getLimitY() >= last);
			last = WallpaperState.getLimitY();
		}
		assertTrue(parallax.idle);
		// An offset of 1 ends at the full range, 840.
		assertEquals(840f, last, 0.01f);
	}

	@Test
	public void fasterSpeedsTakeLargerSteps() {
		ParallaxThread parallax = new ParallaxThread();
		parallax.initRange();
		float[] steps = new float[3];
		for (Config.speedLevel = 0; Config.speedLevel < 3; Config.speedLevel++)
			steps[Config.speedLevel] = parallax.computeStep(0.5f);
		assertTrue(steps[0] < steps[1] && steps[1] < steps[2]);
		// At one speed, a larger remaining distance should give a larger step.
		assertTrue(parallax.computeStep(0.0005f) < parallax.computeStep(0.05f));
	}

	@Test
	public void calibrateCentresTheLimitsOnceTheSizeIsKnown() {
		ParallaxThread.calibrate();
		// Both limits are centred at (1920 - 1080) / 2 = 420.
		assertEquals(420f, WallpaperState.getLimitX(), 0.01f);
		assertEquals(420f, WallpaperState.getLimitY(), 0.01f);

		WallpaperState.setLongSide(0f);
		WallpaperState.setShortSide(0f);
		WallpaperState.setLimitY(7f);
		// With both sides 0, calibrate is expected to leave limitY as it was.
		ParallaxThread.calibrate();
		assertEquals(7f, WallpaperState.getLimitY(), 0f);
	}

	@Test
	public void screenModesAndSizeFallback() {
		// Mode 1 when the width is larger; portrait and square sizes both give mode 2.
		assertEquals(1, WallpaperState.getMode());
		assertEquals(1920f, WallpaperState.getLongSide(), 0f);
		assertEquals(1080f, WallpaperState.getShortSide(), 0f);
		ScreenHelper.updateSize(1080, 1920);
		assertEquals(2, WallpaperState.getMode());
		ScreenHelper.updateSize(500, 500);
		assertEquals(2, WallpaperState.getMode());

		// A size of 0 falls back to the display metrics.
		ScreenHelper.updateSize(0, 0);
		assertEquals(context.getResources().getDisplayMetrics().widthPixels, WallpaperState.getWidth(), 0f);
		assertEquals(context.getResources().getDisplayMetrics().heightPixels, WallpaperState.getHeight(), 0f);
	}

	@Test
	public void configDefaultsAndStoredValues() {
		SharedPreferences prefs = context.getSharedPreferences("WallpaperSeting", Context.MODE_PRIVATE);
		Config.load(prefs, null);
		assertTrue(Config.scrollEnabled && Config.sensorEnabled);
		assertEquals(1, Config.speedLevel);
		prefs.edit().putBoolean("scroll", false).putBoolean("sensor", false).putString("speed", "2").commit();
		// Every setting is read again whatever key is passed, so scroll and sensor change too.
		Config.load(prefs, "speed");
		assertFalse(Config.scrollEnabled || Config.sensorEnabled);
		assertEquals(2, Config.speedLevel);
	}
}
