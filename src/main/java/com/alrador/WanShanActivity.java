/*
 * Displays the activity_wan_shan layout when created and adds no behavior of its own.
 */
package com.alrador;

import android.app.Activity;
import android.os.Bundle;

/** 
 * 完善信息
 */
public class WanShanActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wan_shan);
		
		
	}


	
	
}
