/*
 * Shows the value-deal tab of HomeActivity, filling its deal list from the fixed CHAOZHI_FIELD
 * categories. initialize takes over HomeActivity's shared widgets. setRefresh then fills the
 * shared category list and highlights the first row, and GetChaoZhi(0) starts the first load at
 * once. Each category click, and each tap on the network-error image, calls GetChaoZhi. It fetches
 * on a worker thread, posts the count to Myhander for the sliding banner, and sets a new adapter
 * on the deal list. A tapped deal starts TaobaoActivity with a URL built from its num_iid.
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
import com.ixmerex.tuangou.bean.MiaoShaBean;
import com.ixmerex.tuangou.tools.Connect;
import com.ixmerex.tuangou.tools.JuSystem;
import com.ixmerex.tuangou.view.SlideMenu;

import java.util.LinkedList;

public class ChaoZhiAty extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public static Button btn_ten, btn_value, btn_goods, btn_life, btn_pinpai;

	private static ListView good_list;
	private ImageView about_image;
	private static ListView connect_list;
	private SlideMenu slideMenu;
	public static ShopInfoAdp adapter;
	private static ConnectAdapter connAdapter;
	public static Resources res;
	/**
	 * Set in initialize so the UI-thread runnable can build ShopInfoAdp; it holds this activity in
	 * a static field.
	 */
	private static Context context;
	private ScaleAnimation scale;
	public static RelativeLayout relat_show_bar;
	private static TextView show_bar_text;
	private static Myhander hander;
	private static ProgressBar loading_bar;
	public static TranslateAnimation animation = null;
	public static ImageView networkerror;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chaozhi);
		PushAgent.getInstance(this).onAppStart();
		initialize();
		SetOncliLisener();
	}

	private void SetOncliLisener() {
		about_image.setOnClickListener(this);
		// Replaces the listener setRefresh set earlier inside initialize; both reset the
		// highlight, mark the tapped row and load its category.
		connect_list.setOnItemClickListener(this);
		networkerror.setOnClickListener(this);
		good_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// adapter comes from the latest GetChaoZhi, so the position indexes the copied
				// items it shows.
				MiaoShaBean goods = (MiaoShaBean) adapter.getItem(arg2);
				String url = HomeActivity.tao_url + goods.getNum_iid()
						+ HomeActivity.ixmerex_url;

				Intent intent = new Intent(ChaoZhiAty.this,TaobaoActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
	}

	private void initialize() {
		context = this;
		scale = HomeActivity.scale;
		hander = new Myhander();
		
		relat_show_bar = (RelativeLayout)findViewById(R.id.relat_show_bar);
		show_bar_text = (TextView)findViewById(R.id.show_bar_text);
		// Same banner setup as the local tab: the -50 margin hides it until the animation slides
		// it down.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(4*HomeActivity.screenWidth/5, 50);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, -50, 0, 0);
		relat_show_bar.setLayoutParams(params);
		animation = new TranslateAnimation(0, 0, -50, 40);
		animation.setDuration(3000);
		animation.setInterpolator(new OvershootInterpolator());
		
		good_list = (ListView) findViewById(R.id.good_list);
		good_list.setDividerHeight(0);
		networkerror = (ImageView)findViewById(R.id.networkerror);
		btn_ten = HomeActivity.btn_ten;
		btn_value = HomeActivity.btn_value;
		btn_goods = HomeActivity.btn_goods;
		btn_life = HomeActivity.btn_life;
		btn_pinpai = HomeActivity.btn_pinpai;

		slideMenu = HomeActivity.slideMenu;

		about_image = HomeActivity.about_image;

		loading_bar = HomeActivity.loading_bar;

		connAdapter = new ConnectAdapter(this);
		
		setRefresh();
		// Loads category 0 right away, matching the row setRefresh highlighted.
		GetChaoZhi(0);
	}

	public void setRefresh() {
		connect_list = HomeActivity.connect_list;
		connect_list.setDividerHeight(0);
		connect_list.setAdapter(connAdapter);

		// Mark CHAOZHI claims the shared category list. Clicks load goods only while it holds.
		Connect.Item_Mark = Connect.CHAOZHI;
		Connect.GetListItemInfo(Connect.CHAOZHI_FIELD);
		// Flag 1 highlights row 0, the category that GetChaoZhi(0) loads.
		Connect.List_item_bean.get(0).setFlag(1);

		connect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Connect.setWidgetIsZero(Connect.List_item_bean);
				Connect.List_item_bean.get(arg2).setFlag(1);
				if (Connect.Item_Mark == Connect.CHAOZHI && arg2 <= Connect.CHAOZHI_FIELD.length) {

					GetChaoZhi(arg2);
				}
				connAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * type is the category row index handed to GetChaoZhiDate. Offline, only the network-error
	 * image is shown and the bar is hidden; tapping the image retries with 0.
	 */
	private void GetChaoZhi(final int type) {
		loading_bar = HomeActivity.loading_bar;
		loading_bar.setVisibility(View.VISIBLE);
		if (!JuSystem.isNetworkConnected()) {
			networkerror.setVisibility(View.VISIBLE);
			loading_bar.setVisibility(View.GONE);
		} else {

			if (loading_bar.isShown()) {
				setIsNotButton();
			}

			new Thread(new Runnable() {
				@Override
				public void run() {

					// Runs off the UI thread and clears the shared static list before refilling
					// it, one load at a time; the screen is handed a copy of it.
					final LinkedList<MiaoShaBean> items;
					synchronized (ImageList.Array_chaozhi_Info) {
						ImageList.Array_chaozhi_Info.clear();
						ImageList.GetChaoZhiDate(type);
						items = new LinkedList<MiaoShaBean>(ImageList.Array_chaozhi_Info);
					}
					int lengh = items.size();
					Message msg = new Message();
					msg.obj = lengh;
					msg.arg1 = 1;
					// The handler shows this count in the banner and slides it in, even when the
					// count is 0.
					hander.sendMessage(msg);
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// A new adapter over the copied items on each load, so the deal
								// click handler reads the list now on screen.
								adapter = new ShopInfoAdp(context,
										items);
								good_list.setAdapter(adapter);
								if (items.size() > 0) {
									loading_bar.setVisibility(View.GONE);
									// The bar was hidden just above, so buttons unlock in both
									// branches.
									if (!loading_bar.isShown()) {
										setIsTrueButton();
									}
								}else {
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Clears every row's flag and then sets the tapped one, so exactly one row is highlighted.
		Connect.setWidgetIsZero(Connect.List_item_bean);
		Connect.List_item_bean.get(arg2).setFlag(1);
		if (Connect.Item_Mark == Connect.CHAOZHI && arg2 <= Connect.CHAOZHI_FIELD.length) {

			GetChaoZhi(arg2);
		}
		connAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.networkerror:
			// Hidden first; if the device is still offline, GetChaoZhi shows it again.
			networkerror.setVisibility(View.GONE);
			GetChaoZhi(0);
			break;
		case R.id.about_image:
			// Opens or closes the menu by its current state; the scale animation runs on the
			// tapped icon either way.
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
	
	
	/**
	 * 多线程更新进度
	 **/
	public class Myhander extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Unboxes the Integer count that GetChaoZhi put in obj.
			int length = (Integer)msg.obj;
			
			show_bar_text.setText("" + length);
			
			relat_show_bar.startAnimation(animation);
		}
	}

}
