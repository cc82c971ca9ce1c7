/*
 * Runs the splash screen. It checks connectivity, creates an image folder on external storage and,
 * after a two-second delay, sends the user to the guide, the guest home or a silent login. The
 * silent login reads the saved name and password from the SETTING_INFO preferences and posts them
 * on a background task. On success it reuses or fetches a chat token, then opens the home screen
 * as logged in through denglu. State passes through static fields on NewHomeActivity and
 * LoginActivity and through the "test" and SETTING_INFO preference files; ZfApplication also reads
 * "test" at start.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.torsarex.rentals.bean.RongYun;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals_secondphase.guide.ui.GuideHomeActivity;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONObject;

public class WelcomeActivity extends Activity {

	/**
	 * Result object of a successful login. It is also copied into LoginActivity.jsobj, whose uid
	 * and token feed the chat token request.
	 */
	private JSONObject jsobj;
	/**
	 * Raw login response. It is written on the background thread and read in onPostExecute, where
	 * null means the request gave nothing back.
	 */
	private String jsonInfo;
	private String town = "";
	private LocationClient mLocClient;
	private LocationClientOption option;
	/**
	 * Stays "1" unless the server answers with status code 200, so any failed or unparsable login
	 * leaves it at "1" and sends the user to the guest home.
	 */
	private String loginCode = "1";
	private SharedPreferences sp;
	private TextView tv_tishi;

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
		TestinAgent.init(this, "TESTIN_APP_KEY_PLACEHOLDER");
		MobclickAgent.updateOnlineConfig(this);
		// Marks the user as not logged in until denglu sets the flag to Y after a successful
		// silent login.
		putSharedPreferenceValue("ISLOGIN_TAG", "ISLOGIN_TAG_N");


		// Without a connection the splash just closes, and none of the routing below runs.
		if (!NetHelper.IsHaveInternet(this.getApplicationContext())) {
			Toast.makeText(this, "检测到当前没有网络网络，已为您跳转至网络设置，请您检查网络后重新登录",
					Toast.LENGTH_SHORT).show();
			this.finish();
		} else {
			File sdDir = Environment.getExternalStorageDirectory();// 获取根目录

			String path = sdDir.getPath() + "/kl_img";
			File path1 = new File(path);

			// mkdir creates only the last folder and its result is not checked, so a failure here
			// does not stop the splash.
			if (!path1.exists()) {
				path1.mkdir();
			}


			/**
			 * 延迟2秒
			 */
			Handler handler = new Handler();
			// The routing runs two seconds later on the main thread, which keeps the splash layout
			// on screen for that long.
			handler.postDelayed(new Runnable() {
				public void run() {
					SharedPreferences prefs = getSharedPreferences(
							"CitiGame.ini", MODE_PRIVATE);
					// 通过CitiGame.ini中的"isfirst"记录是否首次使用
					Boolean user_first = prefs.getBoolean("isfirst", true);
					if (user_first) {// 首次使用，显示引导界面
						// The flag is cleared before the guide opens, so the guide appears only on
						// the first launch.
						prefs.edit().putBoolean("isfirst", false).commit();
						Intent intent = new Intent(WelcomeActivity.this,
								GuideHomeActivity.class);
						WelcomeActivity.this.startActivity(intent);
						WelcomeActivity.this.overridePendingTransition(
								R.anim.fade, R.anim.hold);
						WelcomeActivity.this.finish();
					} else if ("0".equals(getSharedPreferenceValue("isLogin"))) {
						// logged out (退出登录): the guest home, no silent login
						Intent i = new Intent(WelcomeActivity.this, NewHomeActivity.class);
						// getSharedPreferenceValue returns null for a missing key, so a user who
						// never set isLogin falls through to the silent login. Only an explicit
						// "0" opens the guest home here with tag 0.
						i.putExtra("ACTIVITY_TAG", 0);
						startActivity(i);
						finish();
					} else {
						try {
							// promessLogin only starts an AsyncTask and returns. The catch handles
							// an exception from starting it and opens the home screen with tag 1.
							promessLogin();
						} catch (Exception e) {
							Intent i = new Intent(WelcomeActivity.this,
									NewHomeActivity.class);
							i.putExtra("ACTIVITY_TAG", 1);
							startActivity(i);
							overridePendingTransition(R.anim.fade, R.anim.hold);
							finish();
							e.printStackTrace();
						}
					}
				}
			}, 2000);
		}
	}

	/**
	 * Silent login with the stored credentials. doInBackground makes the network call and fills
	 * jsonInfo, jsobj and loginCode. onPostExecute then runs on the main thread and picks an exit:
	 * guest home with tag 0, the chat token request, or denglu directly.
	 */
	public void promessLogin() throws Exception {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... arg0) {

				try {
					// 将登录名和密码拼成JSON格式的字符串
					JSONObject para = new JSONObject();

					// Both values come from SETTING_INFO and are null when absent; they are put
					// into the JSON as they are.
					String name = getSharedPreferenceValue("adminname");
					String adminpass = getSharedPreferenceValue("password");

					para.put("username", name);
					para.put("password", adminpass);

					JSONObject data = new JSONObject();
					data.put("method", "login");
					data.put("params", para);

					// 调接口，将转码后拼成的字符串提交

					String url = URLEncoder
							.encode(data.toString(), "UTF-8");
					// The body {"method":"login","params":{...}} is URL-encoded and appended to
					// the login URL. For example, {"method":"login"} becomes
					// %7B%22method%22%3A%22login%22%7D.
					jsonInfo = JsonParse.queryStringForPost(
							JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL
									+ url);

					JSONObject jsob = new JSONObject(jsonInfo);
					JSONObject status = jsob.getJSONObject("status");

					// Only code 200 stores the result. Any other code, or an exception below,
					// leaves loginCode at "1". The return value is unused, and results travel
					// through the fields.
					if (status.getString("code").equals("200")) {
						jsobj = jsob.getJSONObject("result");
						loginCode = status.getString("code");
						LoginActivity.jsobj = jsobj;
						return null;

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// jsonInfo is null when the request threw before assigning it or returned null.
				// That case shows an error toast and opens the guest home.
				if (jsonInfo != null) {

					// Restores the chat token saved by an earlier run in the "test" preferences,
					// so the token request below is skipped when a token is already known.
					if (!NewHomeActivity.isChengGong) {
					SharedPreferences sharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);

				     String rongyun_token = sharedPreferences.getString("rongyun_token", "");
						if(rongyun_token!=null&&!rongyun_token.equals("")){
							NewHomeActivity.rong_token = rongyun_token;
							NewHomeActivity.isChengGong=true;
						}
					}

					// loginCode is only ever "1" or "200" here, so Integer.valueOf parses it
					// without error.
					if (Integer.valueOf(loginCode) == 200) {
						if(NewHomeActivity.isChengGong){
							denglu();
						}else {
							try {
							    // The token request sends the uid and token from the login result.
							    // Network failure and non-200 answers still end in denglu, so a
							    // chat token problem does not keep the user out of the home
							    // screen.
							    HttpUtils httpUtils = new HttpUtils();
							RequestParams param = new RequestParams();
							param.addBodyParameter("userid", LoginActivity.jsobj
						            	.getString("uid"));
							param.addBodyParameter("token", LoginActivity.jsobj
								            	.getString("token"));
							httpUtils.send(HttpRequest.HttpMethod.POST,JsonUrl.RONGYUN_TOKEN,param, new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									Toast.makeText(getApplicationContext(),"获取数据失败",Toast.LENGTH_SHORT).show();
									NewHomeActivity.isChengGong=false;
									denglu();
								}
								@Override
								public void onSuccess(
										ResponseInfo<String> Info) {
									String result = Info.result;
									
									Gson gson = new Gson();
									RongYun rongYun = null;

									try {
										// A response that Gson cannot turn into a RongYun goes
										// straight to denglu from the catch.
										rongYun = gson.fromJson(result,
											RongYun.class);
									}catch (Exception e){
										denglu();
									}

									if (rongYun != null) {
										if (rongYun.status.code.equals("200")) {
											// The new token is kept both in the static field and
											// in the "test" preferences, which ZfApplication reads
											// on the next start to reconnect.
											NewHomeActivity.rong_token = rongYun.result.rong_token;
											
											SharedPreferences mySharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
									          
									          SharedPreferences.Editor editor = mySharedPreferences.edit();
									           
									          editor.putString("rongyun_token", NewHomeActivity.rong_token);
									           
									          editor.commit();
											denglu();
											NewHomeActivity.isChengGong=true;
											
										} else {
											
											denglu();
											NewHomeActivity.isChengGong=false;
										}

									}
								}

								});
							} catch (Exception e) {
								denglu();
							 e.printStackTrace();
							}
						}


					} else {
						// A login answer with a non-200 code leads to the guest home with tag 0.
						Intent i = new Intent(WelcomeActivity.this,
								NewHomeActivity.class);

						i.putExtra("ACTIVITY_TAG", 0);
						startActivity(i);
						finish();
					}

				} else {
					Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
					Intent i = new Intent(WelcomeActivity.this,
							NewHomeActivity.class);
					i.putExtra("ACTIVITY_TAG", 0);
					startActivity(i);
					finish();
				}

			}

		}.execute();
	}

	/**
	 * 标记已登录并进入首页
	 */
	public void denglu() {
		// ISLOGIN_TAG_Y replaces the N written in onCreate, and push is initialised here after a
		// successful login. The home screen then opens with tag 1.
		putSharedPreferenceValue("ISLOGIN_TAG", "ISLOGIN_TAG_Y");
		JPushInterface.setDebugMode(true);
		JPushInterface.init(getApplicationContext());
		
		Intent i = new Intent(this, NewHomeActivity.class);
		i.putExtra("ACTIVITY_TAG", 1);
		startActivity(i);
		finish();
	}


	/**
	 * Reads from SETTING_INFO and returns null for a missing key; sp is reloaded on each call.
	 */
	public String getSharedPreferenceValue(String key) {
		sp = getSharedPreferences("SETTING_INFO", Activity.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	/**
	 * commit writes synchronously before returning, so a value put here is visible to
	 * getSharedPreferenceValue right after.
	 */
	public void putSharedPreferenceValue(String key, String value) {
		sp = getSharedPreferences("SETTING_INFO", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public MyLocationListenner myListener = new MyLocationListenner();
	private boolean isFirstLoc = true; // 是否首次定位

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client is stopped only if it was created, and both references are then
		// cleared.
		if (mLocClient != null) {
			mLocClient.stop();
			mLocClient = null;
		}
		if (option != null) {
			option = null;
		}
		System.gc();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored.
			if (location == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			// While isFirstLoc holds, the coordinates go into NewHomeActivity's static lat and lon
			// and are saved to SETTING_INFO as strings, for example 31.23 becomes "31.23".
			if (isFirstLoc) {
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());

				NewHomeActivity.lat = location.getLatitude();
				NewHomeActivity.lon = location.getLongitude();
				if (NewHomeActivity.lat == null && NewHomeActivity.lon == null
						&& NewHomeActivity.lon == 0
						&& NewHomeActivity.lat == 0) {
				} else {

					putSharedPreferenceValue("lat", NewHomeActivity.lat
							.toString());
					putSharedPreferenceValue("lon", NewHomeActivity.lon
							.toString());
				}

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	int unusedInt = 1;

	

}
