/*
 * Shows the review-detail layout and nothing else; the screen holds no state or handlers.
 */
package com.zaltavo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alrador.R;

// 约看审核详情
public class FyShenHe extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fy_shenhe);
	}
}
