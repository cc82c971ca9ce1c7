/*
 * Shows the completion screen of the quick flows. It chooses two hint images from the ACTIVITY_TAG
 * extra and returns to NewHomeActivity when its one button is tapped.
 */
package com.torsarex.rentals_secondphase.guide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torsarex.rentals_secondphase.guide.base.ui.SecondPhaseBaseActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 快速填写 完成页面
 * **/
public class QuickFinishActivity extends SecondPhaseBaseActivity{
	RelativeLayout		btn_newHome;//确定
	String ACTIVITY_TAG = "";
	ImageView 	img_tishi_top,img_tishi_bot;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide_quick_finish);
		// Must be read before initView, which picks the images from it.
		ACTIVITY_TAG = getIntent().getStringExtra("ACTIVITY_TAG");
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
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.btn_newHome:
			Intent iContact = new Intent(this,NewHomeActivity.class);
			// Passed here as the string "0".
			iContact.putExtra("ACTIVITY_TAG", "0");
			// With FLAG_ACTIVITY_CLEAR_TOP, if a NewHomeActivity already exists in the task, the
			// activities above it are closed instead of a new copy being stacked over the flow.
			iContact.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iContact);
			// Finishing also drops this screen in the case where no earlier NewHomeActivity exists
			// to clear down to.
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}
	@Override
	public void initView() {
		btn_newHome = (RelativeLayout) findViewById(R.id.btn_newHome);
		img_tishi_bot = (ImageView) findViewById(R.id.img_tishi_bot);
		img_tishi_top = (ImageView) findViewById(R.id.img_tishi_top);
		// FAST_FB comes from GuideContactActivity after a publish, and FAST_ZC selects a second
		// image pair. Any other tag keeps the images set in the layout.
		if(ACTIVITY_TAG.equals("FAST_FB")){
			img_tishi_top.setImageResource(R.drawable.guide_quick_finish_title1);
			img_tishi_bot.setImageResource(R.drawable.guide_quick_finish_title2);
		}else if(ACTIVITY_TAG.equals("FAST_ZC")){
			img_tishi_top.setImageResource(R.drawable.guide_quickzc_finish_title1);
			img_tishi_bot.setImageResource(R.drawable.guide_quickzc_finish_title2);
		}
	}
	@Override
	public void setListener() {
		setOnclick(btn_newHome);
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
