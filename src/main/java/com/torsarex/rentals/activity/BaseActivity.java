/*
 * Adds progress-dialog and font helpers on top of the zf BaseActivity, reusing its mydiaolog field
 * and its close routine.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.alrador.R;
import com.obtador.zf.tools.ProgressDialog;
import com.zaltavo.view.FontManager;

public class BaseActivity extends com.obtador.zf.Activity.BaseActivity {

	// 已在显示时不再新建，保证 stopProgressDialog 能关掉它
	public void startProgressDialog(Context context) {
		if (!mydiaolog.isShowing()) {
			mydiaolog = new ProgressDialog(context, R.style.selectorDialog);
			mydiaolog.show();
		}
	}

	/**
	 * Closes the dialog through the inherited CloseMydiaolog.
	 */
	public void stopProgressDialog() {
		CloseMydiaolog();
	}

	public void initFonbts(ViewGroup root, Activity activity) {
		FontManager.changeFonts(root, activity);
	}
}
