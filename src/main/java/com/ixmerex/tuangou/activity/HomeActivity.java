/*
 * Runs the app's main screen as an activity group: five tab buttons each put one embedded child
 * activity's window into the middle container and adjust the title bar and side widgets for that
 * tab. onCreate sets up analytics and update checks and builds the tracking query suffix. It then
 * computes shared sizes, binds views, wires clicks and starts location updates through the
 * application's location client. Many fields are public static so child activities such as
 * PingPaiAty can reach the same buttons, progress bar, slide menu, animation and sizes; they stay
 * null or zero until onCreate has run. Each child window is created once and cached, so later tab
 * switches reuse it.
 */
package com.ixmerex.tuangou.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.mobclick.android.MobclickAgent;
import com.umeng.message.PushAgent;
import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.tools.Configure;
import com.ixmerex.tuangou.tools.JuSystem;
import com.ixmerex.tuangou.view.SlideMenu;

public class HomeActivity extends ActivityGroup implements View.OnClickListener {
	private RelativeLayout mainlayoutLayout;
	private RelativeLayout relat_beni_title;
	/**
	 * Shown for every tab except the brand tab, which hides it; assigned in initialize.
	 */
	public static ListView connect_list;
	/**
	 * Shared with child activities: PingPaiAty makes all five unclickable while it loads, so a tab
	 * switch can't start mid-load.
	 */
	public static Button btn_ten, btn_value, btn_goods, btn_life, btn_pinpai;
	public static ProgressBar loading_bar;
	public static ImageView login_image, img_menu, img_meau, about_image,
			image_cityImage;
	public static TextView title_text;
	public static String money;
	public static SlideMenu slideMenu;
	public static Resources r;
	private LocationClient mLocClient;
	/**
	 * Filled with this app's own package name; if the lookup fails it stays null, and string
	 * concatenation in onCreate then writes the text null into ixmerex_url.
	 */
	public static String URL_Schemes;
	private int Img_offset;

	/**
	 * Derived in intiActivityPara, e.g. screenHeight 800 and an image offset of 40 px give
	 * List_spc_size 400 and List_size 360.
	 */
	public static int list_margin_left, List_size;
	private int List_spc_size;
	/**
	 * Pop-in animation built once and reused by the login image and by PingPaiAty.
	 */
	public static ScaleAnimation scale;
	public static TextView text_cityName;

	public static LayoutInflater inflater;

	/**
	 * Ends with an empty id parameter, so whatever is appended becomes the item id.
	 */
	public static String tao_url = "http://cloud.shop.example/goto/item.php?id=";
	/**
	 * Empty until onCreate builds it; it starts with an ampersand, so it can only follow a URL
	 * that already has a query string.
	 */
	public static String ixmerex_url = "";

	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	/**** 各个界面对象 ***/
	private View shiyuanView = null;
	/**
	 * Each tab's window is null until that tab is first opened, then holds the child's decor view
	 * so the child is started only once.
	 */
	private View chaozhiView = null;
	private View shangpingView = null;
	private View BenDiView = null;
	private View PingPaiView = null;
	/**
	 * Copied from Configure in intiActivityPara; both are 0 before that runs.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Refreshed from the application each time the local tab is opened.
	 */
	public static String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 友盟添加手机错误参数
		MobclickAgent.onError(this);
		// 友盟统计自动更新
		MobclickAgent.setUpdateOnlyWifi(false);
		// 调试功能
		MobclickAgent.setDebugMode(false);
		MobclickAgent.updateAutoPopup = true;
		MobclickAgent.update(this);
		setContentView(R.layout.layout_home);
		r = this.getResources();
		MobclickAgent.updateOnlineConfig(this);

