package com.sytetro.wallpaper.halloween.effects.animated;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sytetro.wallpaper.halloween.core.WallpaperState;

/**
 * Moves the bats and the ripple on RenderThread, and draws them on each frame.
 */
public class AnimatedEffects {
	static final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(6);
		ring.setColor(Color.WHITE);
	}

	public static void update() {
		float width = WallpaperState.getWidth();
		for (int i = 0; i < BatFlight.x.length; i++) {
			BatFlight.x[i] += BatFlight.speed[i];
			// once it has left the screen the bat comes back in from the left edge
			if (BatFlight.x[i] > width)
				BatFlight.x[i] = -BatFlight.startOffset();
		}
		if (TouchRipple.alpha > 0) {
			TouchRipple.radius += 6;
			TouchRipple.alpha = Math.max(0, TouchRipple.alpha - 12);
		}
	}

	public static void draw() {
		Canvas canvas = WallpaperState.getCanvas();
		// BitmapDrawer left the canvas shifted by the scroll; the effects stay in screen pixels
		canvas.save();
		canvas.setMatrix(null);
		if (BatSprite.bat != null) {
			for (int i = 0; i < BatFlight.x.length; i++)
				canvas.drawBitmap(BatSprite.bat, BatFlight.x[i], BatFlight.y[i], null);
		}
		if (TouchRipple.alpha > 0) {
			ring.setAlpha(TouchRipple.alpha);
			canvas.drawCircle(TouchRipple.x, TouchRipple.y, TouchRipple.radius, ring);
		}
		canvas.restore();
	}
}
