/*
 * Receives the toggled view and its new state from ToggleClickListener.onClick.
 */
package com.lanvovan;

import android.view.View;

public interface OnToggleListener {

	public abstract void onToggle(View v, boolean on);
	
}
