package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK, which is not served: it records nothing and checks for
 * no update, so that the calls the app makes run.
 */
public class MobclickAgent {
	public static boolean updateAutoPopup;

	public static void onError(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void update(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * Empty; Umeng's onResume and onPause record session time.
	 */
	public static void onResume(Context context) {
	}
}
