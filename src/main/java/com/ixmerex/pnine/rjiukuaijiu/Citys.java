/*
 * Shows cities sorted by CityComparator, with a letter side bar that scrolls to the first city
 * whose domain starts with the touched letter. onCreate takes the current city name and a
 * CityGroup from the launching Intent. It sorts the group's cities into sortedCities and gives
 * that same list to CityAdapter, so list rows and sortedCities indices match. The back key returns
 * result code 1 with flag 0 and the unchanged city name.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltaren.adapter.CityAdapter;
import com.jaltaren.model.CityGroup;
import com.jaltaren.model.CityItem;
import com.jaltaren.util.CityComparator;
import com.jaltaren.view.MySideBar;
import com.jaltaren.view.OnLetterChangedListener;

import java.util.Arrays;
import java.util.List;

@SuppressLint("HandlerLeak")
public class Citys extends Activity implements OnLetterChangedListener {
	String cityName;
	private ListView cityListView;
	private MySideBar sideBar;
	private ImageView backButton;
	TextView overlayText;
	private CityAdapter cityAdapter;
	private Handler handler = new CityHandler(this);
	private HideOverlayTask hideOverlayTask = new HideOverlayTask(this);
	int selectedIndex = 0;
	private CityGroup cityGroup;
	private List cities;
	List sortedCities;
	
	/**
	 * Builds sortedCities the same way onCreate does. toArray fills the presized array, the array
	 * is sorted in place, and Arrays.asList wraps it as a fixed-size list backed by that array, so
	 * add or remove on sortedCities throws.
	 */
	private void sortCities() {
		CityItem[] array = new CityItem[cities.size()];
		array = (CityItem[]) cities.toArray(array);
		Arrays.sort(array, new CityComparator());
		sortedCities = Arrays.asList(array);
	}
	
	/**
	 * Linear scan that returns the index of the first city whose domain starts with the prefix, or
	 * 0 when none does. With domains aomen, beijing, chengdu, prefix b gives 1 and z gives 0. A
	 * null domain on a scanned item throws NullPointerException.
	 */
	private int findPosition(String domain) {
		for (int i = 0; i < sortedCities.size(); i ++) {
			CityItem item = (CityItem) sortedCities.get(i);
			String itemDomain = item.getDomain();
			if (itemDomain.startsWith(domain)) {
				return i;
			}
		}
		return 0;
	}
	
	@Override
	public final void onTouchingLetterChanged(String s) {
		overlayText.setText(s);
		overlayText.setVisibility(View.VISIBLE);
		// Cancelling the pending task before reposting it makes it run 1000 ms after the last
		// letter change, not after the first one in a quick drag.
		handler.removeCallbacks(hideOverlayTask);
		handler.postDelayed(hideOverlayTask, 1000);
		// A result of 0 is ignored, so neither a miss nor a match on the first row moves the list.
		// The scan then runs a second time to get the position.
		if (findPosition(s) > 0) {
			int position = findPosition(s);
			cityListView.setSelection(position);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903070);
		Intent intent = getIntent();
		cityName = intent.getStringExtra("city");
		cityGroup = (CityGroup) intent.getSerializableExtra("listcity");
		cities = cityGroup.getCities();
		cityListView = (ListView) findViewById(R.id.city_list_view);
		sideBar = (MySideBar) findViewById(R.id.city_side_bar);
		overlayText = (TextView) findViewById(R.id.city_text_overlay);
		backButton = (ImageView) findViewById(R.id.city_icon_back);
		cityListView.setTextFilterEnabled(true);
		
		overlayText.setVisibility(View.INVISIBLE);
		
		CityItem[] array = new CityItem[cities.size()];
		array = (CityItem[]) cities.toArray(array);
		Arrays.sort(array, new CityComparator());
		sortedCities = Arrays.asList(array);
		cityAdapter = new CityAdapter(this, sortedCities);
		cityListView.setAdapter(cityAdapter);
		
		sideBar.setOnLetterChangedListener(this);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		backButton.setOnClickListener(new CityBackClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent resultData = new Intent();
			resultData.putExtra("flag", 0);
			resultData.putExtra("city", cityName);
			setResult(1, resultData);
			this.finish();
			this.overridePendingTransition(2130968589, 2130968584);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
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
