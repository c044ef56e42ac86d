/*
 * Reuses PointerDownTask's fields, but reports the pointer as lifted.
 */
package com.pelroto.xplane_default;

class PointerUpTask extends PointerDownTask {
	PointerUpTask(XPlaneView view, int pointerId) {
		super(view, pointerId);
	}

	@Override
	public void run() {
		view.lib.OnTouchEvent(pointerId, false);
	}
}
