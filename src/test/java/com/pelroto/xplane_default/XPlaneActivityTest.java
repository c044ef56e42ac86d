/*
 * Robolectric tests that drive XPlaneActivity against the shadowed engine library and check the
 * call strings it records. Rendering, touch and sensor work reaches the engine on other threads,
 * so the tests poll the log with await instead of asserting at once.
 */
package com.pelroto.xplane_default;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.*;
import android.media.*;
import android.provider.Settings;
import android.view.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class XPlaneActivityTest {
	/**
	 * A shared static log whose entries are the call name and its arguments joined by spaces, for
	 * example "OnTouchEvent 5 true".
	 */
	List<String> calls = ShadowXPlaneLib.calls;
	ActivityController<XPlaneActivity> controller = Robolectric.buildActivity(XPlaneActivity.class);
	XPlaneActivity activity;

	@Before
	public void setUp() {
		// Cleared before setup, because the static list would otherwise still hold the previous
		// test's calls.
		calls.clear();
		activity = controller.setup().get();
	}

	@After
	public void tearDown() {
		if (!activity.isDestroyed())
			controller.destroy();
	}

	/**
	 * Checks every 10 ms, up to 300 times (about 3 s), until call appears at least times times,
	 * then returns the last count without failing on timeout; with times 0 it returns the current
	 * count at once. It copies the log before counting because other threads write to it.
	 */
	int await(String call, int times) throws Exception {
		int n;
		for (int i = 0; (n = Collections.frequency(new ArrayList<>(calls), call)) < times && i < 300; i++)
			Thread.sleep(10);
		return n;
	}

	@Test
	public void rendersWhileResumedWithASurface() throws Exception {
		var view = activity.view;
		var holder = view.getHolder();
		// The view's rendering thread, read by reflection to check where queued events run and
		// that the thread ends.
		Thread thread = ReflectionHelpers.getField(view, "thread");
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, 800, 480);
		await("DoWork", 1);
		// Resume comes before the surface exists, so SetRunState true precedes Init; the files
		// path ends with a slash.
		assertEquals(List.of("SetRunState true", "Init 800 480 " + activity.getFilesDir() + "/", "DoWork"), calls.subList(0, 3));
		controller.pause();
		// A queued event must still run on the rendering thread while paused.
		view.queueEvent(() -> calls.add("event " + (Thread.currentThread() == thread)));
		await("event true", 1);
		// With times 0, await returns the current DoWork count; an equal count 100 ms later shows
		// no frames render while paused.
		int frames = await("DoWork", 0);
		Thread.sleep(100);
		assertEquals(frames, await("DoWork", 0));
		controller.resume();
		view.surfaceDestroyed(holder);
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, 1024, 600);
		// A new surface at a new size must restore VRAM and keep rendering without a second Init.
		await("DoWork", frames + 3);
		assertTrue(calls.containsAll(List.of("SetRunState false", "RestoreAllVRAM")));
		assertFalse(calls.toString().contains("Init 1024"));
		controller.pause().stop().destroy();
		// Destroy must end the rendering thread within 2 s and leave Quit as the last call.
		thread.join(2000);
		assertFalse(thread.isAlive());
		assertEquals("Quit", calls.get(calls.size() - 1));
	}

	/**
	 * Builds an event whose pointer ids are ids and whose pointer x equals its id, so id 9 moves
	 * at x 9.0.
	 */
	void touch(int action, int... ids) {
		var coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++)
			(coords[i] = new MotionEvent.PointerCoords()).x = ids[i];
		activity.view.onTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, coords, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchesKeepTheirPointerIds() throws Exception {
		touch(ACTION_DOWN, 5);
		touch(ACTION_POINTER_2_DOWN, 5, 7);
		touch(ACTION_POINTER_3_DOWN, 5, 7, 9);
		// POINTER_2_UP lifts index 1: with ids 5, 7, 9 that is id 7, then with 5, 9 it is id 9, so
		// the view must report ids, not indexes.
		touch(ACTION_POINTER_2_UP, 5, 7, 9);
		touch(ACTION_POINTER_2_UP, 5, 9);
		touch(ACTION_UP, 5);
		await("OnTouchEvent 5 false", 1);
		assertTrue(calls.contains("OnTouchMoveEvent 9 9.0 0.0"));
		calls.removeIf(c -> !c.startsWith("OnTouchEvent"));
		assertEquals("[5 true, 7 true, 9 true, 7 false, 9 false, 5 false]", calls.toString().replace("OnTouchEvent ", ""));
	}

	@Test
	public void accelerometerReachesTheEngine() throws Exception {
		// A gyroscope event with values {type, 2, 3} goes first; only the accelerometer one, with
		// type 1, may reach the engine.
		for (int type : new int[] { Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER })
			shadowOf(activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(ShadowSensor.newInstance(type), new float[] { type, 2, 3 }).build());
		assertEquals(1, await("OnAccelEvent 1.0 2.0 3.0", 1));
		// Two calls: SetRunState true from setup plus the single accelerometer event.
		assertEquals(2, calls.size());
	}

	@Test
	public void engineCallbacksServeTheEngine() throws Exception {
		var lib = activity.lib;
		lib.HideSplashScreen();
		assertEquals(View.GONE, activity.splash.getVisibility());
		lib.ShowSplashScreen();
		assertEquals(View.VISIBLE, activity.splash.getVisibility());
		lib.AcquireMulticastLock();
		assertTrue(activity.multicastLock.isHeld());
		lib.ReleaseMulticastLock();
		// A second release must do nothing once the lock is no longer held.
		lib.ReleaseMulticastLock();
		assertFalse(activity.multicastLock.isHeld());
		var resolver = activity.getContentResolver();
		ShadowBuild.setModel("Nexus 7");
		Settings.Secure.putString(resolver, "android_id", "ab12");
		// The model "Nexus 7" loses its space, followed by a dash and the android_id, or "unknown"
		// when the id is null.
		assertEquals("Nexus7-ab12", lib.GetDeviceName());
		Settings.Secure.putString(resolver, "android_id", null);
		assertEquals("Nexus7-unknown", lib.GetDeviceName());
		var tracks = new ArrayList<AudioTrack>();
		// Keeps each track whose written data starts with two consecutive byte values, as the
		// shadow writes byte i as i; other writes add null.
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> tracks.add((byte) (bytes[0] + 1) == bytes[1] ? track : null));
		// Two start and stop cycles: the first track must end released and the last one must be a
		// new track.
		for (int i = 0; i < 2; i++) {
			lib.InitAudio();
			Thread.sleep(100);
			lib.ShutdownAudio();
		}
		assertEquals(AudioTrack.STATE_UNINITIALIZED, tracks.get(0).getState());
		assertNotSame(tracks.get(0), tracks.get(tracks.size() - 1));
	}
}
