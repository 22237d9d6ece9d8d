/*
 * Builds the settings screen from the settings layout. It looks up its text views, shows the
 * version name from DeviceInfo, and attaches click handlers for rating in an app market, sharing
 * plain text through a chooser, and checking for updates. The update check runs on a background
 * thread that only posts a message to the handler field, which reads msg.what on the main thread
 * and shows a toast for 0. BACK opens a confirm dialog instead of leaving at once. onResume and
 * onPause pass the activity to three external library calls in matched pairs.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltaren.util.DeviceInfo;

/**
 * Shown as the content of the tab tagged "six" in both TabHostActivity and TabMainActivity, so its
 * lifecycle and key handling run inside those hosts.
 */
public class Settings extends Activity {
	/**
	 * 组件声明
	 */
	private TextView titleView = null;
	private TextView rateButton = null;
	private TextView shareButton = null;
	private TextView aboutButton = null;
	private TextView feedbackButton = null;
	private TextView helpButton = null;
	private TextView checkUpdateButton = null;
	private TextView versionText = null;
	private TextView clearCacheButton = null;
	private TextView logoutButton = null;
	private TextView exitButton = null;

	/**
	 * 字符串部分
	 */
	String packageLabel = null;

	/**
	 * 一般变量
	 */
	float density = 0;

	/**
	 * 新浪微博SDK对象
	 */
	com.sina.weibo.sdk.a.b_2 weiboClient = null;
	com.sina.weibo.sdk.a.a.a_2 weiboAuthHelper = null;
	com.sina.weibo.sdk.a.a_2 weiboSsoHandler = null;

	/**
	 * 初始化组件
	 */
	private void initViews() {
		// Looks up the same ids that onCreate does; setContentView(R.layout.settings) must have
		// run first, or each findViewById returns null and later listener binding fails.
		titleView = (TextView) findViewById(R.id.tvSettingsViewTitle);

		shareButton = (TextView) findViewById(R.id.tvSettingsViewShare);
		aboutButton = (TextView) findViewById(R.id.tvSettingsViewAbout);
		rateButton = (TextView) findViewById(R.id.tvSettingsViewRate);
		helpButton = (TextView) findViewById(R.id.tvSettingsViewHelp);
		feedbackButton = (TextView) findViewById(R.id.tvSettingsViewFeedback);
		versionText = (TextView) findViewById(R.id.tvSettingsViewVersion);
		checkUpdateButton = (TextView) findViewById(R.id.tvSettingsViewCheckUpdate);

		clearCacheButton = (TextView) findViewById(R.id.tvSettingsViewClearCache);
		logoutButton = (TextView) findViewById(R.id.tvSettingsViewLogout);
		exitButton = (TextView) findViewById(R.id.tvSettingsViewExit);
	}

	/**
	 * 显示版本号
	 */
	private void showVersion() {
		// versionText must already be bound by the lookups, so this step comes after them.
		String version = DeviceInfo.getInstance(this).versionName;
		versionText.setText(version);
	}

	private static void initData() {
	}

