/*
 * Dialog-style screen listing ten orientation labels. A tap, if the network is up, writes the
 * chosen label into the static value and button of FabuFyActivity or FabuHzActivity, chosen by the
 * "which" extra, then closes. A touch that no view consumes also closes it. Umeng analytics is
 * told about each resume and pause.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torsarex.rentals.activity.FabuFyActivity;
import com.torsarex.rentals.activity.FabuHzActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDiaChaoxian extends Activity implements AdapterView.OnItemClickListener {

	ListView lv;
	ArrayList<HashMap<String, Object>> list;
	NetHelper nh;
	int town_Index = 0;
	String which_act;

	/**
	 * Row positions index this array directly, because townListInit adds rows in array order.
	 */
	private String[] htype = { "南北", "东西", "南", "北", "东", "西", "东南", "西南",
			"东北", "西北" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);

		which_act = this.getIntent().getStringExtra("which");
		townListInit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 空白处点击出现关闭
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches no view consumed, such as taps outside the list, and always closes
		// the screen.
		this.finish();
		return true;
	}

	/**
	 * 左边列表的初始化
	 */
	public void townListInit() {
		list = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < htype.length; i++) {
			HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
			// The "job" key is the one field the adapter binds, shown in R.id.tv_town.
			hashmap1.put("job", htype[i]);
			list.add(hashmap1);
		}

		MySimpleAdapter listadapter = new MySimpleAdapter(this, list,
				R.layout.item_sx_left, new String[] { "job" },
				new int[] { R.id.tv_town });
		// 生成一个适配器
		lv = (ListView) this.findViewById(R.id.lv_job);
		lv.setOnItemClickListener(this);// 设置监听事件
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no connection the choice is dropped, a toast is shown and the dialog stays open.
		if (NetHelper.IsHaveInternet(MyDiaChaoxian.this)) {
			// "which" must parse as an integer; 1 targets FabuFyActivity, 2 targets
			// FabuHzActivity, and any other value just closes.
			switch (Integer.valueOf(which_act)) {
			case 1:
				// Sets the static field and the static button text of the other activity directly,
				// so that activity's button must already exist.
				FabuFyActivity.cx = htype[position];
				FabuFyActivity.btn_cx.setText(htype[position]);
				break;
			case 2:
				FabuHzActivity.cx2 = htype[position];
				FabuHzActivity.btn_cx2.setText(htype[position]);
				break;
			default:
			}
			this.finish();
		} else {
			// A duration of 0 is the same value as Toast.LENGTH_SHORT.
			Toast.makeText(this, "网络连接异常,请检查网络", 0).show();
		}

	}
}
