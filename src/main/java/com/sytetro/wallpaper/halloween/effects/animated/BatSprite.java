/*
 * Decodes the bat drawable and keeps one copy of it scaled for the current screen, freeing any
 * earlier copy first.
 */
package com.sytetro.wallpaper.halloween.effects.animated;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sytetro.wallpaper.halloween.R;
import com.sytetro.wallpaper.halloween.core.WallpaperState;

/**
 * Holds the bat sprite, scaled to a tenth of the screen's larger side.
 */
public class BatSprite {
	static Bitmap bat;

	public static void load(int size) {
		release();
		Bitmap src = BitmapFactory.decodeResource(WallpaperState.getContext().getResources(), R.drawable.bat);
		// For a longer side of 480 the bat is 48 pixels wide; the floor of 1 keeps
		// createScaledBitmap from getting a zero width.
		int w = Math.max(1, size / 10);
		bat = Bitmap.createScaledBitmap(src, w, w * src.getHeight() / src.getWidth(), true);
		// createScaledBitmap can return the source itself when no scaling is needed, and recycling
		// it then would free bat.
		if (bat != src)
			src.recycle();
	}

	public static void release() {
		if (bat != null)
			bat.recycle();
		bat = null;
	}
}
