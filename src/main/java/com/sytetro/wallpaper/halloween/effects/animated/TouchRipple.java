package com.sytetro.wallpaper.halloween.effects.animated;

/**
 * A ring that grows from the touched point and fades; AnimatedEffects advances and draws it.
 */
public class TouchRipple {
	static float x;
	static float y;
	static float radius;
	static int alpha;

	public static void onTouch(boolean down, float px, float py) {
		if (!down)
			return;
		x = px;
		y = py;
		radius = 0;
		alpha = 255;
	}
}
