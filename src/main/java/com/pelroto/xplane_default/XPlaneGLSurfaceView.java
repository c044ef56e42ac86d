package com.pelroto.xplane_default;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class XPlaneGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private RenderThread thread;

	int debugFlags;
	GLWrapper glWrapper;

	EGLConfigChooser configChooser;
	EGLContextFactory contextFactory;
	EGLWindowSurfaceFactory windowSurfaceFactory;
	boolean pauseRendering = true;

	static final RenderLock renderLock = new RenderLock();

	/**
	 * Standard View constructor. In order to render something, you must call
	 * setRenderer before calling anything else.
	 */
	public XPlaneGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
	}

	/**
	 * Pause the rendering thread.
	 */
	public final void onPause() {
		// thread exists only after setRenderer, so this and the other thread calls need
		// setRenderer to have run first.
		thread.onPause();
	}

	/**
	 * Set the renderer associated with this view and start the thread that
	 * will call the renderer.
	 * <p>This method may be called only once for a view.
	 * 
	 * @param renderer the renderer to use to perform OpenGL drawing.
	 */
	public final void setRenderer(Renderer renderer) {

		// A non-null thread means setRenderer already ran. A second call throws here rather than
		// starting a second render thread.
		if (thread != null) {
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		}
		// Factories assigned before this call are kept and only missing ones get defaults, so
		// custom factories must be set first.
		if (configChooser == null) {
			configChooser = new DefaultConfigChooser();
		}
		if (contextFactory == null) {
			contextFactory = new DefaultContextFactory();
		}
		if (windowSurfaceFactory == null) {
			windowSurfaceFactory = new DefaultWindowSurfaceFactory();
		}

		thread = new RenderThread(this, renderer);
		thread.start();
	}

	public final void queueEvent(Runnable r) {
		thread.queueEvent(r);
	}

	public final void onResume() {
		thread.onResume();
	}

	/**
	 * This method is part of the SurfaceHolder.Callback interface.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// The callback is registered in the constructor, so setRenderer must run before the
		// surface is created.
		thread.surfaceCreated();
	}

	/**
	 * This method is part of the SurfaceHolder.Callback interface.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Surface will be destroyed when we return
		thread.surfaceDestroyed();
	}

	/**
	 * This method is part of the SurfaceHolder.Callback interface.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		thread.onWindowResize(w, h);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view cannot be restarted after this because setRenderer refuses a second call.
		thread.requestExit();
	}

}
