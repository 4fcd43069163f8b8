/*
 * Advances animated effects on its own thread: unpaused it calls Tick.tickSensors every 25 ms,
 * paused it only wakes every 400 ms, and setRunning(false) plus an interrupt end the loop.
 */
package com.sytetro.wallpaper.halloween.core;

import com.sytetro.wallpaper.halloween.scene.Tick;

public class RenderThread extends Thread {
	final long duration;
	private boolean running;
	private boolean paused;
	public RenderThread() {
		duration = 25;
		// Starts paused; drawFrame unpauses it, so updates wait until a frame has drawn and loaded
		// the scene.
		paused=true;
		running = true;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	public void setPaused(boolean paus) {
		paused = paus;
	}

	@Override
	public void run() {
		while (this.running) {
			long sleep ;
			try {
				if(paused)
					sleep = 400;
				else{
					sleep = duration;
					Tick.tickSensors();
				}
				sleep(sleep);
			} catch (Exception e) {
				e.printStackTrace();
				if(!running)
					break;
			}
		}
	}
}
