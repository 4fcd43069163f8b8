/*
 * Runs one live wallpaper instance. drawFrame locks the surface, refreshes the screen size, runs
 * any pending load and restart, draws the background and effects, then reposts itself on the
 * service Handler every 16 ms while visible. Lifecycle callbacks start and stop the helpers around
 * it: a RenderThread for animation updates, the TiltSensor and its Mover for tilt, and a
 * ParallaxThread per scroll for launcher offsets. Values pass between them through WallpaperState,
 * whose one-shot flags order the work: onSurfaceChanged sets the restart and range flags that the
 * next frame and the next ParallaxThread consume.
 */
package com.sytetro.wallpaper.halloween.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.sytetro.wallpaper.halloween.Config;
import com.sytetro.wallpaper.halloween.Sprites;
import com.sytetro.wallpaper.halloween.scene.Setup;
import com.sytetro.wallpaper.halloween.scene.Tick;
import com.sytetro.wallpaper.halloween.scene.Touch;

public class WallpaperEngine extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
	private final Runnable drawRunnable = new DrawRunnable(this);

	public void drawFrame()
	{
		SurfaceHolder localSurfaceHolder = getSurfaceHolder();
		Canvas localCanvas1 = null;
		try {
			localCanvas1 = localSurfaceHolder.lockCanvas();
			if (localCanvas1 != null) {
				WallpaperState.setCanvas(localCanvas1);

				// Written before loading, so Setup.loadAll reads the long side of this very
				// canvas.
				ScreenHelper.updateSize(localCanvas1.getHeight(), localCanvas1.getWidth());

				// Loading runs before restarting; each flag is cleared before its work, so a
				// throwing load is not tried again on every frame.
				if(WallpaperState.isLoadPending()){
					WallpaperState.setLoadPending(false);
					Setup.loadAll();
				}
				if (WallpaperState.isRestartPending()) {
					WallpaperState.setRestartPending(false);
					Setup.startAll();
				}

				// Tilt readings and RenderThread updates begin only once a frame is being drawn.
				tiltListener.mRunning = true;
				drawThread.setPaused(false);

				// Background first, then the effects on top of it.
				bitmapDrawer.draw();
				Tick.tickAll();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		} finally {
			// a frame that failed half way still gives its canvas back
			if (localCanvas1 != null)
				localSurfaceHolder.unlockCanvasAndPost(localCanvas1);
		}

		try
		{
			// Removing first keeps at most one pending frame. The spacing is 16 ms,
			// roughly 60 frames a second.
			service.handler.removeCallbacks(drawRunnable);
			if (visible == true)
				service.handler.postDelayed(drawRunnable, 16);
		} catch (Exception localException) {
			localException.printStackTrace();
			return;
		}
	}

	@Override
	public void onCreate(SurfaceHolder paramSurfaceHolder) {
		try {
			super.onCreate(paramSurfaceHolder);
			setTouchEventsEnabled(true);
			WallpaperState.setContext(service.getApplicationContext());
			// 0.5 is the middle of the 0..1 offset range, used until the first onOffsetsChanged.
			WallpaperState.setWallpaperOffset(0.5F);
			// The RenderThread starts paused and waits for drawFrame.
			drawThread = new RenderThread();
			drawThread.start();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			if (drawThread != null) {
				drawThread.setRunning(false);
				drawThread.interrupt();
				drawThread = null;
			}

			// Ends any Mover and clears mRunning, and drops the queued frame so drawFrame is not
			// called after destruction.
			tiltListener.stop();
			service.handler.removeCallbacks(drawRunnable);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// When every offset and step is zero, the ranges are only recentered by calibrate and no
		// ParallaxThread runs.
		if ((xOffset == 0.0F) && (yOffset == 0.0F) && (xOffsetStep == 0.0F) && (yOffsetStep == 0.0F)){
			try {
				ParallaxThread.calibrate();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}else{
			// Mode 2 screens are not taller than wide, and their scrolling is ignored.
			if (WallpaperState.getMode() == 2)
				return;

			WallpaperState.setWallpaperOffset(xOffset);

			// A busy thread reads the new offset from WallpaperState on its next step, so one is
			// enough; an idle one has already ended and is replaced because a thread cannot
			// restart.
			if ((offsetThread != null) && (!offsetThread.idle))
				return;
			if (offsetThread != null) {
				offsetThread.setRunning(false);
				offsetThread.interrupt();
				offsetThread = null;
			}

			offsetThread = new ParallaxThread();
			offsetThread.idle = false;
			offsetThread.start();
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString) {
		// Config.load receives the changed key, or null when the constructor calls this to load
		// every setting.
		Config.load(paramSharedPreferences, paramString);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
		try {
			super.onSurfaceChanged(paramSurfaceHolder, paramInt1, paramInt2, paramInt3);
			// Pauses ticking until the next drawFrame. The restart flag restarts effects, and the
			// range flag makes the next ParallaxThread recompute its range.
			drawThread.setPaused(true);
			WallpaperState.setRestartPending(true);
			WallpaperState.setRangePending(true);
			// Engine passes format, width, height, so paramInt3 is the height and paramInt2 the
			// width, matching updateSize(height, width).
			ScreenHelper.updateSize(paramInt3, paramInt2);
			// Sprites are reloaded right away for the new long side.
			Sprites.load((int) WallpaperState.getLongSide());
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder paramSurfaceHolder) {
		try {
			super.onSurfaceCreated(paramSurfaceHolder);
			// onSurfaceDestroyed ended the RenderThread, so a surface made again starts a new one.
			if (drawThread == null) {
				drawThread = new RenderThread();
				drawThread.start();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		try {
			super.onSurfaceDestroyed(paramSurfaceHolder);
			tiltListener.stop();
			if (drawThread != null) {
				drawThread.setRunning(false);
				drawThread.interrupt();
				drawThread = null;
			}

			// Clearing visible stops a drawFrame already running from posting another frame.
			visible = false;
			service.handler.removeCallbacks(drawRunnable);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onTouchEvent(MotionEvent paramMotionEvent) {
		try {
			super.onTouchEvent(paramMotionEvent);
			Touch.handleTouch(paramMotionEvent);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	public void onVisibilityChanged(boolean paramBoolean) {
		try {
			visible = paramBoolean;
			WallpaperState.setVisible(paramBoolean);

			if (paramBoolean) {

				tiltListener.register();
				// One direct draw starts the 16 ms loop, which then reposts itself.
				drawFrame();
			}
			else {

				// Hidden: the RenderThread drops to 400 ms polling, the sensor is detached and its
				// Mover stopped, and the queued frame is removed.
				drawThread.setPaused(true);
				tiltListener.unregister();
				service.handler.removeCallbacks(drawRunnable);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	private BitmapDrawer bitmapDrawer;
	final CoreWrap service;
	/**
	 * Null from onSurfaceDestroyed or onDestroy until the next onSurfaceCreated.
	 */
	RenderThread drawThread;
	private TiltSensor tiltListener;
	/**
	 * Null until the first scroll with non-zero offsets.
	 */
	ParallaxThread offsetThread = null;
	WallpaperEngine(CoreWrap paramCoreWrap)
	{
		// Engine is an inner class of WallpaperService, so its constructor needs this qualified
		// call on the service.
		paramCoreWrap.super();
		service= paramCoreWrap;
		// Registering and then calling the listener once with a null key loads the current
		// settings before anything draws.
		prefs = paramCoreWrap.getSharedPreferences("WallpaperSeting", Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(prefs, null);
		bitmapDrawer = new BitmapDrawer();
		tiltListener = new TiltSensor(paramCoreWrap.getApplicationContext());
		// Tilt offsets start at zero, the unshifted position.
		WallpaperState.setOffsetY(0);
		WallpaperState.setOffsetX(0);

	}
	private SharedPreferences prefs;
	private boolean visible;


}
