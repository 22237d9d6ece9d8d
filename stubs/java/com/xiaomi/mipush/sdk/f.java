package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Xiaomi push SDK's client, which is not served: there is no push server, so a
 * subscribed topic is only kept in topics.
 */
public class f {
	public static final String e = "subscribe-topic";
	public static final String g = "unsubscribe-topic";

	public static final Set<String> topics = new LinkedHashSet<String>();

	/**
	 * Only records the topic; Xiaomi's client sends subscriptions to its server.
	 */
	public static void e(Context context, String topic) {
		topics.add(topic);
	}
}
