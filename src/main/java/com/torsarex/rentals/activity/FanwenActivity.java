/*
 * Shows a grid of sample document images and opens a tapped one full screen. The "which" extra, a
 * number from 0 to 4, picks one of five drawable arrays into img. The grid adapter and the click
 * handler both index that same array, so its length fixes the grid size and each position maps to
 * one drawable. Tapping an image starts ImageShow with that drawable's resource id.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.torsarex.rentals.tools.ImageShow;
import com.torsarex.rentals.tools.TuPianYaSuo;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FanwenActivity extends Activity implements AdapterView.OnItemClickListener{
	
	GridView gv1;
	String which_act;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fanwen);
		
		// Must be a numeric string, since gridviewInit and onItemClick both pass it to
		// Integer.valueOf.
		which_act= getIntent().getStringExtra("which");
		
		gridviewInit();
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
	 * Each array holds the pages of one document in display order; pics0 has five pages, pics4
	 * seven.
	 */
	private int[] pics0 = {R.drawable.zfht_01, R.drawable.zfht_02, R.drawable.zfht_03,
			R.drawable.zfht_04, R.drawable.zfht_05};
	private int[] pics1 = {R.drawable.qd_01, R.drawable.qd_02};
	private int[] pics2 = {R.drawable.st_01};
	private int[] pics3 = {R.drawable.st_02};
	private int[] pics4 = {R.drawable.fwtk_01, R.drawable.fwtk_02, R.drawable.fwtk_03,
			R.drawable.fwtk_04, R.drawable.fwtk_05, R.drawable.fwtk_06, R.drawable.fwtk_07};
	/**
	 * Starts empty, so a "which" value outside 0 to 4 leaves the grid with no cells.
	 */
	int[] img = new int[]{};
	
	public void gridviewInit() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// E.g. "which" = "1" selects pics1, giving a two-cell grid.
		switch (Integer.valueOf(which_act)) {
		case 0:
			img = pics0;
			break;
		case 1:
			img = pics1;
			break;
		case 2:
			img = pics2;
			break;
		case 3:
			img = pics3;
			break;
		case 4:
			img = pics4;
			break;

		default:
			break;
		}
		for(int i=0;i<img.length;i++){
			Map<String,Object> item = new HashMap<String,Object>();
			item.put("pic", img[i]);
			items.add(item);
		}
		SimpleAdapter mAdapterGv1 =  new SimpleAdapter(this,items,R.layout.item_fanwen,
				new String[]{"pic"}, new int[]{
				R.id.item_img});
		gv1=(GridView)findViewById(R.id.grid_fanwen);
		// The grid is bound to MyGridView, which reads img directly.
		gv1.setAdapter(new MyGridView());
		gv1.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every case starts ImageShow with the drawable id at the tapped position, the same index
		// getView used to draw that cell.
		switch (Integer.valueOf(which_act)) {
		case 0:
			Intent iShow = new Intent(FanwenActivity.this,ImageShow.class);
			iShow.putExtra("id", img[position]);
			startActivity(iShow);
			break;
		case 1:
			Intent iShow1 = new Intent(FanwenActivity.this,ImageShow.class);
			iShow1.putExtra("id", img[position]);
			startActivity(iShow1);
			break;
		case 2:
			Intent iShow2 = new Intent(FanwenActivity.this,ImageShow.class);
			iShow2.putExtra("id", img[position]);
			startActivity(iShow2);
			break;
		case 3:
			Intent iShow3 = new Intent(FanwenActivity.this,ImageShow.class);
			iShow3.putExtra("id", img[position]);
			startActivity(iShow3);
			break;
		case 4:
			Intent iShow4 = new Intent(FanwenActivity.this,ImageShow.class);
			iShow4.putExtra("id", img[position]);
			startActivity(iShow4);
			break;
		
		default:
			break;
		}
		
	}
	
	/**
	 * Adapter over the current img array; the position serves as both item and id.
	 */
	class MyGridView extends BaseAdapter{

		@Override
		public int getCount() {
			return img.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new cell, and the image is decoded by
			// TuPianYaSuo.getSmallBitmap, which is given the window manager.
			View view = View.inflate(FanwenActivity.this, R.layout.item_fanwen, null);
			ImageView item_img = (ImageView) view.findViewById(R.id.item_img);
			item_img.setImageBitmap(TuPianYaSuo
					.getSmallBitmap(FanwenActivity.this, img[position], getWindowManager()));
			return view;
		}
		
	}
}
