/*
 * Shows three housing-type labels as a tappable list in an activity and writes the chosen label
 * and a numeric code into static fields of FabuHzActivity. onCreate sets the layout and calls
 * townListInit, which wraps each label in a map under key "job" and binds the maps to the row text
 * view through MySimpleAdapter. A tap is applied only while NetHelper reports a connection;
 * otherwise a network-error toast is shown and the list stays open. Any touch the list does not
 * consume closes the activity.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torsarex.rentals.activity.FabuHzActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDialogType extends Activity implements AdapterView.OnItemClickListener {
	ListView lv;
	NetHelper nh;
	String which_act;
	int town_Index = 0;
	/**
	 * Order matters: onItemClick indexes htype by list position, which matches because
	 * townListInit adds entries in array order.
	 */
	private String[] htype = { "转租", "主卧", "次卧" };
	private String[] zffs = { "整租", "主卧合租", "次卧合租"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);
		which_act = getIntent().getStringExtra("which");
		townListInit();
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
	 * 初始化房屋类型listView
	 */
	public void townListInit() {
		list = new ArrayList<HashMap<String, Object>>();

			HashMap<String, Object> hashmap1;
			for (int i = 0; i < htype.length; i++) {
				hashmap1 = new HashMap<String, Object>();
				hashmap1.put("job", htype[i]);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (NetHelper.IsHaveInternet(MyDialogType.this)) {
			FabuHzActivity.hz_lxxz.setText(htype[position]);
			// The code stored is the position plus two, so tapping "次卧" at position 2 stores 4.
			switch (position) {
			case 0:
				FabuHzActivity.type = 2;
				break;
			case 1:
				FabuHzActivity.type = 3;
				break;
			case 2:
				FabuHzActivity.type = 4;
				break;
			}
			
			// The activity closes only after a successful pick, so the user can retry after a
			// network toast.
			finish();
		} else {
			Toast.makeText(MyDialogType.this, "网络连接异常,请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

}
