/*
 * Shows a single web page in a WebView, taking the address from the "url" extra and the heading
 * from the "title" extra. Page callbacks, downloads and the on-screen back image are each handed
 * to a listener class built with this activity. The hardware back key closes the screen with a
 * slide-down transition. Pause and resume each make one call into each of three external packages,
 * with a different call on each side.
 */
package com.ixmerex.pnine.rjiukuaijiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AttenWeiBo extends Activity {
	 
    private ImageView backButton;
    
	String url;

	ProgressBar progressBar;

	private WebView webView = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atten_weibo);
		Intent intent = getIntent();
		// May be null when the starter omits the extra; it is kept in a package-visible field, so
		// listener classes given this activity can read it.
		url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		webView = (WebView) findViewById(R.id.wv_weibo);
		backButton = (ImageView) findViewById(R.id.bottom_back);
		progressBar = (ProgressBar) findViewById(R.id.weibo_bar);
		TextView view = (TextView) findViewById(R.id.tv_weibo_title);
		view.setText(title);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setDrawingCacheEnabled(true);
		// Any exception from loading is swallowed, so the web client, download listener and back
		// listener below are still attached.
		try {
			webView.loadUrl(url);
		} catch (Exception ex) {
		}

		webView.setWebViewClient(new AttenWebClient(this));
		webView.setDownloadListener(new AttenDownloadListener(this));

		backButton.setOnClickListener(new AttenBackListener(this));

	}

	 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// After finishing, the superclass result is still returned, so default back handling also
		// sees the key; the transition is set right after finish so it replaces the default exit
		// animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_down_in,
					R.anim.slide_down_out); 
			 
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
		com.baidu.mobstat.f.a(this);
		com.d.a.a_2.a(this);
	}

}
