/*
 * Walks a view tree depth-first and switches each TextView among root's descendants, buttons
 * included as TextView subclasses, to the sans-serif family, keeping its bold or italic style.
 */
package com.zaltavo.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// 给 root 下所有文字控件设置统一字体（保留粗体/斜体）
public class FontManager {
	public static void changeFonts(ViewGroup root, Activity activity) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				// A view with no typeface gets NORMAL style.
				int style = tv.getTypeface() == null ? Typeface.NORMAL : tv.getTypeface().getStyle();
				tv.setTypeface(Typeface.SANS_SERIF, style);
			} else if (v instanceof ViewGroup) {
				changeFonts((ViewGroup) v, activity);
			}
		}
	}
}
