package com.sytetro.wallpaper.halloween.effects.overlay;

/**
 * A glow at the touched point; OverlayEffects draws it and fades it each frame.
 */
public class TouchEffect {
	static float x;
	static float y;
	static int alpha;

	public static void onTouch(boolean down, float px, float py) {
		if (!down)
			return;
		x = px;
		y = py;
		alpha = 200;
	}
}
