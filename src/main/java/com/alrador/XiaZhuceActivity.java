/*
 * Second step of registration. It takes the username and password passed in by the previous screen
 * and lets the user pick a gender and cycle through avatar images. On completion it sends a
 * register command to the server on a background thread. The whole JSON command is URL-encoded
 * into the request URL, and the reply's code field is read. On "200" it opens LoginActivity with
 * the credentials and closes itself. The avatar indices and gender flag are static, so they are
 * shared by every instance in the process.
 */
package com.alrador;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torsarex.rentals.activity.BaseActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.lidroid.xutils.HttpUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class XiaZhuceActivity extends BaseActivity implements View.OnClickListener {
	private EditText ed_nicheng;
	private ImageView touxiang;
	private ImageView viewnv;
	private ImageView viewnan;
	private String username;
	private String shezhimima;
	/**
	 * Trimmed nickname text; it must be non-empty before anything is sent.
	 */
	private String nicheng;
	/**
	 * JSON text of the register command before URL encoding.
	 */
	String url_info;
	SharedPreferences sp;
	/**
	 * Status code from the reply. It is written on the background thread and read in
	 * onPostExecute; null means no code was obtained.
	 */
	String code = null;
	/**
	 * Gender value sent to the server: 1 or 0.
	 */
	private int xingbie;
	/**
	 * Avatar file name sent to the server.
	 */
	private String pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xia_zhu_ci);
		Intent intent = getIntent();
		// Both values come from the previous screen's extras and are sent unchanged as the login
		// credentials.
		username = intent.getStringExtra("username");
		shezhimima = intent.getStringExtra("shezhimima");
		touxiang = (ImageView) findViewById(R.id.touxiang);
		touxiang.setOnClickListener(this);
		viewnan = (ImageView) findViewById(R.id.nan);
		viewnan.setOnClickListener(this);
		viewnv = (ImageView) findViewById(R.id.nv);
		viewnv.setOnClickListener(this);
		ed_nicheng = (EditText) findViewById(R.id.ed_nicheng);
		Button rl1 = (Button) findViewById(R.id.btn_wancheng);
		rl1.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Picking a gender highlights its icon and shows that gender's current avatar without
		// changing the index.
		case R.id.nan:
			viewnan.setBackgroundResource(R.drawable.nan_xuan);
			viewnv.setBackgroundResource(R.drawable.nv);
			huan(nan[nanx]);
			isnan = true;
			break;
		case R.id.nv:
			viewnan.setBackgroundResource(R.drawable.nan);
			viewnv.setBackgroundResource(R.drawable.nv_xuan);
			huan(nv[nvy]);
			isnan = false;
			break;
		// Each tap advances the index for the chosen gender, and after 49 it wraps to 1. For
		// example, nanx 48 becomes 49 and shows boy50, and the next tap sets it to 1, which shows
		// boy2.
		case R.id.touxiang:
			if (isnan) {
				if (nanx == 49) {
					nanx = 1;
				} else {
					nanx++;
				}
				huan(nan[nanx]);
			} else {
				if (nvy == 49) {
					nvy = 1;
				} else {
					nvy++;
				}
				huan(nv[nvy]);
			}

			break;
		case R.id.btn_wancheng:
			nicheng = ed_nicheng.getText().toString().trim();
			// trim never returns null; an empty nickname stops here without showing any message.
			if (nicheng == null || "".equals(nicheng)) {
				break;
			}
			HttpUtils http = new HttpUtils();
			// The file name is that of the image shown: nanx 3 shows boy4 and sends "boy4.jpg".
			// Gender is sent as 1 for male and 0 for female.
			if (isnan) {
				xingbie = 1;
				pic = "boy" + (nanx + 1) + ".jpg";
			} else {
				xingbie = 0;
				pic = "girl" + (nvy + 1) + ".jpg";
			}
			// The network call runs in doInBackground, off the UI thread; onPostExecute runs back
			// on the UI thread to show toasts and start the next screen.
			new AsyncTask<String, Void, String>() {

				@Override
				protected String doInBackground(String... params) {
					// The returned value is always null; the outcome travels through the code
					// field instead.
					String info = null;
					try {
						JSONObject para = new JSONObject();
						para.put("username", username);// 登录用户名
						para.put("password", shezhimima);// 密码
						para.put("gender", xingbie + "");
						para.put("pic", pic);
						para.put("nickName", nicheng);// 昵称
						para.put("importType", "2");
						JSONObject data = new JSONObject();
						data.put("method", "register");
						data.put("params", para);
						url_info = data.toString();
						// Encoding the whole command escapes characters in the nickname or
						// password that are not allowed in a URL.
						String url = URLEncoder.encode(url_info, "UTF-8");
						// Any exception here, whether from the network or a missing code field, is
						// only printed, and code keeps whatever value it had before.
						code = JsonParse.getStatus(
								JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL+ url).getString("code")
								.toString().trim();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return info;
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// A null code gives a network error toast; any code other than "200" shows
					// nothing and leaves the user on this screen.
					if (code == null) {
						Toast.makeText(XiaZhuceActivity.this, "网络异常，请重试",
								Toast.LENGTH_SHORT).show();
					} else {
						if (code.equals("200")) {
							Intent i1 = new Intent(XiaZhuceActivity.this,
									LoginActivity.class);
							i1.putExtra("username", username);
							i1.putExtra("pwd", shezhimima);
							startActivity(i1);
							Toast.makeText(XiaZhuceActivity.this, "恭喜注册成功！",
									Toast.LENGTH_SHORT).show();
							finish();
						}

					}
				}
			}.execute();
			break;
		}
	}

	/**
	 * Stores a string in the private SETTING_INFO preferences; commit writes it synchronously.
	 */
	public void putSharedPreferenceValue(String key, String value) {
		sp = this.getSharedPreferences("SETTING_INFO", this.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Fifty avatar drawables, at indices 0 to 49; nanx and nvy index into this array and the next
	 * one.
	 */
	private static int[] nan = { R.drawable.boy1, R.drawable.boy2,
			R.drawable.boy3, R.drawable.boy4, R.drawable.boy5, R.drawable.boy6,
			R.drawable.boy7, R.drawable.boy8, R.drawable.boy9,
			R.drawable.boy10, R.drawable.boy11, R.drawable.boy12,
			R.drawable.boy13, R.drawable.boy14, R.drawable.boy15,
			R.drawable.boy16, R.drawable.boy17, R.drawable.boy18,
			R.drawable.boy19, R.drawable.boy20, R.drawable.boy21,
			R.drawable.boy22, R.drawable.boy23, R.drawable.boy24,
			R.drawable.boy25, R.drawable.boy26, R.drawable.boy27,
			R.drawable.boy28, R.drawable.boy29, R.drawable.boy30,
			R.drawable.boy31, R.drawable.boy32, R.drawable.boy33,
			R.drawable.boy34, R.drawable.boy35, R.drawable.boy36,
			R.drawable.boy37, R.drawable.boy38, R.drawable.boy39,
			R.drawable.boy40, R.drawable.boy41, R.drawable.boy42,
			R.drawable.boy43, R.drawable.boy44, R.drawable.boy45,
			R.drawable.boy46, R.drawable.boy47, R.drawable.boy48,
			R.drawable.boy49, R.drawable.boy50 };

	private static int[] nv = { R.drawable.girl1, R.drawable.girl2,
			R.drawable.girl3, R.drawable.girl4, R.drawable.girl5,
			R.drawable.girl6, R.drawable.girl7, R.drawable.girl8,
			R.drawable.girl9, R.drawable.girl10, R.drawable.girl11,
			R.drawable.girl12, R.drawable.girl13, R.drawable.girl14,
			R.drawable.girl15, R.drawable.girl16, R.drawable.girl17,
			R.drawable.girl18, R.drawable.girl19, R.drawable.girl20,
			R.drawable.girl21, R.drawable.girl22, R.drawable.girl23,
			R.drawable.girl24, R.drawable.girl25, R.drawable.girl26,
			R.drawable.girl27, R.drawable.girl28, R.drawable.girl29,
			R.drawable.girl30, R.drawable.girl31, R.drawable.girl32,
			R.drawable.girl33, R.drawable.girl34, R.drawable.girl35,
			R.drawable.girl36, R.drawable.girl37, R.drawable.girl38,
			R.drawable.girl39, R.drawable.girl40, R.drawable.girl41,
			R.drawable.girl42, R.drawable.girl43, R.drawable.girl44,
			R.drawable.girl45, R.drawable.girl46, R.drawable.girl47,
			R.drawable.girl48, R.drawable.girl49, R.drawable.girl50 };

	/**
	 * Being static, the index survives when the screen is closed and reopened, so the last avatar
	 * chosen is shown again.
	 */
	private static int nanx = 1;

	private static int nvy = 1;

	/**
	 * Static gender flag; male is the default until the female icon is tapped.
	 */
	private static boolean isnan = true;

	private void huan(int x) {
		touxiang.setImageResource(x);
	}

	public JSONObject jsobj;
	private boolean isFulllScreen = false;
	int isFastLogin = 0;

}
