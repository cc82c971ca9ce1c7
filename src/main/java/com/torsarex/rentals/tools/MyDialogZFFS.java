/*
 * Offers six rental-mode labels in a list and, on a tap, writes the label into
 * FabuQzActivity.tv_zffs and a matching code string into FabuQzActivity.zffs. onCreate sets the
 * layout, then ZFFSListInit wraps each label under key "zffs" and binds the maps to the row text
 * view through MySimpleAdapter. Taps apply only while NetHelper reports a connection; otherwise a
 * toast appears and the list stays open.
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

public class MyDialogZFFS extends Activity implements AdapterView.OnItemClickListener {
	ListView lv;
	NetHelper nh;
	/**
	 * Positions must stay aligned with the switch in onItemClick, which maps each index to its own
	 * code.
	 */
	private String[] zffs = { "合租", "整租一居", "整租二居", "整租三居", "整租四居",
			"整租四居以上" };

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
	 * 初始化租房方式listView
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
		if (NetHelper.IsHaveInternet(MyDialogZFFS.this)) {
			FabuQzActivity.tv_zffs.setText(zffs[position]);
			// Codes are not sequential: position 0 stores "15", while positions 1 to 5 store "20"
			// to "24", so position 3 ("整租三居") stores "22".
			switch (position) {
			case 0:
				FabuQzActivity.zffs = "15";
				break;
			case 1:
				FabuQzActivity.zffs = "20";
				break;
			case 2:
				FabuQzActivity.zffs = "21";
				break;
			case 3:
				FabuQzActivity.zffs = "22";
				break;
			case 4:
				FabuQzActivity.zffs = "23";
				break;
			case 5:
				FabuQzActivity.zffs = "24";
			}
			// Reached only when the connectivity check passed, after the label and code are both
			// set.
			finish();
		} else {
			Toast.makeText(MyDialogZFFS.this, "网络连接异常,请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

}