		try {
			// 获取应用的包名
			PackageInfo info = getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			URL_Schemes = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The application identifier, device id, version name, channel string and package name are
		// joined in a fixed key order into one query suffix.
		ixmerex_url = "&app_id="
				+ "YOUR_APP_ID"
				+ "&app_oid="
				+ JuSystem.getImei()
				+ "&app_version="
				+ JuSystem.getAppVersionName()
				+ "&app_channel="
				+ r.getString(R.string.channel)
				+ "&target=present&sche="
				+ URL_Schemes;
		// intiActivityPara must come before initialize, because initialize already opens the first
		// tab and children read the static sizes and animation (PingPaiAty reads screenWidth and
		// scale). SetOncliLisener must come after initialize, since the buttons are null until
		// then.
		intiActivityPara();
		initialize();
		SetOncliLisener();
		// The client is owned by the application object, so it outlives this activity; options are
		// applied right after it is started.
		mLocClient = ((Location) getApplication()).mLocationClient;
		mLocClient.start();
		setLocationOption();
		// 友盟消息推送服务
		PushAgent.getInstance(this).onAppStart();

	}

	/**
	 * Only the tabs and the login image get this listener; the login image just plays the scale
	 * animation.
	 */
	private void SetOncliLisener() {
		btn_ten.setOnClickListener(this);
		btn_value.setOnClickListener(this);
		btn_goods.setOnClickListener(this);
		btn_life.setOnClickListener(this);
		btn_pinpai.setOnClickListener(this);
		login_image.setOnClickListener(this);
	}

	private void initialize() {
		relat_beni_title = (RelativeLayout) this
				.findViewById(R.id.relat_beni_title);
		text_cityName = (TextView) this.findViewById(R.id.text_cityName);
		image_cityImage = (ImageView) this.findViewById(R.id.image_cityImage);
		mainlayoutLayout = (RelativeLayout) this
				.findViewById(R.id.main_middle_spc);
		loading_bar = (ProgressBar) this.findViewById(R.id.loading_bar);
		login_image = (ImageView) this.findViewById(R.id.login_image);
		img_menu = (ImageView) findViewById(R.id.img_menu);
		about_image = (ImageView) this.findViewById(R.id.about_image);
		title_text = (TextView) findViewById(R.id.title_text);
		btn_ten = (Button) this.findViewById(R.id.btn_shiyuan);
		btn_value = (Button) this.findViewById(R.id.btn_chaozhi);
		btn_pinpai = (Button) this.findViewById(R.id.btn_pingpai);
		btn_goods = (Button) this.findViewById(R.id.btn_shangpin);
		btn_life = (Button) this.findViewById(R.id.btn_bendi);
		slideMenu = (SlideMenu) this.findViewById(R.id.slide_menu);
		connect_list = (ListView) this.findViewById(R.id.connect_list);
		// Opening the first tab here is what makes the shiyuan tab the one shown at launch.
		setTenButton();
	}

	/** 设置十元购模块 */
	private void setTenButton() {
		/** step:1 加入到整体框内 */
		mainlayoutLayout.removeAllViews();
		// setRefresh runs on a new instance that is never started; the instance actually displayed
		// is the one the local activity manager starts below.
		TenYuanAty ten_aty = new TenYuanAty();
		ten_aty.setRefresh();
		// The container was emptied just above, so exactly one tab's window is attached at a time;
		// the cached window is re-added instead of starting the child again.
		if (shiyuanView == null) {
			shiyuanView = getLocalActivityManager().startActivity("shiyuan",
					new Intent(HomeActivity.this, TenYuanAty.class))
					.getDecorView();
			shiyuanView.setLayoutParams(getPrm());
			mainlayoutLayout.addView(shiyuanView);
		} else {
			mainlayoutLayout.addView(shiyuanView);
		}
		img_menu.setVisibility(View.VISIBLE);
		connect_list.setVisibility(View.VISIBLE);
		title_text.setVisibility(View.VISIBLE);
		relat_beni_title.setVisibility(View.GONE);
		title_text.setText(R.string.shiyuantuangou);

		// The _nor drawable marks the selected tab; every tab method sets all five backgrounds so
		// the previous selection is cleared.
		btn_ten.setBackgroundResource(R.drawable.btn_ten_nor);
		btn_value.setBackgroundResource(R.drawable.btn_value);
		btn_goods.setBackgroundResource(R.drawable.btn_goods);
		btn_life.setBackgroundResource(R.drawable.btn_life);
		btn_pinpai.setBackgroundResource(R.drawable.btn_brands);

	}

