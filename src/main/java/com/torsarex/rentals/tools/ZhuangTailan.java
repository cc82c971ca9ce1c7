/*
 * Caches screen width and height in pixels in static fields and derives image heights from them.
 * PingMuW or PingMuH, which does the same, must run before adaptive; otherwise scalX is still 0
 * and every height comes out 0.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

// 屏幕宽高(px)、状态栏高度，按屏幕宽度算图片高度
public class ZhuangTailan {
	public static float scalX;
	public static float scalY;

	public static void PingMuW(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		scalX = dm.widthPixels;
		scalY = dm.heightPixels;
	}

	public static void PingMuH(Activity activity) {
		PingMuW(activity);
	}

	public static int getStatusHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	// 图片按屏幕宽度缩放后的高
	public static int adaptive(Bitmap bitmap) {
		return TupianBiFangda(bitmap, scalX);
	}

	// 图片按给定宽度缩放后的高
	public static int TupianBiFangda(Bitmap bitmap, float width) {
		// Keeps the aspect ratio; e.g. a 400x300 bitmap at width 1080 gives 1080*300/400 = 810.
		return (int) (width * bitmap.getHeight() / bitmap.getWidth());
	}
}
