/*
 * Hosts six activities as tabs of a TabHost and switches among them from six image views, while a
 * menu image toggles a SlideHolder. onCreate picks one of two bottom layouts from screen size and
 * phone model, looks up the views, adds the tabs under the tags first, second, third, fourth,
 * fifth and six, and binds each image to setCurrentTabByTag with the matching tag. The tag strings
 * are the only link between an image and its tab, so each must match exactly in addTab and in its
 * listener.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TabHost;

import com.jaltaren.util.DeviceInfo;
import com.jaltaren.view.SlideHolder;

public class TabHostActivity extends TabActivity {
	/**
	 * Set in onCreate and read later by the click listeners, so these live as fields rather than
	 * locals.
	 */
	TabHost tabHost = null;
	SlideHolder slideHolder = null;
	private ImageView menuButton = null;

	ImageView tabIconFirst = null;
	ImageView tabIconSecond = null;
	ImageView tabIconThird = null;
	ImageView tabIconFourth = null;
	ImageView tabIconFifth = null;
	ImageView tabIconSixth = null;

	/**
	 * Same steps as the middle of onCreate; it must follow setContentView, because the lookups and
	 * getTabHost need the inflated layout.
	 */
	private void setupTabs() {
		tabHost = getTabHost();
		slideHolder = (SlideHolder) findViewById(R.id.sh);
		tabIconFirst = (ImageView) findViewById(R.id.iv_tabhost_first);
		tabIconSecond = (ImageView) findViewById(R.id.iv_tabhost_second);
		tabIconThird = (ImageView) findViewById(R.id.iv_tabhost_third);
		tabIconFourth = (ImageView) findViewById(R.id.iv_tabhost_fourth);
		tabIconFifth = (ImageView) findViewById(R.id.iv_tabhost_fifth);
		tabIconSixth = (ImageView) findViewById(R.id.iv_tabhost_six);
		menuButton = (ImageView) findViewById(R.id.ivTabHostViewMenuButton);

		// The tag given to newTabSpec is what setCurrentTabByTag matches later; the indicator text
		// repeats it.
		tabHost.addTab(tabHost
				.newTabSpec("first")
				.setIndicator("first")
				.setContent(new Intent(TabHostActivity.this, Main.class)));
		tabHost.addTab(tabHost
				.newTabSpec("second")
				.setIndicator("second")
				.setContent(new Intent(TabHostActivity.this, Choiceness.class)));
		tabHost.addTab(tabHost
				.newTabSpec("third")
				.setIndicator("third")
				.setContent(new Intent(TabHostActivity.this, Hot.class)));
		tabHost.addTab(tabHost
				.newTabSpec("fourth")
				.setIndicator("fourth")
				.setContent(new Intent(TabHostActivity.this, Find.class)));
		tabHost.addTab(tabHost
				.newTabSpec("fifth")
				.setIndicator("fifth")
				.setContent(new Intent(TabHostActivity.this, Groupon.class)));
		tabHost.addTab(tabHost
				.newTabSpec("six")
				.setIndicator("six")
				.setContent(new Intent(TabHostActivity.this, Settings.class)));

		slideHolder.init();

		// Selects the Main tab by its tag once all six tabs exist.
		tabHost.setCurrentTabByTag("first");
	}

	/**
	 * Each listener maps one image to one tag; an image is tied to a tab only through this string.
	 */
	private void bindTabIconListeners() {
		tabIconFirst.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("first");
			}
		});

		tabIconSecond.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("second");
			}
		});
		tabIconThird.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("third");
			}
		});
		tabIconFourth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("fourth");
			}
		});
		tabIconFifth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("fifth");
			}
		});
		tabIconSixth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("six");
			}
		});

		menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the SlideHolder, so a second tap undoes the first.
				slideHolder.toggle();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width and height both come from DeviceInfo and feed the layout choice below.
		int scrwidth = DeviceInfo
				.getInstance(getApplicationContext()).screenWidth;
		int scrheight = DeviceInfo
				.getInstance(getApplicationContext()).screenHeight;
		/**
		 * 通过屏幕大小和手机型号，判断布局
		 */
		boolean hasSmallIcon = false;
		// An exact match on "MI"; a model such as "MI 2" does not take this branch.
		if (DeviceInfo
				.getInstance(getApplicationContext()).phoneModel
				.equals("MI")) {
			// Both bounds are strict: 720x1280 gives the small layout, while 480x800 keeps the
			// normal one.
			if (scrwidth > 480 && scrheight > 800) {
				hasSmallIcon = true;
			} else {
				hasSmallIcon = false;
			}
		} else {
			// Other models get the small layout only if their name does not start with "M": at
			// 720x1280, a model named "X9" gets it and one named "M2" does not.
			if (scrwidth > 480 && scrheight > 800
					&& !DeviceInfo
							.getInstance(getApplicationContext()).phoneModel
							.substring(0, 1).equals("M")) {
				hasSmallIcon = true;
			} else {
				hasSmallIcon = false;
			}
		}

		/**
		 * 加载布局
		 */
		if (hasSmallIcon) {
			// Both layouts must contain every id looked up below, since either one may be the
			// inflated view.
			setContentView(R.layout.ketaibottomlayout_small);
		} else {
			setContentView(R.layout.ketaibottomlayout);
		}

		// Repeats setupTabs, then the tab-icon bindings; the lookups must follow setContentView
		// above.
		tabHost = getTabHost();
		slideHolder = (SlideHolder) findViewById(R.id.sh);
		tabIconFirst = (ImageView) findViewById(R.id.iv_tabhost_first);
		tabIconSecond = (ImageView) findViewById(R.id.iv_tabhost_second);
		tabIconThird = (ImageView) findViewById(R.id.iv_tabhost_third);
		tabIconFourth = (ImageView) findViewById(R.id.iv_tabhost_fourth);
		tabIconFifth = (ImageView) findViewById(R.id.iv_tabhost_fifth);
		tabIconSixth = (ImageView) findViewById(R.id.iv_tabhost_six);
		menuButton = (ImageView) findViewById(R.id.ivTabHostViewMenuButton);

		tabHost.addTab(tabHost
				.newTabSpec("first")
				.setIndicator("first")
				.setContent(new Intent(TabHostActivity.this, Main.class)));
		tabHost.addTab(tabHost
				.newTabSpec("second")
				.setIndicator("second")
				.setContent(new Intent(TabHostActivity.this, Choiceness.class)));
		tabHost.addTab(tabHost
				.newTabSpec("third")
				.setIndicator("third")
				.setContent(new Intent(TabHostActivity.this, Hot.class)));
		tabHost.addTab(tabHost
				.newTabSpec("fourth")
				.setIndicator("fourth")
				.setContent(new Intent(TabHostActivity.this, Find.class)));
		tabHost.addTab(tabHost
				.newTabSpec("fifth")
				.setIndicator("fifth")
				.setContent(new Intent(TabHostActivity.this, Groupon.class)));
		tabHost.addTab(tabHost
				.newTabSpec("six")
				.setIndicator("six")
				.setContent(new Intent(TabHostActivity.this, Settings.class)));

		slideHolder.init();

		// Tabs must all be added before this call, or the tag "first" would match nothing.
		tabHost.setCurrentTabByTag("first");

		tabIconFirst.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("first");
			}
		});

		tabIconSecond.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("second");
			}
		});
		tabIconThird.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("third");
			}
		});
		tabIconFourth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("fourth");
			}
		});
		tabIconFifth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("fifth");
			}
		});
		tabIconSixth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("six");
			}
		});

		// The menu image is bound last, after the tabs and the SlideHolder are set up.
		menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				slideHolder.toggle();
			}
		});
		com.baidu.mobstat.f.a(this, "YOUR_STAT_KEY_2");

	}

}
