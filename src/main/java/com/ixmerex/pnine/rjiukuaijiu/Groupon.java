/*
 * Main deals screen. It shows the current city, a set of category entry layouts and a list, and
 * loads today, hotel, travel and shopping data on four threads through loadAll. onCreate binds
 * views and listeners and sets up a location client with GrouponLocationListener. The city label
 * changes when a result comes back with data; a result with flag 1 also restarts loading for that
 * city. The back key always opens a confirmation dialog. The private helpers repeat steps that
 * onCreate performs inline.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltaren.adapter.GrouponAdapter;
import com.jaltaren.model.CityGroup;
import com.jaltaren.util.LocationUtil;
import com.jaltaren.util.PrefsUtil;

import java.util.List;

@SuppressLint("HandlerLeak")
public class Groupon extends Activity {
	ProgressBar progressBar;
	ListView listView = null;
	TextView cityView = null;
	private com.baidu.location.q locationClient;
	private GrouponLocationListener locationListener; 
	private ImageView iconA = null;
	private ImageView iconB = null;
	private ImageView iconC = null;
	private LinearLayout cityLayout = null;
	private LinearLayout entryLayout = null;
	private LinearLayout hotelLayout = null;
	private LinearLayout travelLayout = null;
	private LinearLayout shoppingLayout = null;
	private LinearLayout beautyLayout = null;
	private LinearLayout fitnessLayout = null;
	private LinearLayout lifeLayout = null;
	private LinearLayout entertainLayout = null;
	private LinearLayout dailyLayout = null;
	private LinearLayout otherLayout = null;
	String cityName;
	List todayList = null;
	List hotelList = null;
	List travelList = null;
	GrouponAdapter grouponAdapter = null;
	CityGroup cityGroup = null;
	/**
	 * Built when the activity is constructed and given this activity, before onCreate binds any
	 * view.
	 */
	Handler handler = new GrouponHandler(this);
	float scale;
	
	/**
	 * Applies the same option sequence onCreate uses, so locationClient must already exist or this
	 * throws NullPointerException.
	 */
	private void configureLocation() {
		com.baidu.location.u option = new com.baidu.location.u();
		option.a("bd09ll");
		option.b("all");
		option.e();
		option.c("通过GPS定位我当前的位置");
		option.f();
		option.d();
		option.b();
		locationClient.a(option);
	}
	
	/**
	 * Looks up the same views as onCreate, all from the layout set by setContentView, so it only
	 * finds them after that call.
	 */
	private void bindViews() {
		iconA = (ImageView) findViewById(R.id.groupon_icon_a);
		iconB = (ImageView) findViewById(R.id.groupon_icon_b);
		iconC = (ImageView) findViewById(R.id.groupon_icon_c);
		progressBar = (ProgressBar) findViewById(R.id.groupon_progress_bar);
		cityView = (TextView) findViewById(R.id.groupon_text_city);
		cityLayout = (LinearLayout) findViewById(R.id.header_layout_text_city);
		entryLayout = (LinearLayout) findViewById(R.id.groupon_layout_entry);
		hotelLayout = (LinearLayout) findViewById(R.id.groupon_layout_hotel);
		travelLayout = (LinearLayout) findViewById(R.id.groupon_layout_travel);
		shoppingLayout = (LinearLayout) findViewById(R.id.groupon_layout_shopping);
		beautyLayout = (LinearLayout) findViewById(R.id.groupon_layout_beauty);
		fitnessLayout = (LinearLayout) findViewById(R.id.groupon_layout_fitness);
		lifeLayout = (LinearLayout) findViewById(R.id.groupon_layout_life);
		entertainLayout = (LinearLayout) findViewById(R.id.groupon_layout_entertain);
		dailyLayout = (LinearLayout) findViewById(R.id.groupon_layout_daily);
		otherLayout = (LinearLayout) findViewById(R.id.groupon_layout_other);
		listView = (ListView) findViewById(R.id.groupon_list_view);
	}
	
	/**
	 * Falls back to a fixed default city when the last stored location has an empty city name,
	 * then saves the name under the city preference key and shows it. A null city name would throw
	 * at equals.
	 */
	private void initCity() {
		cityName = LocationUtil.getLastLocation(getApplicationContext()).city;
		if (cityName.equals("")) {
			cityName = "上海";
		}
		PrefsUtil.saveString(this, "city", cityName);
		cityView.setText(cityName);
	}
	
	/**
	 * Starts four independent threads, each given this activity, with no join or ordering between
	 * them, so their work can finish in any order.
	 */
	final void loadAll() {
		LoadGrouponTodayThread todayThread = new LoadGrouponTodayThread(this);
		todayThread.start();
		LoadGrouponHotelThread hotelThread = new LoadGrouponHotelThread(this);
		hotelThread.start();
		LoadGrouponTravelThread travelThread = new LoadGrouponTravelThread(this);
		travelThread.start();
		LoadGrouponShoppingThread shoppingThread = new LoadGrouponShoppingThread(this);
		shoppingThread.start();
	}
	
	/**
	 * Wires the same fifteen listeners as onCreate, each given this activity; it must run after
	 * bindViews, or the null view fields throw.
	 */
	private void bindListeners() {
		cityLayout.setOnClickListener(new GrouponCityClickListener(this));
		iconA.setOnClickListener(new GrouponIconAClickListener(this));
		iconB.setOnClickListener(new GrouponIconBClickListener(this));
		iconC.setOnClickListener(new GrouponIconCClickListener(this));
		entryLayout.setOnClickListener(new GrouponEntryClickListener(this));
		hotelLayout.setOnClickListener(new GrouponHotelClickListener(this));
		travelLayout.setOnClickListener(new GrouponTravelClickListener(this));
		shoppingLayout.setOnClickListener(new GrouponShoppingClickListener(this));
		beautyLayout.setOnClickListener(new GrouponBeautyClickListener(this));
		fitnessLayout.setOnClickListener(new GrouponFitnessClickListener(this));
		lifeLayout.setOnClickListener(new GrouponLifeClickListener(this));
		entertainLayout.setOnClickListener(new GrouponEntertainClickListener(this));
		dailyLayout.setOnClickListener(new GrouponDailyClickListener(this));
		otherLayout.setOnClickListener(new GrouponOtherClickListener(this));
		listView.setOnItemClickListener(new GrouponListItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data Intent changes nothing, not even the stored city.
		if (data != null) {
			if (requestCode == 1) {
				cityName = data.getStringExtra("city");
				int flag = data.getIntExtra("flag", 0);
				// Only flag 1 triggers reloading: the city thread and the four category threads
				// all start at once. A result with flag 0, as Citys sends from its back key, only
				// updates the stored and shown name.
				if (flag == 1) {
					progressBar.setVisibility(View.VISIBLE);
					LoadGrouponCityThread thread = new LoadGrouponCityThread(this);
					thread.start();
					loadAll();
				}
			}
			// These two lines run for any request code once data is present, so a result from
			// another request code re-saves whatever cityName already held.
			PrefsUtil.saveString(this, "city", cityName);
			cityView.setText(cityName);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903078);
		
		iconA = (ImageView) findViewById(R.id.groupon_icon_a);
		iconB = (ImageView) findViewById(R.id.groupon_icon_b);
		iconC = (ImageView) findViewById(R.id.groupon_icon_c);
		progressBar = (ProgressBar) findViewById(R.id.groupon_progress_bar);
		cityView = (TextView) findViewById(R.id.groupon_text_city);
		cityLayout = (LinearLayout) findViewById(R.id.header_layout_text_city);
		entryLayout = (LinearLayout) findViewById(R.id.groupon_layout_entry);
		hotelLayout = (LinearLayout) findViewById(R.id.groupon_layout_hotel);
		travelLayout = (LinearLayout) findViewById(R.id.groupon_layout_travel);
		shoppingLayout = (LinearLayout) findViewById(R.id.groupon_layout_shopping);
		beautyLayout = (LinearLayout) findViewById(R.id.groupon_layout_beauty);
		fitnessLayout = (LinearLayout) findViewById(R.id.groupon_layout_fitness);
		lifeLayout = (LinearLayout) findViewById(R.id.groupon_layout_life);
		entertainLayout = (LinearLayout) findViewById(R.id.groupon_layout_entertain);
		dailyLayout = (LinearLayout) findViewById(R.id.groupon_layout_daily);
		otherLayout = (LinearLayout) findViewById(R.id.groupon_layout_other);
		listView = (ListView) findViewById(R.id.groupon_list_view);
		
		cityLayout.setOnClickListener(new GrouponCityClickListener(this));
		iconA.setOnClickListener(new GrouponIconAClickListener(this));
		iconB.setOnClickListener(new GrouponIconBClickListener(this));
		iconC.setOnClickListener(new GrouponIconCClickListener(this));
		entryLayout.setOnClickListener(new GrouponEntryClickListener(this));
		hotelLayout.setOnClickListener(new GrouponHotelClickListener(this));
		travelLayout.setOnClickListener(new GrouponTravelClickListener(this));
		shoppingLayout.setOnClickListener(new GrouponShoppingClickListener(this));
		beautyLayout.setOnClickListener(new GrouponBeautyClickListener(this));
		fitnessLayout.setOnClickListener(new GrouponFitnessClickListener(this));
		lifeLayout.setOnClickListener(new GrouponLifeClickListener(this));
		entertainLayout.setOnClickListener(new GrouponEntertainClickListener(this));
		dailyLayout.setOnClickListener(new GrouponDailyClickListener(this));
		otherLayout.setOnClickListener(new GrouponOtherClickListener(this));
		listView.setOnItemClickListener(new GrouponListItemClickListener(this));
		
		// The client is built on the application context, and the listener and options are set on
		// it before its final b() call, using the same option order as configureLocation.
		locationClient = new com.baidu.location.q(getApplicationContext());
		locationListener = new GrouponLocationListener(this);
		locationClient.b(locationListener);
		com.baidu.location.u option = new com.baidu.location.u();
		option.a("bd09ll");
		option.b("all");
		option.e();
		option.c("通过GPS定位我当前的位置");
		option.f();
		option.d();
		option.b();
		locationClient.a(option);
		locationClient.b();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// As in Find, the key is consumed once the dialog is shown; its buttons decide.
			new AlertDialog.Builder(this).setIcon(2130837639)
			.setTitle("随身购温馨提示")
			.setMessage("亲爱的，再玩一会嘛？")
			.setPositiveButton("下次吧", new GrouponPositiveDialogListener(this))
			.setNegativeButton("再玩玩", new GrouponNegativeDialogListener(this))
			.show();
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.f.a(this);
		com.baidu.mobstat.f.b(this);
		com.d.a.a_2.b(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.f.b(this);
		com.baidu.mobstat.f.a(this);
		com.d.a.a_2.a(this);
	}
}
