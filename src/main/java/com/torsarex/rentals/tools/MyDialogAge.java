/*
 * Shows a list of five age brackets. Tapping one writes the choice into AdminInfoChangeActivity's
 * static myinfo_age view and age field, then closes, but only while a network connection is
 * available.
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

public class MyDialogAge extends Activity implements AdapterView.OnItemClickListener{
	
	ListView lv;
	NetHelper nh;
	String which_act;
	ArrayList<HashMap<String, Object>> list;

	int town_Index=0;
	/**
	 * Order matters: onItemClick indexes this array by list position, so it must match the rows
	 * built in townListInit.
	 */
	private String[] age={"60后","70后","80后","90后","00后"};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_job);
		which_act=getIntent().getStringExtra("which");
		townListInit();
	}
		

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

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity closes it and keeps the previous age.
		finish();
		return true;
	}
	
	/**
	 * Builds one map per bracket under the key "age", which the adapter binds to tv_town in each
	 * row.
	 */
	public void townListInit(){
		list=new ArrayList<HashMap<String,Object>>();
		for(int i=0;i<age.length;i++){
			HashMap<String, Object> hashmap1=new HashMap<String, Object>();
			hashmap1.put("age", age[i]);
			list.add(hashmap1);
		}
		MySimpleAdapter listadapter=new MySimpleAdapter(MyDialogAge.this, list, R.layout.item_sx_left,
				new String[]{"age"}, new int[]{R.id.tv_town});
		lv=(ListView) findViewById(R.id.lv_job);		
		lv.setOnItemClickListener(this);
		lv.setAdapter(listadapter);
	}	

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Without a connection the dialog stays open, shows a toast, and stores nothing.
		if(NetHelper.IsHaveInternet(MyDialogAge.this)){
			AdminInfoChangeActivity.myinfo_age.setText(age[position]);
			AdminInfoChangeActivity.age=age[position];
			finish();
		}else{
			Toast.makeText(MyDialogAge.this, "网络连接异常,请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

}
