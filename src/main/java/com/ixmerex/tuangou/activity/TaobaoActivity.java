/*
 * Hosts a WebView that opens the "url" intent extra after attaching a cookie string, which is
 * built once from app and device details and then cached in SharedPreferences. onCreate wires a
 * WebViewClient that keeps http and https links in the view and passes other schemes to
 * ACTION_VIEW intents, a download listener that does the same for downloads, and a chrome client
 * that swaps the back and forward icons as pages load. Load errors blank the page and show the
 * network-warning dialog, and the failed URL is kept in a static field. The exit button and the
 * back key (when there is no history) finish the activity, and they reopen WelcomeAty when the
 * "tuisong" extra equals "shi".
 */
package com.ixmerex.tuangou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.umeng.message.PushAgent;
import com.ixmerex.tuangou.R;
import com.ixmerex.tuangou.tools.JuSystem;
import com.ixmerex.tuangou.view.mWebview;

public class TaobaoActivity extends Activity {

	/**
	 * Custom WebView subclass from the layout, cast here; every load, reload and history move in
	 * this activity goes through it.
	 */
	private mWebview tao_web;
	/**
	 * 版本号
	 */
	public String AppVersion;
	/**
	 * 手机串号
	 */
	public String Imei;
	/** 记录处理过的失败地址 */
	private static String failingurl = "";

	private ImageView web_refresh;
	private ImageView web_share;

	/** 动画 **/
	private ScaleAnimation scale;
	/** 屏幕的高 **/
	public int Screen_height;
	/** 屏幕的宽 **/
	public int Screen_width;
	/** Cookie对象 */
	public CookieManager cookieManager;

