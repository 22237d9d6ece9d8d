/*
 * A WebView that applies one fixed set of settings in each of its three constructors: layout,
 * JavaScript, DOM storage, app cache, wide viewport and geolocation. It also requests focus on
 * touch, so that focusable page elements such as input fields can take focus.
 */
package com.ixmerex.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class mWebview extends WebView {

	public mWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WebViewSet();
		// Only this constructor asks for focus as soon as the view is created.
		requestFocus(View.FOCUS_DOWN);
	}

	public mWebview(Context context) {
		super(context);
		WebViewSet();
	}

	public mWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebViewSet();
	}

	private void WebViewSet() {
		// The view fills its parent; the LinearLayout params fit a LinearLayout parent.
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setScrollbarFadingEnabled(true);
		// 获取WEB设置的主要对象。
		WebSettings setting = getSettings();
		// 缩放属性
		setting.setSupportZoom(false);
		setting.setGeolocationEnabled(true);
		setting.setGeolocationDatabasePath("/data/data/hz/databases/");
		// 是否用JS，因为默认是JS关的哈。
		setting.setJavaScriptEnabled(true);
		setting.setAppCacheEnabled(true);
		setting.setBuiltInZoomControls(true);
		// 窄列排版，使内容适应屏幕宽度
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 使用宽视口并以概览模式加载页面
		setting.setUseWideViewPort(true);
		// Together with the wide viewport, this loads the page zoomed out so that it fits the
		// screen width.
		setting.setLoadWithOverviewMode(true);
		// 启用DOM Storage（HTML5特性）
		setting.setDomStorageEnabled(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			// Both press and release trigger the focus request, and any other action goes straight
			// to the superclass.
			if (!hasFocus()) { // 触摸时若无焦点则请求焦点
				requestFocus();
			}
			break;
		}

		// The event is always handed on, so scrolling and clicks still work as in a normal
		// WebView.
		return super.onTouchEvent(ev);
	}
}
