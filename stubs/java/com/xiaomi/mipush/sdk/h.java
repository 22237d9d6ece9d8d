package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's command result, which is not served: the command, its
 * arguments, result code and reason, read from the delivered broadcast.
 */
public class h {
	public static final String COMMAND = "command";

	private final Intent intent;

	h(Intent intent) {
		this.intent = intent;
	}

	public String b() {
		return intent.getStringExtra(COMMAND);
	}

	public List<String> c() {
		return intent.getStringArrayListExtra("arguments");
	}

	public String d() {
		return intent.getStringExtra("reason");
	}

	public long e() {
		return intent.getLongExtra("resultCode", -1);
	}
}
