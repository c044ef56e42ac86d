/*
 * Applies the visibility field to the activity's splash view; it is VISIBLE unless a subclass
 * changes it.
 */
package com.pelroto.xplane_default;

import android.view.View;

class ShowSplashTask implements Runnable {
	final XPlaneLib lib;
	int visibility = View.VISIBLE;

	ShowSplashTask(XPlaneLib lib) {
		this.lib = lib;
	}

	public void run() {
		lib.activity.splash.setVisibility(visibility);
	}
}
