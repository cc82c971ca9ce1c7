/*
 * Lists downloadable documents. Each of the four rows opens FanwenActivity with a "which" extra
 * from "0" to "3", and back closes the screen. onResume and onPause report page visits to Umeng
 * analytics.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

public class MyInfoDownloadActivity extends Activity implements View.OnClickListener {

	RelativeLayout btn_back;
	RelativeLayout btn_zfht;
	RelativeLayout btn_qd;
	RelativeLayout btn_st_01;
	RelativeLayout btn_st_02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfomation_cyxz);
		
		init();
	}
	
	/**
	 * Paired with the call in onPause so Umeng can time each visit to this page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//  sdk统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//  sdk页面
		MobclickAgent.onPause(this);
	}
	
	public void init(){
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is a square of ZhuangTailan.scalX / 15 per side, the same size used on
		// the about and verification screens.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		
		btn_zfht = (RelativeLayout) findViewById(R.id.zfht);
		btn_zfht.setOnClickListener(this);
		
		btn_qd = (RelativeLayout) findViewById(R.id.qd);
		btn_qd.setOnClickListener(this);
		
		btn_st_01 = (RelativeLayout) findViewById(R.id.st_01);
		btn_st_01.setOnClickListener(this);
		
		btn_st_02 = (RelativeLayout) findViewById(R.id.st_02);
		btn_st_02.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		Intent iZfht;
		Intent iZfht2;
		
		// The which value alone tells FanwenActivity which document to show: zfht sends "0", qd
		// "1", st_01 "2" and st_02 "3".
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		//正式合同	
		case R.id.zfht:
			iZfht = new Intent(MyInfoDownloadActivity.this, FanwenActivity.class);
			iZfht.putExtra("which", "0");
			startActivity(iZfht);
			break;
												
		case R.id.qd:
			iZfht = new Intent(MyInfoDownloadActivity.this, FanwenActivity.class);
			iZfht.putExtra("which", "1");
			startActivity(iZfht);
			break;
		case R.id.st_01:
			iZfht = new Intent(MyInfoDownloadActivity.this, FanwenActivity.class);
			iZfht.putExtra("which", "2");
			startActivity(iZfht);
			break;	
		case R.id.st_02:
			iZfht2 = new Intent(MyInfoDownloadActivity.this, FanwenActivity.class);
			iZfht2.putExtra("which", "3");
			startActivity(iZfht2);
			break;	
		
		default:
			break;
		}
	}

}
