/*
 * Builds a dialog with no title whose whole content is one padded text view with a fixed message;
 * tapping that text dismisses the dialog.
 */
package com.zaltavo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

// “不喜欢”提示框，点击关闭
public class ykDialog extends Dialog {
	public ykDialog(Context context, int theme) {
		super(context, theme);
		// This must come before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView tv = new TextView(context);
		tv.setText("不喜欢这套房源");
		tv.setPadding(40, 40, 40, 40);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(tv);
	}
}
