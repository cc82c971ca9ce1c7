/*
 * Lets the user submit an ID-card photo taken in PhotoActivity and reports whether the server
 * accepted it. The camera button opens PhotoActivity; the public static pic view and isTakePhoto
 * flag can be set from outside this class. The verify button calls upLoadImage, which needs a
 * network connection and isTakePhoto set to true. A background task uploads the PNG named after
 * the logged-in nickname, sends the returned url with uid and token to the server, and leaves the
 * reply code in the code field for onPostExecute. On code 200 it logs in again with the saved
 * credentials to refresh LoginActivity.jsobj, updates MyInfoSfrzActivity.btn_rz and finishes;
 * otherwise it resets the photo and the flag.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.PhotoActivity;
import com.torsarex.rentals.tools.UploadFile;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证图片上传
 */
public class MyInfoSfrzUpimgActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	RelativeLayout btn_back;
	ImageView btn_camera;
	public static ImageView pic;
	Button btn_yz;
	// 连接服务器成员变量
	NetHelper nh;
	UploadFile upImage = new UploadFile();
	SharedPreferences sp;
	/**
	 * Written by the background thread in doInBackground and read on the UI thread in
	 * onPostExecute; it keeps its old value (null on the first run) when any step of the upload
	 * fails.
	 */
	String code;
	// 是否进入拍照功能
	public static boolean isTakePhoto = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_sfrz_photo);
		init();
	}

	/**
	 * 初始化页面元素
	 */
	public void init() {
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The square back button is one fifteenth of ZhuangTailan.scalX, truncated by the int
		// cast; for example, 1080 / 15 gives 72.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		btn_camera = (ImageView) findViewById(R.id.btn_camera);
		btn_camera.setOnClickListener(this);
		pic = (ImageView) findViewById(R.id.pic);
		btn_yz = (Button) findViewById(R.id.btn_yz);
		btn_yz.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_camera:
			// 拍摄照片
			Intent iPhoto = new Intent(MyInfoSfrzUpimgActivity.this,
					PhotoActivity.class);
			iPhoto.putExtra("whichAc", "3");
			startActivity(iPhoto);
			break;
		case R.id.btn_yz:
			// Only exceptions thrown while starting the task land here; failures inside
			// doInBackground are printed and reach the UI only through the code field.
			try {
				// 验证
				upLoadImage();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MyInfoSfrzUpimgActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传身份证照片
	 * 
	 * @throws Exception
	 */
	public void upLoadImage() throws Exception {
		if (NetHelper.IsHaveInternet(MyInfoSfrzUpimgActivity.this)) {
			if (isTakePhoto) {
				new AsyncTask<String, Void, String>() {
					@Override
					protected String doInBackground(String... params) {
						try {
							// The local file is ALBUM_PATH + nickname + "sfz.png" and is uploaded
							// under the bare name; nickname "amy" gives "amysfz.png". The reply
							// must be JSON with a "url" key.
							String info = UploadFile.uploadFile(
									JsonUrl.UPFILESEVERIP,
									PhotoActivity.ALBUM_PATH
											+ LoginActivity.jsobj.getString(
													"nickname").toString()
											+ "sfz.png",
									LoginActivity.jsobj
											.getString("nickname").toString()
											+ "sfz.png");
							JSONObject his = new JSONObject(info);
							String imagePath = his.getString("url");
							// The image url, uid and token are added to the query string as they
							// are, without URL encoding.
							JSONObject jobjInfo = JsonParse
									.getStatus(JsonUrl.SEVERIPFUSER
											+ JsonUrl.SHENFENZHENG
											+ "?userid="
											+ LoginActivity.jsobj
													.getString("uid")
											+ "&token="
											+ LoginActivity.jsobj
													.getString("token")
											+ "&url=" + imagePath);
							code = jobjInfo.getString("code");
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						startProgressDialog(MyInfoSfrzUpimgActivity.this);
					}

					@Override
					protected void onPostExecute(String result) {
						stopProgressDialog();
						super.onPostExecute(result);
						// 上传失败时没有返回码，按失败处理
						switch (code == null ? -1 : Integer.valueOf(code)) {
						case 200:
							// 重置登录信息
							isTakePhoto = false;
							// btn_rz is a static field on MyInfoSfrzActivity, so the screen
							// beneath shows the new status when this one finishes.
							MyInfoSfrzActivity.btn_rz.setText("已经上传，等待客服认证");
							try {
								// Builds
								// {"method":"login","params":{"username":...,"password":...}},
								// URL-encodes it as UTF-8 and replaces LoginActivity.jsobj with
								// the reply; if this fails the error is only printed and the toast
								// and finish still happen.
								JSONObject jobj = new JSONObject();
								jobj.put("username",
										getSharedPreferenceValue("adminname"));
								jobj.put("password",
										getSharedPreferenceValue("password"));
								JSONObject json = new JSONObject();
								json.put("method", "login");
								json.put("params", jobj);
								String param = URLEncoder.encode(
										json.toString(), "UTF-8");
								LoginActivity.jsobj = JsonParse
										.getResult(JsonUrl.SEVERIPFUSER
												+ JsonUrl.ZHUCE_DENGLV_URL
												+ param);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Toast.makeText(MyInfoSfrzUpimgActivity.this,
									"用户身份证信息提交成功，请耐心等待审核", Toast.LENGTH_SHORT)
									.show();
							finish();
							break;
						default:
							// Clearing the flag forces a new photo before the next attempt.
							isTakePhoto = false;
							pic.setImageResource(R.drawable.image_default);
							Toast.makeText(MyInfoSfrzUpimgActivity.this,
									"用户身份证信息提交失败", Toast.LENGTH_SHORT)
									.show();
							break;
						}
					}
				}.execute();
			} else {
				Toast.makeText(MyInfoSfrzUpimgActivity.this, "请先拍摄身份证照片",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(MyInfoSfrzUpimgActivity.this, "网络连接异常，请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取本地保存用户名密码
	 * 
	 * @return
	 */
	public String getSharedPreferenceValue(String key) {
		// Reads the "SETTING_INFO" preferences file and returns null when the key is absent.
		sp = getSharedPreferences("SETTING_INFO", MODE_PRIVATE);
		return sp.getString(key, null);
	}
}
