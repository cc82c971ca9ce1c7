/*
 * Lists occupations and, when a row is tapped with a network connection, writes the chosen label
 * into AdminInfoChangeActivity's job text view and static job field before closing; without a
 * connection it shows a toast and stays open. The row position indexes the job array directly
 * because rows are added in array order.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.os.Bundle;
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

public class MyDialogJob extends Activity implements AdapterView.OnItemClickListener {
	ListView lv;// 第一个listView
	ArrayList<HashMap<String, Object>> list;// 数据源
	int town_Index = 0;
	private String[] job = new String[] { "学生", "自由职业", "创业者","IT","艺术","体育","教育","医疗","服务业","公务员" ,"中层","高管"};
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

	/**
	 * 屏幕被触电后弹框消失事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		/* 屏幕被触电就销毁界面 */
		// Any touch the list does not consume closes the dialog without writing a job.
		this.finish();
		return true;
	}



	/**
	 * 职业list方法
	 */
	public void townListInit() {
		list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < job.length; i++) {
			HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
			// Stored under the same key that is passed to the adapter as its from-key; the two
			// must match for the adapter to find the label.
			hashmap1.put("job", job[i]);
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (NetHelper.IsHaveInternet(this)) {
			// Position 0 selects the first label and position 11 the last; the view and the static
			// field both receive that same string.
			AdminInfoChangeActivity.myinfo_job.setText(job[arg2]);
			AdminInfoChangeActivity.job = job[arg2];
			finish();
		} else {
			Toast.makeText(this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
		}
	
	}
}
