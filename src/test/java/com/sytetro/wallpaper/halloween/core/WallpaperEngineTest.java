/*
 * Runs the real engine on a 270x480 bitmap, with WallpaperStart.attach standing in for the window.
 * Each test brings the engine up through the lifecycle calls in the order the system makes them
 * and tears it down in reverse. Assertions read pixels of frame, or WallpaperState fields that the
 * sensor and parallax threads write. The threads run in real time, so waitFor polls while it moves
 * the main looper on.
 */
package com.sytetro.wallpaper.halloween.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;
import com.sytetro.wallpaper.halloween.Config;
import com.sytetro.wallpaper.halloween.Sprites;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallpaper as the system runs it, on a 270x480 surface: the background's field is FIELD, its
 * moon is orange with its left edge at (198, 134), the first bat flies along row 50.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest {
	static final int FIELD = Color.rgb(70, 45, 110);
	final Bitmap frame = Bitmap.createBitmap(270, 480, Bitmap.Config.ARGB_8888);
	ShadowSensorManager sensors;
	ServiceController<CoreWrap> service;
	WallpaperEngine engine;
	SurfaceHolder holder;

	@Before
	public void start() {
		// the state is static: no scroll from an earlier test
		WallpaperState.setLimitY(0f);
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		// The engine's tilt listener needs an accelerometer to register with.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		service = Robolectric.buildService(CoreWrap.class).create();
		engine = (WallpaperEngine) service.get().onCreateEngine();
		// The holder is swapped in before onCreate so that the engine sees only the bitmap
		// surface.
		holder = WallpaperStart.attach(engine, frame);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 270, 480);
		engine.onVisibilityChanged(true);
	}

	@After
	public void stop() {
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		service.destroy();
	}

	void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of 16 ms looper time plus a 25 ms real sleep; the sleep lets the
		// background threads move.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	void nextFrame() {
		// The tests count 16 ms of looper time as one frame.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	boolean moon(int x, int y) {
		// Only the orange moon has red above 200 in the scene.
		return Color.red(frame.getPixel(x, y)) > 200;
	}

	// the rightmost x in the row where a bat shows, or -1
	int bat(int y) {
		int x = frame.getWidth() - 1;
		// A bat pixel is one with red at most 40; FIELD's red is 70, so the background never stops
		// the scan.
		while (x >= 0 && Color.red(frame.getPixel(x, y)) > 40)
			x--;
		return x;
	}

	@Test
	public void drawsEachFrameWhileVisible() {
		// A frame is already drawn by the time start() returns.
		assertEquals(FIELD, frame.getPixel(5, 300));
		frame.eraseColor(0);
		nextFrame();
		assertEquals(FIELD, frame.getPixel(5, 300));

		engine.onVisibilityChanged(false);
		frame.eraseColor(0);
		// While hidden, 100 ms of looper time draws nothing.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0, frame.getPixel(5, 300));
	}

	@Test
	public void drawsAgainOnASurfaceMadeAgain() {
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 270, 480);
		frame.eraseColor(0);
		engine.onVisibilityChanged(true);
		// Becoming visible draws at once, with no looper time passing; the lock must also be
		// released again.
		assertEquals(FIELD, frame.getPixel(5, 300));
		assertFalse(((BaseSurfaceHolder) holder).mSurfaceLock.isLocked());
	}

	@Test
	public void homeScreenScrollShiftsTheFrame() throws InterruptedException {
		assertFalse(moon(0, 134));
		// An offset of 1 with a step of 0.25 eases limitY to 480 - 270 = 210. That shifts the
		// moon's left edge from 198 to -12, so x = 0 falls inside it.
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		waitFor(() -> engine.offsetThread.idle);
		assertEquals(210f, WallpaperState.getLimitY(), 0.01f);
		nextFrame();
		assertTrue(moon(0, 134));

		// With scroll switched off for one frame, the shift is not applied and the moon leaves x =
		// 0.
		Config.scrollEnabled = false;
		nextFrame();
		Config.scrollEnabled = true;
		assertFalse(moon(0, 134));
	}

	@Test
	public void scrollRules() {
		engine.onOffsetsChanged(0f, 0f, 0f, 0f, 0, 0);
		// A step of 0 keeps both limits at the centre, (480 - 270) / 2 = 105.
		assertEquals(105f, WallpaperState.getLimitX(), 0.01f);
		assertEquals(105f, WallpaperState.getLimitY(), 0.01f);

		// After this size is set, the test expects the offset call to start no parallax thread and
		// to leave the wallpaper offset at 0.5.
		ScreenHelper.updateSize(270, 480);
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		assertNull(engine.offsetThread);
		assertEquals(0.5f, WallpaperState.getWallpaperOffset(), 0f);
	}

	void tilt(float x, float y) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, 7f}).build());
	}

	@Test
	public void tiltMovesTheBackground() throws InterruptedException {
		assertTrue(moon(200, 134));
		tilt(5f, -5f);
		// The tilt has to push offsetX past 40 and offsetY below -40 before the moon is checked
		// again.
		waitFor(() -> WallpaperState.getOffsetX() > 40 && WallpaperState.getOffsetY() < -40);
		nextFrame();
		assertFalse(moon(200, 134));
	}

	@Test
	public void tiltIsIgnoredWhenSwitchedOff() throws InterruptedException {
		Config.sensorEnabled = false;
		tilt(5f, -5f);
		Config.sensorEnabled = true;
		// Gives the sensor thread time to act, in case the switched-off check were missing.
		Thread.sleep(100);
		assertEquals(0f, WallpaperState.getOffsetX(), 0f);
	}

	@Test
	public void batsFlyInAndOn() throws InterruptedException {
		// Bats start one sprite width off the left edge, so row 50 shows none at first.
		assertEquals(-1, bat(50));
		waitFor(() -> bat(50) >= 0);
		final int seen = bat(50);
		// The bat must appear, then move further right.
		waitFor(() -> bat(50) > seen);
	}

	@Test
	public void mistCoversTheLowerQuarterAgainstTheTilt() {
		// The mist starts at 0.75 * 480 = 360, so y = 370 is tinted and y = 350 is not.
		assertNotEquals(FIELD, frame.getPixel(5, 370));
		assertEquals(FIELD, frame.getPixel(5, 350));
		// OverlayEffects moves the mist down by offsetY, so the band now starts at 380 and y = 370
		// is clear.
		WallpaperState.setOffsetY(20f);
		nextFrame();
		assertEquals(FIELD, frame.getPixel(5, 370));
	}

	@Test
	public void touchShowsRippleAndGlowThatFade() throws InterruptedException {
		// A scroll shift is set to check that the touch effects stay at screen coordinates.
		WallpaperState.setLimitY(100f);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 135f, 300f, 0));
		nextFrame();
		assertNotEquals(FIELD, frame.getPixel(135, 300));
		// The white ring grows 6 pixels an update, so it passes x = 145 or x = 150 on some frame.
		waitFor(() -> Color.blue(frame.getPixel(145, 300)) > 200 || Color.blue(frame.getPixel(150, 300)) > 200);
		// The glow and the ring both fade until the touched point and a point 40 pixels right show
		// the background again.
		waitFor(() -> frame.getPixel(135, 300) == FIELD && frame.getPixel(175, 300) == FIELD);
	}

	@Test
	public void shuttingDownStopsThreadsAndReleasesBitmaps() throws InterruptedException {
		RenderThread thread = engine.drawThread;
		// Captured before stop() so the test can check these objects after teardown.
		SensorEventListener tiltListener = ReflectionHelpers.getField(engine, "tiltListener");
		Bitmap background = Sprites.bitmap;
		stop();
		thread.join(2000);
		assertFalse(thread.isAlive());
		assertFalse(sensors.hasListener(tiltListener));
		assertTrue(background.isRecycled());
	}
}
