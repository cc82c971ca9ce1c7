/*
 * Checks two entered passwords on the device only. Both must be non-empty after trimming, and they
 * must match. The result is shown only as a toast, and nothing is sent or stored.
 */
package com.alrador;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torsarex.rentals.activity.BaseActivity;

/**
 * 重置密码
 */
public class ChongMimaActivity extends BaseActivity implements View.OnClickListener {

	//新密码
	private EditText chong_et_xinmima;
	//再次输入密码
	private EditText chong_et_queren;
	//重置按钮
	private Button chong_bt_chongzhi;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chong_mima);
		init();
	}

	
	private void init() {
		chong_et_xinmima = (EditText) findViewById(R.id.chong_et_xinmima);
		chong_et_queren = (EditText) findViewById(R.id.chong_et_queren);
		chong_bt_chongzhi = (Button) findViewById(R.id.chong_bt_chongzhi);
		chong_bt_chongzhi.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.chong_bt_chongzhi://点击重置按钮
			String xinmima = chong_et_xinmima.getText().toString().trim();
			String zheimima = chong_et_queren.getText().toString().trim();
			// Because of trim, input made only of spaces counts as empty and gets the "不能为空"
			// toast.
			if(!xinmima.equals("") && !zheimima.equals("")){
				// The comparison is exact and case-sensitive after trimming. For example, "abc1"
				// and " abc1 " match, while "abc1" and "ABC1" do not.
				if(xinmima.equals(zheimima)){
					Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
