/*
 * Lists income ranges and, when a row is tapped with a network connection, writes the chosen label
 * into AdminInfoChangeActivity's income text view and static income field before closing. Without
 * a connection it shows a toast and stays open so the user can try again. Rows are built in array
 * order, so the tapped position indexes the income array directly.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torsarex.rentals.activity.AdminInfoChangeActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDialogIncome extends Activity implements AdapterView.OnItemClickListener {
	ListView lv;// 第一个listView
	ArrayList<HashMap<String, Object>> list;// 数据源
	int town_Index = 0;
	public String[] income = {
			"","2-5W","5-8W","8-10W","10-12W","12-15W","15W以上"};
	NetHelper nh;
	String which_act;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);
		which_act = getIntent().getStringExtra("which");
		townListInit();

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 屏幕被触电后弹框消失事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		/* 屏幕被触电就销毁界面 */
		// Any touch the list does not consume closes the dialog without writing an income value.
		this.finish();
		return true;
	}



	/**
	 * 收入list方法
	 */
	public void townListInit() {
		list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < income.length; i++) {
			HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
			// This key must equal the from-key given to the adapter below, which binds it to
			// tv_town.
			hashmap1.put("job", income[i]);
			list.add(hashmap1);
		}
		MySimpleAdapter listadapter = new MySimpleAdapter(this, list,
				R.layout.item_sx_left, new String[] { "job" },
				new int[] { R.id.tv_town });
		lv = (ListView) findViewById(R.id.lv_job);
		lv.setOnItemClickListener(this);
		lv.setAdapter(listadapter);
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (NetHelper.IsHaveInternet(this)) {
			// Position 3 maps to the fourth entry, 8-10W; the text view and the static field are
			// set from the same element, so they agree.
			AdminInfoChangeActivity.myinfo_income.setText(income[arg2]);
			AdminInfoChangeActivity.income = income[arg2];
			Log.i("ssss", "=====income======"+income[arg2]);
			finish();
			
		} else {
			Toast.makeText(this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
		}
	
	}
}