	/** 设置超值购模块 */
	private void setChaoZhiButton() {
		/** step:1 加入到整体框内 */
		mainlayoutLayout.removeAllViews();
		ChaoZhiAty chaozhi_aty = new ChaoZhiAty();
		chaozhi_aty.setRefresh();
		if (chaozhiView == null) {
			chaozhiView = getLocalActivityManager()
					.startActivity("chaozhi",
							new Intent(HomeActivity.this, ChaoZhiAty.class))
					.getDecorView();
			chaozhiView.setLayoutParams(getPrm());
			mainlayoutLayout.addView(chaozhiView);
		} else {
			mainlayoutLayout.addView(chaozhiView);
		}
		img_menu.setVisibility(View.VISIBLE);
		connect_list.setVisibility(View.VISIBLE);
		title_text.setVisibility(View.VISIBLE);
		relat_beni_title.setVisibility(View.GONE);
		title_text.setText(R.string.chaozhitiangou);
		btn_ten.setBackgroundResource(R.drawable.btn_ten);
		btn_value.setBackgroundResource(R.drawable.btn_value_nor);
		btn_goods.setBackgroundResource(R.drawable.btn_goods);
		btn_life.setBackgroundResource(R.drawable.btn_life);
		btn_pinpai.setBackgroundResource(R.drawable.btn_brands);

	}

	/** 设置商品购模块 */
	private void setShangPinButton() {
		/** step:1 加入到整体框内 */
		mainlayoutLayout.removeAllViews();
		ShanPinAty shanpin_aty = new ShanPinAty();
		shanpin_aty.setRefresh();
		if (shangpingView == null) {
			shangpingView = getLocalActivityManager()
					.startActivity("shanpin",
							new Intent(HomeActivity.this, ShanPinAty.class))
					.getDecorView();
			shangpingView.setLayoutParams(getPrm());
			mainlayoutLayout.addView(shangpingView);
		} else {
			mainlayoutLayout.addView(shangpingView);
		}
		img_menu.setVisibility(View.VISIBLE);
		connect_list.setVisibility(View.VISIBLE);
		title_text.setVisibility(View.VISIBLE);
		relat_beni_title.setVisibility(View.GONE);
		title_text.setText(R.string.shangpingtuangou);
		btn_ten.setBackgroundResource(R.drawable.btn_ten);
		btn_value.setBackgroundResource(R.drawable.btn_value);
		btn_goods.setBackgroundResource(R.drawable.btn_goods_nor);
		btn_life.setBackgroundResource(R.drawable.btn_life);
		btn_pinpai.setBackgroundResource(R.drawable.btn_brands);

	}

	/** 设置本地购模块 */
	private void setBenDiButton() {
		/** step:1 加入到整体框内 */
		mainlayoutLayout.removeAllViews();
		// Read before the local child is started or refreshed so it sees the current city.
		city = ((Location) getApplication()).getCity();

		BenDiAty bendi_aty = new BenDiAty();
		bendi_aty.GetBenDiItemInfo();
		if (BenDiView == null) {
			BenDiView = getLocalActivityManager()
					.startActivity("bendi",
							new Intent(HomeActivity.this, BenDiAty.class))
					.getDecorView();
			BenDiView.setLayoutParams(getPrm());
			mainlayoutLayout.addView(BenDiView);
		} else {
			mainlayoutLayout.addView(BenDiView);
		}
		img_menu.setVisibility(View.VISIBLE);
		connect_list.setVisibility(View.VISIBLE);
		// The local tab swaps the plain title for the city title bar.
		title_text.setVisibility(View.GONE);
		relat_beni_title.setVisibility(View.VISIBLE);
		btn_ten.setBackgroundResource(R.drawable.btn_ten);
		btn_value.setBackgroundResource(R.drawable.btn_value);
		btn_goods.setBackgroundResource(R.drawable.btn_goods);
		btn_life.setBackgroundResource(R.drawable.btn_life_nor);
		btn_pinpai.setBackgroundResource(R.drawable.btn_brands);

	}