	/**
	 * 绑定监听器
	 */
	private void bindClickListeners() {
		// Every setOnClickListener here dereferences a field that starts as null, so the view
		// lookups must run before this method.
		clearCacheButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(Settings.this, "清除缓存成功！", Toast.LENGTH_SHORT)
						.show();
			}

		});

		logoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		exitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		helpButton.setOnClickListener(new OnClickListener() {

			/**
			 * 帮助
			 */
			@Override
			public void onClick(View arg0) {
			}
		});

		titleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		rateButton.setOnClickListener(new OnClickListener() {

			/**
			 * 打分
			 */
			@Override
			public void onClick(View arg0) {
				// Appends the running app's package name as the id value of a market details URI,
				// so the same code works under any package name.
				Uri uri = Uri.parse("market://details?id="
						+ getApplicationContext().getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Devices with no app that handles the market scheme throw
				// ActivityNotFoundException here; the catch turns that into a toast instead of a
				// crash.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Settings.this, "未找到应用市场", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		checkUpdateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startTask();
			}
		});

		shareButton.setOnClickListener(new OnClickListener() {

			/**
			 * 分享
			 */
			@Override
			public void onClick(View arg0) {

				// The subject and text travel as extras of an ACTION_SEND intent typed text/plain,
				// so any app that accepts plain text can receive them.
				String shareContent = "亲亲，换了个马甲下了个人人斗腾迅分享，想和你攀个高枝儿，地址 http://download.example/app";
				final Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "人人斗");
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
				shareIntent.setType("text/plain");
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Wrapping the intent in a chooser makes the system list the matching apps each
				// time, titled with the given string.
				startActivity(Intent.createChooser(shareIntent, "分享"));
			}
		});

		aboutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		feedbackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}

	private void startTask() {
		// The thread does no network work; it only hands a message to the handler, so the result
		// is always decided on the main thread.
		Thread checkUpdateThread = new Thread() {
			@Override
			public void run() {
				// obtainMessage() with no arguments leaves what at 0 and sets the handler as
				// target, so sendToTarget delivers what = 0 and handleMessage shows the
				// latest-version toast.
				Message message = handler.obtainMessage();

				message.sendToTarget();
			}
		};
		checkUpdateThread.start();
	}

	/**
	 * handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// This handler is created while the activity is constructed on the main thread, so
		// handleMessage runs there and may show a Toast; the values -1 and 1 reach empty branches.
		@Override
		public void handleMessage(Message msg) {
			int result = msg.what;
			if (result == -1) {
			} else if (result == 0) {
				Toast.makeText(Settings.this, "当前版本已经为最新版本",
						Toast.LENGTH_SHORT).show();
			} else if (result == 1) {
			}
		}
	};

	/**
	 * 生命周期部分
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before every findViewById below, since the lookups search the
		// inflated settings layout.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);

		titleView = (TextView) findViewById(R.id.tvSettingsViewTitle);

		shareButton = (TextView) findViewById(R.id.tvSettingsViewShare);
		aboutButton = (TextView) findViewById(R.id.tvSettingsViewAbout);
		rateButton = (TextView) findViewById(R.id.tvSettingsViewRate);
		helpButton = (TextView) findViewById(R.id.tvSettingsViewHelp);
		feedbackButton = (TextView) findViewById(R.id.tvSettingsViewFeedback);
		versionText = (TextView) findViewById(R.id.tvSettingsViewVersion);
		checkUpdateButton = (TextView) findViewById(R.id.tvSettingsViewCheckUpdate);

		clearCacheButton = (TextView) findViewById(R.id.tvSettingsViewClearCache);
		logoutButton = (TextView) findViewById(R.id.tvSettingsViewLogout);
		exitButton = (TextView) findViewById(R.id.tvSettingsViewExit);

		// Same result as showVersion: the version name from DeviceInfo goes into the version view.
		versionText.setText(DeviceInfo.getInstance(this).versionName);

		clearCacheButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(Settings.this, "清除缓存成功！", Toast.LENGTH_SHORT)
						.show();
			}

		});

		logoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		exitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		helpButton.setOnClickListener(new OnClickListener() {

			/**
			 * 帮助
			 */
			@Override
			public void onClick(View arg0) {
			}
		});

		titleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		rateButton.setOnClickListener(new OnClickListener() {

			/**
			 * 打分
			 */
			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id="
						+ getApplicationContext().getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(Settings.this, "未找到应用市场", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Each tap starts a new thread, so two quick taps post two messages and show two toasts.
		checkUpdateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startTask();
			}
		});

		shareButton.setOnClickListener(new OnClickListener() {

			/**
			 * 分享
			 */
			@Override
			public void onClick(View arg0) {

				String shareContent = "亲亲，换了个马甲下了个人人斗腾迅分享，想和你攀个高枝儿，地址 http://download.example/app";
				final Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "人人斗");
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
				shareIntent.setType("text/plain");
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(shareIntent, "分享"));
			}
		});

		aboutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		feedbackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only BACK is intercepted; every other key falls through to the Activity default at the
		// end.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Showing the dialog consumes the key; its buttons decide.
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle("随身购温馨提示")
					.setMessage("亲爱的，再玩一会嘛？")
					.setPositiveButton("下次吧",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Finishing here is the only path by which BACK closes this
									// screen.
									finish();
								}
							})
					.setNegativeButton("再玩玩",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
			// Returning true stops the Activity default, which would otherwise finish the screen
			// before the user answers.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Mirrors onResume: the same three receiver classes, each given this activity; add or
		// remove calls in both methods together.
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
