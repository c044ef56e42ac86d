/*
 * Carries one accelerometer reading to the engine: the values are copied when the task is built,
 * and run passes the three axes on.
 */
package com.pelroto.xplane_default;

import android.hardware.SensorEvent;

class AccelerometerTask implements Runnable {
	final XPlaneView view;
	final float[] values;

	AccelerometerTask(XPlaneView view, SensorEvent event) {
		this.view = view;
		values = event.values.clone();
	}

	public void run() {
		view.lib.OnAccelEvent(values[0], values[1], values[2]);
	}
}
