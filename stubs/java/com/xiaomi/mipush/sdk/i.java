package com.xiaomi.mipush.sdk;

import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK's message, which is not served: its content, topic and alias,
 * read from the delivered broadcast.
 */
public class i {
	private final Intent intent;

	i(Intent intent) {
		this.intent = intent;
	}

	public String a() {
		return intent.getStringExtra("alias");
	}

	public String c() {
		return intent.getStringExtra("content");
	}

	public String g() {
		return intent.getStringExtra("topic");
	}
}
