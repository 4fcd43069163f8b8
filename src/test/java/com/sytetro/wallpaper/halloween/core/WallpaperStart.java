/*
 * Runs the wallpaper with Robolectric in Android's place. attach swaps the engine's surface holder
 * for one that draws into a bitmap, and WallpaperEngineTest reuses it. start brings the engine up
 * at 1080x1920, lets about a second of frames pass, saves the bitmap as a PNG and shuts down in
 * reverse order.
 */
package com.sytetro.wallpaper.halloween.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the wallpaper with Robolectric playing Android's part, and saves a second of its frames
 * as target/wallpaper.png. Run it with: mvn -B -q test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

	/**
	 * Gives the engine a surface that draws into frame and holds mSurfaceLock while a canvas is
	 * out, as the system's window would.
	 */
	static SurfaceHolder attach(WallpaperService.Engine engine, final Bitmap frame) {
		// The engine's mSurfaceHolder field is private, so it is replaced by reflection.
		ReflectionHelpers.setField(engine, "mSurfaceHolder", new BaseSurfaceHolder() {
			// Each lock returns a new Canvas over the same bitmap, so every frame draws over the
			// last frame's pixels.
			@Override public Canvas lockCanvas() { mSurfaceLock.lock(); return new Canvas(frame); }
			// Unlocking only releases mSurfaceLock; the canvas already drew straight into frame.
			@Override public void unlockCanvasAndPost(Canvas canvas) { mSurfaceLock.unlock(); }
			@Override public void onUpdateSurface() { }
			@Override public void onRelayoutContainer() { }
			@Override public boolean onAllowLockCanvas() { return true; }
			@Override public boolean isCreating() { return false; }
			@Override public void setFixedSize(int width, int height) { }
			@Override public void setKeepScreenOn(boolean screenOn) { }
		});
		// getSurfaceHolder returns the holder just set in, so the engine and the caller share it.
		return engine.getSurfaceHolder();
	}

	@Test
	public void start() throws Exception {
		ServiceController<CoreWrap> service = Robolectric.buildService(CoreWrap.class).create();
		WallpaperService.Engine engine = service.get().onCreateEngine();
		Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		SurfaceHolder holder = attach(engine, frame);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		// 60 rounds of 16 ms, in both looper and real time, come to about one second of frames.
		for (int i = 0; i < 60; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(16);
		}
		// The target directory must already exist, as it does after a Maven build.
		try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		service.destroy();
	}
}
