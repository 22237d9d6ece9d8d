/*
 * Sends the push receive action through the application, so the receiver the manifest registers
 * for it handles the broadcast, then checks which topics landed in f.topics. A register result
 * with exactly one argument must subscribe one topic; any other count subscribes none.
 */
package com.ixmerex.tuangou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.f;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The push receiver as the manifest registers it, fed by the push stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	@Before
	public void noTopics() {
		// f.topics is static and outlives each test, so it is emptied before every one.
		f.topics.clear();
	}

	private static void deliverRegister(String... arguments) {
		Context app = RuntimeEnvironment.getApplication();
		// The command extra makes the receiver base treat this broadcast as a command result, not
		// as a message.
		app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
				.putExtra("command", "register")
				.putStringArrayListExtra("arguments", new ArrayList<String>(Arrays.asList(arguments))));
		// Robolectric delivers broadcasts through the main looper, so idle() is what runs the
		// receiver.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void registerResultSubscribesTheAppTopic() {
		deliverRegister("reg-id-1");
		assertEquals(Collections.singleton("购美"), f.topics);
	}

	@Test
	public void registerResultWithAnotherArgumentCountSubscribesNothing() {
		deliverRegister("reg-id-1", "extra");
		deliverRegister();
		assertTrue(f.topics.isEmpty());
	}
}
