/*
 * Shows the breach-compensation screen. The back control closes it, and the other control opens
 * MyDialog with "which" set to "16". The static bp points at the most recently created instance.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torsarex.rentals.tools.MyDialog;
import com.alrador.R;

/* 违约赔偿 */
public class BreakPromise extends Activity implements View.OnClickListener {
	/* 返回按钮 */
	RelativeLayout btn_back;
	/* 打开对话框按钮 */
	LinearLayout btn_chaping;

	/**
	 * Set in onCreate so other classes can reach the latest instance. It is cleared in onDestroy.
	 */
	public static BreakPromise bp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_trshuangyue);
		bp = this;
		init();
	}

	@Override
	protected void onDestroy() {
		// bp is cleared only if it still points at this instance, so destroying an older screen
		// does not wipe a newer screen's reference.
		if (bp == this) {
			bp = null;
		}
		super.onDestroy();
	}

	public void init() {
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_chaping = (LinearLayout) findViewById(R.id.btn_chaping);
		btn_chaping.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_chaping:
			Intent iDia = new Intent(this, MyDialog.class);
			iDia.putExtra("which", "16");
			startActivity(iDia);
			break;
		}

	}
}
