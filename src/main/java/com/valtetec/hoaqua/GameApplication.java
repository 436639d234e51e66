/*
 * Application subclass that only defers to the platform onCreate and exposes four fixed mode
 * labels.
 */
package com.valtetec.hoaqua;

import android.app.Application;

public class GameApplication extends Application {
	public static final String [] GAME_MODES = {"Cổ điển", "Thời gian", "Vệt sáng", "Một phát"};
	@Override
	public void onCreate() {		
		super.onCreate();
	}
}
