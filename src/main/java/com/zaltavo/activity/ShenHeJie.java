/*
 * Results screen with a titled header and three clickable rows stacked in the shen container; each
 * row opens FyShenHe and shows its index in a toast, and the back button closes the screen.
 */
package com.zaltavo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.tools.DaXiao;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

public class ShenHeJie extends BaseActivity implements View.OnClickListener {
	/**
	 * False only while the first row is added, so a yuekan_shenhe_shang view goes before rows 1
	 * and 2 but not row 0, giving xia, shang, xia, shang, xia.
	 */
	private boolean wuyong = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shen_he_jie);
		inittou();
		initshen();
	}

	private void initshen() {
		LinearLayout shen = (LinearLayout) findViewById(R.id.shen);
		for (int x = 0; x < 3; x++) {
			if (wuyong) {
				View shang = View.inflate(ShenHeJie.this,
						R.layout.yuekan_shenhe_shang, null);
				shen.addView(shang);
			}
			View xia = View.inflate(ShenHeJie.this,
					R.layout.yuekan_shenhe_xia, null);
			xia.setOnClickListener(new MyAn(x));
			shen.addView(xia);
			wuyong = true;
		}
	}

	/**
	 * Holds the row index, 0 to 2, given at creation and shown in the toast after FyShenHe starts.
	 */
	class MyAn implements View.OnClickListener {
		int position;

		public MyAn(int x) {
			this.position = x;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ShenHeJie.this, FyShenHe.class);
			startActivity(intent);
			Toast.makeText(ShenHeJie.this, position + "", 0).show();
		}
	}

	private void inittou() {
		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		DaXiao.GDing(btn_back, (int) ZhuangTailan.scalX / 15);
		TextView tou_biaoti = (TextView) findViewById(R.id.tou_biaoti);
		tou_biaoti.setText("审核结果");
		TextView lj_yk = (TextView) findViewById(R.id.lj_yk);
		lj_yk.setOnClickListener(this);
		// The lj_yk bar's height is a sixth of ZhuangTailan.scalX, e.g. 120 px for 720.
		lj_yk.getLayoutParams().height = (int) (ZhuangTailan.scalX / 6.0F);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