	/** 返回 */
	private ImageView web_back;
	/** 前进 */
	private ImageView web_forward;
	private ImageView web_exit;
	/** 手机DeviceID */
	private String mDeviceID;
	/**
	 * Static and filled by initCookieSet; setCookie applies it to each URL passed to Loadurl.
	 */
	public static String cookieStr = "";
	/** 确认对话款 */
	public static final int dialog_exit = 2;
	private static final int dialog_loding = 1;
	private static final int dialog_warn = 3;
	public static final int dialog_exit_no_work = 4;
	private static final int dialog_like_edit = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobao_layout);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Grows from zero to full size around the view's centre over 300 ms with overshoot; each
		// toolbar button plays it on click.
		scale = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setDuration(300);
		scale.setInterpolator(new OvershootInterpolator());
		Intent it = getIntent();
		String url = it.getStringExtra("url");
		tao_web = (mWebview) findViewById(R.id.tao_web);
		// Must run before Loadurl, because setCookie uses cookieManager and cookieStr, which are
		// only assigned here.
		initCookieSet();
		// A missing or empty extra leaves the view unloaded, so only the toolbar works.
		if (url != null && !url.equals("")) {
			Loadurl(url, tao_web);
		}
		tao_web.setWebViewClient(new WebViewClient() {
			// 接收网页错误信息回执
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				failingurl = failingUrl;
				// Replaces the WebView's own error page with a blank document before the warning
				// dialog appears.
				view.loadData("", "", "");
				showDialog(dialog_warn);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// When the failed URL starts loading again, for example through the dialog's
				// refresh button, it is blanked and the warning shown again; clearing failingurl
				// means only that one restart is caught.
				if (url.equals(failingurl)) {
					// 重新加载失败地址时清空页面并显示网络异常对话框
					view.loadData("", "", "");
					failingurl = "";
					showDialog(dialog_warn);
				}
				super.onPageStarted(view, url, favicon);
			}

			// 重写点击动作,用webview载入
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http and https load inside this view. Any other scheme goes to an ACTION_VIEW
				// intent, and the activity finishes only if startActivity did not throw; otherwise
				// the exception is printed and the page stays.
				Uri uri = Uri.parse(url);
				// 如果是http或者htpps就在本页面打开，其他页面交给他人处理
				if (uri.getScheme().equals("http")
						|| uri.getScheme().equals("https")) {
					view.loadUrl(url);
				} else {
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(it);
						finish();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// Returning true stops the WebView from loading the URL itself, so every load here
				// is the explicit loadUrl call above.
				return true;
			}
		});
		/**
		 * 下载交给系统应用处理
		 */
		tao_web.setDownloadListener(new DownloadListener() {
			/**
			 * 当下载文件时候会响应
			 * 
			 */
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// The download URL goes to whatever app handles ACTION_VIEW; this activity writes
				// no file itself, and a failure to start that app is only printed.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		tao_web.setWebChromeClient(new WebChromeClient() {

			// 更新后退、前进按钮的状态
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress callbacks arrive throughout each load, so the icons follow the history
				// state as navigation happens.
				if (view.canGoBack()) {
					web_back.setImageResource(R.drawable.webview_back_hi);
				} else {
					web_back.setImageResource(R.drawable.webview_back_dis);
				}
				if (view.canGoForward()) {
					web_forward.setImageResource(R.drawable.webview_forward_hi);
				} else {
					web_forward.setImageResource(R.drawable.webview_forward_dis);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		web_refresh = (ImageView) findViewById(R.id.web_refresh);
		web_share = (ImageView) findViewById(R.id.web_share);
		web_refresh.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.startAnimation(scale);
						tao_web.reload();

					}
				}

		);
		web_exit = (ImageView) findViewById(R.id.web_exit);
		web_forward = (ImageView) findViewById(R.id.web_forward);
		web_back = (ImageView) findViewById(R.id.web_back);
		web_back.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The animation plays on every tap, but goBack runs only when history
						// exists, so a tap on the disabled icon does nothing else.
						v.startAnimation(scale);
						if (tao_web.canGoBack()) {
							tao_web.goBack();
						}

					}
				}

		);
		web_forward.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.startAnimation(scale);
						if (tao_web.canGoForward()) {
							tao_web.goForward();
						}

					}
				}

		);

		web_exit.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						v.startAnimation(scale);
						finish();
						// Only launches carrying "tuisong" = "shi" get WelcomeAty started after
						// this activity finishes; other launches simply close.
						if ("shi".equals(getIntent().getStringExtra("tuisong"))) {
							Intent it = new Intent(TaobaoActivity.this,
									WelcomeAty.class);
							startActivity(it);
						}

					}
				}

		);

	}

	/**
	 * Builds the cookie once and caches it under "cookieStr" in the private "Cookie" preferences;
	 * later launches reuse the cached value, so version or screen changes are not picked up while
	 * it exists. Example: version 1.2 on a 1080x1920 screen gives "appCookie=channel_<channel>
	 * version_1.2 dtoken_<ANDROID_ID> oid_<IMEI> height_1920 width_1080".
	 */
	private void initCookieSet() {
		SharedPreferences settingSharedPreferences;
		SharedPreferences.Editor editor;
		// 让WebView能够管理cookie
		settingSharedPreferences = getSharedPreferences("Cookie",
				Context.MODE_PRIVATE);
		editor = settingSharedPreferences.edit();
		// CookieSyncManager.createInstance must come before the CookieSyncManager.getInstance call
		// in setCookie.
		CookieSyncManager.createInstance(TaobaoActivity.this);
		cookieManager = CookieManager.getInstance();

		// 让WebView支持cookie
		cookieManager.setAcceptCookie(true);
		if (settingSharedPreferences.getString("cookieStr", "").equals("")) {
			// 设置Cookie:appCookie="channel_{渠道} version_{版本号} dtoken_{虚拟id}
			// oid_{手机串号} height_{屏幕高} width_{屏幕宽}"
			AppVersion = JuSystem.getAppVersionName();
			Imei = JuSystem.getImei();
			mDeviceID = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			Screen_height = (new JuSystem()).getScreen_height();
			Screen_width = (new JuSystem()).getScreen_width();
			cookieStr = "appCookie=channel_"
					+ getResources().getString(R.string.channel)
					+ " version_" + AppVersion + " dtoken_" + mDeviceID
					+ " oid_" + Imei + " height_" + Screen_height + " width_"
					+ Screen_width;

			editor.putString("cookieStr", cookieStr);
			editor.commit();
		} else {

			cookieStr = settingSharedPreferences.getString("cookieStr", "");
		}

	}

	/** 设置Cookie */
	public void setCookie(String Url) {
		// Sets the cookie for the URL's host, then sync pushes it from memory to the WebView
		// cookie store.
		cookieManager.setCookie(Url, cookieStr);
		CookieSyncManager.getInstance().sync();
	}

	/** 提取加载Url */
	private void Loadurl(String URL, WebView webView) {
		// When offline nothing is loaded and only the warning dialog appears.
		if (JuSystem.isNetworkConnected()) {

			// Blanks the previous content before the new page and cookie are applied.
			webView.clearView();
			webView.invalidate(); // 刷新WebView

			setCookie(URL);
			webView.loadUrl(URL);
		} else {
			showDialog(dialog_warn);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case dialog_loding: {
			ProgressDialog dialog_loding = new ProgressDialog(this);
			dialog_loding.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog_loding.setTitle(this.getResources().getString(
					R.string.lodingwar));
			dialog_loding.setMessage(this.getResources()
					.getString(R.string.loding));
			dialog_loding.setIndeterminate(false);
			dialog_loding.setCancelable(true);
			dialog = dialog_loding;
			break;
		}

		case dialog_exit: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.backappmess);
			builder.setTitle(R.string.warn);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							// Kills the whole app process, not just this activity.
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
			builder.setNegativeButton(R.string.cancle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

						}
					});
			dialog = builder.create();
			break;
		}

		// 网络异常
		case dialog_warn: {

			AlertDialog.Builder builder;

			builder = new AlertDialog.Builder(this)
					.setTitle(R.string.neterror)
					.setMessage(R.string.neterrmessage)
					.setPositiveButton(R.string.refresh,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Reloads the WebView's current page, which also triggers the
									// onPageStarted check against failingurl.
									tao_web.reload();
								}
							}).setNegativeButton(R.string.back,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							});
			dialog = builder.create();
			break;
		}

		case dialog_exit_no_work: {
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage(R.string.noworkbackappmess);
			builder2.setTitle(R.string.warn);
			builder2.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
			builder2.setNegativeButton(R.string.cancle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

						}
					});
			dialog = builder2.create();
			break;
		}

		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(
			int keyCode,
			KeyEvent event) {
		// Only the first press of BACK acts; auto-repeat events while the key is held are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				event.getRepeatCount() == 0) {

			// The back key walks the web history first and leaves the activity only when there is
			// no history left.
			if (tao_web.canGoBack()) {
				tao_web.goBack();
			} else {

				finish();
				if ("shi".equals(getIntent().getStringExtra("tuisong"))) {
					Intent it = new Intent(
							this,
							WelcomeAty.class);
					startActivity(it);
				}
				// Plays the app's own enter and exit animations in place of the default
				// transition.
				overridePendingTransition(R.anim.main_in,
						R.anim.out);

			}

		}
		return false;
	}

}
