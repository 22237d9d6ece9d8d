/*
 * Child screen for the brand tab, embedded by HomeActivity. It borrows HomeActivity's static
 * buttons, progress bar and slide menu, fetches the brand list on a background thread into
 * ImageList's shared list, and fills the list view on the UI thread. While loading, the five tab
 * buttons are unclickable; they become clickable again when loading ends. A handler shows the
 * loaded count in a banner that slides down, and tapping a brand opens PingpaiItemActivity with
 * that brand's details. HomeActivity.onCreate must run first, because the references copied here
 * are null until then.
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
import com.ixmerex.tuangou.adapter.PingPaiAdp;
import com.ixmerex.tuangou.bean.ImageList;
import com.ixmerex.tuangou.bean.PingPaiBean;
import com.ixmerex.tuangou.tools.JuSystem;
import com.ixmerex.tuangou.view.SlideMenu;

/********* 品牌购界面 *********/
public class PingPaiAty extends Activity implements AdapterView.OnItemClickListener {
	/*** 品牌购list *****/
	private static ListView good_list;
	/*** 品牌购Adp *****/
	public static PingPaiAdp adapter;
	/*** 绑定进度条 *****/
	private static ProgressBar loading_bar;
	/*** 品牌网络链接错误 *****/
	public static ImageView networkerror;
	/* 显示条 */
	public static RelativeLayout relat_show_bar;
	/* 显示条的text */
	private static TextView show_bar_text;
	/* 动画 */
	public static TranslateAnimation animation = null;
	/*** 上下文 **/
	private static Context context;
	private ImageView about_image;
	public static Resources res;
	private SlideMenu slideMenu;
	public static Button btn_ten, btn_value, btn_goods, btn_life, btn_pinpai;
	private ScaleAnimation scale;
	/**
	 * Created in initialize on the UI thread, so messages posted from the worker thread are
	 * handled on the UI thread.
	 */
	private static Myhander hander;
	private static ConnectAdapter connAdapter;
	private static ListView connect_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pingpai);
		PushAgent.getInstance(this).onAppStart();
		initialize();
		SetOncliLisener();

	}

	private void SetOncliLisener() {
		good_list.setOnItemClickListener(this);
	}

	private void initialize() {
		context = this;
		scale = HomeActivity.scale;
		hander = new Myhander();
		relat_show_bar = (RelativeLayout) this
				.findViewById(R.id.relat_show_bar);
		show_bar_text = (TextView) this.findViewById(R.id.show_bar_text);
		// Banner width is four fifths of the screen (480 px gives 384) and height 50 px; the -50
		// top margin starts it above the visible area, and the animation moves it from -50 to +40
		// over 3 s.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				HomeActivity.screenWidth * 4 / 5, 50);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, -50, 0, 0);
		relat_show_bar.setLayoutParams(params);

		animation = new TranslateAnimation(0, 0, -50, 40);
		animation.setDuration(3000);// 设置动画持续时间
		animation.setInterpolator(new OvershootInterpolator());
		good_list = (ListView) this.findViewById(R.id.good_list);
		good_list.setDividerHeight(0);
		networkerror = (ImageView) this.findViewById(R.id.networkerror);
		networkerror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				networkerror.setVisibility(View.GONE);
				GetPinPaiALLInfo();
			}
		});
		// Copied so setIsNotButton and setIsTrueButton can toggle the shared tab buttons.
		btn_ten = HomeActivity.btn_ten;
		btn_value = HomeActivity.btn_value;
		btn_goods = HomeActivity.btn_goods;
		btn_life = HomeActivity.btn_life;
		btn_pinpai = HomeActivity.btn_pinpai;
		loading_bar = HomeActivity.loading_bar;
		slideMenu = HomeActivity.slideMenu;
		// Closes the slide menu when the brand tab is first created.
		slideMenu.closeMenu();
		GetPinPaiALLInfo();

	}

	/****
	 * 读取服务器的品牌数据
	 * 
	 */
	private void GetPinPaiALLInfo() {
		loading_bar = HomeActivity.loading_bar;
		loading_bar.setVisibility(View.VISIBLE);
		// When offline, no thread starts; the error image stays visible until tapped, which hides
		// it and retries.
		if (!JuSystem.isNetworkConnected()) {
			networkerror.setVisibility(View.VISIBLE);
			loading_bar.setVisibility(View.GONE);
		} else {
			// isShown is true only when the bar and all its ancestors are visible, so tabs are
			// locked only while the bar is actually on screen.
			if (loading_bar.isShown()) {
				setIsNotButton();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The shared list is emptied and refilled on this worker thread; the adapter
					// and onItemClick both read this same list.
					ImageList.Array_pingPai_Info.clear();
					ImageList.GetPingpaiDate();
					final int lengh = ImageList.Array_pingPai_Info.size();
					final Message msg = new Message();
					// The count is boxed into obj, and Myhander unboxes it as an Integer.
					msg.obj = lengh;
					msg.arg1 = 1;
					hander.sendMessage(msg);
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A non-empty result gets a new adapter each time; an empty one
								// just refreshes any existing adapter, and in both cases the bar
								// is hidden and the tabs are re-enabled.
								if (lengh > 0) {
									adapter = new PingPaiAdp(context,
											ImageList.Array_pingPai_Info);
									good_list.setAdapter(adapter);
									loading_bar.setVisibility(View.GONE);
									if (!loading_bar.isShown()) {
										setIsTrueButton();
									}

								} else {
									// 首次加载即无数据时尚未创建adapter
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
									loading_bar.setVisibility(View.GONE);
									setIsTrueButton();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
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

	/******
	 * 集成handler处理数据
	 */
	public class Myhander extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message resets the banner text to the count and restarts the slide animation.
			int length = (Integer) msg.obj;
			show_bar_text.setText("" + length);
			relat_show_bar.startAnimation(animation); // 开始动画
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 indexes ImageList's shared list directly, so that list must still match what the
		// adapter shows.
		PingPaiBean bean = ImageList.Array_pingPai_Info.get(arg2);
		String title = bean.getName();
		String icon = bean.getJuLogo();
		String zhekou = bean.getJuDiscount();
		// The detail URL is the fixed page address plus the brand's code; the extras title, url,
		// icon and zhekou carry name, URL, logo and discount.
		String url = "http://zhekou.shop.example/jinrituangou/view/jupinpai_data.php?code="
				+ bean.getCode();
		Intent intent = new Intent();
		intent.setClass(this, PingpaiItemActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("icon", icon);
		intent.putExtra("zhekou", zhekou);
		startActivity(intent);

	}

}
