package com.sytetro.wallpaper.halloween.effects.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sytetro.wallpaper.halloween.core.WallpaperState;

/**
 * Draws the mist in front of the background, moved against the tilt, and the touch glow.
 */
public class OverlayEffects {
	static final Paint mist = new Paint();
	static final Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		mist.setARGB(110, 200, 220, 200);
		glow.setARGB(0, 255, 230, 120);
	}

	public static void draw() {
		Canvas canvas = WallpaperState.getCanvas();
		// BitmapDrawer left the canvas shifted by the scroll; the overlay stays in screen pixels
		canvas.save();
		canvas.setMatrix(null);
		canvas.save();
		// the background moves by +offsetX and -offsetY, the mist the other way
		canvas.translate(-WallpaperState.getOffsetX(), WallpaperState.getOffsetY());
		canvas.drawRect(SceneSetup.band, mist);
		canvas.restore();
		if (TouchEffect.alpha > 0) {
			glow.setAlpha(TouchEffect.alpha);
			canvas.drawCircle(TouchEffect.x, TouchEffect.y, WallpaperState.getScale() / 2, glow);
			TouchEffect.alpha = Math.max(0, TouchEffect.alpha - 8);
		}
		canvas.restore();
	}
}
