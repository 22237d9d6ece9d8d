/*
 * Home screen: binds the search box, city icon, ten category tiles, title bar areas, menu list,
 * grid and banner pager, sizes the banner to the screen width, and gives each widget its own
 * listener object. No data loads in onCreate; onResume starts two loader threads whenever the deal
 * list or banner list is still null. Between onStart and onStop, a single-thread scheduler moves
 * the banner on every six seconds and starts a recommendation reload when its tick counter reaches
 * 2. Back asks for confirmation instead of closing at once.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.jaltaren.view.ScrollViewReWrite;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("HandlerLeak")
public class Main extends Activity
{	
	ViewPager bannerPager = null;
	LinearLayout menuLayout = null,hotLayout = null,newLayout = null;
	private RelativeLayout titleBarLeft = null,titleBarRight = null;
	ListView menuList = null;
	GridView gridView = null;
	Button actionButton = null;
	ImageView cityIcon = null,clearIcon = null,searchIcon = null;
	private LinearLayout categoryTile1 = null,categoryTile2 = null,categoryTile3 = null,categoryTile4 = null,categoryTile5 = null,categoryTile6 = null;
	private LinearLayout categoryTile7 = null,categoryTile8 = null,categoryTile9 = null,categoryTile10 = null;
	EditText searchInput = null;
	ScrollViewReWrite scrollView;
	ProgressBar loadingBar;
	com.jaltaren.util.LocationHelper locationHelper = null;
	List bannerList = null,dealList = null, recommendList;
	Boolean isLoaded = false;
	com.jaltaren.adapter.ListAdapter bannerAdapter = null;
	com.jaltaren.adapter.GridAdapter menuAdapter = null;
	int pageNo = 1;
	int refreshCount = 0;
	float scrollOffset;
	List hotDeals = null;
	/**
	 * Created with this activity when the object is constructed, before onCreate runs.
	 */
	Handler handler = new MainHandler(this);
	
	/**
	 * Incremented by Autoflip on the scheduler thread, not on the UI thread.
	 */
	int tickCount = 0;
	
	/**
	 * Replaced on every onStart, so it holds nothing before the first onStart.
	 */
	private ScheduledExecutorService scheduler;
	
	private void bindViews()
	{
		actionButton = (Button)findViewById(R.id.actionButton);
		searchInput = (EditText) findViewById(R.id.searchInput);
		clearIcon = (ImageView)findViewById(R.id.clearIcon);
		searchIcon = (ImageView)findViewById(R.id.searchIcon);
		loadingBar = (ProgressBar)findViewById(R.id.loadingBar);
		cityIcon = (ImageView)findViewById(R.id.cityIcon);
		categoryTile1 = (LinearLayout)findViewById(R.id.categoryTile1);
		categoryTile2 = (LinearLayout)findViewById(R.id.categoryTile2);
		categoryTile3 = (LinearLayout)findViewById(R.id.categoryTile3);
		categoryTile4 = (LinearLayout)findViewById(R.id.categoryTile4);
		categoryTile5 = (LinearLayout)findViewById(R.id.categoryTile5);
		categoryTile6 = (LinearLayout)findViewById(R.id.categoryTile6);
		categoryTile7 = (LinearLayout)findViewById(R.id.categoryTile7);
		categoryTile8 = (LinearLayout)findViewById(R.id.categoryTile8);
		categoryTile9 = (LinearLayout)findViewById(R.id.categoryTile9);
		categoryTile10 = (LinearLayout)findViewById(R.id.categoryTile10);
		bannerPager = (ViewPager)findViewById(R.id.viewPager);
		titleBarLeft = (RelativeLayout)findViewById(R.id.titleBarLeft);
		titleBarRight = (RelativeLayout)findViewById(R.id.titleBarRight);
		menuLayout = (LinearLayout)findViewById(R.id.menuLayout);
		hotLayout = (LinearLayout)findViewById(R.id.hotLayout);
		newLayout = (LinearLayout)findViewById(R.id.newhotLayout);
		menuList = (ListView)findViewById(R.id.menuList);
		scrollView = (ScrollViewReWrite)findViewById(R.id.scrollView);
		gridView = (GridView)findViewById(R.id.gridView);
	}
	
	private void initSdkAndBanner()
	{
		com.d.a.a_2.a((Context) this);
		com.umeng.update.c_2.a();
		com.umeng.update.c_2.a(this);
		locationHelper = new com.jaltaren.util.LocationHelper(Main.this);
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		int mScreenWidth = dm.widthPixels;
		int height = mScreenWidth * 3 / 8;                 //比例系数：宽：高 = 8：3
		// Example: a 1080-pixel-wide screen gives 1080*3/8 = 405 pixels of height, with integer
		// division dropping any fraction; the width stays WRAP_CONTENT.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
		bannerPager.setLayoutParams(params);
	}
	
	/**
	 * Description  启动两条线程加载数据
	 */
	private void loadData()
	{
		new MainPrimaryLoadThread(this).start();
		new MainSecondaryLoadThread(this).start();
	}
	
	private void setListeners()
	{
		searchIcon.setOnClickListener(new SearchIconClickListener(this));
		searchInput.setOnFocusChangeListener(new SearchInputFocusListener(this));
		cityIcon.setOnClickListener(new CityIconClickListener(this));
		titleBarLeft.setOnClickListener(new TitleBarLeftClickListener(this));
		titleBarRight.setOnClickListener(new TitleBarRightClickListener(this));
		categoryTile1.setOnClickListener(new CategoryTile1ClickListener(this));
		categoryTile2.setOnClickListener(new CategoryTile2ClickListener(this));
		categoryTile3.setOnClickListener(new CategoryTile3ClickListener(this));
		categoryTile4.setOnClickListener(new CategoryTile4ClickListener(this));
		categoryTile5.setOnClickListener(new CategoryTile5ClickListener(this));
		categoryTile6.setOnClickListener(new CategoryTile6ClickListener(this));
		categoryTile7.setOnClickListener(new CategoryTile7ClickListener(this));
		categoryTile8.setOnClickListener(new CategoryTile8ClickListener(this));
		categoryTile9.setOnClickListener(new CategoryTile9ClickListener(this));
		categoryTile10.setOnClickListener(new CategoryTile10ClickListener(this));
		menuList.setOnItemClickListener(new MenuListItemClickListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
	}
	
	private void refreshRecommendations()
	{
		// Called from the scheduler thread; the loading work runs on a new thread of its own.
		new RecommendationLoadThread(this).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.main);
		bindViews();
		initSdkAndBanner();
		// Nothing loads here: both lists are still null, so the first onResume starts the loading.
		setListeners();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirm dialog. The negative button keeps the user here and the positive
		// button exits, each through its listener. The key is consumed once the dialog shows.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			new AlertDialog.Builder(this)
		    .setIcon(R.drawable.exit_app)
		    .setTitle("随身购温馨提示")
		    .setMessage("亲爱的，再玩一会嘛？")
		    .setNegativeButton("再玩玩", new ContinueClickListener(this))
		    .setPositiveButton("下次吧", new ExitClickListener(this))
		    .show(); 
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the resume calls in onResume.
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		com.d.a.a_2.b(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		com.d.a.a_2.a(this);
		// Both threads start again even when only one of the two lists is missing.
		if(dealList == null || bannerList == null)
			loadData();
	}
	
	@Override
	protected void onStart() {
		// A new scheduler is created on each onStart and shut down in onStop. The first tick
		// comes 3 s after start, then one every 6 s.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new Autoflip(), 3, 6,
                TimeUnit.SECONDS);

		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// shutdownNow stops future ticks, but a flip already posted to the pager can still run
		// after this.
		scheduler.shutdownNow();
		super.onStop();
	}
	
	private class Autoflip implements Runnable {
		public void run() {
			// With the counter starting at 0, the tick that makes it 2 comes 9 s after onStart (3
			// s delay plus one 6 s period). The test is for exactly 2, so later ticks do not
			// reload again unless the counter changes elsewhere.
			tickCount++;
			if (tickCount == 2)
				refreshRecommendations();
			
			// The scheduler thread must not touch views, so the page change is posted to the
			// pager's UI thread.
			bannerPager.post(new Runnable() {
				public void run() {
					// Cycles through pages 0, 1 and 2: from item 1 the next index is 2, and from
					// item 2 the index 3 wraps to 0.
					int i = bannerPager.getCurrentItem() + 1;
					if (i >= 3)
						i = 0;
					bannerPager.setCurrentItem(i);
				}
			});
		}
	}
}
