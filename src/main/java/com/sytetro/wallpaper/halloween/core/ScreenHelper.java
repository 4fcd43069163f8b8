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
	public static void updateSize(int cellHeight, int cellWidth) {
		// Sizes of zero or less fall back to the display size, then to 480x800 if that lookup
		// fails.
		if (cellHeight <= 0 || cellWidth <= 0){
			try{
				WindowManager wm= (WindowManager) WallpaperState.getContext().getSystemService(Context.WINDOW_SERVICE);

				Display display = wm.getDefaultDisplay();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
					Point size = new Point();
					display.getSize(size);
					cellWidth = size.x;
					cellHeight = size.y;
				}else{
					cellWidth = display.getWidth();
					cellHeight = display.getHeight();
				}

			}catch(Exception e){
				cellWidth = 480;
				cellHeight = 800;
			}
		}
		final int scale = (int) MathUtil.upperBound(cellHeight, cellWidth);
		final int scale2 = (int) MathUtil.lowerBound(cellHeight, cellWidth);

		// Square screens count as mode 2.
		final int mode=cellHeight > cellWidth ? 1 : 2;

		// Height is stored as scroll bias and width as zoom.
		WallpaperState.setScrollBias(cellHeight);
		WallpaperState.setZoom(cellWidth);
		WallpaperState.setTiltMax(scale);
		WallpaperState.setTiltMin(scale2);
		WallpaperState.setMode(mode);
	}
}
