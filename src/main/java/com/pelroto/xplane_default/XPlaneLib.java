/*
 * Bridges Java and the native xplane library: native methods pass setup, per-frame work, touch and
 * accelerometer input and other calls into native code. The Java methods build a device name
 * string and the app files path, post splash-screen and multicast-lock tasks to the activity's UI
 * thread, and keep at most one AudioHandler between InitAudio and ShutdownAudio.
 */
package com.pelroto.xplane_default;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

public class XPlaneLib {

	static {
		// Runs once when the class is initialized; on Android it loads libxplane.so and throws
		// UnsatisfiedLinkError if that fails, before any native method can be called.
		System.loadLibrary("xplane");
	}

	XPlaneActivity activity;
	
	private AudioHandler audio;

	public XPlaneLib(XPlaneActivity activity) {
		this.activity = activity;
	}

	public native void Quit();

	public native boolean Init(int width, int height, String filesPath, XPlaneView view);

	public native void DoWork(XPlaneView view);

	public native void OnTouchEvent(int pointerId, boolean isDown);

	public native void OnTouchMoveEvent(int pointerId, float x, float y);

	public native void OnAccelEvent(float x, float y, float z);

	public native void SetRunState(boolean runState);

	public native void RestoreAllVRAM();

	public String GetDeviceName() {
		String deviceModelName = Build.MODEL;
		String deviceId = Settings.Secure.getString(activity
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		String result;

		// Falls back to the suffix unknown when the Android ID is missing or empty, and to a fixed
		// name when the model is missing too.
		if (deviceModelName != null && deviceId != null
				&& deviceModelName.length() > 0 && deviceId.length() > 0) {
			result = deviceModelName + "-" + deviceId;
		} else if (deviceModelName != null && deviceModelName.length() > 0) {
			result = deviceModelName + "-" + "unknown";
		} else {
			result = "Unknown-Android-Device";
		}

		// Only letters, digits, underscore and dash survive; example: model "AB 12" with ID "c3d4"
		// gives "AB 12-c3d4", pruned to "AB12-c3d4".
		String alphaNumericAndDash = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_-";
		String prunedResult = "";

		for (int i = 0; i < result.length(); i++) {
			if (alphaNumericAndDash.indexOf(result.charAt(i)) >= 0) {
				prunedResult += result.charAt(i);
			}
		}
		return prunedResult;
	}

	public String GetFilesPath() {
		try {
			String fdir = "";
			File filesDir = activity.getApplicationContext().getFilesDir();

			if (filesDir != null && filesDir.exists()) {
				fdir = filesDir.getAbsolutePath();
			} else {
				Log.e("XPlane", "---===Could not get Files path!===---");
			}

			// The slash is added only to a non-empty path, so on failure callers get an empty
			// string rather than "/".
			if (fdir.length() > 0)
				fdir = fdir + "/";
			return fdir;
		} catch (Exception ex) {
			Log.e("XPlane", "---===Could not get Files path!===---");
			ex.printStackTrace();
		}
		return "";
	}
	
	public void ShowSplashScreen()
	{
		// Each task is posted to the UI thread and this returns without waiting for it; with no
		// activity the call does nothing.
		if(activity!=null)
			activity.runOnUiThread(new ShowSplashTask(this));
	}
	public void HideSplashScreen()
	{
		if(activity!=null)
			activity.runOnUiThread(new HideSplashTask(this));
	}
	public void AcquireMulticastLock()
	{
		if(activity!=null)
			activity.runOnUiThread(new MulticastAcquireTask(this));
	}
	
	
	public void ReleaseMulticastLock()
	{
		if(activity!=null)
			activity.runOnUiThread(new MulticastReleaseTask(this));
	}
	
	
	//--------------------------------
	//--------------------------------
	//	AUDIO stuff
	//--------------------------------
	//--------------------------------

	public void InitAudio()
	{
		// Creates at most one handler, until ShutdownAudio clears the field.
		if(audio == null)
		{
			audio = new AudioHandler(this); 
		}		
	}
	
	public void ShutdownAudio()
	{
		if(audio != null)
		{
			audio.shutdown();
			audio = null;
		}		
	}
	
	public native void GetAudioData(ByteBuffer data);	
}
