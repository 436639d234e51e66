/*
 * Static helpers that read and write single values in the app's default SharedPreferences, looking
 * the preferences up again on each call.
 */
package com.lanvovan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtil {
	
	public static int getInt(Context context, String key) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as 0.
		return settings.getInt(key, 0);
	}
	
	public static void putInt(Context context, String key, int value) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		// commit writes synchronously on the calling thread, and its success flag is ignored here.
		editor.commit();
	}
	
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static boolean getBoolean(Context context, String key) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as true, so a setting counts as on until it is first stored.
		return settings.getBoolean(key, true);
	}
	
}
