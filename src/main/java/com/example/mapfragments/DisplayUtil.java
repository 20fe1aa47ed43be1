/*
 * Static helpers that return the display's width and height in pixels, as given by the context's
 * display metrics.
 */
package com.example.mapfragments;

import android.content.Context;

/**
 * 屏幕尺寸工具类（像素）
 */
public class DisplayUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
