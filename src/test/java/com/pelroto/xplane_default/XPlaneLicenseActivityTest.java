/*
 * Robolectric tests of the licence screen. The stub checker always refuses, so setup leaves the
 * not-licensed dialog showing.
 */
package com.pelroto.xplane_default;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class XPlaneLicenseActivityTest {
	XPlaneLicenseActivity activity = Robolectric.setupActivity(XPlaneLicenseActivity.class);

	@Test
	public void refusalDialogChecksAgainThenExits() {
		assertEquals("Application Not Licensed", shadowOf(getLatestAlertDialog()).getTitle());
		// The positive button makes a new activity whose check shows a fresh dialog, and that
		// dialog's negative button finishes it; idling the looper runs each click's queued work.
		for (int button : new int[] { BUTTON_POSITIVE, BUTTON_NEGATIVE }) {
			getLatestAlertDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The newest dialog belongs to the recreated activity, not the one built here.
		assertNotSame(activity, getLatestAlertDialog().getOwnerActivity());
		assertTrue(getLatestAlertDialog().getOwnerActivity().isFinishing());
	}

	@Test
	public void licensedOpensGameAndErrorShowsCode() {
		// Calls the handler directly, bypassing the stub checker, which always refuses.
		var handler = new LicenseResultHandler(activity);
		handler.c(3);
		assertEquals("Application error: 3", shadowOf(getLatestAlertDialog()).getMessage());
		handler.a();
		// Licensed starts XPlaneActivity and finishes the licence screen.
		assertEquals(".XPlaneActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
		assertTrue(activity.isFinishing());
	}
}
