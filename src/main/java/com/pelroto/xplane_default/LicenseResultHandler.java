/*
 * Routes the licensing callback to the activity: a starts the game, b shows dialog 0, and c shows
 * the error code in a message.
 */
package com.pelroto.xplane_default;

class LicenseResultHandler implements com.android.vending.licensing.j {
	final XPlaneLicenseActivity activity;

	LicenseResultHandler(XPlaneLicenseActivity activity) {
		this.activity = activity;
	}

	public void a() {
		XPlaneLicenseActivity.startXPlane(activity);
	}

	public void b() {
		activity.showDialog(0);
	}

	public void c(int code) {
		activity.showMessageDialog("Application error: " + code);
	}
}
