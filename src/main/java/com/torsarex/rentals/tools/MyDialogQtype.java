/*
 * Offers one of two option lists, chosen by the "bao" intent extra, and writes the tapped option
 * back into static fields of another activity. With the extra present it lists five room types and
 * updates HuaiYuanActivity's et_fangshi and type code; without it, it lists three rental requests
 * and updates FabuQzActivity's qtype view and type code. Taps need a network connection; otherwise
 * a toast is shown and the dialog stays open. The stored bao field must keep its onCreate value so
 * the tapped position indexes the same array that was displayed.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torsarex.rentals.activity.FabuQzActivity;
import com.alrador.HuaiYuanActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDialogQtype extends Activity implements AdapterView.OnItemClickListener {
	ListView lv;// 第一个listView
	ArrayList<HashMap<String, Object>> list;// 数据源
	int town_Index = 0;
	private String[] htype = new String[] { "求整租", "求主卧", "求次卧"};
	private String[] type = new String[] { "次卧", "主卧", "一居室", "二居室",
			"三居室及以上" };
	NetHelper nh;
	String which_act;
	private String bao = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);
		bao = getIntent().getStringExtra("bao");
		if (TextUtils.isEmpty(bao)) {
			townListInit(bao);
		} else {
			townListInit(bao);
		}
		

	};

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
	/**
	 * 屏幕被触电后弹框消失事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		/* 屏幕被触电就销毁界面 */
		// Any touch the list does not consume closes the dialog without changing either activity.
		this.finish();
		return true;
	}

	/**
	 * 户型list方法
	 */
	public void townListInit(String bao) {
		// Only null is tested, so an extra that is present but empty still selects the room-type
		// list.
		if (bao!=null) {
			list = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < type.length; i++) {
				HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
				hashmap1.put("job", type[i]);
				list.add(hashmap1);
			}
			MySimpleAdapter listadapter = new MySimpleAdapter(this, list,
					R.layout.item_sx_left, new String[] { "job" },
					new int[] { R.id.tv_town });
			lv = (ListView) findViewById(R.id.lv_job);
			lv.setOnItemClickListener(this);
			lv.setAdapter(listadapter);
		}else {
			list = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < htype.length; i++) {
				HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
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
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (NetHelper.IsHaveInternet(this)) {
			// Tests the field saved in onCreate, which matches the branch townListInit took, so
			// arg2 stays in range for the array indexed below.
			if (bao!=null) {
				HuaiYuanActivity.et_fangshi.setText(type[arg2]);
				// Room codes are the position plus one: position 2, the third room type, sets type
				// 3.
				switch (arg2) {
				case 0:
					HuaiYuanActivity.type=1;
					break;
				case 1:
					HuaiYuanActivity.type=2;
					break;
				case 2:
					HuaiYuanActivity.type=3;
					break;
				case 3:
					HuaiYuanActivity.type=4;
					break;
				case 4:
					HuaiYuanActivity.type=5;
					break;
				default:
					break;
				}
			}else {
				FabuQzActivity.qtype.setText(htype[arg2]);
				FabuQzActivity.qtype.setTextColor(Color.BLACK);
				// Request codes are not sequential: positions 0, 1 and 2 set 1, 3 and 4, so this
				// list never produces code 2.
				switch (arg2) {
				case 0:
					FabuQzActivity.type = 1;
					break;
				case 1:
					FabuQzActivity.type=3;
					break;
				case 2:
					FabuQzActivity.type=4;
					break;
				
				default:
					break;
				}
			}
			finish();
		} else {
			Toast.makeText(this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
		}

	}
}
