/*
 * Checks under Robolectric that ToggleClickListener flips its state on each click, swaps the
 * button background between its two drawables, and passes the view and the new state to its
 * listener. It also checks that PreferenceUtil returns true and 0 for keys never written, and
 * returns whatever was put afterwards.
 */
package com.lanvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.valtetec.hoaqua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToggleClickListenerTest {

	private View toggledView;
	private Boolean toggledTo;

	@Test
	public void clickFlipsTheStateAndBackgroundAndTellsTheListener() {
		View button = new View(RuntimeEnvironment.getApplication());
		// setOn(true) runs before any click, so the first click must report false; the background
		// is identified by the resource it was created from.
		new ToggleClickListener(button, R.drawable.amthanho, R.drawable.amthanhc, new OnToggleListener() {
			@Override
			public void onToggle(View view, boolean on) {
				toggledView = view;
				toggledTo = on;
			}
		}).setOn(true);
		assertEquals(R.drawable.amthanho, shadowOf(button.getBackground()).getCreatedFromResId());

		// One click turns the toggle off and shows the second drawable.
		button.performClick();
		assertSame(button, toggledView);
		assertFalse(toggledTo);
		assertEquals(R.drawable.amthanhc, shadowOf(button.getBackground()).getCreatedFromResId());

		// A second click returns it to on and the first drawable.
		button.performClick();
		assertTrue(toggledTo);
		assertEquals(R.drawable.amthanho, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	@Test
	public void preferencesDefaultToOnAndZero() {
		Application app = RuntimeEnvironment.getApplication();
		// A fresh test application has neither key set, so these two reads see the defaults.
		assertTrue(PreferenceUtil.getBoolean(app, "sound"));
		assertEquals(0, PreferenceUtil.getInt(app, "class_highscore"));
		PreferenceUtil.putBoolean(app, "sound", false);
		PreferenceUtil.putInt(app, "class_highscore", 42);
		assertFalse(PreferenceUtil.getBoolean(app, "sound"));
		assertEquals(42, PreferenceUtil.getInt(app, "class_highscore"));
	}
}
