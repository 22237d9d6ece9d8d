/*
 * Shows a searchable list with a keyword box, search and back icons, and a header icon that
 * appears only when launched with flag 1. onCreate binds views, reads flag, stores the display
 * width in screenWidth and attaches listeners. Loading waits for onResume, which starts a
 * LoadFindThread while items is null. The flag also picks the back key path: 1 finishes with a
 * transition, and anything else asks for confirmation in a dialog. randomItem draws one entry from
 * a random group's subItems.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jaltaren.adapter.FindAdapter;
import com.jaltaren.model.FindItem;

import java.util.List;
import java.util.Random;

@SuppressLint("HandlerLeak")
public class Find extends Activity {
	ListView listView = null;
	ImageView backButton = null;
	private ImageView searchButton = null;
	ImageView iconView = null;
	/**
	 * Bound to the header back icon view, which only flag 1 makes visible and gives a background.
	 */
	private ImageView closeButton = null;
	EditText searchEdit = null;
	ProgressBar progressBar = null;
	List items = null;
	FindAdapter adapter = null;
	private int flag = 0;
	int screenWidth;
	float screenScale;
	Handler handler = new FindHandler(this);
	
	private void bindViews() {
		listView = (ListView) findViewById(R.id.find_list_view);
		closeButton = (ImageView) findViewById(R.id.header_icon_back);
		iconView = (ImageView) findViewById(R.id.find_icon_select);
		backButton = (ImageView) findViewById(R.id.find_icon_back);
		searchButton = (ImageView) findViewById(R.id.find_icon_search);
		searchEdit = (EditText) findViewById(R.id.find_edit_keyword);
		progressBar = (ProgressBar) findViewById(R.id.find_progress_bar);
	}
	
	private void readIntent() {
		Intent intent = getIntent();
		flag = intent.getIntExtra("flag", 0);
		if (flag == 1) {
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setBackgroundResource(2130837615);
		}
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}
	
	/**
	 * Picks a group uniformly from items, then a sub-item uniformly from that group. With two
	 * groups holding 4 and 1 sub-items, the lone sub-item comes up half the time. An empty items
	 * or subItems list makes nextInt(0) throw IllegalArgumentException.
	 */
	private FindItem randomItem() {
		Random random = new Random();
		int index = random.nextInt(items.size());
		FindItem item = (FindItem) items.get(index);
		List subItems = item.subItems;
		index = random.nextInt(subItems.size());
		return (FindItem) subItems.get(index);
	}
	
	private void loadData() {
		LoadFindThread thread = new LoadFindThread(this);
		thread.start();
	}
	
	private void bindListeners() {
		searchButton.setOnClickListener(new FindSearchClickListener(this));
		searchEdit.setOnFocusChangeListener(new FindSearchFocusListener(this));
		backButton.setOnClickListener(new FindBackClickListener(this));
		closeButton.setOnClickListener(new FindIconClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903073);
		
		listView = (ListView) findViewById(R.id.find_list_view);
		closeButton = (ImageView) findViewById(R.id.header_icon_back);
		iconView = (ImageView) findViewById(R.id.find_icon_select);
		backButton = (ImageView) findViewById(R.id.find_icon_back);
		searchButton = (ImageView) findViewById(R.id.find_icon_search);
		searchEdit = (EditText) findViewById(R.id.find_edit_keyword);
		progressBar = (ProgressBar) findViewById(R.id.find_progress_bar);
		
		Intent intent = getIntent();
		flag = intent.getIntExtra("flag", 0);
		if (flag == 1) {
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setBackgroundResource(2130837615);
		}
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		
		searchButton.setOnClickListener(new FindSearchClickListener(this));
		searchEdit.setOnFocusChangeListener(new FindSearchFocusListener(this));
		backButton.setOnClickListener(new FindBackClickListener(this));
		closeButton.setOnClickListener(new FindIconClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Any flag other than 1, including the default 0, shows the dialog and consumes the
			// key; the dialog listeners decide whether the screen closes.
			if (flag != 1) {
				new AlertDialog.Builder(this).setIcon(2130837639)
				.setTitle("随身购温馨提示")
				.setMessage("亲爱的，再玩一会嘛？")
				.setPositiveButton("下次吧", new FindPositiveDialogListener(this))
				.setNegativeButton("再玩玩", new FindNegativeDialogListener(this))
				.show();
				return true;
			} else {
				// With flag 1 the screen closes directly, and the key still passes to
				// super.onKeyDown below.
				this.finish();
				this.overridePendingTransition(2130968585, 2130968587);
			}
		}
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
		com.d.a.a_2.a(this);
		com.baidu.mobstat.f.a(this);
		// Loading lives here rather than in onCreate and is skipped once items is non-null; while
		// items stays null, every resume starts a new LoadFindThread.
		if (items == null) {
			LoadFindThread thread = new LoadFindThread(this);
			thread.start();
		}
	}
}
