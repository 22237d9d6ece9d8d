/*
 * Hosts four activities as tabs selected by a RadioGroup and guards BACK with an exit dialog.
 * onCreate enables PushAgent, calls two library hooks, adds tabs tagged fifth, third, second and
 * six, then maps four radio button ids to those tags. dispatchKeyEvent takes every BACK key-down
 * and shows the dialog at most once per 2000 ms, with lastBackPressTime holding when it was last
 * shown.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

import com.umeng.message.PushAgent;

public class TabMainActivity extends TabActivity {
	/**
	 * Starts at 0, so the first BACK press is always far more than 2000 ms later and shows the
	 * dialog.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Offers three choices: finish this host, move the whole task to the background while keeping
	 * it alive, or just close the dialog.
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNeutralButton("最小化", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Passing true moves the task back whether or not this activity is the task root.
				moveTaskToBack(true);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatch = false;
		System.out.println("点击了");
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				System.out.println("点击了1");
				// A dialog shown at t = 10000 ms makes a press at 11500 (1500 ms later) do
				// nothing, while a press at 12500 (2500 ms later) shows it again; either way this
				// path returns false.
				if (System.currentTimeMillis() - lastBackPressTime <= 2000) {

				} else {
					showExitDialog();
					lastBackPressTime = System.currentTimeMillis();
				}
			} else {
				// Every key other than BACK, and every BACK key-up, goes through the normal
				// dispatch.
				dispatch = super.dispatchKeyEvent(event);
			}
		} else {
			dispatch = super.dispatchKeyEvent(event);
		}
		return dispatch;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmain);

		PushAgent mPushAgent = PushAgent.getInstance(TabMainActivity.this);
		mPushAgent.enable();

		com.umeng.update.c_2.a(this);

		com.baidu.mobstat.f.a(this, "YOUR_STAT_KEY_1");
		PushAgent.getInstance(this).onAppStart();

		// Declared final so the radio listener below can switch its tabs; the first added tag,
		// "fifth", is the tab shown before any radio change.
		final TabHost tabH = getTabHost();
		tabH.addTab(tabH
				.newTabSpec("fifth")
				.setIndicator("fifth")
				.setContent(new Intent(this, com.ixmerex.pnine.rjiukuaijiu.Groupon.class)));
		tabH.addTab(tabH
				.newTabSpec("third")
				.setIndicator("third")
				.setContent(new Intent(this, com.ixmerex.pnine.rjiukuaijiu.Hot.class)));
		tabH.addTab(tabH
				.newTabSpec("second")
				.setIndicator("second")
				.setContent(new Intent(this, com.ixmerex.pnine.rjiukuaijiu.Choiceness.class)));
		tabH.addTab(tabH
				.newTabSpec("six")
				.setIndicator("six")
				.setContent(new Intent(this, com.ixmerex.pnine.rjiukuaijiu.Settings.class)));

		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.main_radio);
		radioGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// A checked id not listed here leaves the current tab unchanged.
						switch (checkedId) {
						case R.id.radio_button5:
							tabH.setCurrentTabByTag("fifth");
							break;
						case R.id.radio_button3:
							tabH.setCurrentTabByTag("third");
							break;
						case R.id.radio_button2:
							tabH.setCurrentTabByTag("second");
							break;
						case R.id.radio_button6:
							tabH.setCurrentTabByTag("six");
							break;
						}
					}
				});
	}
}
