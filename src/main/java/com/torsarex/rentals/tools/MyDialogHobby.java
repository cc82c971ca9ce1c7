/*
 * Shows a grid of 18 hobby labels in which each tap toggles a label's selection and colour and
 * rebuilds a dash-joined string of the chosen labels. The exit button handler writes that string
 * into static fields of AdminInfoChangeActivity, while any touch the grid does not consume closes
 * the screen without writing anything. Selection state lives in a boolean array indexed by grid
 * position, so that array must stay the same length as the label array.
 */
package com.torsarex.rentals.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torsarex.rentals.activity.AdminInfoChangeActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDialogHobby extends Activity {
	private LinearLayout layout;
	GridView gv1;
	StringBuffer seclectStr1;
	String which_Act;
	String[] sxnr_AH ={"篮球",
			"足球",
			"电影",
			"看书",
			"下棋",
			"集邮",
			"电视剧",
			"游戏",
			"舞蹈",
			"运动",
			"旅游",
			"音乐",
			"影视",
			"阅读",
			"宅",
			"崇拜",
			"宠物",
			"不吸烟" };
	/**
	 * One flag per label, indexed by grid position; its size must match sxnr_AH, because taps
	 * index it by position and the rebuild loop indexes sxnr_AH by its length.
	 */
	boolean[] isAhSeclect = new boolean[18];
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hobby);
		layout = (LinearLayout) findViewById(R.id.exit_layout);
		gridviewInit();
		
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	public void gridviewInit() {
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < sxnr_AH.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("textItem", sxnr_AH[i]);
			data_list.add(map);
		}
		SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list, R.layout.item_friendsrent_grid, // 显示布局
				new String[] { "textItem" },
				new int[] { R.id.item_tv });
		// 获得实例
		gv1 = (GridView) findViewById(R.id.friendsrent_grid_01);
		gv1.setAdapter(sim_adapter);
		gv1.setOnItemClickListener(new ItemClickListener());
	}
	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView text1;
			switch (parent.getId()) {
			case R.id.friendsrent_grid_01:
				text1 = (TextView) view.findViewById(R.id.item_tv);
				if (isAhSeclect[position]) {
					text1.setTextColor(Color.BLACK);
					isAhSeclect[position] = false;
				} else {
					text1.setTextColor(Color.rgb(255, 145, 144));
					isAhSeclect[position] = true;
				}

				// Rebuilt from scratch on every tap, so the order follows the array and not the
				// taps: selecting position 2 and then position 0 gives label 0, a dash, label 2
				// and a dash.
				seclectStr1 = new StringBuffer();
				for (int i = 0; i < isAhSeclect.length; i++) {

						if (isAhSeclect[i]) {
							seclectStr1.append(sxnr_AH[i]+"-");
						}
					}

				
				break;
		
			}
			
		}

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/* 屏幕被触电就销毁界面 */
		this.finish();
		return true;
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
	 * 退出button事件
	 * 
	 * @param v
	 */
	public void exitbutton0(View v) {
		// If no cell was ever tapped, the buffer is still null, so hobby becomes null and the text
		// view keeps its old text; otherwise the dashes become spaces, which leaves a trailing
		// space.
		AdminInfoChangeActivity.hobby=seclectStr1;
		if (seclectStr1!=null) {
			String str=seclectStr1.toString().replace("-", " ");
			AdminInfoChangeActivity.myinfo_hobby.setText(str);
		}
		this.finish();

	}
	/**
	 * 将字符串转换为整数
	 * @param at
	 * @return
	 */
	public int whichAct(String at){
		return  Integer.valueOf(at);
		
	}
}