	/** 设置品牌购模块 */
	private void setPingPaiButton() {
		// Unlike the other tabs, no refresh call is made; brand data loads only when PingPaiAty is
		// created, or when its error image is tapped.
		mainlayoutLayout.removeAllViews();
		if (PingPaiView == null) {
			PingPaiView = getLocalActivityManager()
					.startActivity("pingpai",
							new Intent(HomeActivity.this, PingPaiAty.class))
					.getDecorView();
			PingPaiView.setLayoutParams(getPrm());
			mainlayoutLayout.addView(PingPaiView);
		} else {
			mainlayoutLayout.addView(PingPaiView);
		}
		// The brand tab hides the menu icon and the side list.
		img_menu.setVisibility(View.GONE);
		connect_list.setVisibility(View.GONE);
		title_text.setVisibility(View.VISIBLE);
		relat_beni_title.setVisibility(View.GONE);
		title_text.setText(R.string.pingpaituangou);
		btn_ten.setBackgroundResource(R.drawable.btn_ten);
		btn_value.setBackgroundResource(R.drawable.btn_value);
		btn_goods.setBackgroundResource(R.drawable.btn_goods);
		btn_life.setBackgroundResource(R.drawable.btn_life);
		btn_pinpai.setBackgroundResource(R.drawable.btn_brands_nor);

	}

	/****
	 * 初始化各种数据和界面
	 * 
	 */

	private void intiActivityPara() {
		Configure.init(this);
		money = r.getString(R.string.money);
		JuSystem.setContext(this);
		// Scales from 0 to full size around the view's centre in 300 ms; the overshoot
		// interpolator makes it briefly pass full size before settling.
		scale = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setDuration(300);
		scale.setInterpolator(new OvershootInterpolator());
		screenHeight = Configure.screenHeight;
		// Half the screen height; the image offset is subtracted from this below to give
		// List_size.
		List_spc_size = Configure.screenHeight / 2;
		screenWidth = Configure.screenWidth;
		Img_offset = (int) getResources().getDimension(R.dimen.image_size_offset);
		list_margin_left = (int) getResources().getDimension(
				R.dimen.list_img_left);
		List_size = List_spc_size - Img_offset;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this); // 百度统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this); // 百度统计
		MobclickAgent.onResume(this);
	}

	/**
	 * Returns a new params object on each call; FILL_PARENT in both directions makes the child
	 * window fill the middle container.
	 */
	private LinearLayout.LayoutParams getPrm() {
		LinearLayout.LayoutParams prm = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		return prm;
	}

	@Override
	public void onClick(View v) {
		// View ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.login_image:
			v.startAnimation(scale);
			break;
		case R.id.btn_shiyuan:
			setTenButton();
			break;
		case R.id.btn_chaozhi:
			setChaoZhiButton();
			break;
		case R.id.btn_pingpai:
			setPingPaiButton();
			break;
		case R.id.btn_shangpin:
			setShangPinButton();
			break;
		case R.id.btn_bendi:
			setBenDiButton();
			break;
		}

	}

	// 设置定位参数
	private void setLocationOption() {
		// Requests GPS, gcj02 coordinates, full address data and up to 10 POIs, with caching
		// disabled so each result is a new fix.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setPoiNumber(10);
		option.disableCache(true);
		mLocClient.setLocOption(option);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainlayoutLayout.removeAllViews();
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one onOptionsItemSelected maps to the exit dialog.
		menu.add(0, 1, 1, R.string.backapp).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			dialog(); // 点击了“退出”选项，调用前面创建的dialog（）方法
			break;
		}
		// Returning true reports every item as handled, including unknown ids.
		return true;
	}

	/****
	 * 退出提醒
	 */

	protected void dialog() {
		// The positive button kills the process outright without finishing activities; the
		// negative button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.backappmess);
		builder.setTitle(R.string.warn);
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 确定退出应用程序
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});

		builder.setNegativeButton(R.string.cancle,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

}
