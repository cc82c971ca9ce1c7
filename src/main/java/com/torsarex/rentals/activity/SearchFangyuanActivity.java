/*
 * Searches compounds in a local database and hands the chosen one back to the screen that opened
 * it. Each text change in the search box reruns the query and rebuilds the list, and the "add"
 * extra seeds the box. Tapping a row writes the row's town, district, coordinates and name into
 * static fields and views of one of three activities, then closes this screen.
 */
package com.torsarex.rentals.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torsarex.rentals.bean.AreaInfo;
import com.torsarex.rentals.tools.DatabaseManager;
import com.alrador.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布/修改房源时搜索小区：选中的小区写回调用页面（which 0 合租发布，2 整租发布，其余 房源修改）
 */
public class SearchFangyuanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	EditText ed_search;
	ListView lv_search;
	TextView tv_empty;
	private DatabaseManager dbManager;
	/**
	 * Holds the rows behind the list now shown; onItemClick indexes it by position, so it is
	 * replaced in the same step as the adapter.
	 */
	List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	/**
	 * "0" and "2" pick the two publishing screens; any other value, null included, falls through
	 * to the edit screen.
	 */
	String which;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_fangyuan);
		which = getIntent().getStringExtra("which");
		dbManager = new DatabaseManager(this);
		tv_empty = (TextView) findViewById(R.id.tv_search_empty);
		lv_search = (ListView) findViewById(R.id.lv_search_xiaoqu);
		lv_search.setOnItemClickListener(this);
		findViewById(R.id.btn_search_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		ed_search = (EditText) findViewById(R.id.ed_search_xiaoqu);
		ed_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				areaLianxiang();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		String add = getIntent().getStringExtra("add");
		// Setting the text goes through the watcher above, so the list is first filled from this
		// seed value; a missing extra becomes empty text.
		ed_search.setText(add == null ? "" : add);
	}

	/**
	 * 小区联想
	 */
	public void areaLianxiang() {
		List<Map<String, Object>> lvList = new ArrayList<Map<String, Object>>();
		// The trimmed box text is the query argument, and the result replaces areaList so that
		// list positions match what onItemClick reads.
		areaList = dbManager.queryAll(ed_search.getText().toString().trim());
		for (int i = 0; i < areaList.size(); i++) {
			Map<String, Object> areaMap = new HashMap<String, Object>();
			areaMap.put("area", areaList.get(i).getArea());
			lvList.add(areaMap);
		}
		lv_search.setAdapter(new SimpleAdapter(this, lvList, R.layout.item_area,
				new String[] { "area" }, new int[] { R.id.textView1 }));
		tv_empty.setVisibility(areaList.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AreaInfo info = areaList.get(position);
		String town = info.getTown();
		String district = info.getDistrict();
		// latlon为"lon,lat"
		String[] lonlat = info.getLatlon().split(",");
		Double lon = null, lat = null;
		if (lonlat.length == 2) {
			lon = Double.valueOf(lonlat[0]);
			lat = Double.valueOf(lonlat[1]);
		}
		if ("0".equals(which)) {
			FabuHzActivity.town = town;
			FabuHzActivity.district = district;
			if (lon != null) {
				FabuHzActivity.lon = lon;
				FabuHzActivity.lat = lat;
			}
			FabuHzActivity.ed_area.setText(info.getArea());
			FabuHzActivity.btn_qyxz.setText(town + "   " + district);
			// Only the two publishing screens get isYz and the region button text; the edit-screen
			// branch sets neither.
			FabuHzActivity.isYz = true;
		} else if ("2".equals(which)) {
			FabuFyActivity.town = town;
			FabuFyActivity.district = district;
			if (lon != null) {
				FabuFyActivity.lon = lon;
				FabuFyActivity.lat = lat;
			}
			FabuFyActivity.ed_area.setText(info.getArea());
			FabuFyActivity.btn_qyxz.setText(town + "   " + district);
			FabuFyActivity.isYz = true;
		} else {
			FangyuanChangeActivity.town = town;
			FangyuanChangeActivity.district = district;
			if (lon != null) {
				FangyuanChangeActivity.lon = lon;
				FangyuanChangeActivity.lat = lat;
			}
			FangyuanChangeActivity.ed_area.setText(info.getArea());
		}
		finish();
	}
}
