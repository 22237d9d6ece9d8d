/*
 * Tests HomeActivity's slide menu and its options-menu exit. Each test opens the loaded home
 * screen through Screens.home() and drives it by clicking the activity's static views and running
 * the main looper. The @After step waits out fetches that outlive the test.
 */
package com.ixmerex.tuangou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.widget.Button;

import com.ixmerex.tuangou.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/** The home screen's slide menu and its exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
	@After
	public void settle() throws InterruptedException {
		Screens.settle();
	}


	/**
	 * idleFor moves the looper clock one second, so the slide ends before the check; open=true
	 * expects isMainScreenShowing() to be false.
	 */
	private static void toggleMenu(boolean open) {
		HomeActivity.about_image.performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(!open, HomeActivity.slideMenu.isMainScreenShowing());
	}

	@Test
	public void menuIconOpensAndClosesTheCategoryMenuOnEachScreen() throws Exception {
		Screens.home();
		// The null entry checks the screen as Screens.home() left it; each real tab is clicked and
		// its load awaited first.
		for (Button tab : new Button[] {null, HomeActivity.btn_value, HomeActivity.btn_goods}) {
			if (tab != null) {
				tab.performClick();
				Screens.loaded();
			}
			assertTrue(HomeActivity.slideMenu.isMainScreenShowing());
			toggleMenu(true);
			toggleMenu(false);
		}
	}

	@Test
	public void exitAsksFirstAndEndsTheProcessOnlyWhenConfirmed() throws Exception {
		HomeActivity home = Screens.home();
		// RoboMenu lets onCreateOptionsMenu be called directly and its items be found by id.
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		assertEquals(home.getString(R.string.backapp), menu.findItem(1).getTitle());

		home.onOptionsItemSelected(menu.findItem(1));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.backappmess), shadowOf(ask).getMessage());
		// Cancel comes first: the dialog must close and no pid may be recorded as killed.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		home.onOptionsItemSelected(menu.findItem(1));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// Robolectric's Process.killProcess only records the pid for wasKilled, so the confirmed
		// exit leaves the test JVM running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
