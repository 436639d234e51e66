/*
 * Turns a view into a two-state button. The constructor registers this object as the view's click
 * listener. Each click flips the state, swaps the background resource and reports the view and new
 * state to the OnToggleListener.
 */
package com.lanvovan;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

	private OnToggleListener	listener	= null;

	private View			view		= null;

	private boolean			on;

	private int				onBackground	= 0;
	private int				offBackground	= 0;

	public ToggleClickListener(View button, int onBackground, int offBackground, OnToggleListener listener) {
		this.view = button;
		this.onBackground = onBackground;
		this.offBackground = offBackground;

		this.listener = listener;

		this.view.setOnClickListener(this);
	}
	
	private void updateBackground() {
		if(on) {
			view.setBackgroundResource(onBackground);
		} else {
			view.setBackgroundResource(offBackground);
		}
	}
	
	/**
	 * Sets the state without notifying the listener; the state is off until this is called.
	 */
	public final void setOn(boolean on) {
		this.on = on;
		
		updateBackground();
	}

	@Override
	public final void onClick(View v) {
		this.on = !this.on;

		updateBackground();
		
		listener.onToggle(view, on);
	}

}
