/*
 * Shows a title-less dialog with the given theme, built from the tishikuang layout, and puts the
 * constructor's message text into its tishi text view.
 */
package com.example.aizhizu_forcustomers;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.alrador.R;

public class Dialogtishi extends Dialog{
	private TextView tv;
	
	public Dialogtishi(Context context, int theme,String tishi) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tishikuang);
		tv=(TextView)findViewById(R.id.tishi);
		tv.setText(tishi);
	}

}
