/*
 * First step of phone registration. The user requests a six-digit code for a phone number, then
 * enters it with a password, and the form is checked locally before the number and password go on
 * to XiaZhuceActivity. The code is generated here and sent to the server in the query string, and
 * the typed code is compared with that same number. A Handler countdown of about a minute blocks a
 * new request. On submit, the field must still hold the phone number captured when the code was
 * requested.
 */
package com.torsarex.rentals.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;
import com.alrador.XiaZhuceActivity;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;

public class ZhuceActivity extends Activity implements View.OnClickListener {
	RelativeLayout btn_back;
	ImageView sex_nan, sex_nv;
	int sexIndex = 1;
	TextView btn_getcode;
	Button btn_tijiao;
	EditText ed_username, ed_code;
	/**
	 * Status code string of the last code request; it is "1" until a request returns.
	 */
	String isSuss = "1";
	public static String username;
	public static String password;
	/**
	 * 0 allows a code request; 1 while the countdown runs.
	 */
	int codeIndex = 0;
	int time = 60;
	/**
	 * Countdown seconds shown on the button, reset to 60 when the countdown ends.
	 */
	private int recLen = 60;
	boolean isRun = false;
	SharedPreferences sp;
	private EditText zhu_et_shezhimima;
	int code_pwd;

	public static int what = -1;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_zhuce);

		// Lifted so the code request in onClick can run on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		viewInit();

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
	protected void onDestroy() {
		// Drops pending countdown ticks so none touch the views after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void viewInit() {
		btn_getcode = (TextView) findViewById(R.id.btn_getcode);
		btn_getcode.setOnClickListener(this);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is a square one fifteenth of ZhuangTailan.scalX on each side.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		btn_tijiao = (Button) findViewById(R.id.btn_zhuce);
		btn_tijiao.setOnClickListener(this);
		zhu_et_shezhimima = (EditText) findViewById(R.id.zhu_et_shezhimima);
		ed_username = (EditText) findViewById(R.id.ed_username);
		ed_code = (EditText) findViewById(R.id.ed_code);
	}

	
	private String ckusername;
	private NetHelper nh;

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		case R.id.btn_zhuce:
			Log.i("ssss", "====ckusername====" + ckusername + "====username====" + username);
			// Registration goes ahead only if the field holds the number the code was requested
			// for. Editing it afterwards, or never requesting a code, gives the mismatch toast.
			if (ckusername != null && ckusername.equals(ed_username.getText().toString())) {
				try {
					Sign();
				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(ZhuceActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ZhuceActivity.this, "手机号和验证码不匹配", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_getcode:

			// 判断当前网络是否可用
			if (!NetHelper.IsHaveInternet(getApplicationContext())) {
				Toast.makeText(ZhuceActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
				break;
			}
			// Ignored while the countdown runs; codeIndex returns to 0 when the countdown ends.
			if (codeIndex == 0) {

				// Captured before the empty check, so an empty field sets ckusername to "" as
				// well.
				ckusername = ed_username.getText().toString();
				Log.i("ssss", "====ckusername====" + ckusername);

				Random rd = new SecureRandom();
				// Example: if nextInt gives 1234567, then 1234567 % 899999 = 334568, and adding
				// 100000 gives 434568.
				code_pwd = (Math.abs(rd.nextInt()) % 899999) + 100000;
				try {
					if (!ed_username.getText().toString().equals("")) {

						// Blocking request on the main thread. The phone, the code and codeType=0
						// go in the query string, and the status code string of the response is
						// read.
						isSuss = JsonParse
								.getStatus(JsonUrl.YANZHENGMA + "?phone=" + ed_username.getText().toString()
										+ "&code=" + code_pwd + "&codeType=0")
								.getString("code");
						System.out.println("issuss" + isSuss);
						if (isSuss == null) {
							Toast.makeText(ZhuceActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
							break;
						}

						// 200 starts the countdown and shows dialog 9, while 2233, 1009 and 22
						// have their own messages. Any other number shows nothing and leaves the
						// button ready for another try. A non-numeric code throws and lands in the
						// catch below.
						if (Integer.valueOf(isSuss) == 200) {
							codeIndex = 1;
							isRun = true;
							btn_getcode.setBackgroundColor(Color.WHITE);
							btn_getcode.setTextColor(Color.GRAY);
							// The first tick is sent at once, so the button shows 59 immediately.
							Message message = handler.obtainMessage(1);
							handler.sendMessage(message);

							Intent iDialog = new Intent(ZhuceActivity.this, MyDialog.class);

							iDialog.putExtra("which", "9");

							startActivity(iDialog);

						} else if (Integer.valueOf(isSuss) == 2233) {
							Toast.makeText(ZhuceActivity.this, "您输入的手机号码格式有误，请重新输入",
									Toast.LENGTH_SHORT).show();
						} else if (Integer.valueOf(isSuss) == 1009) {
							Intent iDialog = new Intent(ZhuceActivity.this, MyDialog.class);

							iDialog.putExtra("which", "5");

							startActivity(iDialog);
						} else if (Integer.valueOf(isSuss) == 22) {
							Toast.makeText(ZhuceActivity.this, "每个手机号码每天只能获取5条验证码,请谅解！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ZhuceActivity.this, "手机号为空，请输入后再获取验证码", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ZhuceActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ZhuceActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Each message 1 subtracts one second and reschedules itself one second later. Counting down
	 * from 60, the count reaches 0 about 59 seconds after the request, and then the text, recLen
	 * and codeIndex reset. Clearing isRun stops the chain.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				if (isRun) {
					recLen--;
					btn_getcode.setText("重新获取" + recLen);
					if (recLen > 0) {
						Message message = handler.obtainMessage(1);
						handler.sendMessageDelayed(message, 1000);
					} else {
						isRun = false;
						btn_getcode.setText("获取验证");
						recLen = 60;
						codeIndex = 0;
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void putSharedPreferenceValue(String key, String value) {
		sp = this.getSharedPreferences("SETTING_INFO", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getSharedPreferenceValue(String key) {
		sp = this.getSharedPreferences("SETTING_INFO", Activity.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	/**
	 * 第一步注册的方法
	 * 
	 * @throws Exception
	 */
	public void Sign() throws Exception {

		// Checks run in order and stop at the first failure: empty fields, phone length, the code,
		// then the password.
		if (ed_username.getText().toString().equals("") || ed_code.getText().toString().equals("")
				|| zhu_et_shezhimima.getText().toString().equals("")) {
			Toast.makeText(this, "有内容为空，请输入后提交", Toast.LENGTH_SHORT).show();
			return;
		}

		String username = ed_username.getText().toString().trim();
		// The trimmed number must be exactly 11 characters long.
		if (username.toCharArray().length != 11) {
			Toast.makeText(this, "手机号码长度不对", Toast.LENGTH_SHORT).show();
			return;
		}

		String pwd = code_pwd + "";
		String code = ed_code.getText().toString().trim();

		// The comparison is on text, so surrounding spaces are trimmed, but "0434568" would not
		// match the code 434568.
		if (!code.equals(pwd)) {
			Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
			return;
		}

		String shezhimima = zhu_et_shezhimima.getText().toString().trim();

		// Five characters or fewer are rejected, so the password needs at least six.
		if (shezhimima.toCharArray().length <= 5) {
			Toast.makeText(this, "密码长度不能少于等于6位", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the number and password are passed on. This screen finishes, so going back from the
		// next step does not return here.
		Intent intent = new Intent(ZhuceActivity.this, XiaZhuceActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("shezhimima", shezhimima);
		startActivity(intent);

		finish();
	}
}
