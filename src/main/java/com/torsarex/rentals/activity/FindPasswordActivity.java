/*
 * Starts a password reset for a phone number. After checking that the input has 11 characters, it
 * draws a six-digit code and posts phone, code and code type as one JSON string to the
 * verification endpoint. On a status code of "200" it opens FaSongYanZhengActivity with the phone
 * and that same code, then finishes. Any other response, or a network failure, hides the progress
 * dialog and shows a toast.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.FaSongYanZhengActivity;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	RelativeLayout btn_back;
	Button btn_tijiao;
	String code;
	EditText ed_phone_num;
	/**随机生成的验证码*/
	private int code_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_findpassword);
		
		((TextView) findViewById(R.id.tou_biaoti)).setText("重设密码");
		
		init();
	}

	public void init() {
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is made square, one fourteenth of ZhuangTailan.scalX on each side.
		btn_back.getLayoutParams().width = (int)(ZhuangTailan.scalX/14);
		btn_back.getLayoutParams().height = (int)(ZhuangTailan.scalX/14);
		btn_back.setOnClickListener(this);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(this);
		ed_phone_num = (EditText) findViewById(R.id.ed_phonenum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_tijiao:
			final String phone = ed_phone_num.getText().toString();// 获取编辑框中的内容
			// Only the character count is checked: any 11 characters pass, e.g. "13800000000",
			// while "1380000" gets the 11-digit prompt.
			if (phone == null||phone.toCharArray().length==0) {
				Toast.makeText(this, "没有输入手机号", Toast.LENGTH_SHORT).show();
			} else {
				if (phone.toCharArray().length == 11) {
				//把值传递给HttpUtils类
					startProgressDialog(this);
					SecureRandom rd = new SecureRandom();
					// Math.abs of the draw modulo 899999 lies in 0 to 899998, and adding 100000
					// gives 100000 to 999998; e.g. a draw of 1000000 gives 1000000 % 899999 =
					// 100001, then 200001.
					code_pwd = Math.abs(rd.nextInt())%899999+100000;
					JSONObject para = new JSONObject();
					// Stays empty if building the JSON fails, and the request is still sent with
					// an empty data field.
					String param = "";
					
					try {
						para.put("phone", phone);
						para.put("code", code_pwd);
						//1：忘记密码
						para.put("codeType", "1");
						param = para.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					HttpUtils utils = new HttpUtils();
					RequestParams params = new RequestParams();
					// The whole payload travels as one form field named "data".
					params.addBodyParameter("data", param);
					utils.send(HttpRequest.HttpMethod.POST, JsonUrl.YANZHENGMA, params, new RequestCallBack<String>() {
						//请求失败
						@Override
						public void onFailure(HttpException exception, String maaage) {
							stopProgressDialog();
							Log.i("ssss", maaage);
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(getApplicationContext(),"获取数据失败",0).show();
						}
						//请求成功
						@Override
						public void onSuccess(ResponseInfo<String> Info) {
							String codews = null;
							try {
								// The reply must hold status.code; if parsing fails codews stays
								// null and is handled like any code other than "200".
								codews = new JSONObject(Info.result).getJSONObject("status").getString("code");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!"200".equals(codews)) {
								stopProgressDialog();
								Toast.makeText(FindPasswordActivity.this,"获取数据失败", Toast.LENGTH_SHORT).show();
								return;
							}
							stopProgressDialog();
							Toast.makeText(FindPasswordActivity.this,"您的验证码将会以短信的方式发送到您的手机，请注意查收", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(FindPasswordActivity.this,FaSongYanZhengActivity.class);
							//携带手机号的信息
							intent.putExtra("phone", phone);
							intent.putExtra("code_pwd", code_pwd+"");
							startActivity(intent);
							// Finishing removes this screen from the back stack, so going back
							// from the next screen does not return here.
							FindPasswordActivity.this.finish();
						}
					});

				} else {
					stopProgressDialog();
					Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}

	}

	private int findPhoneexist() {

		return 0;
	}

}
