/*
 * Shows one of three lists in an activity, rent ranges, birth-decade labels or income bands,
 * selected by which_act, and applies the tapped value elsewhere. onCreate takes "which" from the
 * intent, lets a non-null "zujin" extra replace it, then townListInit builds rows under key "job"
 * for MySimpleAdapter. onItemClick switches on the same value: rent goes to
 * FabuQzActivity.tv_zujin when zujin was given, otherwise back to the caller via setResult; age
 * and income set FriendsRentActivity fields and labels. Nothing is applied without a connection.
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

import com.torsarex.rentals.activity.FabuQzActivity;
import com.torsarex.rentals.activity.FriendsRentActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDialogZjForlixian extends Activity implements AdapterView.OnItemClickListener {
	ListView lv;
	NetHelper nh;
	String which_act;
	int town_Index = 0;
	/**
	 * Seven rent bands, wider than the ten in MyDialogZj; positions returned as "arg2" refer to
	 * this array's order.
	 */
	private String[] zj = { "不限", "500--1000", "1000--2000", "2000--3000", "3000--5000", "5000--8000", "8000以上" };
	String[] nl = { "不限", "60后", "70后", "80后", "90后", "00后" };
	String[] sr = { "不限", "2-5W", "5-8W", "8-10W", "10-12W", "12-15W", "15W以上" };
	private String zujin = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);
		Intent i = getIntent();
		which_act = i.getStringExtra("which");
		zujin = i.getStringExtra("zujin");
		// Passing "zujin" both picks the list and routes rent results to FabuQzActivity rather
		// than to the caller.
		if (zujin != null) {
			which_act = zujin;
		}

		townListInit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	ArrayList<HashMap<String, Object>> list;

	/**
	 * 按which_act初始化租金、年龄或收入listView
	 */
	public void townListInit() {
		list = new ArrayList<>();
		HashMap<String, Object> hashmap1;

		// Integer.valueOf throws if which_act is null or not numeric; values outside 0 to 2 leave
		// the list empty.
		switch (Integer.valueOf(which_act)) {
		case 0:
			for (int i = 0; i < zj.length; i++) {
				hashmap1 = new HashMap<>();
				hashmap1.put("job", zj[i]);
				list.add(hashmap1);
			}
			break;
		case 1:
			for (int i = 0; i < nl.length; i++) {
				hashmap1 = new HashMap<>();
				hashmap1.put("job", nl[i]);
				list.add(hashmap1);
			}
			break;
		case 2:

			for (int i = 0; i < sr.length; i++) {
				hashmap1 = new HashMap<>();
				hashmap1.put("job", sr[i]);
				list.add(hashmap1);
			}
			break;
		}

		MySimpleAdapter listadapter = new MySimpleAdapter(this, list, R.layout.item_sx_left,
				new String[] { "job" }, new int[] { R.id.tv_town });
		lv = (ListView) findViewById(R.id.lv_job);
		lv.setOnItemClickListener(this);
		lv.setAdapter(listadapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (NetHelper.IsHaveInternet(MyDialogZjForlixian.this)) {
			switch (Integer.valueOf(which_act)) {
			case 0:
				if (zujin != null) {
					FabuQzActivity.tv_zujin.setText(zj[position]);
				} else {
					// The caller gets the position as "arg2" and the label as "zj" under result
					// code 0; e.g. tapping "2000--3000" returns arg2=3.
					Intent it = getIntent();
					it.putExtra("arg2", position);
					it.putExtra("zj", zj[position]);
					setResult(0, it);
				}
				break;
			case 1:

				// Position 0 is "不限", which sets the label and resets age to the unrestricted empty value.
				if (position != 0) {
					// Outside position 0, the chosen label is both the stored age filter and the
					// displayed text.
					FriendsRentActivity.age = nl[position];
					FriendsRentActivity.tv_nlxz.setText(nl[position]);
				} else {
					FriendsRentActivity.age = "";
					FriendsRentActivity.tv_nlxz.setText("不限");
				}
				break;
			case 2:

				// Same rule as age: "不限" resets income to the unrestricted empty value.
				if (position != 0) {
					FriendsRentActivity.income = sr[position];

					FriendsRentActivity.tv_srxz.setText(sr[position]);
				} else {
					FriendsRentActivity.income = "";
					FriendsRentActivity.tv_srxz.setText("不限");
				}
				break;

			}

			// Closing happens once for every branch, after the connectivity check.
			finish();
		} else {
			Toast.makeText(MyDialogZjForlixian.this, "网络连接异常,请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

}
