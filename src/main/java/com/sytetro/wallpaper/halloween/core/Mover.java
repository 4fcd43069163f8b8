/*
 * Eases the tilt offsets stored in TiltSensor's ax and ay toward a target on its own thread. Every
 * 25 ms it refreshes the step factor from the screen's long side, moves each axis by a step that
 * MathUtil.proportion derives from the scale and the remaining gap, and copies both into
 * WallpaperState. setTarget may redirect it while it runs, and it ends once both axes have
 * arrived.
 */
package com.sytetro.wallpaper.halloween.core;

import com.sytetro.wallpaper.halloween.MathUtil;

public class Mover extends Thread {
	final long delay;
	float sp;
	final int speeds[];

	boolean active;
	final TiltSensor tilt;
	public Mover(TiltSensor b) {
		super();
		tilt=b;
		delay = 25;
		active= true;
		sp=800;
		speeds = new int[]{400,200,106};
	}

	float ax;
	float ay;

	public void setTarget(float x,float y){
		ax=x;
		ay=y;
	}
	public void step() {

		boolean reachedX=false;
		boolean reachedY=false;
		// sp is refreshed from getLongSide on every loop, so the step size follows the screen's
		// larger dimension.
		float stepFactor=sp/100;
		float diffOfX =MathUtil.difference(ax, tilt.ax);
		float speed = MathUtil.proportion(WallpaperState.getScale(),diffOfX, stepFactor);

		// A gap no larger than one step snaps straight to the target, so the axis cannot overshoot
		// and swing back and forth.
		if(diffOfX <= speed){
			tilt.ax=ax;
			reachedX=true;
		}else{
			if(ax > tilt.ax)
				tilt.ax = tilt.ax+ speed;
			else
				tilt.ax = tilt.ax - speed;
		}

		final float diffOfY = MathUtil.difference(ay, tilt.ay);
		float speed2=MathUtil.proportion(WallpaperState.getScale(), diffOfY,  stepFactor);
		if(diffOfY <= speed2){
			tilt.ay=ay;
			reachedY=true;
		}else{
			if(ay >tilt.ay)
				tilt.ay= tilt.ay+ speed2;
			else
				tilt.ay = tilt.ay - speed2;
		}

		WallpaperState.setOffsetX(tilt.ax);
		WallpaperState.setOffsetY(tilt.ay);

		if(reachedX && reachedY){
			active=false;
		}
	}
	@Override
	public void run(){
		while(active){
			try {
				sleep(delay);
				this.sp =WallpaperState.getLongSide();
				step();
			} catch (Exception e) {
				// TiltSensor.stop interrupts the sleep here; the loop ends only when active has
				// been cleared, otherwise the exception is swallowed and stepping goes on.
				if(!active)
					break;
			}
		}
	}
}
