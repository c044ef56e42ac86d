/*
 * Passes one pointer's position to the engine, keyed by pointer id, with the values fixed when the
 * task is built.
 */
package com.pelroto.xplane_default;

class TouchMoveTask implements Runnable {
	final XPlaneView view;
	final int pointerId;
	final float x, y;

	TouchMoveTask(XPlaneView view, int pointerId, float x, float y) {
		this.view = view;
		this.pointerId = pointerId;
		this.x = x;
		this.y = y;
	}

	public void run() {
		view.lib.OnTouchMoveEvent(pointerId, x, y);
	}
}
