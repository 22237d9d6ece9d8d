/*
 * Shows one category's items, with a grid and a list in separate containers, a progress bar, and
 * header back and close icons. onCreate binds the views and reads flag, cid, sign and title from
 * the Intent. It then starts a LoadClassifityThread with this activity and attaches click
 * listeners that also receive this activity. The private bind, read, load and listener helpers
 * perform the same steps as the matching blocks of onCreate. The back key finishes with a custom
 * transition.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltaren.adapter.GridAdapter;
import com.jaltaren.adapter.ListAdapter;

import java.util.List;

@SuppressLint("HandlerLeak")
public class ClassifityData extends Activity {
	ProgressBar progressBar;
	GridView gridView = null;
	ListView listView = null;
	private ImageView backButton = null;
	ImageView closeButton = null;
	LinearLayout gridContainer = null;
	LinearLayout listContainer = null;
	private TextView titleView = null;
	Button actionButton;
	List items = null;
	GridAdapter gridAdapter = null;
	ListAdapter listAdapter = null;
	Handler handler = new ClassifityHandler(this);
	int offset = 0;
	int limit = 0;
	String title;
	/**
	 * The empty default lasts only until onCreate, which replaces it with the sign extra, or with
	 * null when the Intent has none.
	 */
	String sign = "";
	String cid;
	int flag = 0;
	
	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.classifity_progress_bar);
		gridView = (GridView) findViewById(R.id.classifity_grid_view);
		listView = (ListView) findViewById(R.id.classifity_list_view);
		backButton = (ImageView) findViewById(R.id.header_icon_back);
		closeButton = (ImageView) findViewById(R.id.classifity_icon_close);
		titleView = (TextView) findViewById(R.id.header_text_title);
		actionButton = (Button) findViewById(R.id.classifity_button);
		gridContainer = (LinearLayout) findViewById(R.id.classifity_grid_container);
		listContainer = (LinearLayout) findViewById(R.id.classifity_list_container);
	}
	
	private void readIntent() {
		backButton.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// Only the default flag 0 reads cid; any other flag leaves it null.
		flag = intent.getIntExtra("flag", 0);
		if (flag == 0) {
			cid = intent.getStringExtra("cid");
		}
		sign = intent.getStringExtra("sign");
		title = intent.getStringExtra("title");
		titleView.setText(title);
		backButton.setBackgroundResource(2130837615);
	}
	
	private void loadData() {
		LoadClassifityThread thread = new LoadClassifityThread(this);
		thread.start();
	}
	
	private void bindListeners() {
		actionButton.setOnClickListener(new ClassifityButtonClickListener(this));
		closeButton.setOnClickListener(new ClassifityCloseClickListener(this));
		listView.setOnItemClickListener(new ClassifityListItemClickListener(this));
		gridView.setOnItemClickListener(new ClassifityGridItemClickListener(this));
		backButton.setOnClickListener(new ClassifityBackClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903072);
		progressBar = (ProgressBar) findViewById(R.id.classifity_progress_bar);
		gridView = (GridView) findViewById(R.id.classifity_grid_view);
		listView = (ListView) findViewById(R.id.classifity_list_view);
		backButton = (ImageView) findViewById(R.id.header_icon_back);
		closeButton = (ImageView) findViewById(R.id.classifity_icon_close);
		titleView = (TextView) findViewById(R.id.header_text_title);
		actionButton = (Button) findViewById(R.id.classifity_button);
		gridContainer = (LinearLayout) findViewById(R.id.classifity_grid_container);
		listContainer = (LinearLayout) findViewById(R.id.classifity_list_container);
		backButton.setVisibility(View.VISIBLE);
		
		// read intent (cid, sign, title)
		Intent intent = getIntent();
		// flag defaults to 0 when the extra is absent; any other value skips cid, which stays
		// null.
		flag = intent.getIntExtra("flag", 0);
		if (flag == 0) {
			cid = intent.getStringExtra("cid");
		}
		sign = intent.getStringExtra("sign");
		title = intent.getStringExtra("title");
		titleView.setText(title);
		backButton.setBackgroundResource(2130837615);
		
		// The loader starts before the listeners below are attached; both it and the listeners
		// hold this same activity instance.
		LoadClassifityThread thread = new LoadClassifityThread(this);
		thread.start();
		actionButton.setOnClickListener(new ClassifityButtonClickListener(this));
		closeButton.setOnClickListener(new ClassifityCloseClickListener(this));
		listView.setOnItemClickListener(new ClassifityListItemClickListener(this));
		gridView.setOnItemClickListener(new ClassifityGridItemClickListener(this));
		backButton.setOnClickListener(new ClassifityBackClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(2130968585, 2130968587);
		}
		// The back key is not consumed here: after finish and the transition override, it still
		// reaches super.onKeyDown.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each call here has a counterpart on the same class in onResume with the other of the a
		// and b methods, so the two lifecycle methods mirror each other.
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
