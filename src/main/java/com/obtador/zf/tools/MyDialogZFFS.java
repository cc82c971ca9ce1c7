/*
 * Shows six rental types in a dialog-style activity. A tap writes the chosen label into
 * FabuQzActivity's static tv_zffs view and a matching code string into its static zffs field, then
 * closes. A touch the list does not consume closes the activity without a choice.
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

public class MyDialogZFFS extends Activity implements AdapterView.OnItemClickListener {
	ListView lv;
	ArrayList<HashMap<String, Object>> list;
	/**
	 * Array order must match the switch in onItemClick, which maps each position to a code.
	 */
	private String[] zffs = {"合租",  "整租一居",  "整租二居", "整租三居","整租四居",
			"整租四居以上"};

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
		// Requires FabuQzActivity's static tv_zffs to have been assigned already.
		FabuQzActivity.tv_zffs.setText(zffs[position]);
		// The list is built from the six labels, so positions 0 to 5 cover every row. For example,
		// position 2 (整租二居) sets zffs to "21". There is no default, so any other position would
		// leave zffs unchanged.
		switch (position) {
			case 0://合租
				FabuQzActivity.zffs = "15";
				break;
			case 1://整租1居
				FabuQzActivity.zffs = "20";
				break;
			case 2://整租2居
				FabuQzActivity.zffs = "21";
				break;
			case 3://整租3居
				FabuQzActivity.zffs = "22";
				break;
			case 4://整租4居
				FabuQzActivity.zffs = "23";
				break;
			case 5://整租4居以上
				FabuQzActivity.zffs = "24";
				break;
		}
		finish();
	}
}
