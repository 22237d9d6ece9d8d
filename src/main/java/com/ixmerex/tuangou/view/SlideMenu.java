package com.ixmerex.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltaren.view.SlideHolder;

/**
 * The home screen's slide menu: the category list slides out from under the screen.
 */
public class SlideMenu extends SlideHolder {

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isMainScreenShowing() {
		return state == STATE_CLOSED;
	}

	public void openMenu() {
		animateOpen();
	}

	public void closeMenu() {
		animateClose();
	}
}
