/*
 * Turns accelerometer readings into target offsets and hands them to a Mover thread, which eases
 * this object's ax and ay toward them. The constructor keeps the first accelerometer found;
 * register and unregister attach and detach the listener, and readings are ignored until drawFrame
 * sets mRunning. Each accepted reading either redirects the live Mover or starts a new one, and
 * stop ends it. Nothing runs unless Config.sensorEnabled is on and an accelerometer was found.
 */
package com.sytetro.wallpaper.halloween.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.sytetro.wallpaper.halloween.Config;
import com.sytetro.wallpaper.halloween.MathUtil;

import java.util.List;

@SuppressLint("NewApi")
public class TiltSensor  implements SensorEventListener {

	@SuppressLint("NewApi")
	public TiltSensor(Context context){
		mContext=context;
		try{
			mSensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);

			List<Sensor> localList = mSensorManager.getSensorList(Sensor.TYPE_ALL);

			if (localList.size() > 0) {
				for (Sensor sensor : localList) {
					switch (sensor.getType()) {
					case Sensor.TYPE_ACCELEROMETER:
						if (mSensor == null)
							this.mSensor = sensor;
						// Any accelerometer enables the listener, though only the first is kept in
						// mSensor.
						mEnabled = true;
						break;
					}
				}
			}
		}catch (Exception e){
			mEnabled = false;
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	protected void register() {
		try{
			if ((!isEnabled()) || (mSensorManager == null))
				return;

			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	protected void unregister()
	{
		try {
			if ((!isEnabled()) || (mSensorManager == null))
				return;

			this.mSensorManager.unregisterListener(this);
			stop();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	protected void stop()
	{
		try{
			if (!isEnabled())
				return;

			mRunning = false;

			if (mover != null) {
				mover.active = false;
				mover.interrupt();
				mover = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1)
	{
	}


	@SuppressLint("NewApi")
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if ((!isEnabled()) || (!mRunning)) {
			return;
		}
		float gx = event.values[0];
		float gy = event.values[1];
		float gz = event.values[2];

		float[] tilt = {0f,0f};
		// squared magnitude relative to squared earth gravity
		float norm_Of_g = (gx * gx + gy * gy + gz * gz) / (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);

		final float SENSITIVITY_EPSILON = 0.1F;

		// Squared magnitudes are compared, so below 0.1 the total acceleration is under about 0.32
		// g and the reading is dropped.
		if (norm_Of_g < SENSITIVITY_EPSILON) {
			return;
		}
		float dx = MathUtil.difference(sx, gx);
		float dy = MathUtil.difference(sy, gy);
		final float THRESHOLD = 0.3F;
		// A reading is used only if x or y differs by 0.3 or more, as MathUtil.difference measures
		// it, from the last reading used.
		if ((dx < THRESHOLD) && (dy < THRESHOLD)) {
			return;
		}
		sx = gx;
		sy = gy;
		tilt = this.computeOffsets(gx, gy);

		// An active Mover just gets the new target; a finished one is dropped and replaced,
		// because a Thread cannot be started twice.
		if (mover != null){
			if(mover.active ){
				mover.setTarget(tilt[0], tilt[1]);
				return;
			}else{
				mover.interrupt();
				mover=null;
			}
		}
		mover= new Mover(this);
		mover.active =true;
		mover.setTarget(tilt[0], tilt[1]);
		mover.start();
	}


	public float[] computeOffsets(float gx, float gy)
	{
		float[] arrayOfFloat = {0.0F, 0.0F };

		boolean negativeX = gx < 0.0F;
		gx = (negativeX == true) ? gx * -1.0F : gx;
		// Each axis is made positive, clamped to 10, scaled by proportion against the current
		// scale, then given its sign back; gx of -12 is clamped to 10 before scaling and ends
		// negative.
		gx = (gx > 10.0F) ? 10.0F : gx;
		gx = MathUtil.proportion(10.0F, gx, WallpaperState.getScale());
		if (negativeX == true) {
			gx *= -1.0F;
		}
		arrayOfFloat[0] = gx;

		boolean negativeY = gy < 0.0F;

		gy = (negativeY == true) ? gy * -1.0F : gy;
		gy = (gy > 10.0F) ? 10.0F : gy;
		gy = MathUtil.proportion(10.0F, gy, WallpaperState.getScale());
		if (negativeY == true) {
			gy *= -1.0F;
		}
		arrayOfFloat[1] = gy;

		return arrayOfFloat;
	}

	public boolean isEnabled(){
			return Config.sensorEnabled && mEnabled;
	}



	/**
	 * Set by drawFrame on each drawn frame, cleared by stop; the sensor callback checks it.
	 */
	boolean mRunning = false;
	boolean mEnabled = false;
	Sensor mSensor = null;
	SensorManager mSensorManager = null;
	Context mContext;

	Mover mover = null;
	/**
	 * Current eased offsets, moved by the Mover and copied into WallpaperState.
	 */
	float ax = 0;
	float ay = 0;

	/**
	 * Last accepted raw x and y readings, the base for the 0.3 change filter.
	 */
	float sx = 0;
	float sy = 0;
}
