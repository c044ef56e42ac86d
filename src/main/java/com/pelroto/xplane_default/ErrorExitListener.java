/*
 * Handles a dialog button by finishing the licence activity, whichever dialog or button fired it.
 */
package com.pelroto.xplane_default;

import android.content.DialogInterface;

class ErrorExitListener implements DialogInterface.OnClickListener {
	final XPlaneLicenseActivity activity;

	ErrorExitListener(XPlaneLicenseActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
