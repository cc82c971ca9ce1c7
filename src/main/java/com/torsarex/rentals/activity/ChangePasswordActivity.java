/*
 * Lets a logged-in user change the password. The "which" extra decides whether a go-to-login
 * button appears. Submit reads the three fields plus uid and token from LoginActivity.jsobj and
 * passes them to onChangePassword. That method validates in a fixed order and shows one warning
 * through onShowWarning at the first failure. Otherwise it sends a changepwd request, and on code
 * 200 it stores the logged-out flag in SETTING_INFO preferences and opens LoginActivity.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obtador.zf.Activity.MainActivity;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends Activity {

	/* 跳转哪个页面标识 */
	String which;
	/* 老密码输入框 */
	private EditText oldpwd;
	/*新密码 */
	private EditText newpwd;
	/* 确认密码 */
	private EditText configpwd;
	/* 提交按钮 */
	private Button config;
	/* 登录按钮 */
	Button login;
	/* 获取SharedPreferences */
	SharedPreferences sp;
	/* 警告参数 */
	private static final int WARNING_USERID = 1000;
	private static final int WARNING_TOKEN = 1001;
	private static final int WARNING_OLDPASSWORD = 1002;
	private static final int WARNING_NEWPASSWORD = 1003;
	private static final int WARNING_CONFIGPASSWORD = 1004;
	private static final int WARNING_PASSWORDLENGTH = 1005;
	private static final int WARNING_CKCONFIGPASSWORD = 1006;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		which = getIntent().getStringExtra("which");
		initViews();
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

	/**
	 * 初始化界面
	 */
	private void initViews() {
		/* 返回按钮 */
		findViewById(R.id.btn_changepwd_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						login.setVisibility(View.VISIBLE);
						finish();
					}
				});
		/* 老密码 */
		oldpwd = (EditText) findViewById(R.id.oldPassword);
		/* 新密码 */
		newpwd = (EditText) findViewById(R.id.newPassword);
		/* 确认密码 */
		configpwd = (EditText) findViewById(R.id.configPassword);
		/* 提交按钮 */
		config = (Button) findViewById(R.id.btn_change_commit);
		/* 登录按钮 */
		login = (Button) findViewById(R.id.btn_ljdl);
		// which must parse as an integer. "0" hides the login button; "1" shows it and makes it
		// open MainActivity and close this screen. Other numbers leave the button as laid out,
		// with no listener.
		switch (Integer.valueOf(which)) {
		case 0:
			login.setVisibility(View.GONE);
			break;
		case 1:
			login.setVisibility(View.VISIBLE);
			login.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i1 = new Intent(ChangePasswordActivity.this,
							MainActivity.class);
					startActivity(i1);
					finish();
				}
			});
		}
		config.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String newpwdValue = newpwd.getText().toString();
				String oldpwdValue = oldpwd.getText().toString();
				String configpwdValue = configpwd.getText().toString();
				try {
					// A missing uid or token key throws JSONException here and shows the network
					// toast, so onChangePassword is never reached.
					String uid = LoginActivity.jsobj.getString("uid");
					String token = LoginActivity.jsobj.getString("token");
					onChangePassword(uid, token, oldpwdValue, newpwdValue,
							configpwdValue);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ChangePasswordActivity.this, "网络异常", 0)
							.show();
				}
			}
		});
	}

	/**
	 * 修改密码
	 * 
	 * @param uid
	 * @param token
	 * @param oldpwd
	 * @param newpwd
	 * @param configpwd
	 */
	private void onChangePassword(String uid, String token, String oldpwd,
			String newpwd, String configpwd) {
		// Checks run in this order: uid, token, old, new and confirm must each be non-blank after
		// trimming, then the new-password length, then the match. Only the first failure is
		// reported, e.g. old "a", new "abc", confirm "abd" gives the length warning, not the
		// mismatch.
		if (uid != null && uid.trim().length() > 0) {
			if (token != null && token.trim().length() > 0) {
				if (oldpwd != null && oldpwd.trim().length() > 0) {
					if (newpwd != null && newpwd.trim().length() > 0) {
						if (configpwd != null && configpwd.trim().length() > 0) {
							// Length counts the trimmed new password, so it needs at least 6
							// characters once edge spaces are removed; "abcde " trims to 5 and
							// fails.
							if (newpwd != null && newpwd.trim().length() > 5) {
								// The match compares the untrimmed strings, so "abcdef" and
								// "abcdef " count as different.
								if (!newpwd.equals(configpwd)) {
									onShowWarning(WARNING_CKCONFIGPASSWORD);
								} else {
									try {
										// The request is a JSON object holding method, token,
										// userid and a nested params object with the old password,
										// new password and userid. The whole object is URL-encoded
										// as UTF-8 and appended to the request URL.
										JSONObject para = new JSONObject();
										para.put("src_pwd", oldpwd);
										para.put("password", newpwd);
										para.put("userid", uid);
										JSONObject data = new JSONObject();
										data.put("method", "changepwd");
										data.put("token", token);
										data.put("userid", uid);
										data.put("params", para);
										String url = URLEncoder.encode(
												data.toString(), "UTF-8");
										String code = JsonParse.getStatus(
												JsonUrl.SEVERIPFUSER
														+ JsonUrl.ZHUCE_DENGLV_URL
														+ url).getString("code");
										// code arrives as a string; only 200 counts as success,
										// and any other value is reported as a wrong old password.
										if (Integer.valueOf(code) == 200) {
											Toast.makeText(this,
													"密码修改成功,请重新登录", 0).show();
											// Records ISLOGIN_TAG as ISLOGIN_TAG_N in
											// SETTING_INFO, then sends the user to LoginActivity
											// with time "0" and closes this screen.
											putSharedPreferenceValue(
													"ISLOGIN_TAG",
													"ISLOGIN_TAG_N");
											Intent iLogin = new Intent(this,
													LoginActivity.class);
											iLogin.putExtra("time", "0");
											startActivity(iLogin);
											finish();
										} else {
											Toast.makeText(this,
													"密码修改失败，请检查您的旧密码", 0)
													.show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								onShowWarning(WARNING_PASSWORDLENGTH);
							}
						} else {
							onShowWarning(WARNING_CONFIGPASSWORD);
						}
					} else {
						onShowWarning(WARNING_NEWPASSWORD);
					}
				} else {
					onShowWarning(WARNING_OLDPASSWORD);
				}
			} else {
				onShowWarning(WARNING_TOKEN);
			}
		} else {
			onShowWarning(WARNING_USERID);
		}
	}

	/**
	 * 输入校验失败时弹出吐司
	 * 
	 * @param key
	 */
	private void onShowWarning(int key) {
		// Maps each warning constant to a short toast with its string resource; unknown keys show
		// nothing.
		switch (key) {
		case WARNING_USERID:
			Toast.makeText(this, getResources().getString(R.string.id_null), 0)
					.show();
			break;
		case WARNING_TOKEN:
			Toast.makeText(this,
					getResources().getString(R.string.token_null), 0).show();
			break;
		case WARNING_OLDPASSWORD:
			Toast.makeText(this,
					getResources().getString(R.string.input_oldpwd), 0).show();
			break;
		case WARNING_NEWPASSWORD:
			Toast.makeText(this,
					getResources().getString(R.string.input_newpwd), 0).show();
			break;
		case WARNING_CONFIGPASSWORD:
			Toast.makeText(this,
					getResources().getString(R.string.input_configpwd), 0)
					.show();
			break;
		case WARNING_PASSWORDLENGTH:
			Toast.makeText(this,
					getResources().getString(R.string.input_pwdlength), 0)
					.show();
			break;
		case WARNING_CKCONFIGPASSWORD:
			Toast.makeText(this, getResources().getString(R.string.ckconfigpwd),
					0).show();
			break;
		}
	}

	/**
	 * 获取SharedPreferences
	 * 
	 * @param key
	 * @return
	 */
	public String getSharedPreferenceValue(String key) {
		// Reads the same SETTING_INFO file that putSharedPreferenceValue writes, and returns null
		// when the key is absent.
		sp = getSharedPreferences("SETTING_INFO", MODE_PRIVATE);
		return sp.getString(key, null);
	}

	/**
	 * 向SharedPreferences中存值
	 * 
	 * @param key
	 * @param value
	 */
	public void putSharedPreferenceValue(String key, String value) {
		sp = getSharedPreferences("SETTING_INFO", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes before returning, so the flag is saved before onChangePassword starts
		// LoginActivity.
		editor.commit();
	}
}
