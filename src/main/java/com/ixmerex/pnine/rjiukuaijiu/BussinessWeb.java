/*
 * Opens a detail page in a WebView and wires sharing, navigation buttons and a back path around
 * it. The "flag" extra picks the address: 1 and 3 take a ready address, and 0 builds a signed
 * address from account, channel and device parameters. Every button and web callback goes to a
 * listener class built with this activity, so those classes can reach package-visible fields such
 * as title, imageUrl, pageUrl, flag and the share objects. Sharing uses an input dialog, a
 * background task thread and an image loader that reports to a weibo listener.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltaren.b.DialogUtil;
import com.jaltaren.b.ImageLoader;
import com.jaltaren.view.MenuDialog;

@SuppressLint("HandlerLeak")
public class BussinessWeb extends Activity {
	/** 顶部logo */
	private ImageView logoButton = null;

	/** 顶部标题栏 */
	private TextView titleView = null;

	/** 主体的webview */
	WebView webView = null;

	/** 底部的bar */
	LinearLayout bottomBar = null;

	/** 分享按钮 */
	Button shareButton = null;

	private ImageView topLeftButton;

	private ImageView topRightButton;

	private ImageView bottomRightButton;

	private ImageView bottomLeftButton;
	private ImageView backButton;

	/**
	 * Filled in onCreate from the intent; pageUrl stays null for a flag other than 0, 1 or 3
	 * unless the "tuisong" override applies.
	 */
	String title, imageUrl, pageUrl, city;

	String injectedScript = null;

	ProgressBar progressBar;

	int status = 0;

	int flag = 0;

	/** 菜单的对话框 */
	MenuDialog dialogView = null;

	/** 微信分享的api */
	com.tencent.mm.sdk.d.h tencentShare;
 

	/**
	 * Static, so one instance is shared by every BussinessWeb and outlives any single activity.
	 */
	public static com.tencent.connect.b.t qqApi;

	com.tencent.connect.c.a_2 qqShareListener = null;

	int requestCode = 1;

	View.OnClickListener clickListener = new BussinessClickListener(this);

	ImageLoader imageLoader;

	/**
	 * Builds a fresh share API object on each call, then shows an input dialog around a full-width
	 * text field; the dialog listener receives that field and howToShare, so it can read the typed
	 * text and choose the share path.
	 */
	private void showShareDialog(int howToShare) {
		tencentShare = com.tencent.mm.sdk.d.s.a(this, "");

		tencentShare.a("");

		final EditText edittext = new EditText(this);

		edittext.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		edittext.setText("");

		DialogUtil.showInputDialog(this, "", edittext, "", "", new BussinessShareDialogListener(this,
				edittext, howToShare), null);
	}

	/**
	 * Runs the share task off the main thread; the activity is passed twice and the bundle is
	 * handed through unchanged.
	 */
	private void startLoadThread(Bundle thumbBd) {

		new Thread(new BussinessShareTask(this, this, thumbBd))
				.start();

	}
	
	
	com.sina.weibo.sdk.net.g weiboListener = new BussinessWeiboListener(this);
	com.sina.weibo.sdk.a.a_2 weiboAuth;
	com.sina.weibo.sdk.a.b_2 weiboShareApi;
	com.sina.weibo.sdk.a.a.a_2 weiboHandler;

	private void loadImage(String shareSrc, Bitmap bmp_thumb) {
		
		// A new loader is built on every call from the current weiboAuth value; the result goes to
		// weiboListener, not back to this method.
		imageLoader = new ImageLoader(weiboAuth);
		imageLoader.load(shareSrc,bmp_thumb, weiboListener);
		
		 
	}

	/**
	 * Appends the current time in milliseconds with no separator, so "page?t=" becomes "page?t="
	 * followed by the millisecond digits; a null url yields only the digits.
	 */
	private static String appendTimestamp(String url) {
		if (url == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return url + System.currentTimeMillis();
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bussiness_detail);
		Intent intent = getIntent();

		// Defaults to 0 when absent, which selects the signed-address branch below.
		flag = intent.getIntExtra("flag", 0);

		title = intent.getStringExtra("title");

		imageUrl = intent.getStringExtra("");
		if (flag == 1) {

			pageUrl = intent.getStringExtra("url");

			city = intent.getStringExtra("city");

		} else if (flag == 0) {

			// For flag 0 the image address gets a size suffix, so "x" becomes "x_200x200.jpg".
			imageUrl = imageUrl + "_200x200.jpg";
			pageUrl = "";

			pageUrl += intent.getStringExtra("")

			+ com.jaltaren.util.AppConfig.ACCOUNT_KEY
					+ com.jaltaren.util.RequestUtil.getParams(this).account
					+ com.jaltaren.util.AppConfig.CHANNEL_KEY

					+ com.jaltaren.util.RequestUtil.getParams(this).channel

					+ com.jaltaren.util.AppConfig.DEVICE_KEY

					+ com.jaltaren.util.RequestUtil.getParams(
							this).device

					+ com.jaltaren.util.AppConfig.URL_TAIL;

			// The right side is evaluated before the assignment, so the signature covers only the
			// query built above plus the secret, not the DETAIL_URL prefix; the final address is
			// prefix + query + "&sign=" + signature.
			pageUrl = com.jaltaren.util.AppConfig.DETAIL_URL + pageUrl + "&sign="
					
					+ com.jaltaren.util.RequestUtil.sign(pageUrl + com.jaltaren.util.AppConfig.SIGN_SECRET);

		} else if (flag == 3) {

			pageUrl = intent.getStringExtra("url");

		}

		// This check runs after the flag branches, so when it matches, the "url" extra replaces
		// any address they produced.
		if ("".equals(intent
				.getStringExtra("tuisong")))

			pageUrl = intent.getStringExtra("url");

		// Script text that deletes the elements with ids smartAd and tm-banner, empties
		// smartBanner, rewrites J_NoArea, and strips a set of phrases from the page title and the
		// first .d-info element.
		injectedScript = "var removead=document.getElementById('smartAd');"
				+ "removead.parentNode.removeChild(removead);"
				+ "document.getElementById('smartBanner').innerHTML='';"
 			+"document.title=document.title.replace(/折800|【天天特价】|一家网/g,'');"
 			+"var tb_title1=document.querySelector(\".d-info\").innerHTML;"
 			+"document.querySelector(\".d-info\").innerHTML=tb_title1.replace(/折800|【天天特价】|一家网/g,'');"
 		 	+"document.getElementById('J_NoArea').innerHTML='<span>宝贝已抢光</span>';"
 			+"var removetm=document.getElementById('tm-banner');"
 			+"removetm.parentNode.removeChild(removetm);";

		titleView = (TextView) findViewById(R.id.tv_title);

		titleView.setText(title);

		webView = (WebView) findViewById(R.id.wv_detail);

		bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);

		logoButton = (ImageView) findViewById(R.id.top_logo);

		progressBar = (ProgressBar) findViewById(R.id.bar);

		topLeftButton = (ImageView) findViewById(R.id.top_left_button);

		topRightButton = (ImageView) findViewById(R.id.top_right_button);

		bottomRightButton = (ImageView) findViewById(R.id.bottom_right_button);

		bottomLeftButton = (ImageView) findViewById(R.id.bottom_left_button);

		backButton = (ImageView) findViewById(R.id.detail_back);

		shareButton = (Button) findViewById(R.id.bottom_share);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.setDrawingCacheEnabled(true);

		// Loading starts before the web client and download listener are attached; any exception
		// is swallowed, so the buttons below still get their listeners.
		try {
			webView.loadUrl(pageUrl);
		} catch (Exception ex) {
		}

		webView.setWebViewClient(new BussinessWebClient(this));

		webView.setDownloadListener(new BussinessDownloadListener(this));

		 

		shareButton.setOnClickListener(new BussinessShareListener(this));

		backButton.setOnClickListener(new BussinessBackListener(this));

		topLeftButton.setOnClickListener(new BussinessTopLeftListener(this));

		bottomLeftButton.setOnClickListener(new BussinessBottomLeftListener(this));

		topRightButton.setOnClickListener(new BussinessTopRightListener(this));

		bottomRightButton.setOnClickListener(new BussinessBottomRightListener(this));
		logoButton.setOnClickListener(new BussinessLogoListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		// Only the first event of a held back key acts, so auto-repeat cannot run this block
		// again.
		if (keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount()== 0){
		   // When the "tuisong" extra matches, WelcomeAty is started before this screen finishes.
		   if ("".equals(getIntent().getStringExtra("tuisong"))){
			   Intent i=new Intent(this, WelcomeAty.class);
			   startActivity(i);
		   }
			
			// Only flag 1 callers get a result: code 2 carrying the city they passed in.
			if (flag== 1) {
				Intent intent= new Intent();

				intent.putExtra("city", city);

				setResult(2, intent);

			}

			finish();
			
			overridePendingTransition(R.anim.slide_down_in,
					R.anim.slide_down_out); 
		}
		// Always false, and the superclass is never called, so no other key gets default handling
		// here.
		return result;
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
