/*
 * Stand-in for the publisher's ad service (interstitials, exit prompt), which is not available:
 * the ad calls do nothing. openDecryptedAsset opens the asset as stored, since the placeholder
 * assets are stored plain (no decoder).
 */
package com.valtetec.a;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AdManager {

	public static void init(Activity activity) {
	}

	public static void tryShowInterstitial() {
	}

	public static void loadInterstitial() {
	}

	public static void onGameEvent() {
	}

	public static void confirmExit() {
	}

	public static InputStream openDecryptedAsset(AssetManager am, String path) throws IOException {
		return am.open(path);
	}
}
