/*
 * Releases the shared multicast lock only when it exists and is held, so early or repeated
 * releases do nothing.
 */
package com.pelroto.xplane_default;

class MulticastReleaseTask implements Runnable {
	final XPlaneLib lib;

	MulticastReleaseTask(XPlaneLib lib) {
		this.lib = lib;
	}

	public void run() {
		if (lib.activity.multicastLock != null && lib.activity.multicastLock.isHeld())
			lib.activity.multicastLock.release();
	}
}
