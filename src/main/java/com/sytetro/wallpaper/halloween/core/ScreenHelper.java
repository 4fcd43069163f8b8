/*
 * Records the screen's width, height, long and short side and orientation mode in WallpaperState.
 * A zero or negative size is replaced by the default display's size, or by 480 by 800 if that
 * lookup throws.
 */
package com.sytetro.wallpaper.halloween.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.sytetro.wallpaper.halloween.MathUtil;

public class ScreenHelper {

	@SuppressLint("NewApi")
	public static void updateSize(int height, int width) {
		if (height <= 0 || width <= 0){
			try{
				WindowManager wm= (WindowManager) WallpaperState.getContext().getSystemService(Context.WINDOW_SERVICE);

				Display display = wm.getDefaultDisplay();

				// Display.getSize needs API 13; older systems use getWidth and getHeight.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
					Point size = new Point();
					display.getSize(size);
					width = size.x;
					height = size.y;
				}else{
					width = display.getWidth();
					height = display.getHeight();
				}

			}catch(Exception e){
				width = 480;
				height = 800;
			}
		}
		final int longSide = (int) MathUtil.upperBound(height, width);
		final int shortSide = (int) MathUtil.lowerBound(height, width);

		// Only strictly taller than wide is mode 1, so a square screen takes BitmapDrawer's mode 2
		// path and onOffsetsChanged ignores its scrolling.
		final int mode=height > width ? 1 : 2;

		WallpaperState.setHeight(height);
		WallpaperState.setWidth(width);
		WallpaperState.setLongSide(longSide);
		WallpaperState.setShortSide(shortSide);
		WallpaperState.setMode(mode);
	}
}
