/*
 * Hosts the engine and forwards the activity lifecycle to it. onCreate builds the library wrapper
 * before handing it to the GL view. Resume restarts the view, sets the run state true and
 * registers the view for game-rate accelerometer events. Pause undoes these steps in reverse
 * order, and destroy tells the library to quit. The splash view and the multicast lock are kept
 * here for the engine's helper tasks.
 */
package com.pelroto.xplane_default;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

public class XPlaneActivity extends Activity {
	XPlaneLib lib;
	XPlaneView view;
	View splash;
	WifiManager.MulticastLock multicastLock;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		lib = new XPlaneLib(this);
		view = findViewById(R.id.xplane_view);
		splash = findViewById(R.id.splash);
		view.initialize(lib);
	}

	protected void onResume() {
		super.onResume();
		view.onResume();
		lib.SetRunState(true);
		SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensors.registerListener(view, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	protected void onPause() {
		super.onPause();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(view);
		lib.SetRunState(false);
		view.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		lib.Quit();
	}
}
