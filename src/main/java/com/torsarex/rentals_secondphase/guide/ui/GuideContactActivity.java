/*
 * Collects a contact name, phone number and gender as the last step of a quick publish flow. It
 * posts them, with the values carried in the launching Intent, to one of two server actions.
 * reciveValues copies the Intent extras into fields in onCreate before the views are bound. The
 * next button checks both text fields and picks the request by QUICK_TYPE. Each request runs on an
 * AsyncTask that leaves the server reply in the shared jsonResult field. onPostExecute hands it to
 * utilRequset, which on success stores a login with a generated password and opens
 * QuickFinishActivity.
 */
package com.torsarex.rentals_secondphase.guide.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals_secondphase.guide.base.ui.SecondPhaseBaseActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速填写  页面3
 * **/
@SuppressLint("ShowToast") public class GuideContactActivity extends SecondPhaseBaseActivity{
	/**
	 * Selects the request on submit: 0 sends the seeking request and 1 the landlord request. When
	 * the extra is absent it defaults to 3, and then a validated tap on next sends nothing.
	 */
	private int QUICK_TYPE;
	/**
	 * These defaults are overwritten by reciveValues, which stores whatever getStringExtra
	 * returns, including null for an absent key.
	 */
	private String quickArea = " ";
	private String quickTown = " ";
	private String quickDistract = " ";
	private String quickRoomcount = " ";
	private String quickRent = " ";
	private String quickLatlon = " ";
	private String quickMj	= " ";
	ImageView	btn_contact_next;//下一步
	EditText 	edit_quick_pub_nickname,	edit_quick_pub_phone;
	RelativeLayout	btn_sexchoose_male,btn_sexchoose_famale;
	ImageView	sexchoose_male,sexchoose_famale;
	
