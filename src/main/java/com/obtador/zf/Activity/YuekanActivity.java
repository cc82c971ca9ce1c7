/*
 * Lets the user book a viewing: a date picker fills the time field, and the confirm button checks
 * the phone and date, then posts a booking to the server. onCreate prefills the phone from the
 * stored user info, and onClick routes the three buttons. The chosen date is kept in ckyear, ckmon
 * and ckday, which the submit step reads, so a date must be picked before confirming. A successful
 * booking ends the screen with result code 201.
 */
package com.obtador.zf.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.json.JsonUrl;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class YuekanActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 创建预约界面
	 */
	RelativeLayout yuekan;
	private TextView shijian, queding, quxiao;// 日期选择框
	private EditText fangshi;
	int ckyear, ckmon, ckday;// 获取用户当前选择日期变量
	/**
	 * Message shown when the server does not report success. It is reset to the default failure
	 * text on each confirm and replaced by the server's msg when the reply parses.
	 */
	private String msg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyuekanfang);
		shijian = (TextView) findViewById(R.id.shijian);
		queding = (TextView) findViewById(R.id.queding);
		quxiao = (TextView) findViewById(R.id.quxiao);
		fangshi = (EditText) findViewById(R.id.fangshi);
		yuekan = (RelativeLayout) findViewById(R.id.yuekan);
		shijian.setOnClickListener(this);
		queding.setOnClickListener(this);
		quxiao.setOnClickListener(this);// 给它们添加一个监听器
		try {
			// If the stored user info has no phone key, getString throws and the field keeps its
			// layout text.
			fangshi.setText(LoginActivity.GetUserInfo(this).getString("phone"));
		} catch (JSONException e) {
			e.printStackTrace();
		}// 获取申请人的电话

	}

	@Override
	public void onClick(View v) {
		// Today's date is read on every click and captured by the date listener as the lower bound
		// for a valid choice.
		Calendar now = Calendar.getInstance();// 实例当前时间变量
		final int nowYear = now.get(Calendar.YEAR);
		final int nowMonth = now.get(Calendar.MONTH);
		final int nowDay = now.get(Calendar.DAY_OF_MONTH);// 获取当前年月日
		switch (v.getId()) {
		// 当点击日期框
		case R.id.shijian:
			DatePickerDialog datePicker = new DatePickerDialog(
					YuekanActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						// 实现这个接口
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Compares year, then month, then day against today, so any date from
							// today on is accepted and an earlier one clears the field. Example:
							// same year and month with dayOfMonth one less than nowDay reaches the
							// innermost branch and is rejected.
							if (year < nowYear) {
								Toast.makeText(YuekanActivity.this,
										"选择日期无效，请重新选择", Toast.LENGTH_SHORT)
										.show();
								shijian.setText("");

							} else if (year == nowYear) {
								if (monthOfYear < nowMonth) {
									Toast.makeText(YuekanActivity.this,
											"选择日期无效，请重新选择", Toast.LENGTH_SHORT)
											.show();
									shijian.setText("");
								} else if (monthOfYear == nowMonth) {
									if (dayOfMonth < nowDay) {
										Toast.makeText(YuekanActivity.this,
												"选择日期无效，请重新选择",
												Toast.LENGTH_SHORT).show();
										shijian.setText("");
									} else {
										ckyear = year;
										// DatePicker months start at 0, so monthOfYear 2 is stored
										// as ckmon 3 and later sent in wishtime as year-3-day.
										ckmon = monthOfYear + 1;
										ckday = dayOfMonth;
										shijian.setText(ckyear + "年" + ckmon
												+ "月" + ckday + "日");
									}
								} else {
									ckyear = year;
									ckmon = monthOfYear + 1;
									ckday = dayOfMonth;
									shijian.setText(ckyear + "年" + ckmon + "月"
											+ ckday + "日");
								}
							} else {
								ckyear = year;
								ckmon = monthOfYear + 1;
								ckday = dayOfMonth;
								shijian.setText(ckyear + "年" + ckmon + "月"
										+ ckday + "日");
							}

						}

					}, nowYear, nowMonth, nowDay);
			datePicker.show();
			break;
		case R.id.queding:
			// 校验手机号和约看时间后提交预约
			ShowMydiaolog();
			msg = "约看失败！";
			// Only the length is checked: exactly 11 characters passes, whatever they are.
			if (fangshi.getText().length() != 11) {
				Toast.makeText(YuekanActivity.this, "请输入正确手机号",
						Toast.LENGTH_SHORT).show();
				CloseMydiaolog();
			} else if (shijian.getText().equals("")) {
				Toast.makeText(YuekanActivity.this, "请选择约看时间",
						Toast.LENGTH_SHORT).show();
				CloseMydiaolog();
			} else {
				JSONObject para = new JSONObject();
				JSONObject data = new JSONObject();
				try {
					para.put("hid", getIntent().getStringExtra("hid"));
					para.put("nickname",
							LoginActivity.GetUserInfo(this)
									.getString("nickname"));
					para.put("gender",
							LoginActivity.GetUserInfo(this).getString("gender"));
					para.put("phone", fangshi.getText().toString());
					// Built from the fields set by the date listener; the displayed text is not
					// parsed.
					para.put("wishtime", ckyear + "-" + ckmon + "-" + ckday);
					data.put("method", "add");
					data.put("token",
							LoginActivity.GetUserInfo(this).getString("token"));
					data.put("userid",
							LoginActivity.GetUserInfo(this).getString("uid"));
					data.put("params", para);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String url_info = data.toString();
				HttpUtils utils = new HttpUtils();
				// 访问后台
				RequestParams param = new RequestParams();
				// The whole request is one JSON string sent as the "data" parameter.
				param.addQueryStringParameter("data", url_info);
				utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP + JsonUrl.YUYUE,
						param, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String errorMsg) {
								Toast.makeText(YuekanActivity.this,
										"约看失败，请检查网络", Toast.LENGTH_SHORT)
										.show();
								CloseMydiaolog();
							}

							@Override
							public void onSuccess(ResponseInfo<String> Info) {
								CloseMydiaolog();
								String result = Info.result;
								String code = null;
								try {
									JSONObject Object = new JSONObject(result);
									// The status field holds JSON text itself, so it is parsed a
									// second time to read msg and code.
									String state = Object.getString("status");
									final JSONObject resobj = new JSONObject(
											state);
									msg = resobj.getString("msg");
									code = resobj.getString("code");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// If parsing failed before code was read, code stays null and the
								// toast shows msg, which is still the default failure text unless
								// msg had already been read.
								if ("200".equals(code)) {
									// Result code 201 is what the calling screen receives when the
									// booking succeeds.
									setResult(201);
									Toast.makeText(YuekanActivity.this, "约看成功",
											Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(YuekanActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}

							}
						});

			}

			break;
		case R.id.quxiao:
			finish();
			break;
		}

	}

}
