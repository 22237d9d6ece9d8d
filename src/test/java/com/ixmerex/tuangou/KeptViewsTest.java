/*
 * Robolectric unit tests of MyGridView's measuring, ScrollViewReWrite's touch interception,
 * MyWebView's settings, JuSystem's network check and Tools.setLayoutPos. Each test builds its own
 * views from the application context.
 */
package com.ixmerex.tuangou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmerex.tuangou.tools.Configure;
import com.ixmerex.tuangou.tools.Tools;
import com.jaltaren.util.JuSystem;
import com.jaltaren.view.MyGridView;
import com.jaltaren.view.MyWebView;
import com.jaltaren.view.ScrollViewReWrite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's classes kept in the build, and Tools. */
@RunWith(RobolectricTestRunner.class)
public class KeptViewsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void gridMeasuresAllItsRowsWhateverHeightItIsGiven() {
		MyGridView grid = new MyGridView(context);
		grid.setNumColumns(1);
		// The adapter gives ten rows, each a new TextView fixed at 50 px. The null items are never
		// read, and resource 0 is never inflated because getView is overridden.
		grid.setAdapter(new ArrayAdapter<String>(context, 0, new String[10]) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = new TextView(context);
				row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
				return row;
			}
		});
		// Height is capped AT_MOST 100, yet one column of ten 50 px rows must measure 10 × 50 =
		// 500, so the grid does not keep to the cap.
		grid.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
		assertEquals(500, grid.getMeasuredHeight());
	}

	private static MotionEvent event(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void scrollViewLeavesHorizontalDragsToItsChildAndTakesVerticalOnes() {
		ScrollViewReWrite scroll = new ScrollViewReWrite(context, null);
		View tall = new View(context);
		// A 2000 px child in a 300 px viewport leaves room to scroll vertically.
		tall.setMinimumHeight(2000);
		scroll.addView(tall);
		scroll.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 300, 300);

		assertFalse(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 150)));
		// From (150,150) to (250,120) is dx 100 and dy 30, mostly sideways, so the child keeps the
		// drag.
		assertFalse(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 250, 120)));

		assertFalse(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 150)));
		// A fresh DOWN is followed by a move to (160,60): dx 10 and dy 90, mostly vertical, so the
		// scroll view intercepts.
		assertTrue(scroll.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 160, 60)));
	}

	@Test
	public void webViewTakesItsSettings() {
		// The settings are read back from a freshly built view, so building it alone is enough to
		// apply them.
		WebSettings settings = new MyWebView(context).getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getDomStorageEnabled());
		assertFalse(settings.supportZoom());
		assertTrue(settings.getUseWideViewPort());
	}

	@Test
	public void networkIsAvailableOnlyWithAnActiveNetwork() {
		JuSystem.initialize(context);
		assertTrue(JuSystem.isNetworkAvailable());
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's ConnectivityManager reports a connected active network by default;
		// clearing it turns isNetworkAvailable false, so the result follows the active network.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(JuSystem.isNetworkAvailable());
	}

	@Test
	public void layoutPosSizesAViewFromTheScreen() {
		// This runs first because the asserts compare against Configure.screenWidth and
		// Configure.screenHeight.
		Configure.init(context);
		View view = new View(context);
		Tools.setLayoutPos(view, 4, RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(Configure.screenWidth, params.width);
		// The 4 divides the screen height: on a 480×800 screen the view is 480 by 200.
		assertEquals(Configure.screenHeight / 4, params.height);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}
}
