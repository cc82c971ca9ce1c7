/*
 * Collects a landlord's listing details and suggests community names from a local database as the
 * user types, then forwards the form to GuideContactActivity. Each text change in the community
 * field runs areaLianxiang, which replaces areaList and the list adapter. Picking a row in
 * onItemClick fills town, district and coordinates from the same areaList entry. Submission
 * requires all six text fields to be filled and sends QUICK_TYPE 1, which GuideContactActivity
 * maps to its landlord request.
 */
package com.torsarex.rentals_secondphase.guide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.bean.AreaInfo;
import com.torsarex.rentals.tools.DatabaseManager;
import com.torsarex.rentals_secondphase.guide.base.ui.SecondPhaseBaseActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickPublishFdActivity extends SecondPhaseBaseActivity implements AdapterView.OnItemClickListener {
	ImageView btn_quick_next;// 下一步
	EditText edit_guide_fd_area, edit_guide_fd_mj, edit_guide_fd_zj, edit_guide_fd_s, edit_guide_fd_t, edit_guide_fd_w;
	TextView tv_guide_fd_town;//镇
	/**
	 * Set only by picking a suggestion; if none is picked, they stay empty and are sent that way.
	 */
	String TOWN = "", DISTRACT = "", AREA = "";//区
	ListView lv_lianxiang;

	/**
	 * areaList holds the AreaInfo rows behind the current suggestions, and lvList holds the same
	 * rows as maps for SimpleAdapter, so list position N is index N in both.
	 */
	List<AreaInfo> areaList = new ArrayList<AreaInfo>();// 联想数据集合
	List<Map<String, Object>> lvList = new ArrayList<Map<String, Object>>();// 联想数据集合
	private DatabaseManager dbManager;
	/**
	 * Stay 0.0 until a suggestion with a two-part latlon is picked, so a form with no pick sends
	 * "0.0,0.0".
	 */
	double LON, LAT;
	String area;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide_quick_fd);
		dbManager = new DatabaseManager(this);
		initView();
		setListener();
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
	public void setOnclick(View... view) {
		super.setOnclick(view);
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.btn_quick_fd_next:
			// All six text fields must be non-empty; whether a suggestion was picked is not
			// checked.
			if(edit_guide_fd_area.getText().toString().equals("")||edit_guide_fd_mj.getText().toString().equals("")||edit_guide_fd_zj.getText().toString().equals("")||
					edit_guide_fd_t.getText().toString().equals("")||edit_guide_fd_s.getText().toString().equals("")||edit_guide_fd_w.getText().toString().equals("")){
				Toast.makeText(this, "您有尚未填写的信息哦", Toast.LENGTH_SHORT).show();
			}else{
				Intent iContact = new Intent(this,GuideContactActivity.class);
				iContact.putExtra("QUICK_TYPE", 1);
				iContact.putExtra("QUICK_AREA", edit_guide_fd_area.getText().toString());
				iContact.putExtra("QUICK_TOWN", TOWN);
				iContact.putExtra("QUICK_DISTRACT", DISTRACT);
				// Longitude comes first; for example, 116.4 and 39.9 give "116.4,39.9".
				iContact.putExtra("QUICK_LATLON", LON+","+LAT);
				iContact.putExtra("QUICK_MJ", edit_guide_fd_mj.getText().toString());
				iContact.putExtra("QUICK_RENT", edit_guide_fd_zj.getText().toString());
				// The three layout counts are joined in s-t-w order; for example, 2, 1 and 1 give
				// "2-1-1".
				iContact.putExtra("QUICK_FX", edit_guide_fd_s.getText().toString()+"-"+
						edit_guide_fd_t.getText().toString()+"-"+
						edit_guide_fd_w.getText().toString());
				startActivity(iContact);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				// Finishing after the launch keeps this form off the back stack.
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		btn_quick_next = (ImageView) findViewById(R.id.btn_quick_fd_next);
		edit_guide_fd_area = (EditText) findViewById(R.id.edit_guide_fd_area);
		edit_guide_fd_zj = (EditText) findViewById(R.id.edit_guide_fd_zj);
		edit_guide_fd_mj = (EditText) findViewById(R.id.edit_guide_fd_mj);
		edit_guide_fd_t = (EditText) findViewById(R.id.edit_guide_fd_t);
		edit_guide_fd_s = (EditText) findViewById(R.id.edit_guide_fd_s);
		edit_guide_fd_w = (EditText) findViewById(R.id.edit_guide_fd_w);
		tv_guide_fd_town = (TextView) findViewById(R.id.tv_guide_fd_town);
		lv_lianxiang = (ListView) findViewById(R.id.lv_lianxiang);
		lv_lianxiang.setOnItemClickListener(this);
		//小区
		edit_guide_fd_area.addTextChangedListener(new TextWatcher() {
			/**
			 * edittext内容变化之前执行
			 * 
			 * @param s
			 * @param start
			 * @param count
			 * @param after
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			/**
			 * edittext内容变化时执行
			 * 
			 * @param s
			 * @param start
			 * @param before
			 * @param count
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every change, including the setText done in onItemClick.
				areaLianxiang();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void setListener() {
		setOnclick(btn_quick_next);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onError(String error) {
	}

	@Override
	public void onComplete(int tag, String json) {
	}

	@Override
	public void handleMsg(Message msg) {
	}
	/**
	 * Queries with the whole current text on every change and always makes the list visible, even
	 * when the query returns no rows.
	 */
	public void areaLianxiang() {
		lvList = new ArrayList<Map<String, Object>>();
		areaList = dbManager.queryAll(edit_guide_fd_area.getText().toString());
		for (int i = 0; i < areaList.size(); i++) {
			Map<String, Object> areaMap = new HashMap<String, Object>();
			areaMap.put("area", areaList.get(i).getArea());
			lvList.add(areaMap);
		}
		// Binds each map's area value to textView1 in the item_area row layout.
		SimpleAdapter adapter = new SimpleAdapter(this, lvList, R.layout.item_area,
				new String[] { "area" }, new int[] { R.id.textView1 });
		lv_lianxiang.setVisibility(View.VISIBLE);
		lv_lianxiang.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (arg0.getId()) {
		case R.id.lv_lianxiang:
			// The clicked position indexes areaList directly, which holds because the adapter rows
			// were built from it in the same order.
			area = areaList.get(arg2).getArea();
			DISTRACT = areaList.get(arg2).getDistrict();
			TOWN = areaList.get(arg2).getTown();
			String[] lonlat = areaList.get(arg2).getLatlon().split(",");
			// Coordinates change only when the string splits into exactly two parts, e.g.
			// "116.4,39.9" gives LON 116.4 and LAT 39.9; otherwise the earlier values are kept.
			if (lonlat.length == 2) {
				LON = Double.valueOf(lonlat[0]);
				LAT = Double.valueOf(lonlat[1]);
			}
			// setText fires the watcher, which rebuilds and shows the suggestions, so the list
			// must be hidden after this call; swapping the two steps would leave the list shown.
			edit_guide_fd_area.setText(areaList.get(arg2).getArea());
			tv_guide_fd_town.setText(TOWN+"   "+DISTRACT);
			lv_lianxiang.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
