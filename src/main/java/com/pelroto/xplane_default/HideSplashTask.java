/*
 * Same as ShowSplashTask, except it hides the splash with GONE.
 */
package com.pelroto.xplane_default;

import android.view.View;

class HideSplashTask extends ShowSplashTask {
	HideSplashTask(XPlaneLib lib) {
		super(lib);
		visibility = View.GONE;
	}
}
