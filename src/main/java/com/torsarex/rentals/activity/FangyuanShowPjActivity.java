/*
 * Lists the reviews of one listing, named by the "hid" extra, and lets a logged-in user add one.
 * onStart reloads the list on each visit through an AsyncTask that fetches and parses the reviews
 * off the main thread, then binds them to the ListView on the main thread. The add button reads a
 * login flag from the "SETTING_INFO" preferences. It then opens either the review form, passing
 * hid and state along, or the login screen.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.bean.PingjiaInfo;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.alrador.R;

import java.util.ArrayList;

public class FangyuanShowPjActivity extends BaseActivity implements
		View.OnClickListener {

	RelativeLayout btn_back;
	Button btn_addPj;
	ListView lv;
	SharedPreferences sp;
	/**
	 * Replaced as a whole by the background fetch and read in onPostExecute.
	 */
	ArrayList<PingjiaInfo> pjList = new ArrayList<PingjiaInfo>();
	/**
	 * hid names the listing in the request and in the add-review intent; state must be an integer
	 * string, since init parses it.
	 */
	String hid, state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pjlist);

		hid = getIntent().getStringExtra("hid");
		state = getIntent().getStringExtra("state");
		init();
	}

	@Override
	protected void onStart() {
		// Running the fetch in onStart rather than onCreate reloads the list when the user comes
		// back from writing a review.
		super.onStart();
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	// 获取服务器数据的方法
	protected void initData() throws Exception {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				// Stays null on success, so onPostExecute sees "error" only when fetching or
				// parsing threw.
				String info = null;
				try {
					// The URL is the server address plus the review path with userid, token and
					// hid query values; uid and token come from LoginActivity.jsobj, so a missing
					// key throws and is reported as "error".
					pjList = JsonParse
							.getPjInformation(JsonUrl.SEVERIP
									+ JsonUrl.FANGYUANPINGLUN + "?userid="
									+ LoginActivity.jsobj.getString("uid")
									+ "&token="
									+ LoginActivity.jsobj.getString("token")
									+ "&hid=" + hid);	
					
				} catch (Exception e) {
					e.printStackTrace();
					info = "error";
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(FangyuanShowPjActivity.this);
			}

			@Override
			protected void onPostExecute(String result) {
				stopProgressDialog();
				super.onPostExecute(result);
				// A failed fetch still falls through to listInit, which binds whatever pjList
				// holds.
				if ("error".equals(result)) {
					Toast.makeText(FangyuanShowPjActivity.this, "网络异常",
							Toast.LENGTH_SHORT).show();
				}
				System.out.println("评价信息" + pjList.toString());
				listInit();
			}

		}.execute();
	}

	public void init() {
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_addPj = (Button) findViewById(R.id.btn_addpj);
		btn_addPj.setOnClickListener(this);
		// state为1时按钮显示为回评
		if(Integer.valueOf(state)==1){
			btn_addPj.setText("我要回评");
		}
		lv = (ListView) findViewById(R.id.listview_pj);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_addpj:
			if ("ISLOGIN_TAG_Y".equals(
					getSharedPreferenceValue("ISLOGIN_TAG"))) {
				Intent iAdd = new Intent(FangyuanShowPjActivity.this,
						FangyuanAddPjActivity.class);
				iAdd.putExtra("hid", hid);
				iAdd.putExtra("state", state);
				startActivity(iAdd);
			} else {
				Toast.makeText(FangyuanShowPjActivity.this, "您尚未登录，请先登录",
						Toast.LENGTH_SHORT).show();
				Intent iLogin = new Intent(FangyuanShowPjActivity.this,
						LoginActivity.class);
				iLogin.putExtra("time", "0");
				startActivity(iLogin);
			}
			break;
		default:
			break;
		}
	}

	public void listInit() {
		// A null list from the parser leaves the ListView without an adapter.
		if (pjList != null) {
			PJadapter rAdapter = new PJadapter(this, pjList);
			lv.setAdapter(rAdapter);
		}
	}

	// 读写SharedPreferences中的设置信息
	public String getSharedPreferenceValue(String key) {
		// Mode 0 is private; getString yields null when the key has never been written.
		sp = getSharedPreferences("SETTING_INFO", 0);
		return sp.getString(key, null);
	}

	public void putSharedPreferenceValue(String key, String value) {
		sp = getSharedPreferences("SETTING_INFO", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously, so this call blocks until the value is stored.
		editor.commit();
	}
}
