package com.pelroto.xplane_default;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.view.MotionEvent;

class XPlaneView extends XPlaneGLSurfaceView implements SensorEventListener {
	XPlaneRenderer renderer;
	XPlaneLib lib;

	public XPlaneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public final void initialize(XPlaneLib lib) {
		this.lib = lib;
		renderer = new XPlaneRenderer(this);
		setRenderer(renderer);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events carrying at least x, y and z are forwarded. All others are
		// dropped.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && event.values.length >= 3) {
			queueEvent(new AccelerometerTask(this, event));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int action_code = action & MotionEvent.ACTION_MASK;
		// The id of the pointer that went down or up; for DOWN and UP, that of the only pointer.
		int pointerId = event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		switch (action_code) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				queueEvent(new PointerDownTask(this, pointerId));
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				queueEvent(new PointerUpTask(this, pointerId));
				break;

		}

		// Every pointer's position is queued on each event, after any down or up task. These tasks
		// carry pointer ids, as the tasks above do.
		int pointerCount = event.getPointerCount();

		for (int i = 0; i < pointerCount; i++) {
			int id = event.getPointerId(i);
			float x = event.getX(i);
			float y = event.getY(i);

			queueEvent(new TouchMoveTask(this, id, x, y));
		}
		// Always consumes the event so the rest of the gesture keeps arriving.
		return true;
	}

}
