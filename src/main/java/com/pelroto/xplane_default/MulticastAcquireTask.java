/*
 * Acquires the Wi-Fi multicast lock. The lock is created on first use and stored on the activity,
 * so later acquires and the release task share that one lock.
 */
package com.pelroto.xplane_default;

import android.content.Context;
import android.net.wifi.WifiManager;

class MulticastAcquireTask implements Runnable {
	final XPlaneLib lib;

	MulticastAcquireTask(XPlaneLib lib) {
		this.lib = lib;
	}

	public void run() {
		XPlaneActivity activity = lib.activity;
		if (activity.multicastLock == null)
			activity.multicastLock = ((WifiManager) activity.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE)).createMulticastLock("XPlane");
		activity.multicastLock.acquire();
	}
}
