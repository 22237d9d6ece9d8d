package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK, which is not served: there is no push service here, so
 * starting it does nothing.
 */
public class PushAgent {
	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/**
	 * Empty; Umeng's onAppStart reports the app's start.
	 */
	public void onAppStart() {
	}
}
