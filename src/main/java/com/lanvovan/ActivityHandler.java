/*
 * Handler that forwards every message it receives to its activity's onGameMessage and ignores the
 * boolean that method returns.
 */
package com.lanvovan;

import android.os.Handler;
import android.os.Message;

public final class ActivityHandler extends Handler {

	protected AbstractGameActivity activity = null;

	public ActivityHandler(AbstractGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		this.activity.onGameMessage(message);
	}
}
