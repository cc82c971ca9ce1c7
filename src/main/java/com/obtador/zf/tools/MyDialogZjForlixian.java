/*
 * Shows one of three fixed option lists, chosen by an integer code in the launching intent, and
 * hands back the tapped option. onCreate reads the code, townListInit turns the matching array
 * into rows for the list view, and onItemClick then either writes a label straight into
 * FabuQzActivity's static text view or returns it through setResult before closing. Any touch that
 * reaches the activity itself also closes it.
 */
package com.obtador.zf.tools;

import android.app.Activity;
import android.content.Intent;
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

public class MyDialogZjForlixian extends Activity implements AdapterView.OnItemClickListener {
	int town_Index = 0;
	
	private String[] zj = {   //租金
			"不限",
			"500--1000",
			"1000--2000",
			"2000--3000" ,
			"3000--5000" ,
			"5000--8000" ,
			"8000以上"
			};	
	String [] nl = {"不限","60后", "70后", "80后", "90后", "00后"};
	String [] sr = {"不限","2-5W", "5-8W", "8-10W", "10-12W", "12-15W", "15W以上"};
	
	ArrayList<HashMap<String, Object>> list;
	ListView lv;
	
	
	/**
	 * Selector code parsed by townListInit: 0, 1 or 2 picks the array, and any other integer
	 * leaves the list empty.
	 */
	String which_act;
	private String zujin = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);

		Intent intent = this.getIntent();
		which_act = intent.getStringExtra("which"); //0 租金
		zujin     = intent.getStringExtra("zujin"); 
		// A "zujin" extra overrides "which", so it must also hold an integer string; its presence
		// also switches onItemClick to the direct text-view path.
		if(zujin != null){
			which_act = zujin;
		}
		
		townListInit();	
	}	

	protected void onDestroy() {
		super.onDestroy();
		
	}
	protected void onResume() {
		super.onResume();
	}
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by the list land here, so tapping outside the rows closes the
		// screen without setting a result.
		finish();
		return true;
	}
	
	public void townListInit(){

		list = new ArrayList<HashMap<String, Object>>();
		
		// Integer.valueOf throws NumberFormatException when which_act is null or not numeric, so
		// the caller must pass one of the two extras.
		switch(Integer.valueOf(which_act)){
		case 0:     //////////////////////////////////////////////////租金
			for(int i=0;i<zj.length;i++){
				// Each row is a one-entry map under key "job", the key the adapter below binds to
				// R.id.tv_town.
				HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
				hashmap1.put("job", zj[i]);
				list.add(hashmap1);	
			}
			break;
		case 1:  //年龄
			for(int i=0;i<nl.length;i++){
				HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
				hashmap1.put("job", nl[i]);
				list.add(hashmap1);	
			}
			break;
		case 2:  //收入
			for(int i=0;i<sr.length;i++){
				HashMap<String, Object> hashmap1 = new HashMap<String, Object>();
				hashmap1.put("job", sr[i]);
				list.add(hashmap1);	
			}
			break;
		}
		
		 
		MySimpleAdapter listadapter = new MySimpleAdapter(this,  list, R.layout.item_sx_left, 
					new String[]{"job"}, 
					new int[] { R.id.tv_town });
		lv= (ListView) findViewById(R.id.lv_job);
		lv.setOnItemClickListener(this);
		lv.setAdapter(listadapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 
		if(zujin != null){
			// Reads from the rent array and writes through a static field, so
			// FabuQzActivity.tv_zujin must already be set; no result is returned on this path.
			FabuQzActivity.tv_zujin.setText(zj[position] );
		}else{
			Intent intent = getIntent();//获取Intent
			// The caller's own intent is reused as the result, keeping its original extras;
			// tapping the first row returns arg2=0 and zj "不限".
			intent.putExtra("arg2", position);
			intent.putExtra("zj", String.valueOf(list.get(position).get("job")));
			// Result code 0 equals Activity.RESULT_CANCELED.
			this.setResult(0, intent);//返回数据 
		} 
		finish();
	}
}
