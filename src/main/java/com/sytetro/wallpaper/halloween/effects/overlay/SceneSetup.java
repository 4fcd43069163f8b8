package com.sytetro.wallpaper.halloween.effects.overlay;

import android.graphics.RectF;

import com.sytetro.wallpaper.halloween.core.WallpaperState;

/**
 * Sizes the mist band after each surface change.
 */
public class SceneSetup {
	static final RectF band = new RectF();

	// the lower quarter of the screen, wider than it by the tilt range on both sides
	public static void reset() {
		float width = WallpaperState.getWidth();
		float height = WallpaperState.getHeight();
		float scale = WallpaperState.getScale();
		band.set(-scale, height * 0.75f, width + scale, height);
		TouchEffect.alpha = 0;
	}
}
