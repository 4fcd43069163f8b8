/*
 * Keeps the wallpaper's shared values in static fields behind synchronized static accessors, so
 * the main thread, RenderThread, Mover and ParallaxThread read and write them under one class
 * lock. Each call is atomic alone, but a series of calls is not, so a reader can see new values in
 * one field and old ones in another. The canvas is stored only for the frame drawFrame has locked.
 * The three pending flags start true, so the first frame loads the sprites, restarts the effects
 * and computes the scroll range.
 */
package com.sytetro.wallpaper.halloween.core;

import android.content.Context;
import android.graphics.Canvas;

public class WallpaperState {
	// shared wallpaper state, a global accessor
	private static Canvas canvas;
	/**
	 * Application context set in the engine's onCreate; ScreenHelper uses it to find the display.
	 */
	private static Context context;
	/**
	 * Starts at 100; BitmapDrawer begins the bitmap this far up and left, and tilt targets and
	 * steps scale with it.
	 */
	private static float scale = 100.0F;
	/**
	 * Tilt offsets written by the Mover, reset to zero by the engine constructor and
	 * Setup.loadAll.
	 */
	private static float offsetX = 0.0F;
	private static float offsetY = 0.0F;
	/**
	 * 1 when taller than wide, 2 otherwise, as ScreenHelper decides.
	 */
	private static int mode = 1;
	private static float height = 0.0F;
	/**
	 * One-shot flags consumed by drawFrame and ParallaxThread.
	 */
	private static boolean restartPending = true;
	/**
	 * Consumed only in drawFrame and set again by Teardown.release, so a rebuilt service reloads
	 * its images.
	 */
	private static boolean loadPending = true;
	/**
	 * Set by onSurfaceChanged and consumed once by ParallaxThread.run.
	 */
	private static boolean rangePending = true;
	/**
	 * Both sides stay zero until ScreenHelper first runs; calibrate does nothing while both are
	 * zero.
	 */
	private static float longSide = 0.0F;
	private static float shortSide = 0.0F;
	/**
	 * calibrate and initRange set both to half the difference of the sides; afterwards
	 * ParallaxThread keeps moving limitY with the launcher offset.
	 */
	private static float limitX = 0.0F;
	private static float limitY = 0.0F;
	private static float pivot = 0.0F;
	private static boolean visible = false;
	private static float width = 0.0F;
	/**
	 * Launcher xOffset in the 0..1 range, 0.5 until the first scroll.
	 */
	private static float wallpaperOffset = 0.5F;

	public static synchronized float getLongSide() {
		return longSide;
	}

	public static synchronized void setCanvas(Canvas paramCanvas) {
		canvas = paramCanvas;
	}

	public static synchronized void setContext(Context paramContext) {
		context = paramContext;
	}

	public static synchronized void setVisible(boolean paramBoolean) {
		visible = paramBoolean;
	}

	public static synchronized void setLongSide(float paramFloat) {
		longSide = paramFloat;
	}

	public static synchronized void setMode(int paramInt) {
		mode = paramInt;
	}

	public static synchronized float getShortSide() {
		return shortSide;
	}

	public static synchronized void setRestartPending(boolean paramBoolean) {
		restartPending = paramBoolean;
	}

	public static synchronized void setShortSide(float paramFloat) {
		shortSide = paramFloat;
	}

	public static synchronized float getLimitY() {
		return limitY;
	}

	public static synchronized void setRangePending(boolean paramBoolean) {
		rangePending = paramBoolean;
	}

	public static synchronized void setLimitY(float paramFloat) {
		limitY = paramFloat;
	}

	public static synchronized float getLimitX() {
		return limitX;
	}

	public static synchronized void setLoadPending(boolean paramBoolean) {
		loadPending = paramBoolean;
	}

	public static synchronized void setPivot(float paramFloat) {
		pivot = paramFloat;
	}

	public static synchronized float getHeight() {
		return height;
	}

	public static synchronized void setLimitX(float paramFloat) {
		limitX = paramFloat;
	}

	public static synchronized float getWidth() {
		return width;
	}

	public static synchronized void setHeight(float paramFloat) {
		height = paramFloat;
	}

	public static synchronized float getWallpaperOffset() {
		return wallpaperOffset;
	}

	public static synchronized void setWidth(float paramFloat) {
		width = paramFloat;
	}

	public static synchronized int getMode() {
		return mode;
	}

	public static synchronized void setWallpaperOffset(float paramFloat) {
		wallpaperOffset = paramFloat;
	}

	public static synchronized Canvas getCanvas() {
		return canvas;
	}

	public static synchronized void setScale(float paramFloat) {
		scale = paramFloat;
	}

	public static synchronized Context getContext() {
		return context;
	}

	public static synchronized void setOffsetY(float paramFloat) {
		offsetY = paramFloat;
	}

	public static synchronized void setOffsetX(float paramFloat) {
		offsetX = paramFloat;
	}

	public static synchronized boolean isRestartPending() {
		return restartPending;
	}

	public static synchronized boolean isRangePending() {
		return rangePending;
	}

	public static synchronized boolean isLoadPending() {
		return loadPending;
	}

	public static synchronized float getScale() {
		return scale;
	}

	public static synchronized float getOffsetY() {
		return offsetY;
	}

	public static synchronized float getOffsetX() {
		return offsetX;
	}
}
