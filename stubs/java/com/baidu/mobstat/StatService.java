package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu statistics SDK, which is not served: it sends nothing, so that the calls
 * the app makes run.
 */
public class StatService {
	public static void setAppKey(String appKey) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * Records no page visit, unlike Baidu's StatService.
	 */
	public static void onResume(Context context) {
	}
}
