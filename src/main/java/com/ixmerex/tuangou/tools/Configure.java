package com.ixmerex.tuangou.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read once by init.
 */
public class Configure {
	public static int screenWidth;
	public static int screenHeight;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
}
