/*
 * Static helpers shared by the tests. home() starts the local deal server, resets BenDiAty's
 * index, runs WelcomeAty and builds HomeActivity from the intent it started. loaded() and until()
 * poll the main looper while the app's fetch threads work, and settle() joins those threads before
 * draining what they posted.
 */
package com.ixmerex.tuangou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.tuangou.activity.BenDiAty;
import com.ixmerex.tuangou.activity.HomeActivity;
import com.ixmerex.tuangou.activity.WelcomeAty;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dealserver.DealServer;

/** Test helpers: the app's home screen on the deal server stand-in, and waiting for its fetches. */
public final class Screens {

	/** Runs the main looper until the condition holds; the fetches run on real threads. */
	public static void until(BooleanSupplier condition) {
		// The wait has a 15 s wall-clock limit, after which the test fails.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// idle() delivers whatever the fetch threads have posted before the condition is
			// checked.
			shadowOf(getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Lets the screens' fetch threads (the app's unnamed threads) end, not yet handing on their results. */
	public static void fetched() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads with default names like Thread-7 are joined. Each wait is capped at 10
			// s, and a thread still running after that is left alone.
			if (thread.getName().matches("Thread-\\d+")) {
				thread.join(10000);
			}
		}
	}

	/** Lets the fetch threads end and hands their results on, so that none reaches into the next test. */
	public static void settle() throws InterruptedException {
		fetched();
		// This runs after the joins, so everything the threads posted is already queued when
		// idle() drains it.
		shadowOf(getMainLooper()).idle();
	}

	/** Waits for the shared loading bar to go once a load has been started. */
	public static void loaded() {
		until(() -> HomeActivity.loading_bar.getVisibility() == View.GONE);
	}

	/**
	 * HomeActivity as the launcher screen opens it, its ten-yuan deals loaded. BenDiAty copies the
	 * located city once a process; each test is a new start.
	 */
	public static HomeActivity home() throws Exception {
		DealServer.start();
		Field index = BenDiAty.class.getDeclaredField("index");
		index.setAccessible(true);
		// The field is private and static, so it is set through reflection with a null target.
		index.setInt(null, 0);
		// setup() ends with visible(), which runs the splash fade to its end (StartTest checks
		// this), so WelcomeAty has already started the intent for HomeActivity.
		WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		loaded();
		return home;
	}

	@SuppressWarnings("unchecked")
	public static <T> T screen(HomeActivity home, String tag) {
		// The cast is unchecked: the caller's T must match the hosted activity, or the caller's
		// assignment throws ClassCastException.
		return (T) home.getLocalActivityManager().getActivity(tag);
	}

	/** The text of one TextView in each row that the list's adapter makes. */
	public static List<String> rows(ListView list, int textId) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// A null adapter gives an empty list, and rows without that text view are skipped, so the
		// list can be shorter than the count.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView text = row.findViewById(textId);
			if (text != null) {
				out.add(text.getText().toString());
			}
		}
		return out;
	}
}
