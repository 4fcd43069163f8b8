package com.sytetro.wallpaper.halloween.effects.animated;

import com.sytetro.wallpaper.halloween.core.WallpaperState;

/**
 * Positions and speeds of the three bats. AnimatedEffects moves and draws them.
 */
public class BatFlight {
	static final float[] x = new float[3];
	static final float[] y = new float[3];
	static final float[] speed = new float[3];

	// puts each bat off the left edge, at its own height in the upper half of the screen
	public static void reset() {
		float width = WallpaperState.getWidth();
		float height = WallpaperState.getHeight();
		for (int i = 0; i < x.length; i++) {
			x[i] = -startOffset();
			y[i] = height * (0.08f + 0.13f * i);
			speed[i] = width * (0.004f + 0.002f * i);
		}
	}

	// just left of the screen, so a bat flies in from the edge
	static float startOffset() {
		return BatSprite.bat == null ? 0 : BatSprite.bat.getWidth();
	}
}
