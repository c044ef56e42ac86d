/*
 * Shows a non-cancelable progress dialog, then starts a license check whose checker is built from
 * the package name, the device's ANDROID_ID, a salt, an encoded key string and a random nonce,
 * with LicenseResultHandler as callback. startXPlane opens XPlaneActivity, and the two dialog
 * builders give the user Ok and Exit choices through listener classes that each receive this
 * activity.
 */
package com.pelroto.xplane_default;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.security.SecureRandom;

/*
 * Acts as an initial splash screen, verifies the license key then launches X-Plane.
 */
public class XPlaneLicenseActivity extends Activity {
	
	private com.android.vending.licensing.j licenseCallback;
	private com.android.vending.licensing.m licenseChecker;
	private int nonce;
	private ProgressDialog progressDialog;
	private static final byte[] salt = new byte[]
	{(byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, 
	(byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, 
	(byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, };

	// Launches X-Plane and closes this activity.
	static void startXPlane(XPlaneLicenseActivity activity) {
		// Finishing right after starting removes this activity from the back stack, so Back does
		// not return to the license screen.
		activity.startActivity(new Intent(activity, XPlaneActivity.class));
		activity.finish();
	}

	/**
	 * The id is ignored, so every managed dialog id yields this same non-cancelable error dialog.
	 */
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this).setTitle("Application Not Licensed").setCancelable(false)
				.setMessage("The licensing status could not be obtained. Please verify your internet connection and try again later.")
				.setPositiveButton("Ok", new ErrorOkListener(this))
				.setNegativeButton("Exit", new ErrorExitListener(this)).create();
    }
	
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setMessage("Checking license status...");
    	progressDialog.setIndeterminate(true);
    	progressDialog.setCancelable(false);
    	progressDialog.show();

    	// A fresh random nonce is made on each onCreate and handed to the checker together with
    	// the key string.
    	nonce = (new SecureRandom()).nextInt();
    	String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    	licenseCallback = new LicenseResultHandler(this);
    	licenseChecker = new com.android.vending.licensing.m(this,
    		new com.android.vending.licensing.v(this, 
    			new com.android.vending.licensing.h(salt, getPackageName(), deviceId)),
    			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArSuWVMcFq6eu5asDT6Kv69Epkwxybi/rT25gFH1PGcOzrn0jtBcZ+SqM/2P+ysh8bOq4+gGFJXeNLHwKiAxgYsdPqb+nb2vmHZFTa2sg46nqqxEwxw2bKBz2pOuymOPIAYFKXuyEmxjM1mrLoBczzzVAxb8p5SCoBaWSXCgIX6v2iYYWK/Qw47q9QKCrxg6DLeawyFL2Uh3p480rEdrzzsA1i/IrX7qZAvgxM7O4s+x79qBC03cRPPw7cA97Noh7bHpPHM8PoTX7KSw2N4vky4NcUSJcO6uoADcBqmfSzjp5rDxFjW1Rrt5/H2+/F5mp8X5TaTsWYW4pOUO7GHgjuQIDAQAB",
    			nonce);
    	licenseChecker.a(licenseCallback);
    }

	protected void onDestroy()
	{
		super.onDestroy();
		licenseChecker.a();
		// The progress dialog shown in onCreate cannot be cancelled by the user, so it is
		// dismissed here to avoid leaving its window after the activity is gone.
		progressDialog.dismiss();
	}

	/**
	 * Unlike onCreateDialog, this builds and shows the dialog at once with the given message.
	 */
	public final void showMessageDialog(String message) {
		new AlertDialog.Builder(this).setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok", new OkListener(this))
		.setNegativeButton("Exit", new ExitListener(this))
		.create().show();
	}

}
