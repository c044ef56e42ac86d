/*
 * Handles a dialog button by recreating the licence activity, which gives a fresh instance,
 * whichever button fired it.
 */
package com.pelroto.xplane_default;

import android.content.DialogInterface;

class ErrorOkListener implements DialogInterface.OnClickListener {
	final XPlaneLicenseActivity activity;

	ErrorOkListener(XPlaneLicenseActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.recreate();
	}
}
