/*
 * Logs engine calls as space-joined strings instead of running an engine; Init always returns
 * true, DoWork and GetAudioData sleep 10 ms, and audio byte i is i.
 */
package com.pelroto.xplane_default;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/* Stand-in for the native engine library: XPlaneLib's natives, keeping each call. */
@Implements(XPlaneLib.class)
public class ShadowXPlaneLib {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

	private static void call(Object... parts) {
		String line = "";
		for (Object part : parts)
			line += " " + part;
		calls.add(line.substring(1));
	}

	private static void pace() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Implementation
	public static void __staticInitializer__() {
	}

	@Implementation
	public void Quit() {
		call("Quit");
	}

	@Implementation
	public boolean Init(int width, int height, String filesPath, XPlaneView view) {
		call("Init", width, height, filesPath);
		return true;
	}

	@Implementation
	public void DoWork(XPlaneView view) {
		call("DoWork");
		pace();
	}

	@Implementation
	public void OnTouchEvent(int pointer, boolean isDown) {
		call("OnTouchEvent", pointer, isDown);
	}

	@Implementation
	public void OnTouchMoveEvent(int pointer, float x, float y) {
		call("OnTouchMoveEvent", pointer, x, y);
	}

	@Implementation
	public void OnAccelEvent(float x, float y, float z) {
		call("OnAccelEvent", x, y, z);
	}

	@Implementation
	public void SetRunState(boolean runState) {
		call("SetRunState", runState);
	}

	@Implementation
	public void RestoreAllVRAM() {
		call("RestoreAllVRAM");
	}

	@Implementation
	public void GetAudioData(ByteBuffer data) {
		pace();
		for (int i = data.position(); i < data.limit(); i++)
			data.put(i, (byte) i);
	}
}
