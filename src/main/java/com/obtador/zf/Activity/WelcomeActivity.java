/*
 * Runs the splash screen: it decodes the welcome image scaled to the screen and shows it. It also
 * starts a background login when stored credentials exist, and after 1000 ms opens either the
 * guide screen or MainActivity. The first-run choice uses a boolean in the "IsFirst" preferences.
 * promesslogin reads credentials from "LOGIN_TGA". login posts method "nopassword" with only the
 * username. On code 200 it saves the username to "NUMBER_TAG" and sets LoginActivity.userjson from
 * the result.
 */
package com.obtador.zf.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.ZhuangTailan;
import com.alrador.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
	private Bitmap bitmap;
	private ImageView img;
	
	String code;
	JSONObject jsonresult;
	String response;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		getIntent().getData();
		// Called before readBitMap, which sizes the image from ZhuangTailan.scalX and scalY.
		ZhuangTailan.PingMuW(this);
		bitmap = readBitMap(WelcomeActivity.this, R.drawable.welcome);
		img = (ImageView) findViewById(R.id.img);
		img.setImageBitmap(bitmap);
		
		// The login runs asynchronously; the navigation timer below does not wait for it to
		// finish.
		promesslogin();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The flag defaults to true when missing and is set to false before the guide
				// opens, so the guide appears on the first launch only.
				if (isfirst()) {
					SharedPreferences preferences = getSharedPreferences("IsFirst", 0);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("isfirst", false);
					editor.commit();
					Intent in = new Intent(WelcomeActivity.this,YingdaoActivity.class);
					startActivity(in);
					finish();
				}else {
					Intent in = new Intent(WelcomeActivity.this,MainActivity.class);
					startActivity(in);
					finish();
				}
			}
		}, 1000);
	}
	private boolean isfirst() {
		SharedPreferences preferences = getSharedPreferences("IsFirst", 0);
		boolean result = preferences.getBoolean("isfirst", true);
		return result;
	}
	private Bitmap readBitMap(Context con, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, halving the splash
		// bitmap's memory.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = con.getResources().openRawResource(resId);
		Bitmap options = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// extractThumbnail scales and centre-crops to the target size; for example a 1080x1920
		// source into 720x1280 is scaled by 2/3 with nothing cropped.
		Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(options, (int) ZhuangTailan.scalX, (int) ZhuangTailan.scalY);

		return resizeBmp;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check avoids recycling twice; bitmap is cleared so no later code touches the
		// recycled pixels.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
	}
	
	/**
	 * Only the username is sent under the "nopassword" method; the result lands in the shared
	 * response and jsonresult fields.
	 */
	public void login(final String username,final String password) throws Exception {
		new AsyncTask<String, Void, String>() {
			protected String doInBackground(String... params) {
				String info = null;
				try {
					JSONObject para = new JSONObject();
					para.put("username", username);
					JSONObject data = new JSONObject();
					data.put("method", "nopassword");
					data.put("params", para);
					String url = URLEncoder.encode(data.toString(), "UTF-8");
					response = JsonParse.queryStringForPost(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + url);
					jsonresult = new JSONObject(response);
				} catch (Exception e) {
					e.printStackTrace();
					response = null;
					return info;
				}
				return info;
			}

			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				JSONObject jsstatus = null;
				// A null response covers both network failure and an unparseable reply.
				if (response == null) {
					Toast.makeText(WelcomeActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
				} else {
					try {
						String status = jsonresult.getString("status");
						jsstatus = new JSONObject(status);
						code = jsstatus.getString("code");

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Written this way it also handles code still being null when the status could
					// not be parsed.
					if ("200".equals(code)) {
						SharedPreferences preferences = WelcomeActivity.this.getSharedPreferences("NUMBER_TAG", WelcomeActivity.this.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("username", username);
						// Saves the username under NUMBER_TAG and stores an empty password.
						editor.putString("password", "");
						editor.commit();
						try {
							// Replaces the user object that LoginActivity exposes with the
							// server's result.
							LoginActivity.userjson = new JSONObject(jsonresult.getString("result"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						String msg = "";
						try {
							msg = jsstatus != null ? jsstatus.getString("msg") : "";
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.execute();
	}
	public void promesslogin() {
		SharedPreferences preferences = getSharedPreferences("LOGIN_TGA",MODE_PRIVATE);
		// "0" is also the default when a key is absent; if either value equals "0", login is
		// skipped.
		String username = preferences.getString("username", "0");
		String password = preferences.getString("password", "0");

		if (username.equals("0") || password.equals("0")) {
		} else {
			try {
				login(username, password);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
