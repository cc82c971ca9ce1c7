/*
 * Quick registration screen: the user types a nickname and phone number and picks a gender, then
 * the next button sends them to the server on a background task. The reply's status code decides
 * the outcome. On 200 the phone, a password taken from it and a logged-in flag are saved and the
 * finish screen opens. Existing-user codes, any other code and failures show a toast. onCreate
 * runs initView before setListener because setListener passes the views it looks up.
 */
package com.torsarex.rentals_secondphase.guide.ui;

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
import com.torsarex.rentals_secondphase.guide.base.common.ConstantValue;
import com.torsarex.rentals_secondphase.guide.base.ui.SecondPhaseBaseActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 快速注册
 *
 */
public class FastRegisteredActivity extends SecondPhaseBaseActivity
{
	EditText edit_quick_pub_nickname,edit_quick_pub_phone;
	
	RelativeLayout btn_sexchoose_male,btn_sexchoose_famale;
	
	ImageView sexchoose_male,sexchoose_famale;
	
	ImageView btn_contact_next_ks;
	
	String jsonResult;
	
	/**
	 * Only "0" or "1" is ever sent; the two gender buttons set it and toggle which check image is
	 * visible, and "0" stays if neither is tapped.
	 */
	String gender="0";  //0表示女性，1表示男性
	
	SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fastregistered);
		initView();
		setListener();
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};
	
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId()) 
		{
		case R.id.btn_sexchoose_male:
			sexchoose_male.setVisibility(View.VISIBLE);
			sexchoose_famale.setVisibility(View.INVISIBLE);
			gender = "1";
			break;
		case R.id.btn_sexchoose_famale:
			sexchoose_male.setVisibility(View.INVISIBLE);
			sexchoose_famale.setVisibility(View.VISIBLE);
			gender = "0";
			break;
		case R.id.btn_contact_next_ks:
			quickRequest();
			break;

		default:
			break;
		}
	}

	@Override
	public void setOnclick(View... view)
	{
		super.setOnclick(view);
	}
	
	@Override
	public void startProgressDialog(Context context) 
	{
		super.startProgressDialog(context);
	}
	
	@Override
	public void stopProgressDialog() {
		super.stopProgressDialog();
	}

	@Override
	public void initView()
	{
		edit_quick_pub_nickname = (EditText) findViewById(R.id.edit_quick_pub_nickname_ks);
		edit_quick_pub_phone = (EditText) findViewById(R.id.edit_quick_pub_phone_ks);
		btn_sexchoose_male = (RelativeLayout) findViewById(R.id.btn_sexchoose_male);
		btn_sexchoose_famale = (RelativeLayout) findViewById(R.id.btn_sexchoose_famale);
		sexchoose_male = (ImageView) findViewById(R.id.sexchoose_male);
		sexchoose_famale = (ImageView) findViewById(R.id.sexchoose_famale);
		btn_contact_next_ks = (ImageView) findViewById(R.id.btn_contact_next_ks);
	}

	@Override
	public void setListener()
	{
		setOnclick(btn_sexchoose_male,btn_sexchoose_famale,btn_contact_next_ks);
	}

	@Override
	public void initData() 
	{
		
	}

	@Override
	public void handleMsg(Message msg)
	{
		
	}
	
	
	public void quickRequest()
	{
		// Results pass through the jsonResult field, not the task's return value, which is always
		// null.
		new AsyncTask<String, Void, String>()
		{

			protected String doInBackground(String... arg0) 
			{
				try 
				{
					// Cleared first so that an exception during the request leaves null, which
					// onPostExecute reports as a failure toast.
					jsonResult = null;
					// Both fields are trimmed and URL-encoded as UTF-8, e.g. a phone " 12345678 "
					// becomes username=12345678. The gender is appended as is and the city is
					// fixed.
					jsonResult = JsonParse.queryStringForPost(new StringBuilder().append(JsonUrl.SEVERIP).append(JsonUrl.ZHUCE_URL).append("?username=").
								     append(URLEncoder.encode(edit_quick_pub_phone.getText().toString().trim(), "UTF-8")).append("&nickName=").
								     append(URLEncoder.encode(edit_quick_pub_nickname.getText().toString().trim(), "UTF-8")).append("&gender=").append(gender).
								     append("&city=北京").toString());

				} catch (Exception e) 
				{
					e.printStackTrace();
					
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(FastRegisteredActivity.this);
			};
			
			@Override
			protected void onPostExecute(String result)
			{
				// Closed before any outcome, so the dialog goes away on success, failure and parse
				// error alike.
				stopProgressDialog();
				super.onPostExecute(result);
				System.out.println("房源快速发布 回调的数据："+jsonResult);

				// 请求失败时没有返回数据
				if (jsonResult == null)
				{
					Toast.makeText(FastRegisteredActivity.this, "注册失败，请重试", Toast.LENGTH_SHORT).show();
					return;
				}
				try
				{
					// A JSONException covers a reply that isn't JSON or lacks status.code, and
					// shows the same failure toast.
					utilRequset(jsonResult);
				} catch (JSONException e) 
				{
					e.printStackTrace();
					Toast.makeText(FastRegisteredActivity.this, "注册失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	public void utilRequset(String jsonResult)throws JSONException
	{
		JSONObject job = new JSONObject(jsonResult);
		
		// Reads a nested field, so the reply must look like {"status":{"code":200,...}}.
		int status_code = job.getJSONObject("status").getInt("code");
		
		switch (status_code) 
		{
		case 200:     //注册成功
			
			putSharedPreferenceValue("adminname", edit_quick_pub_phone.getText().toString().trim());
			// The stored password is the last six characters of the trimmed phone, e.g. 12345678
			// gives 345678.
			putSharedPreferenceValue("password", edit_quick_pub_phone.getText().toString().trim().substring(edit_quick_pub_phone.getText().toString().trim().length()-6));
			putSharedPreferenceValue("isLogin", "1");
			
			Intent intent = new Intent(FastRegisteredActivity.this,QuickFinishActivity.class);
			// FAST_ZC tells QuickFinishActivity it was opened from registration; finish() then
			// drops this screen from the back stack.
			intent.putExtra(ConstantValue.ACTIVITY_TAG, ConstantValue.FAST_ZC);
			startActivity(intent);
			finish();
			break;

			
		case 1009:
			// Codes 1009 and 2202 both mean the account already exists; a duration of 0 equals
			// Toast.LENGTH_SHORT.
			Toast.makeText(FastRegisteredActivity.this, "这个用户已经存在，您可以直接登录", 0).show();
			break;
		case 2202:
			Toast.makeText(FastRegisteredActivity.this, "这个用户已经存在，您可以直接登录", 0).show();
			break;
			
		default:
			Toast.makeText(FastRegisteredActivity.this, "注册失败，请重试", 0).show();
			break;
		}
	}
	
	public void putSharedPreferenceValue(String key, String value)
	{
		// Each call opens "SETTING_INFO" in private mode (0) and commits synchronously, so the
		// three saves are three separate writes on the UI thread.
		sp = getSharedPreferences("SETTING_INFO", 0);

		SharedPreferences.Editor editor = sp.edit();

		editor.putString(key, value);

		editor.commit();
	}
	
}
