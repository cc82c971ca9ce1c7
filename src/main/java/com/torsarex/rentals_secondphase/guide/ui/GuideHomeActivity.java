/*
 * Offers four choices on the first guide screen and starts the matching activity for each, with
 * the same slide transition. Views are bound in initView and registered through the base class
 * setOnclick. onClick dispatches on the view id and then calls the base handler.
 */
package com.torsarex.rentals_secondphase.guide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals_secondphase.guide.base.ui.SecondPhaseBaseActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 引导页页面一
 * **/
public class GuideHomeActivity extends SecondPhaseBaseActivity{
	/**
	 * The four tappable images; each id has its own case in onClick.
	 */
	ImageView	btn_guide_qz,btn_guide_fd,btn_guide_wxkk,btn_guide_kszc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guidehome);
		initView();
		setListener();
	}
	@Override
	public void setOnclick(View... view) {
		super.setOnclick(view);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_guide_qz:
			//求租
			Intent iQz = new Intent(this,QuickPublishQzActivity.class);
			startActivity(iQz);
			// Called right after startActivity so that the transition applies to this launch.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.btn_guide_fd:
			//房东
			Intent iFd = new Intent(this,QuickPublishFdActivity.class);
			startActivity(iFd);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.btn_guide_wxkk:
			//无需考虑
			Intent iWxkk = new Intent(this,NewHomeActivity.class);
			// ACTIVITY_TAG is put here as the int 0.
			iWxkk.putExtra("ACTIVITY_TAG", 0);
			startActivity(iWxkk);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.btn_guide_kszc:
			Intent iKszc = new Intent(this,LoginActivity.class);
			// LoginActivity receives time2 as an int and time as a string.
			iKszc.putExtra("time2", 1);
			iKszc.putExtra("time",  "0");
			startActivity(iKszc);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
		// The base handler runs after the switch here, while the other guide screens call it
		// first.
		super.onClick(arg0);
	}
	
	@Override
	public void initView() {
		btn_guide_qz = (ImageView) findViewById(R.id.btn_guide_qz);
		btn_guide_fd = (ImageView) findViewById(R.id.btn_guide_fd);
		btn_guide_wxkk = (ImageView) findViewById(R.id.btn_guide_wxkk);
		btn_guide_kszc = (ImageView) findViewById(R.id.btn_guide_kszc);
	}
	@Override
	public void setListener() {
		setOnclick(btn_guide_qz,btn_guide_fd,btn_guide_wxkk,btn_guide_kszc);
	}
	@Override
	public void initData() {
	}
	@Override
	public void onError(String error) {
	}
	@Override
	public void onComplete(int tag, String json) {
	}
	@Override
	public void handleMsg(Message msg) {
	}
}
