/*
 * Behaves exactly like ErrorExitListener, under another name: a click finishes the activity.
 */
package com.pelroto.xplane_default;

class ExitListener extends ErrorExitListener {
	ExitListener(XPlaneLicenseActivity activity) {
		super(activity);
	}
}
