/*
 * Signs a user in with a phone number and a four-digit code. The screen makes the code itself and
 * asks the server to deliver it, either to the phone or as a voice call. It then checks the typed
 * code locally before calling the server's nopassword login, which sends only the username. On
 * success the server's result object is kept in the static userjson, which the other screens here
 * read and SetActivity clears on logout, and the username is saved under LOGIN_TGA. A 60-second
 * TimeCount locks the number field and the code button after each text request.
 */
package com.obtador.zf.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.alrador.R;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_register, tv_wangji, tv_denglu, tv_msd, tv_yan,
			tv_shu;
	private EditText et_zhanghao, et_mima;
	private RelativeLayout rl_back;
	private TimeCount time;
	private LinearLayout ll_shu;
	JSONObject jsonresult;
	/**
	 * ss holds the raw reply body and code the status code parsed from it; the login task writes
	 * both and its onPostExecute reads them.
	 */
	String ss, code;

	public static JSONObject userjson;// 存储用户信息

	/**
	 * yz is the last generated code and phone the number recorded by a code request's callback;
	 * login goes ahead only when the typed account equals phone and the typed code equals yz, so a
	 * code must first be requested for that exact number.
	 */
	String yz = "", phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Lifting every StrictMode thread check means disk or network work on the UI thread is not
		// flagged or stopped by the platform.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		tv_msd = (TextView) findViewById(R.id.tv_meishoudao);
		ll_shu = (LinearLayout) findViewById(R.id.ll_shukuang);
		tv_yan = (TextView) findViewById(R.id.huoyan);
		// 60 000 ms total with a tick every 1 000 ms, so the button stays locked for about 60
		// one-second steps; see TimeCount.
		time = new TimeCount(60000, 1000);
		tv_shu = (TextView) findViewById(R.id.tv_shu);
		rl_back = (RelativeLayout) findViewById(R.id.btn_back);
		tv_register = (TextView) findViewById(R.id.register);
		tv_wangji = (TextView) findViewById(R.id.wangji);
		et_mima = (EditText) findViewById(R.id.et_mima);
		et_zhanghao = (EditText) findViewById(R.id.et_zhanghao);
		tv_denglu = (TextView) findViewById(R.id.denglu);
		tv_msd.setOnClickListener(this);
		tv_denglu.setOnClickListener(this);
		et_zhanghao.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_wangji.setOnClickListener(this);
		et_mima.setOnClickListener(this);
		tv_yan.setOnClickListener(this);
		et_mima.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The Done key on the code field runs the same checks as the login button; true is
				// returned only once login has started, so failed checks and other actions fall
				// through to the default editor handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_mima.getWindowToken(), 0);

					String uname = et_zhanghao.getText().toString();
					String pwd = et_mima.getText().toString();
					if (et_zhanghao != null
							&& et_zhanghao.getText().toString().trim()
									.equals("")) {
						Showtishi("请输入账号！");
					} else if (et_mima != null
							&& et_mima.getText().toString().trim().equals("")) {
						Showtishi("请输入验证码！");
					} else {

						if (phone.equals(uname) && (pwd.equals(yz) || pwd.length() <= 0)) {
					
						try {
							login(uname, pwd);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
						} else {
						Toast.makeText(
									LoginActivity.this,
									"验证码不正确",
									Toast.LENGTH_SHORT).show();
						}
					}

				}
				return false;
			}
		});
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick/onFinish calls from touching views of a destroyed
		// screen.
		time.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			finish();
			break;
		case R.id.wangji:// 找回密码
			Intent in2 = new Intent(this, ZhaohuiActivity.class);
			startActivity(in2);
			break;
		case R.id.huoyan:// 获得验证码
			try {
				huoyanzheng();
			} catch (Exception e) {
				e.printStackTrace();
				Showtishi("验证码发送失败！");
			}
			break;
		case R.id.tv_meishoudao:// 语音验证
			try {
				yuyanzheng();
			} catch (Exception e) {
				e.printStackTrace();
				Showtishi("语音验证发送失败！");
			}
			break;
		case R.id.denglu:
			if (et_zhanghao != null
					&& et_zhanghao.getText().toString().trim().equals("")) {
				Showtishi("请输入账号！");
			} else if (et_mima != null
					&& et_mima.getText().toString().trim().equals("")) {
				Showtishi("请输入验证码！");
			} else {
				String uname = et_zhanghao.getText().toString();
				String pwd = et_mima.getText().toString();
				// Both the number and the code must match what the last request stored; for
				// example, asking for a code on number A and then editing the field to B fails
				// here even with the right code.
				if (phone.equals(et_zhanghao.getText().toString())) {
					if (pwd.equals(yz)) {
						try {
							login(uname, pwd);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Showtishi("验证码不正确！");
					}
				} else {
					Showtishi("验证码不正确！");
				}

			}

		}
	}

	/**
	 * Posts {"method":"nopassword","params":{"username":…}} on a background thread and handles the
	 * reply on the UI thread; mima2 is never sent, since the code was already checked locally by
	 * the caller.
	 */
	public void login(final String yonghuming2, final String mima2) throws Exception {

		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				jsonresult = null;
				try {
					JSONObject para = new JSONObject();
					para.put("username", yonghuming2);

					JSONObject data = new JSONObject();
					data.put("method", "nopassword");
					data.put("params", para);

					// The whole JSON text is URL-encoded because it travels as the tail of the
					// request URL, where its braces and quotes are not allowed raw.
					String url = URLEncoder.encode(data.toString(), "UTF-8");
					ss = JsonParse.queryStringForPost(JsonUrl.SEVERIPFUSER
							+ JsonUrl.ZHUCE_DENGLV_URL + url);
					jsonresult = new JSONObject(ss);

				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				return null;
			}
            
			@Override
			protected void onPreExecute() {

				super.onPreExecute();
		     	ShowMydiaolog();
			}

			@Override
			protected void onPostExecute(String result) {

				super.onPostExecute(result);
				if (mydiaolog.isShowing()) {
		     		mydiaolog.dismiss();
		     	}
				
				// A null body means no reply was read, so it is reported as a network problem
				// rather than a login failure.
				if (ss == null) {
					Toast.makeText(LoginActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
				} else {
					JSONObject jsstatus = null;
					code = null;
					try {
						// status arrives as a string holding its own JSON, so it is parsed a
						// second time; any failure here leaves code null and falls to the failure
						// branch.
						String status = jsonresult.getString("status");
						jsstatus = new JSONObject(status);
						code = jsstatus.getString("code");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if ("200".equals(code)) {
						// The password is stored as "" rather than "0", so promesslogin sees a
						// saved account and can sign in again later.
						SharedPreferences preferences1 = getSharedPreferences(
								"LOGIN_TGA", 0);
						SharedPreferences.Editor editor2 = preferences1.edit();
						editor2.putString("username", yonghuming2);
						editor2.putString("password", "");
						editor2.commit();

						Showtishi("登录成功！");
						try {
							LoginActivity.userjson = new JSONObject(jsonresult.getString("result"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						finish();
					} else {
						String msg = "登录失败！";
						// jsstatus is still null when status could not be parsed; the resulting
						// exception is caught and the default message is shown.
						try {
							msg = jsstatus.getString("msg");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Showtishi(msg);
					}
				}
			}
		}.execute();
	}

	private void huoyanzheng() throws JSONException, Exception {

		// A new code is made only when none exists or the number changed, so repeated text or
		// voice requests for the same number carry the same code.
		if (yz.equals("") || !phone.equals(et_zhanghao.getText().toString())) {
			Random rd = new SecureRandom();
			// nextInt(8999) returns 0..8998, so yz is 1000..9998 and always four digits.
			yz = String.valueOf(rd.nextInt(8999) + 1000);
		}
		System.out.println("yanzhen后+==========");
		if (!et_zhanghao.getText().toString().equals("")) {
			final String ph = et_zhanghao.getText().toString();
			final String yzUrl = JsonUrl.YANZHENGMA
					+ "?phone="
					+ URLEncoder.encode(ph, "UTF-8")
					+ "&code=" + yz + "&codeType=0";
			// The callback records the number the code belongs to and starts the lock-out
			// countdown.
			requestCode(yzUrl, "验证码已经发送到您的手机", "验证码发送失败！", new Runnable() {
				@Override
				public void run() {
					phone = ph;
					time.start();
				}
			});
		} else {
			Showtishi("请输入手机号！");
		}

	}

	private void yuyanzheng() throws JSONException, Exception {

		if (yz.equals("") || !phone.equals(et_zhanghao.getText().toString())) {
			Random rd = new SecureRandom();
			yz = String.valueOf(rd.nextInt(8999) + 1000);

		}
		System.out.println("yuyin+==========");
		if (!et_zhanghao.getText().toString().equals("")) {
			final String ph = et_zhanghao.getText().toString();
			final String yyUrl = JsonUrl.YuYANZHENGMA
					+ "?phone="
					+ URLEncoder.encode(ph, "UTF-8")
					+ "&code=" + yz + "&codeType=0";
			// Unlike the text request, the voice request records the number but does not restart
			// the countdown.
			requestCode(yyUrl, "语音验证请求发送成功", "语音验证发送失败！", new Runnable() {
				@Override
				public void run() {
					phone = ph;
				}
			});
		} else {
			Showtishi("请输入手机号！");
		}

	}

	/**
	 * Drives the code-button lock: each tick shows the seconds left and disables the number field
	 * and the button, and the finish restores them.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {

			tv_shu.setText("");
			tv_yan.setClickable(true);// 设置可以点击.
			et_zhanghao.setFocusableInTouchMode(true);
			ll_shu.setBackgroundColor(getResources().getColor(R.color.blue));
		}

		@Override
		public void onTick(long millisUntilFinished) {

			tv_shu.setText(millisUntilFinished / 1000 + "");
			et_zhanghao.setFocusable(false);
			// Integer division gives whole seconds, so the voice-code link appears on the tick
			// when 45 seconds remain, about 15 seconds after the countdown starts.
			if (millisUntilFinished / 1000 == 45) {
				tv_msd.setVisibility(View.VISIBLE);
			}
			tv_yan.setClickable(false);// 设置不可点击.
			ll_shu.setBackgroundColor(getResources().getColor(R.color.gray));
		}
	}

	/**
	 * 用SharedPreferences中保存的账号自动登录
	 */
	public void promesslogin() {

		// "0" is the signed-out marker written by SetActivity's logout; a login here stores a
		// password of "", so only an account saved by a successful login passes the check.
		SharedPreferences preferences2 = getSharedPreferences("LOGIN_TGA", 0);
		String username = preferences2.getString("username", "0");
		String password = preferences2.getString("password", "0");
		if (!username.equals("0") 	&& !password.equals("0")) {
			try {
				login(username, password);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * 获取用户信息
	 */
	public static JSONObject GetUserInfo(Context context){
		// Returns whatever the last successful login stored, or null after logout or before any
		// login.
		if (LoginActivity.userjson != null) {
			return userjson;
		}else{
			return null;
		}
		
	}

}
