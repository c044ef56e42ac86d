/*
 * Inherits all behaviour from ErrorOkListener, passing the activity to its constructor unchanged.
 */
package com.pelroto.xplane_default;

class OkListener extends ErrorOkListener {
	OkListener(XPlaneLicenseActivity activity) {
		super(activity);
	}
}
