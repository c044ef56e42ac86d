/*
 * Runs rendering on a dedicated thread that owns the EGL14 display, context and window surface and
 * calls a Renderer. The UI-side callbacks (pause, resume, surface created, destroyed and resized,
 * queued events, detach) each set a flag under renderLock and notify. RenderThread.run loops under
 * the same lock: it runs queued events first, waits when there is no surface, no width or
 * rendering is paused, and otherwise creates the context lazily, then draws and swaps outside the
 * lock. setRenderer must be called before any callback, since each one dereferences thread.
 */
package com.pelroto.xplane_default;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView.GLWrapper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class XPlaneGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private RenderThread thread;

	int debugFlags;
	GLWrapper glWrapper;

	EGLConfigChooser configChooser;
	EGLContextFactory contextFactory;
	EGLWindowSurfaceFactory windowSurfaceFactory;
	/**
	 * Starts true, so the render thread only waits and runs queued events until onResume clears
	 * it; onPause sets it again.
	 */
	boolean pauseRendering = true;

	/**
	 * Static, so one monitor guards the state of every view's render thread, and any notifyAll
	 * wakes all of them; each thread then re-checks its own flags.
	 */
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
		getHolder().addCallback(this);
	}

	/**
	 * Pause the rendering thread.
	 */
	public final void onPause() {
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

		if (thread != null) {
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		}
		// Defaults fill only unset slots: a chooser or factory assigned to these package-private
		// fields before setRenderer is kept.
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
		thread.requestExit();
	}

	interface Renderer {
		void onSurfaceCreated();
		void onSurfaceChanged(int width, int height);
		void onDrawFrame();
	}

	interface EGLConfigChooser {
		EGLConfig chooseConfig(EGLDisplay display);
	}

	interface EGLContextFactory {
		EGLContext createContext(EGLDisplay display, EGLConfig config);
		void destroyContext(EGLDisplay display, EGLContext context);
	}

	interface EGLWindowSurfaceFactory {
		EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Object window);
		void destroySurface(EGLDisplay display, EGLSurface surface);
	}

	static class DefaultConfigChooser implements EGLConfigChooser {
		public EGLConfig chooseConfig(EGLDisplay display) {
			// Asks for one config that can render OpenGL ES 2 with a depth buffer of at least 16
			// bits; the first match is returned, and configs[0] stays null when nothing matches.
			int[] attributes = { EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_NONE };
			EGLConfig[] configs = new EGLConfig[1];
			EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
			return configs[0];
		}
	}

	static class DefaultContextFactory implements EGLContextFactory {
		public EGLContext createContext(EGLDisplay display, EGLConfig config) {
			int[] attributes = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
			return EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, attributes, 0);
		}

		public void destroyContext(EGLDisplay display, EGLContext context) {
			EGL14.eglDestroyContext(display, context);
		}
	}

	static class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {
		public EGLSurface createWindowSurface(EGLDisplay display, EGLConfig config, Object window) {
			return EGL14.eglCreateWindowSurface(display, config, window, new int[] { EGL14.EGL_NONE }, 0);
		}

		public void destroySurface(EGLDisplay display, EGLSurface surface) {
			EGL14.eglDestroySurface(display, surface);
		}
	}

	static class RenderLock {
	}

	static class RenderThread extends Thread {
		final XPlaneGLSurfaceView view;
		final Renderer renderer;
		final ArrayList<Runnable> events = new ArrayList<>();
		boolean hasSurface, sizeChanged, exit;
		int width, height;
		EGLDisplay display;
		EGLConfig config;
		EGLContext context;
		EGLSurface surface;

		RenderThread(XPlaneGLSurfaceView view, Renderer renderer) {
			this.view = view;
			this.renderer = renderer;
		}

		@Override
		public void run() {
			try {
				display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
				EGL14.eglInitialize(display, new int[2], 0, new int[2], 0);
				config = view.configChooser.chooseConfig(display);
				while (true) {
					Runnable event = null;
					boolean created = false, changed = false;
					synchronized (renderLock) {
						// Drops the EGL surface and context whenever the window surface is gone;
						// release also calls notifyAll, which wakes a surfaceDestroyed caller
						// waiting for surface to become null.
						if (exit || !hasSurface)
							release();
						if (exit)
							return;
						// Queued events are taken one per pass before any drawing, even while
						// paused or without a surface, and run after the lock is released so UI
						// callbacks are not held up by them.
						if (!events.isEmpty())
							event = events.remove(0);
						else if (!hasSurface || width == 0 || view.pauseRendering) {
							// wait gives up renderLock until some change call notifies; continue
							// then repeats every check from the top.
							renderLock.wait();
							continue;
						} else {
							// A null surface marks that no context exists yet, so creation happens
							// once per surface lifetime and sets created for the renderer calls
							// below.
							if (surface == null) {
								context = view.contextFactory.createContext(display, config);
								surface = view.windowSurfaceFactory.createWindowSurface(display, config, view.getHolder());
								EGL14.eglMakeCurrent(display, surface, surface, context);
								created = true;
							}
							// Example: the first frame after creation calls onSurfaceChanged even
							// with no resize; a later resize from 800x480 to 480x800 sets
							// sizeChanged, so exactly one following frame calls
							// onSurfaceChanged(480, 800) before the flag is cleared here.
							changed = created || sizeChanged;
							sizeChanged = false;
						}
					}
					if (event != null) {
						event.run();
						continue;
					}
					// Renderer callbacks and the buffer swap run outside the lock, so pause,
					// resize and event calls from the UI thread can proceed during a frame.
					if (created)
						renderer.onSurfaceCreated();
					if (changed)
						renderer.onSurfaceChanged(width, height);
					renderer.onDrawFrame();
					EGL14.eglSwapBuffers(display, surface);
				}
			} catch (InterruptedException e) {
			}
		}

		/**
		 * Must be called with renderLock held, because notifyAll throws
		 * IllegalMonitorStateException otherwise; run calls it inside its synchronized block.
		 */
		private void release() {
			if (surface != null) {
				EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
				view.windowSurfaceFactory.destroySurface(display, surface);
				view.contextFactory.destroyContext(display, context);
				surface = null;
			}
			renderLock.notifyAll();
		}

		private void change(Runnable change) {
			synchronized (renderLock) {
				change.run();
				renderLock.notifyAll();
			}
		}

		void onPause() {
			change(() -> view.pauseRendering = true);
		}

		void onResume() {
			change(() -> view.pauseRendering = false);
		}

		void queueEvent(Runnable r) {
			change(() -> events.add(r));
		}

		void surfaceCreated() {
			change(() -> hasSurface = true);
		}

		/**
		 * Blocks the caller until the render thread has released the EGL surface, because the
		 * window surface goes away once this callback returns; an interrupt ends the wait early
		 * and restores the thread's interrupt flag.
		 */
		void surfaceDestroyed() {
			change(() -> hasSurface = false);
			synchronized (renderLock) {
				try {
					while (surface != null)
						renderLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		void onWindowResize(int w, int h) {
			change(() -> {
				width = w;
				height = h;
				sizeChanged = true;
			});
		}

		/**
		 * The loop sees exit on its next check, releases any surface and context, and returns,
		 * ending the thread.
		 */
		void requestExit() {
			change(() -> exit = true);
		}
	}
}
