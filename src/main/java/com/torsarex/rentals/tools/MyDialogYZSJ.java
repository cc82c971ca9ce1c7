/*
 * Lets the user pick one of four time-window labels from a list and copies it straight into
 * FabuQzActivity. onCreate sets the layout and calls ZFFSListInit, which puts each label in a map
 * under key "zffs" and binds it to the row text view via MySimpleAdapter. onItemClick acts only
 * while NetHelper reports a connection, then finishes; without one it shows a toast and stays
 * open. Touches the list does not consume close the activity.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torsarex.rentals.activity.FabuQzActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDialogYZSJ extends Activity implements AdapterView.OnItemClickListener {
	ListView lv;
	NetHelper nh;
	/**
	 * The list shows these in array order, so a tapped position indexes this array directly.
	 */
	private String[] zffs = { "一周内", "两周内", "三周内", "一个月内" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);
		ZFFSListInit();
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
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	ArrayList<HashMap<String, Object>> list;

	/**
	 * 初始化时间选项listView
	 */
	public void ZFFSListInit() {
		list = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> hashmap1;
		for (int i = 0; i < zffs.length; i++) {
			hashmap1 = new HashMap<String, Object>();
			hashmap1.put("zffs", zffs[i]);
			list.add(hashmap1);
		}
		MySimpleAdapter listadapter = new MySimpleAdapter(this, list,
				R.layout.item_sx_left, new String[] { "zffs" },
				new int[] { R.id.tv_town });
		lv = (ListView) findViewById(R.id.lv_job);
		lv.setOnItemClickListener(this);
		lv.setAdapter(listadapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (NetHelper.IsHaveInternet(MyDialogYZSJ.this)) {
			// The label itself is stored in yuzhusj as well as shown, with no mapping to a numeric
			// code.
			FabuQzActivity.yuwang_shijian.setText(zffs[position]);
			FabuQzActivity.yuzhusj = zffs[position];
			finish();
		} else {
			Toast.makeText(MyDialogYZSJ.this, "网络连接异常,请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

}
