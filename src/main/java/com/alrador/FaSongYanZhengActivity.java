/*
 * Second step of a password reset. It receives the phone number and the expected code through the
 * intent. The user enters the code and a new password, which is sent as a resetUserPwd JSON
 * request. On success LoginActivity opens with the phone and the new password. A 60-second
 * countdown, driven by the Handler and guarded by isYanzheng, blocks new code requests. A resend
 * makes a new code on the device and posts it with the phone to YANZHENGMA. The click handler and
 * the Handler share isYanzheng, shijian and code_pwds, all on the same thread.
 */
package com.alrador;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.json.JsonUrl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码页面
 * 
 */
public class FaSongYanZhengActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout btn_back;
	private Button btn_xiayibu;
	private EditText ed_username;
	private TextView fa_tv_song;
	private EditText et_xinmima;
	private String phone;// 电话
	private String code_pwd;
	private String code_pwds;// 当前有效的验证码

	private boolean isYanzheng = false;// 是否正在倒计时（倒计时中不可重新获取）
	private int shijian = 60;// 重新获取时间
	private TextView tv_chongxin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fa_song_yan_zheng);
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		// If this extra is missing, code_pwds is null, and every entered code is rejected until a
		// resend sets a new one.
		code_pwds = intent.getStringExtra("code_pwd");
		((TextView) findViewById(R.id.tou_biaoti)).setText("重设密码");
		init(phone);
	}

	@Override
	protected void onDestroy() {
		// Removing pending ticks stops the countdown from updating views after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void init(String phone) {
		fa_tv_song = (TextView) findViewById(R.id.fa_tv_song);
		fa_tv_song.setText("短信验证码已经发送至" + phone);
		ed_username = (EditText) findViewById(R.id.ed_username);
		et_xinmima = (EditText) findViewById(R.id.et_xinmima);
		et_xinmima.setOnClickListener(this);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		btn_xiayibu.setOnClickListener(this);
		tv_chongxin = (TextView) findViewById(R.id.tv_chongxin);
		tv_chongxin.setOnClickListener(this);
		tv_chongxin.setText("重新获取(" + shijian + ")");
		Message message = handler.obtainMessage(1);
		handler.sendMessage(message);
		isYanzheng = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回按钮
			finish();
			break;
		case R.id.btn_xiayibu:// 下一步
			String ed_usernames = ed_username.getText().toString().trim();
			if (!ed_usernames.equals("") && ed_usernames != null) {
				// Any length other than 6 lands in the else branch, for example a 7-character
				// entry.
				if (ed_usernames.toCharArray().length == 6) {
					// code_pwds holds either the code from the intent or the latest resend code.
					if (!ed_usernames.equals(code_pwds)) {
						Toast.makeText(this, "验证码不正确，请重新输入，或重新获取验证码", 0)
								.show();
						break;
					} else {
						if (!et_xinmima.getText().toString().trim().equals("")
								&& et_xinmima.getText().toString().trim() != null) {
							// The length is counted on the untrimmed text: "abcde" (5) passes and
							// "abcd" (4) is rejected. The password sent is trimmed.
							if (et_xinmima.getText().toString().toCharArray().length > 4) {
								// 验证成功，提交服务器
								String url_info = null;
								try {
									// Builds
									// {"method":"resetUserPwd","params":{"phone":…,"password":…}},
									// which is sent as the single form field "data".
									JSONObject para = new JSONObject();
									para.put("phone", phone);
									para.put("password", et_xinmima.getText()
											.toString().trim());
									JSONObject data = new JSONObject();
									data.put("method", "resetUserPwd");
									data.put("params", para);
									url_info = data.toString();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								HttpUtils utils = new HttpUtils();
								RequestParams param = new RequestParams();
								param.addBodyParameter("data", url_info);
								utils.send(HttpRequest.HttpMethod.POST,
										JsonUrl.ZHUCE_DENGLV_URL_FDPWD,
										param, new RequestCallBack<String>() {

											@Override
											public void onFailure(
													HttpException arg0,
													String arg1) {
												Toast.makeText(
														getApplicationContext(),
														"提交失败", 0).show();
											}

											@Override
											public void onSuccess(
													ResponseInfo<String> Info) {
												Toast.makeText(
														FaSongYanZhengActivity.this,
														"密码找回成功", 0).show();
												Intent intent = new Intent(
														FaSongYanZhengActivity.this,
														LoginActivity.class);
												// LoginActivity receives zhao = 1 plus the phone and
												// the new password as username and pwd.
												intent.putExtra("zhao", 1);
												intent.putExtra("username", phone);
												intent.putExtra("pwd",
														et_xinmima.getText()
																.toString()
																.trim());
												startActivity(intent);
												finish();
											}
										});
								break;
							} else {
								Toast.makeText(this, "新密码需要大于4位", 0).show();
								break;
							}
						} else {
							Toast.makeText(this, "新密码不能为空", 0).show();
							break;
						}
					}
				} else {
					Toast.makeText(this, "验证码少于6位", 0).show();
					break;
				}
			} else {
				Toast.makeText(this, "验证码为空", 0).show();
				break;
			}
		case R.id.tv_chongxin:// 重新获取
			// Resending is only possible once the countdown has finished and reset the flag.
			if (!isYanzheng) {
				isYanzheng = true;
				Random rd = new SecureRandom();
				// abs(nextInt()) % 899999 falls in 0..899998, and adding 100000 gives
				// 100000..999998. For example, nextInt 1234567 gives 334568 + 100000 = 434568.
				int code = Math.abs(rd.nextInt()) % 899999 + 100000;
				// The new code replaces the expected one before the server answers, so the
				// previous code stops matching even if the send fails.
				code_pwds = code + "";
				HttpUtils utils = new HttpUtils();
				RequestParams param = new RequestParams();
				param.addBodyParameter("phone", phone);
				param.addBodyParameter("code", code + "");
				utils.send(HttpRequest.HttpMethod.POST, JsonUrl.YANZHENGMA, param,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								Toast.makeText(getApplicationContext(),
										"重新获取失败，请再次获取", 0).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> Info) {
								String codews = null;
								try {
									// If the body cannot be parsed, codews stays null and is
									// treated as a failure.
									codews = new JSONObject(Info.result)
											.getJSONObject("status").getString("code");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (!"200".equals(codews)) {
									Toast.makeText(getApplicationContext(),
											"重新获取失败，请再次获取", Toast.LENGTH_SHORT).show();
									return;
								}
								Toast.makeText(FaSongYanZhengActivity.this,
										"您的密码将会以短信的方式发送到您的手机，请注意查收", 0)
										.show();
							}
						});
				// Unlike the first tick in init, this one is delayed one second, so the label
				// shows 60 for a second before counting down.
				tv_chongxin.setText("重新获取(" + shijian + ")");
				Message message = handler.obtainMessage(1);
				handler.sendMessageDelayed(message, 1000);
			}
			break;
		}
	}

	/**
	 * Bound to the looper of the thread that creates the activity, so ticks run there. Each tick
	 * decrements shijian and reschedules itself every second while it is above 0. At 0 it clears
	 * isYanzheng, restores the plain label and resets shijian to 60, so a full run is 60 ticks.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Ticks that arrive while no countdown is running are ignored.
				if (isYanzheng) {
					shijian--;
					tv_chongxin.setText("重新获取(" + shijian + ")");
					if (shijian > 0) {
						Message message = handler.obtainMessage(1);
						handler.sendMessageDelayed(message, 1000);
					} else {
						isYanzheng = false;
						tv_chongxin.setText("重新获取");
						shijian = 60;
					}
				}
				break;
			}
			super.handleMessage(msg);
		}

	};
}
