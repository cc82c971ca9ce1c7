/*
 * Shows a list of four move-in time ranges in a dialog-style activity. Tapping one writes its text
 * into FabuQzActivity's static yuwang_shijian view and its static yuzhusj field, then closes. A
 * touch the list does not consume closes the activity without a choice.
 */
package com.obtador.zf.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtador.zf.Activity.FabuQzActivity;
import com.obtador.zf.Adapter.MySimpleAdapter;
import com.alrador.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDialogYZSJ extends Activity implements AdapterView.OnItemClickListener {
	ListView lv;
	ArrayList<HashMap<String, Object>> list;
	/**
	 * Row order here gives the position that onItemClick uses to index back into this array.
	 */
	private String[] zffs = {"一周内", "两周内", "三周内","一个月内"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);
		ZFFSListInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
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

	public void ZFFSListInit() {
		list = new ArrayList<HashMap<String, Object>>();
		// Each row map has the single key "zffs", which the adapter binds to R.id.tv_town.
		for (int i = 0; i < zffs.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("zffs", zffs[i]);
			list.add(item);
		}
		MySimpleAdapter listadapter = new MySimpleAdapter(this, list,
				R.layout.item_sx_left, new String[]{"zffs"},
				new int[]{R.id.tv_town});
		lv = (ListView) findViewById(R.id.lv_job);
		lv.setOnItemClickListener(this);
		lv.setAdapter(listadapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Requires FabuQzActivity to have already assigned its static yuwang_shijian view, or this
		// call fails on null.
		FabuQzActivity.yuwang_shijian.setText(zffs[position]);
		FabuQzActivity.yuzhusj = zffs[position];
		finish();
	}
}
