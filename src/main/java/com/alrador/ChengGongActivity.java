/*
 * Shows the activity_cheng_gong layout, with no behaviour of its own beyond the Activity
 * lifecycle.
 */
package com.alrador;

import android.app.Activity;
import android.os.Bundle;

public class ChengGongActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheng_gong);
	}
}
