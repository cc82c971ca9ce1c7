/*
 * Dialog with a fixed pair of city buttons; tapping one passes its label to the listener, then
 * dismisses the dialog.
 */
package com.torsarex.rentals.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

// 选择城市，选中后回调城市名
public class newhome_city_checkedDialog extends Dialog implements View.OnClickListener {
	/**
	 * Required: onClick calls it without a null check.
	 */
	private OnCustomDialogListener listener;

	public interface OnCustomDialogListener {
		void back(String name);
	}

	public newhome_city_checkedDialog(Context context, OnCustomDialogListener listener) {
		super(context);
		this.listener = listener;
		setTitle("选择城市");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (String city : new String[] { "北京", "上海" }) {
			Button button = new Button(context);
			button.setText(city);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// The button text doubles as the city name, so the listener receives exactly the label
		// shown.
		listener.back(((Button) v).getText().toString());
		dismiss();
	}
}
