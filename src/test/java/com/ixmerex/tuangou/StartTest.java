/*
 * Runs the app's start end to end: WelcomeAty step by step through its lifecycle and its 2 s fade,
 * then HomeActivity built from the intent the splash starts, with its ten-yuan list loaded from
 * the local deal server. The screen's title, categories and deals are printed and checked.
 */
package com.ixmerex.tuangou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.widget.ListView;

import com.ixmerex.tuangou.activity.HomeActivity;
import com.ixmerex.tuangou.activity.TenYuanAty;
import com.ixmerex.tuangou.activity.WelcomeAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import dealserver.DealServer;

/**
 * The start: does the phone's part. It opens the launcher screen, lets the splash fade in, follows
 * it to the home screen and prints what that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashFadesInThenHomeShowsTenYuanDeals() throws Exception {
		// The server must be listening before HomeActivity's fetches begin.
		DealServer.start();
		ActivityController<WelcomeAty> splash = Robolectric.buildActivity(WelcomeAty.class)
				.create().start().postCreate(null).resume();
		WelcomeAty welcome = splash.get();
		Animation fade = welcome.findViewById(R.id.img_welcome).getAnimation();
		assertEquals(2000, fade.getDuration());
		assertFalse(welcome.isFinishing());

		// Shown, the splash is drawn frame by frame as the clock moves until the fade has run.
		splash.visible();
		assertTrue(fade.hasEnded());
		// uptimeMillis is Robolectric's simulated clock; an advance of at least 2000 ms since the
		// fade began shows the fade had its full duration.
		assertTrue(SystemClock.uptimeMillis() - fade.getStartTime() >= 2000);
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		Screens.loaded();
		// TenYuanAty is hosted under the tag shiyuan.
		TenYuanAty ten = Screens.screen(home, "shiyuan");
		ListView deals = ten.findViewById(R.id.good_list);
		List<String> categories = Screens.rows(HomeActivity.connect_list, R.id.slidemenu_text);
		List<String> names = Screens.rows(deals, R.id.list_name);
		List<String> prices = Screens.rows(deals, R.id.list_now_price);

		System.out.println("Title: " + HomeActivity.title_text.getText());
		System.out.println("Categories: " + String.join(" | ", categories));
		for (int i = 0; i < names.size(); i++) {
			// This assumes every row with a name also has a price; otherwise get(i) throws.
			System.out.println("Deal: " + names.get(i) + "  " + prices.get(i));
		}
		assertEquals(home.getString(R.string.shiyuantuangou), HomeActivity.title_text.getText());
		assertEquals("全部", categories.get(0));
		// The count and the first name depend on the deal data the local server answers with.
		assertEquals(7, names.size());
		assertEquals("碎花连衣裙", names.get(0));
	}
}
