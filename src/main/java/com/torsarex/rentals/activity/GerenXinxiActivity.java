/*
 * Shows a menu screen whose back button closes it and whose four rows each start another activity.
 * Two of those launches add a "which" extra of "2". The icon_jjcj1 view is stored in a public
 * static field that init replaces each time it runs. Resume and pause are reported to the Umeng
 * analytics agent.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

public class GerenXinxiActivity extends Activity implements View.OnClickListener{
	RelativeLayout btn_back;
	public static TextView icon;
	LinearLayout myinfo_wdfb,myinfo_wdsc,myinfo_jjcj,myinfo_htfb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_gerenzhongxin);
		init();
	}

	public void init(){
		icon = (TextView) findViewById(R.id.icon_jjcj1);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is made square at one fifteenth of ZhuangTailan.scalX; for example, a
		// scalX of 1080 gives 72 on each side.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX/15);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX/15);

		btn_back.setOnClickListener(this);
		myinfo_wdfb = (LinearLayout) findViewById(R.id.myinfo_wdfb);
		myinfo_wdfb.setOnClickListener(this);
		myinfo_wdsc = (LinearLayout) findViewById(R.id.myinfo_wdsc);
		myinfo_wdsc.setOnClickListener(this);
		myinfo_jjcj = (LinearLayout) findViewById(R.id.myinfo_jjcj);
		myinfo_jjcj.setOnClickListener(this);
		// The layout id here is myinfo_htfw, and onClick matches on that id, not on the field
		// name.
		myinfo_htfb = (LinearLayout) findViewById(R.id.myinfo_htfw);
		myinfo_htfb.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This call pairs with MobclickAgent.onPause in onPause so the analytics agent sees each
		// visible period of the screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.myinfo_wdfb:
			i = new Intent(GerenXinxiActivity.this, MyInfoWdfbActivity.class);
			// MyInfoWdfbActivity receives "which" as the string "2", not an integer.
			i.putExtra("which", "2");
			startActivity(i);
			break;
		case R.id.myinfo_wdsc:
			i = new Intent(GerenXinxiActivity.this, MyInfoWdscActivity.class);
			startActivity(i);
		break;
		case R.id.myinfo_jjcj:
			i = new Intent(GerenXinxiActivity.this, MyinfoWsjjActivity.class);
			i.putExtra("which", "2");
			startActivity(i);
			break;
		case R.id.myinfo_htfw:
			i = new Intent(GerenXinxiActivity.this, MyInfoDownloadActivity.class);
			startActivity(i);
			break;
		default:
		break;
		}
	}
}
