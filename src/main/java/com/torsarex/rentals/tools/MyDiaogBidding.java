/*
 * Confirms a bid: it shows the rent passed in and, on confirm, sends a bidding request in an
 * AsyncTask with the user's uid and token from LoginActivity.jsobj, the "hid" extra and the rent
 * as price. The background step stores the response "code" in a field; onPostExecute reads it on
 * the main thread to pick a toast. On code 200 it sets BiddingSubmit's static flag and button text
 * and starts BiddingSubmit with "which"="1". The activity finishes right after starting the task,
 * without waiting for the reply.
 */
package com.torsarex.rentals.tools;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.activity.BiddingSubmit;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.alrador.R;

import org.json.JSONObject;

public class MyDiaogBidding extends BaseActivity {
	TextView tv_rent;
	/**
	 * code stays null until a response is parsed, and onPostExecute treats null as a failed
	 * request.
	 */
	String rent,hid,code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bidding);
		tv_rent=(TextView) findViewById(R.id.rent);
		rent=getIntent().getStringExtra("rent");
		hid=getIntent().getStringExtra("hid");
		tv_rent.setText(rent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void exitbutton0(View v) {
		finish();
	}

	public void exitbutton1(View v) {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					// The query carries userid, token, hid and price appended to the server
					// address and bidding path.
					JSONObject obj = JsonParse
							.getStatus(JsonUrl.SEVERIP
									+ JsonUrl.BIDDING
									+ "?userid="
									+ LoginActivity.jsobj.getString("uid")
									+ "&token="
									+ LoginActivity.jsobj.getString("token")
									+ "&hid=" + hid + "&price=" + rent);
					code = obj.getString("code");
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
				return info;
			}
			// 上传服务器前执行操作
			protected void onPreExecute() {

				super.onPreExecute();
			}
			// 加载任务后更新数据
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// 请求失败时没有返回码
				if (code == null) {
					Toast.makeText(MyDiaogBidding.this, "竞价失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only 200 and 2502 produce a reaction; any other numeric code ends silently.
				switch (whichAct(code)) {
				case 200:
					Toast.makeText(MyDiaogBidding.this, "竞价成功", Toast.LENGTH_SHORT).show();
					Intent iBidding=new Intent(MyDiaogBidding.this,BiddingSubmit.class);
					iBidding.putExtra("which", "1");
					// BiddingSubmit's static state is updated before the new BiddingSubmit screen
					// is started.
					BiddingSubmit.isYd=true;
					BiddingSubmit.btn_yuding.setText("申请退出竞价");
					startActivity(iBidding);
					break;
				case 2502:
					Toast.makeText(MyDiaogBidding.this, "竞价失败，您已竞价过一项房源", Toast.LENGTH_SHORT).show();
					break;

				}
			}
		}.execute();
		// This runs right after execute, so the dialog closes before the reply; the toasts and
		// startActivity later still use this activity as their context.
		finish();
	}

	public int whichAct(String whichAct) {
		// Integer.valueOf throws on a non-numeric code string.
		return Integer.valueOf(whichAct);
	}
}
