/*
 * Tells the engine that the pointer with this id went down.
 */
package com.pelroto.xplane_default;

class PointerDownTask implements Runnable {
	final XPlaneView view;
	final int pointerId;

	PointerDownTask(XPlaneView view, int pointerId) {
		this.view = view;
		this.pointerId = pointerId;
	}

	public void run() {
		view.lib.OnTouchEvent(pointerId, true);
	}
}
