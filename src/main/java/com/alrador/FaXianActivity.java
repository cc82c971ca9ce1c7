/*
 * Menu screen with two entries, which open BaoFangzuzhuActivity or HuaBaActivity, and a shanchu
 * icon that just closes it.
 */
package com.alrador;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torsarex.rentals.activity.BaseActivity;

/**
 * 发现页面，可进入爆房租主和话吧
 */
public class FaXianActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fa_xian);
		init();
	}
	private void init() {
		RelativeLayout baofangzu = (RelativeLayout) findViewById(R.id.baofangzu);
		baofangzu.setOnClickListener(this);
		RelativeLayout huaba = (RelativeLayout) findViewById(R.id.huaba);
		huaba.setOnClickListener(this);
		ImageView shanchu = (ImageView) findViewById(R.id.shanchu);
		shanchu.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.baofangzu:
			Intent intent = new Intent(this,BaoFangzuzhuActivity.class);
			startActivity(intent);
			// Closing after starting the next screen removes this menu from the back stack, so
			// going back from the opened screen skips it.
			finish();
			break;
		case R.id.huaba:
			Intent hua = new Intent(this,HuaBaActivity.class);
			startActivity(hua);
			finish();
			break;
		case R.id.shanchu:
			finish();
			break;
		}
	}
}
