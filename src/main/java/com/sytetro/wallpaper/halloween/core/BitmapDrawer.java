/*
 * Draws the shared background bitmap onto the frame's canvas held in WallpaperState, placing it
 * with one reused Matrix built from the scale, the tilt offsets and the scroll limits that other
 * threads keep there.
 */
package com.sytetro.wallpaper.halloween.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.sytetro.wallpaper.halloween.Config;
import com.sytetro.wallpaper.halloween.Sprites;

public class BitmapDrawer {

	BitmapDrawer(){
	}

	public void draw() {
		try{
			float offsetX = 0;

			Canvas canvas = WallpaperState.getCanvas();

			final float tot = WallpaperState.getScale();
			float x = 0f - tot;
			float y = 0f - tot;


			// mode 1: screen taller than wide
			if(WallpaperState.getMode() == 1){
				// In mode 1 the whole canvas shifts left by limitY when scrolling is enabled, else
				// by limitX; in mode 2 the canvas stays put and the bitmap moves up by limitX plus
				// offsetX instead.
				offsetX = Config.scrollEnabled?WallpaperState.getLimitY()*-1:WallpaperState.getLimitX()*-1;
				x+= WallpaperState.getOffsetX();
				y-= WallpaperState.getOffsetY();
			}else{
				x-= WallpaperState.getOffsetY();
				y = WallpaperState.getLimitX()*-1 - WallpaperState.getOffsetX();
			}
			canvas.translate(offsetX, 0);

			matrix.reset();
			matrix.postTranslate(x, y);
			// preScale applies before the translation, so x and y stay in canvas pixels rather
			// than being scaled.
			matrix.preScale(Sprites.scale, Sprites.scale);

			canvas.drawBitmap(Sprites.bitmap, matrix,null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	Matrix matrix = new Matrix();
}
