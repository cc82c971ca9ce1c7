/*
 * Shows a pick list of four room counts and hands the choice back to QuickPublishQzActivity
 * through its static fields. A tap stores the count (row position plus one), puts the row's label
 * into that activity's static text view, sets its chosen flag and closes the screen. Without a
 * network connection the tap only shows a toast and the screen stays open. Any touch that no view
 * consumes also closes the screen.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torsarex.rentals_secondphase.guide.ui.QuickPublishQzActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 弹框选择居室数
 * 
 */
public class DialogRoomCount extends Activity implements AdapterView.OnItemClickListener {

	ListView lv;
	ArrayList<HashMap<String, Object>> list;
	int town_Index = 0;
	NetHelper nh;
	/**
	 * Row order defines the stored count: index 2, "三居", gives ROOMCOUNT 3, and "四居+" gives 4.
	 */
	private String[] htype = { "一居", "两居", "三居", "四居+" };
	String which_act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);

		Intent intent = getIntent();
		which_act = intent.getStringExtra("which");
		townListInit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the Umeng agent can time this screen's session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	/**
	 * 初始化居室数listView
	 */
	public void townListInit() {

		list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		for (int i = 0; i < htype.length; i++) {
			map = new HashMap<String, Object>();
			// The "roomcount" key must match the adapter's from array so each label is bound to
			// R.id.tv_town.
			map.put("roomcount", htype[i]);
			list.add(map);
		}

		MySimpleAdapter listadapter = new MySimpleAdapter(this, list, R.layout.item_sx_left2,
				new String[] { "roomcount" }, new int[] { R.id.tv_town });
		lv = (ListView) findViewById(R.id.lv_job);
		lv.setOnItemClickListener(this);
		lv.setAdapter(listadapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (NetHelper.IsHaveInternet(DialogRoomCount.this)) {
			QuickPublishQzActivity.ROOMCOUNT=position+1;
			// QuickPublishQzActivity's static text view must already be assigned, otherwise this
			// line throws before the dialog closes.
			QuickPublishQzActivity.tv_guide_qz_roomcount.setText(htype[position]);
			QuickPublishQzActivity.isChooseRoomCount=true;//标记已选择居室数
			finish();
		} else {
			Toast.makeText(DialogRoomCount.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
