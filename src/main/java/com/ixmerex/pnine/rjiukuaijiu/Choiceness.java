/*
 * Screen with a grid and a list of items, a progress bar, and content and empty layouts; its data
 * is fetched by a background thread that is given this activity and reports through a handler
 * field. onCreate only binds views, reads the entry mode and attaches listeners, and the first
 * load starts in onResume while dataList is still null. The back key either closes directly or
 * asks through a dialog, depending on the "flag" extra. Pause and resume forward to three external
 * hooks.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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

import java.util.List;

import com.jaltaren.a.GridAdapter;
import com.jaltaren.a.ListAdapter;

@SuppressLint("HandlerLeak")
public class Choiceness extends Activity {
	/**
	 * 展示的列表
	 */
	GridView gridView = null;

	ListView listView = null;

	/** 返回到首页 */
	ImageView homeButton = null;

	private ImageView hintImage = null;

	/** 主体内容布局 */
	LinearLayout contentLayout = null;

	/** 空白布局 */
	LinearLayout emptyLayout = null;

	/** 顶部的标题view */
	private TextView titleView = null;

	Button confirmButton = null;

 
	List dataList = null;

	 

	GridAdapter gridAdapter = null;

	 

	ListAdapter listAdapter = null;

	 
	Handler handler = new ChoicenessHandler(this);
	

	ProgressBar progressBar = null;

	int itemCount = 0;

	 

	float alpha;

	int count;

	/**
	 * 入口标记，为 1 时显示提示图标，按返回键直接退出
	 */
	private int entryMode = 0;

	int pageNumber = 0;

	/**
	 * Must run first: readIntent and bindListeners dereference hintImage, titleView and the other
	 * views found here.
	 */
	private void bindViews() {

		progressBar = (ProgressBar) findViewById(R.id.pb_progressbar);

		gridView = (GridView) findViewById(R.id.gv_all_labels);

		listView = (ListView) findViewById(R.id.lv_remen_labels);

		homeButton = (ImageView) findViewById(R.id.iv_home_button);

		hintImage = (ImageView) findViewById(R.id.bottom_back);

		titleView = (TextView) findViewById(R.id.tv_title_view);

		confirmButton = (Button) findViewById(R.id.btn_confirm);

		contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);

		emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_layout);
	}

	/**
	 * A missing "flag" extra gives 0, which leaves the hint image as the layout set it and makes
	 * back ask before leaving.
	 */
	private void readIntent() {
		entryMode = getIntent().getIntExtra("flag", 0);
		if (entryMode == 1) {
			hintImage.setVisibility(View.VISIBLE);
			hintImage.setBackgroundResource(R.drawable.choiceness_hint);
		}
	
		titleView.setText("");
	}

	private void loadData() {

		new ChoicenessLoadThread(this).start();
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new ChoicenessConfirmListener(this));
		homeButton.setOnClickListener(new ChoicenessHomeListener(this));
		listView.setOnItemClickListener(new ChoicenessListItemListener(this));
		gridView.setOnItemClickListener(new ChoicenessGridItemListener(this));
		hintImage.setOnClickListener(new ChoicenessHintListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choiceness_screen);

		// Order matters: views, then intent, then listeners; loading data is left to onResume.
		bindViews();
		readIntent();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Mode 1 finishes with the slide-down transition and still passes the key to the
			// superclass.
			if (entryMode == 1) {
				finish();
				overridePendingTransition(R.anim.slide_down_in,
						R.anim.slide_down_out);
			} else {
				// Other modes show a confirm dialog and return true, so the key is consumed and
				// the exit and stay listeners decide what happens next.
				new AlertDialog.Builder(this)
						.setIcon(R.drawable.ic_launcher)
						.setTitle("")
						.setMessage("亲爱的，再玩一会嘛？")
						.setPositiveButton(
								"",
								new ChoicenessExitListener(
										this))
						.setNegativeButton("",
								new ChoicenessStayListener(this))
						.show();
				return true;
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
		// Loads only while no data has been stored, so returning to a filled screen does not
		// refetch; until dataList is set, every resume starts another load thread.
		if (dataList == null) {

			new ChoicenessLoadThread(this).start();

		}
	}
}
