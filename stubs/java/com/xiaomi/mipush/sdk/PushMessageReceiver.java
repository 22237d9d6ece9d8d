package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK's receiver base, which is not served: a delivered broadcast
 * that carries a command is handed on as a command result, any other as a message.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra(h.COMMAND)) {
			a(context, new h(intent));
		} else {
			a(new i(intent));
		}
	}

	public void a(Context context, h message) {
	}

	public void a(i message) {
	}
}
