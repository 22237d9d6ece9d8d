/*
 * Shows one category of item deals. The list is loaded on a worker thread into the shared
 * ImageList.Array_shiyuan_Info and shown through ShopInfoAdp, and tapping an item opens
 * TaobaoActivity with a link built from HomeActivity's URL parts. Many widgets come from
 * HomeActivity's static fields (category list, five buttons, slide menu, loading bar), so
 * HomeActivity must have set them before this onCreate runs. Picking a category flags its entry in
 * Connect.List_item_bean and reloads, with the five buttons unclickable while loading. Myhander
 * shows the item count in a bar that slides down, and each onStop reloads the last category.
 */
package com.ixmerex.tuangou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.adapter.ConnectAdapter;
import com.ixmerex.tuangou.adapter.ShopInfoAdp;
import com.ixmerex.tuangou.bean.ImageList;
import com.ixmerex.tuangou.bean.ListItemBean;
import com.ixmerex.tuangou.bean.MiaoShaBean;
import com.ixmerex.tuangou.tools.Connect;
import com.ixmerex.tuangou.tools.JuSystem;
import com.ixmerex.tuangou.view.SlideMenu;

import java.util.LinkedList;

public class TenYuanAty extends Activity implements
		android.view.View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Static fields hold this activity's views, context and adapters so the worker thread's UI
	 * runnable and Myhander can reach them.
	 */
	private static ListView connect_list;
	public static ImageView networkerror;
	public static Button btn_ten, btn_life, btn_value, btn_pinpai, btn_goods;
	private static ProgressBar loading_bar;
	public static ShopInfoAdp adapter;
	private static ConnectAdapter connAdapter;
	private static Context context;
	public static Resources res;
	private static ListView good_list;
	private ScaleAnimation scale;
	private SlideMenu slideMenu;
	public static TranslateAnimation animation = null;
	public static RelativeLayout relat_show_bar;
	private static TextView show_bar_text;
	private static Myhander hander;
	private ImageView about_image;
	/**
	 * Category last passed to getmiaosha; onStop reloads it.
	 */
	private static int type_index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shiyuan);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		initialize();
		SetOncliLisener();
	}

	private void SetOncliLisener() {
		about_image.setOnClickListener(this);
		connect_list.setOnItemClickListener(this);
		networkerror.setOnClickListener(this);
		// adapter is static and replaced on each load, so the tapped position is looked up in the
		// list shown most recently.
		good_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
					AdapterView<?> arg0,
					View arg1,
					int arg2,
					long arg3) {
				// The position indexes the list the adapter shows. The link is tao_url + num_iid +
				// ixmerex_url.
				MiaoShaBean miaoShabean = (MiaoShaBean) adapter
						.getItem(arg2);
				String url = HomeActivity.tao_url
						+ miaoShabean.getNum_iid()
						+ HomeActivity.ixmerex_url;
				Intent it = new Intent(TenYuanAty.this,
						TaobaoActivity.class);
				it.putExtra("url", url);
				startActivity(it);

			}
		});

	}

	/**
	 * Views and HomeActivity's shared widgets are assigned before setRefresh and getmiaosha, which
	 * use connAdapter, networkerror, loading_bar and good_list.
	 */
	private void initialize() {
		context = TenYuanAty.this;
		scale = HomeActivity.scale;
		hander = new Myhander();
		relat_show_bar = (RelativeLayout) findViewById(R.id.relat_show_bar);
		show_bar_text = (TextView) findViewById(R.id.show_bar_text);
		// The count bar is four fifths of the screen wide and 50 px high, e.g. 864 px on a 1080 px
		// screen.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				HomeActivity.screenWidth
						* 4
						/ 5,
				50);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// A -50 top margin starts the bar just above its parent's top edge, out of sight.
		layoutParams.setMargins(0, -50, 0, 0);
		relat_show_bar.setLayoutParams(layoutParams);

		// Moves the bar 90 px down, from -50 to +40, over three seconds; no fill-after is set, so
		// it returns to its hidden spot when the animation ends.
		animation = new TranslateAnimation(
				0.0f,
				0.0f,
				-50.0f,
				40.0f);
		animation.setDuration(3000);
		animation.setInterpolator(new OvershootInterpolator());

		good_list = (ListView) findViewById(R.id.good_list);
		good_list.setDividerHeight(0);
		networkerror = (ImageView) findViewById(R.id.networkerror);
		btn_ten = HomeActivity.btn_ten;
		btn_value = HomeActivity.btn_value;
		btn_goods = HomeActivity.btn_goods;
		btn_life = HomeActivity.btn_life;
		btn_pinpai = HomeActivity.btn_pinpai;
		slideMenu = HomeActivity.slideMenu;
		about_image = HomeActivity.about_image;
		loading_bar = HomeActivity.loading_bar;
		connAdapter = new ConnectAdapter(TenYuanAty.this);
		setRefresh();
		getmiaosha(0);

	}

	public void setRefresh() {
		connect_list = HomeActivity.connect_list;
		connect_list.setDividerHeight(0);
		connect_list.setAdapter(connAdapter);

		// Item_Mark SHIYUAN makes category clicks reload this screen's list; the first category
		// starts out selected.
		Connect.Item_Mark = Connect.SHIYUAN;
		Connect.GetListItemInfo(Connect.Ten_FIELD);
		// Assumes GetListItemInfo left at least one entry, since get(0) is called unchecked.
		Connect.List_item_bean.get(0).setFlag(1);
		connect_list.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Connect.setWidgetIsZero(Connect.List_item_bean);
						ListItemBean ListBean = Connect.List_item_bean.get(arg2);
						ListBean.setFlag(1);
						if (Connect.Item_Mark == Connect.SHIYUAN) {
							// Positions from zero up to and including Ten_FIELD.length trigger a
							// reload.
							if (arg2 <= Connect.Ten_FIELD.length) {
								getmiaosha(arg2);

							}

						}
						connAdapter.notifyDataSetChanged();
					}

				});
	}

	/**
	 * Reloads the list for the given category type. When offline, the error image is shown and the
	 * loading bar is hidden.
	 */
	public void getmiaosha(final int type) {
		// Recorded before the network check, so onStop retries this category even when the load
		// never started.
		type_index = type;
		loading_bar = HomeActivity.loading_bar;
		loading_bar.setVisibility(View.VISIBLE);
		if (!JuSystem.isNetworkConnected()) {

			networkerror.setVisibility(View.VISIBLE);
			loading_bar.setVisibility(View.GONE);
		} else {
			// The bar was just made visible, so when it is on screen the category buttons are
			// disabled until the UI runnable re-enables them.
			if (loading_bar.isShown()) {
				setIsNotButton();
			}
			new Thread(new Runnable() {
				public void run() {
					// The shared list is cleared and refilled on this worker thread, one load at a
					// time, and the screen is handed a copy of it. The handler was created on the
					// main thread, so the count it receives is displayed there.
					final LinkedList<MiaoShaBean> items;
					synchronized (ImageList.Array_shiyuan_Info) {
						ImageList.Array_shiyuan_Info.clear();
						ImageList.GetMiaoshaFromDate(type);
						items = new LinkedList<MiaoShaBean>(ImageList.Array_shiyuan_Info);
					}
					int lengh = items.size();
					// The handler reads only obj as the item count; it may show the count before
					// the list itself is replaced.
					Message msg = new Message();
					msg.obj = lengh;
					msg.arg1 = 1;
					hander.sendMessage(msg);
					try {
						runOnUiThread(
								new Runnable() {
									@Override
									public void run() {

										// An empty result empties the list, re-enables the buttons
										// and hides the loading bar.
										adapter = new ShopInfoAdp(
												context,
												items);
										good_list
												.setAdapter(adapter);
										// Both branches hide the bar; with items, the buttons come
										// back only if the bar is no longer shown, while an empty
										// result always re-enables them.
										if (items.size() > 0) {
											loading_bar.setVisibility(View.GONE);
											if (!loading_bar.isShown()) {

												setIsTrueButton();
											}
										} else {
											loading_bar.setVisibility(View.GONE);
											setIsTrueButton();
										}
									}
								});
					} catch (Exception e) {
					}
				}

			}).start();

		}

	}

	/**
	 * Makes all five category buttons unclickable so no new category load can be started while one
	 * runs.
	 */
	private void setIsNotButton() {
		btn_ten.setClickable(false);
		btn_value.setClickable(false);
		btn_goods.setClickable(false);
		btn_life.setClickable(false);
		btn_pinpai.setClickable(false);
	}

	private void setIsTrueButton() {
		btn_ten.setClickable(true);
		btn_value.setClickable(true);
		btn_goods.setClickable(true);
		btn_life.setClickable(true);
		btn_pinpai.setClickable(true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.networkerror:

			networkerror.setVisibility(View.GONE);
			getmiaosha(0);

			break;
		case R.id.about_image:

			if (slideMenu.isMainScreenShowing()) {

				v.startAnimation(scale);
				slideMenu.openMenu();
			} else {
				slideMenu.closeMenu();
				v.startAnimation(scale);
			}

			break;

		}
	}

	@Override
	public void onItemClick(
			AdapterView<?> arg0,
			View arg1,
			int position,
			long arg3) {
		// Resets the flags of the whole category list through Connect.setWidgetIsZero, then flags
		// the tapped entry and redraws the list.
		Connect.setWidgetIsZero(Connect.List_item_bean);
		ListItemBean ListBean = Connect.List_item_bean
				.get(position);
		ListBean.setFlag(1);
		if (Connect.Item_Mark == Connect.SHIYUAN) {
			if (position <= Connect.Ten_FIELD.length) {
				getmiaosha(position);
			}
		}
		connAdapter.notifyDataSetChanged();
	}

	public class Myhander extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// obj carries the boxed count from the worker thread; it is unboxed and shown as text
			// before the bar slides in.
			int length = (Integer) msg.obj;
			show_bar_text.setText(length + "");
			relat_show_bar.startAnimation(animation);

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Every stop reloads the category last chosen, so the list keeps matching the
		// highlighted one.
		getmiaosha(type_index);
	}

}
