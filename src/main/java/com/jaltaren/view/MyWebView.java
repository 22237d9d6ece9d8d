/*
 * WebView that applies one fixed settings profile in every constructor and takes focus when
 * touched. Each constructor calls init right after the superclass constructor, so the settings are
 * in place before any page can load. Touch events are always passed on to WebView after the focus
 * check.
 */
package com.jaltaren.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public MyWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
        // Only this constructor requests focus.
        requestFocus(View.FOCUS_DOWN);
    }

    @SuppressLint({"SdCardPath", "SetJavaScriptEnabled"})
    private void init() {
        // An inflating parent replaces these params with its own after construction.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setScrollbarFadingEnabled(true);
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setGeolocationEnabled(true);
        // Geolocation permission data is kept under this fixed path.
        settings.setGeolocationDatabasePath("/data/data/hz/databases/");
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport together with overview mode lets pages lay out at their declared
        // viewport width and open zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Taking focus on touch lets focusable page elements receive key input.
        switch (motionEvent.getAction()) {
            // Focus is requested on UP as well as DOWN, which covers a gesture during which focus
            // moved elsewhere.
            case MotionEvent.ACTION_DOWN:
                if (!hasFocus()) {
                    requestFocus();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!hasFocus()) {
                    requestFocus();
                }
                break;
        }
        // Always delegating means the focus handling never consumes taps or scrolls.
        return super.onTouchEvent(motionEvent);
    }
}
