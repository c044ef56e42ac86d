/*
 * Drives the engine from the renderer callbacks. The first surface size calls Init. Each frame
 * calls DoWork once Init has succeeded. Later surface creations call RestoreAllVRAM instead of
 * initialising again.
 */
package com.pelroto.xplane_default;

class XPlaneRenderer implements XPlaneGLSurfaceView.Renderer {
	final XPlaneView view;
	boolean initialized;

	XPlaneRenderer(XPlaneView view) {
		this.view = view;
	}

	public void onSurfaceCreated() {
		if (initialized)
			view.lib.RestoreAllVRAM();
	}

	public void onSurfaceChanged(int width, int height) {
		// If Init returns false, it is tried again on the next size change.
		if (!initialized)
			initialized = view.lib.Init(width, height, view.lib.GetFilesPath(), view);
	}

	public void onDrawFrame() {
		if (initialized)
			view.lib.DoWork(view);
	}
}
