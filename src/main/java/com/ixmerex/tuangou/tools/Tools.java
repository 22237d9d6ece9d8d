/*
 * Holds a login URL string and a helper that sizes a view to a fraction of the screen height
 * inside a RelativeLayout.
 */
package com.ixmerex.tuangou.tools;

import android.view.View;
import android.widget.RelativeLayout;

public class Tools{
	
	  public static  String TAOBAO_URL ="http://login.m.taobao.com/login.htm?redirectURL=http%3A%2F%2Fmy.m.taobao.com%2FmyTaobao.htm%3Ftarget%3Dpush%26ttid%3DYOUR_TTID%26sid%3DYOUR_SID&sid=YOUR_SID&ttid=YOUR_TTID";

	/**
	 * 
	 * @param view
	 *            要设置位置的View
	 * @param proportion
	 *            屏幕高度比例
	 * @param alignWay
	 *            要设置的位置
	 */
    public static void setLayoutPos(View view, int proportion, int alignWay) {
		// Width is the full Configure.screenWidth; height uses integer division, for example 1920
		// / 4 = 480, and a proportion of 0 throws ArithmeticException.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Configure.screenWidth, Configure.screenHeight / proportion);
		// alignWay is passed as a RelativeLayout rule verb, and the new params replace the view's
		// current ones.
		layoutParams.addRule(alignWay);
		view.setLayoutParams(layoutParams);
	}


}
