package com.sytetro.wallpaper.halloween;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sytetro.wallpaper.halloween.core.WallpaperState;

/**
 * The background bitmap and the scale that BitmapDrawer draws it at.
 */
public class Sprites {
	public static Bitmap bitmap;
	public static float scale = 1f;

	/**
	 * Decodes the background once. Its height then covers size plus the scale inset on both
	 * sides, since BitmapDrawer puts its origin at -scale.
	 */
	public static void load(int size) {
		if (bitmap == null)
			bitmap = BitmapFactory.decodeResource(WallpaperState.getContext().getResources(), R.drawable.background);
		scale = (size + 2 * WallpaperState.getScale()) / bitmap.getHeight();
	}

	public static void release() {
		if (bitmap != null)
			bitmap.recycle();
		bitmap = null;
	}
}
