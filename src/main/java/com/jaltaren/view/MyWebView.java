package com.jaltaren.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
        a();
    }

    public MyWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        a();
    }

    public MyWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        a();
        // 130 is View.FOCUS_DOWN; only this constructor requests focus.
        requestFocus(130);
    }

    @SuppressLint({"SdCardPath", "SetJavaScriptEnabled"})
    private void a() {
        // -1 is MATCH_PARENT; an inflating parent replaces these params with its own after
        // construction.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setScrollbarFadingEnabled(true);
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/hz/databases/");
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // 0 and 1 are ACTION_DOWN and ACTION_UP; taking focus on touch lets focusable page
        // elements receive key input.
        switch (motionEvent.getAction()) {
            case 0:
                if (!hasFocus()) {
                    requestFocus();
                    break;
                }
                break;
            case 1:
                if (!hasFocus()) {
                    requestFocus();
                    break;
                }
                break;
        }
        return super.onTouchEvent(motionEvent);
    }
}
