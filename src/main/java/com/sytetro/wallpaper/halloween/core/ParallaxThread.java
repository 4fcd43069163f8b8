/*
 * Smooths the launcher's horizontal wallpaper offset into the limitY value that BitmapDrawer uses
 * to shift the canvas. Range and position live in static fields, so each new thread continues
 * where the last one stopped. run first recomputes the range if onSurfaceChanged asked for it;
 * then every 25 ms step moves ay toward offset divided by ratio, using a step that computeStep
 * enlarges as the remaining gap grows. Once ay reaches the target the thread marks itself idle and
 * ends.
 */
package com.sytetro.wallpaper.halloween.core;

import com.sytetro.wallpaper.halloween.Config;

public class ParallaxThread extends Thread {
	final long delay;
	float y;
	static float ay;
	static float lastOffset ;
	static float ratio;
	static float maxValue;
	static float minValue;
	static final int[] speeds ={330,200,106};
	private boolean running;
	boolean idle;
	public ParallaxThread() {
		super();
		delay = 25;
		running= true;
		idle=false;
	}



	// spreads the scroll range evenly around its center
	public static void calibrate(){
				float max = WallpaperState.getLongSide();
				float min = WallpaperState.getShortSide();
				if (max == 0.0F && min ==0.0F)
					return;

				float off  = (max - min)/2f;
				// threshold divided by e equals off, so limitY, pivot and limitX all become half
				// the difference of the sides: 1920 by 1080 gives 420. Equal sides make e infinite
				// and all three zero.
				float e= 0.5f/off;

				float threshold = 0.5f;
				WallpaperState.setLimitY(threshold/e);
				WallpaperState.setPivot(threshold/e);
				WallpaperState.setLimitX(threshold/e);
	}

	
	// larger offset changes move in larger steps
	public float computeStep(float diff){
		float sp;
		// diff is the remaining gap in offset units; each band divides the long side by a smaller
		// number, so 0.015 gives maxValue/900, and from 0.09 up the speeds entry picked by
		// Config.speedLevel, which must be 0, 1 or 2, applies: 1920/330 is about 5.8 pixels per
		// step.
		if(diff  < 0.001)
			sp = maxValue/1800;
		else if(diff  < 0.002)
			sp =(maxValue/1700);
		else if(diff  < 0.003)
			sp =(maxValue/1600);
		else if(diff  < 0.004)
			sp =(maxValue/1500);
		else if(diff  < 0.005)
			sp =(maxValue/1400);
		else if(diff  < 0.006)
			sp =(maxValue/1300);
		else if(diff  < 0.007)
			sp =(maxValue/1200);
		else if(diff  < 0.008)
			sp =(maxValue/1100);
		else if(diff  < 0.01)
			sp =(maxValue/1000);
		else if(diff  < 0.02)
			sp =(maxValue/900);
		else if(diff  < 0.03)
			sp =(maxValue/800);
		else if(diff  < 0.04)
			sp =(maxValue/700);
		else if(diff  < 0.05)
			sp =(maxValue/600);
		else if(diff  < 0.06)
			sp =(maxValue/500);
		else if(diff  < 0.07)
			sp =(maxValue/400);
		else if(diff  < 0.08)
			sp =(maxValue/300);
		else if(diff  < 0.09)
			sp =(maxValue/200);
		else
			sp = maxValue/speeds[Config.speedLevel];

		return sp;
	}

	public void step() {
		float ox = WallpaperState.getWallpaperOffset();
		// Offset 0..1 maps to 0..twice the half range: with ratio 0.5/420, offset 0.5 gives 420,
		// the center, and offset 1 gives 840.
		y = ox / ratio;
		float dm= y;
		// Exact equality; reaching the target ends this thread and sets idle, which lets
		// onOffsetsChanged start a fresh one on the next scroll.
		if(ay==dm){
			idle=true;
			running =false;
			return;
		}
		final float diff = ox < lastOffset ? lastOffset- ox:  ox - lastOffset;
		float sp = computeStep(diff);
		if(ay<dm){
			if(dm -ay>= sp)
				ay = ay+ sp;
			else
				ay=dm;

			// Converting ay back to offset units makes the next diff measure only the gap still
			// left.
			lastOffset=ay*ratio;
			WallpaperState.setLimitY(ay);
		}else if(ay>dm){
			if(ay-dm>= sp)
				ay=ay- sp;
			else
				ay=dm;

			lastOffset=ay*ratio;
			WallpaperState.setLimitY(ay);
		}
	}

	@Override
	public void run() {
		// The range is recomputed only once after each surface change, when onSurfaceChanged sets
		// the range flag.
		if(WallpaperState.isRangePending() ){
			WallpaperState.setRangePending(false);
			initRange();
		}

		while (this.running) {
			try {
				sleep(delay);
				step();
			} catch (Exception e) {
				// Exceptions from sleep or step are swallowed; the loop ends only once running has
				// been cleared.
				if(!running)
					break;
			}
		}

	}

	public void setRunning(boolean run) {
		running = run;
	}



	public void initRange(){
		maxValue  = WallpaperState.getLongSide();
		minValue = WallpaperState.getShortSide();

		y = (maxValue - minValue)/2f;
		float threshold = 0.5f;
		// For 1920 by 1080, ratio is 0.5/420 and the center is 420; equal sides make ratio
		// infinite, so every later offset/ratio is zero.
		ratio = threshold/y;
		y = threshold/ratio;
		ay = threshold/ratio;
		WallpaperState.setLimitY(ay);
		WallpaperState.setPivot(threshold/ratio);
		WallpaperState.setLimitX(threshold/ratio);
		// The centered values are overwritten at once with the position of the current offset, so
		// the picture starts where the launcher already is instead of easing in from the center.
		lastOffset = WallpaperState.getWallpaperOffset();
		y = lastOffset /ratio;
		ay = y;

		WallpaperState.setLimitY(ay);
	}

}