	/**
	 * Written by doInBackground and read by onPostExecute; null marks a request that threw.
	 */
	String jsonResult = "";
	/**
	 * Sent as the gender parameter. "0" matches the female choice, so it is what gets sent if no
	 * gender button is tapped; "1" is male.
	 */
	String gender = "0";
	/**
	 * Regenerated on every submit, sent with the request, and on a 200 reply saved as the stored
	 * login password.
	 */
	private int pwd; 
	SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide_quick_contact);
		reciveValues();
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
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sexchoose_male_2:
			sexchoose_male.setVisibility(View.VISIBLE);
			sexchoose_famale.setVisibility(View.INVISIBLE);
			gender = "1";
			break;
		case R.id.btn_sexchoose_famale_2:
			sexchoose_male.setVisibility(View.INVISIBLE);
			sexchoose_famale.setVisibility(View.VISIBLE);
			gender = "0";
			break;
		case R.id.btn_contact_next:
			// The nickname is checked before the phone, so with both fields empty only the name
			// prompt is shown.
			if(!edit_quick_pub_nickname.getText().toString().equals("")){
				if(!edit_quick_pub_phone.getText().toString().equals("")){
					switch (QUICK_TYPE) {
					case 0:
						//求租
						quickQzRequest();
						break;
					case 1:
						//房东
						quickFyRequest();
						break;
					}
				}else{//手机号码没填
					Toast.makeText(this, "您的联系方式是？", Toast.LENGTH_SHORT).show();
				}
			}else{//联系人没填
				Toast.makeText(this, "我们该怎么称呼您？", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	public void reciveValues() {
		QUICK_TYPE = getIntent().getIntExtra("QUICK_TYPE", 3);
		quickArea = getIntent().getStringExtra("QUICK_AREA");
		quickDistract = getIntent().getStringExtra("QUICK_DISTRACT");
		quickTown = getIntent().getStringExtra("QUICK_TOWN");
		quickMj = getIntent().getStringExtra("QUICK_MJ");
		quickRent = getIntent().getStringExtra("QUICK_RENT");
		quickRoomcount = getIntent().getStringExtra("QUICK_FX");
		quickLatlon = getIntent().getStringExtra("QUICK_LATLON");
	}
	
	@Override
	public void initView() {
		btn_contact_next = (ImageView) findViewById(R.id.btn_contact_next);
		edit_quick_pub_nickname = (EditText) findViewById(R.id.edit_quick_pub_nickname);
		edit_quick_pub_phone = (EditText) findViewById(R.id.edit_quick_pub_phone);
		btn_sexchoose_male = (RelativeLayout) findViewById(R.id.btn_sexchoose_male_2);
		btn_sexchoose_famale = (RelativeLayout) findViewById(R.id.btn_sexchoose_famale_2);
		sexchoose_male = (ImageView) findViewById(R.id.sexchoose_male_2);
		sexchoose_famale = (ImageView) findViewById(R.id.sexchoose_famale_2);
	}
	
	@Override
	public void initData() {
	}
	@Override
	public void setListener() {
		setOnclick(btn_contact_next,btn_sexchoose_famale,btn_sexchoose_male);
	}
	@Override
	public void onError(String error) {
		
	}
	@Override
	public void onComplete(int tag, String json) {
		
	}
	@Override
	public void handleMsg(Message msg) {
		stopProgressDialog();
	}
	public void quickFyRequest(){
		Random rd = new SecureRandom();
		// The value is the remainder modulo 899999 plus 100000. For example, nextInt 1234567 gives
		// 1234567 % 899999 = 334568, and adding 100000 gives 434568.
		pwd = Math.abs(rd.nextInt()) % 899999 + 100000;
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					// Only the phone and nickname are URL-encoded; the other values are appended
					// as received from the Intent. This landlord action also sends location, size
					// and gender, which the seeking request leaves out.
					jsonResult = JsonParse.queryStringForPost(JsonUrl.SEVERIP +"/housing!quickH.action?"+
							"phone=" +URLEncoder.encode(edit_quick_pub_phone.getText().toString().trim(), "UTF-8")+
							"&nickName=" + URLEncoder.encode(edit_quick_pub_nickname.getText().toString().trim(), "UTF-8")+
							"&rent=" + quickRent+
							"&city=" + "北京市"+
							"&town=" + quickTown+
							"&location=" + quickLatlon+
							"&district=" + quickDistract+
							"&area=" + quickArea+
							"&roomcount=" + quickRoomcount+
							"&size=" + quickMj+
							"&gender=" + gender+
							"&pwd="+pwd);
				} catch (Exception e) {
					e.printStackTrace();
					jsonResult = null;
				}
				// The reply travels through jsonResult rather than the return value, so result in
				// onPostExecute is always null.
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(GuideContactActivity.this);
			}
			@Override
			protected void onPostExecute(String result) {
				// Closes the dialog opened in onPreExecute before any outcome is checked, so it
				// also closes on failure.
				stopProgressDialog();
				super.onPostExecute(result);
				System.out.println("房源快速发布 回调的数据："+jsonResult);
				// Any exception in the background step, such as a network or encoding failure,
				// ends here with the failure toast.
				if(jsonResult == null){
					Toast.makeText(GuideContactActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					utilRequset(jsonResult);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(GuideContactActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	public void quickQzRequest(){
		Random rd = new SecureRandom();
		pwd = Math.abs(rd.nextInt()) % 899999 + 100000;
		// Mirrors quickFyRequest against the soliciting action; only the URL, the parameter set
		// and the log label differ.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					jsonResult = JsonParse.queryStringForPost(JsonUrl.SEVERIP +"/soliciting!quickS.action?"+
							"phone=" +URLEncoder.encode(edit_quick_pub_phone.getText().toString().trim(), "UTF-8")+
							"&nickName=" + URLEncoder.encode(edit_quick_pub_nickname.getText().toString().trim(), "UTF-8")+
							"&rent=" + quickRent+
							"&city=" + "北京市"+
							"&town=" + quickTown+
							"&district=" + quickDistract+
							"&area=" + quickArea+
							"&roomcount=" + quickRoomcount+
							"&pwd="+pwd);
				} catch (Exception e) {
					e.printStackTrace();
					jsonResult = null;
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(GuideContactActivity.this);
			}
			@Override
			protected void onPostExecute(String result) {
				stopProgressDialog();
				super.onPostExecute(result);
				System.out.println("求租快速发布 回调的数据："+jsonResult);
				if(jsonResult == null){
					Toast.makeText(GuideContactActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					utilRequset(jsonResult);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(GuideContactActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	
	/**
	 * Reads status.code from the reply. A reply that is not JSON, or that has no status object or
	 * integer code, throws JSONException, which both callers turn into the failure toast. Code 200
	 * logs in and moves on, 2202 reports an existing user, and any other code shows the generic
	 * failure.
	 */
	public void utilRequset(String json) throws JSONException{
		JSONObject jb =  new JSONObject(json);
		int code  = jb.getJSONObject("status").getInt("code");
		switch (code) {
		case 200:
			//登录注册
			putSharedPreferenceValue("adminname",edit_quick_pub_phone.getText().toString().trim());
			putSharedPreferenceValue("password",String.valueOf(pwd));
			putSharedPreferenceValue("isLogin","1");
			Intent iQuickFinish = new Intent(this,QuickFinishActivity.class);
			// FAST_FB makes QuickFinishActivity show its publish-specific images.
			iQuickFinish.putExtra("ACTIVITY_TAG", "FAST_FB");
			startActivity(iQuickFinish);
			// Finishing removes this form from the back stack, so pressing back on the finish page
			// does not return here.
			finish();
			break;
		case 2202:
            Toast.makeText(this, "用户已经存在了", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * Each call opens the SETTING_INFO preferences and commits synchronously, so the three calls
	 * on success write to storage three separate times.
	 */
	public void putSharedPreferenceValue(String key,String Value){
		sp = getSharedPreferences("SETTING_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, Value);
		editor.commit();
	}
}
