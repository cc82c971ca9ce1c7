/*
 * Shows a splash advertisement. onCreate binds the views and calls request(). The background step
 * of request() posts an ad-type query to the server and parses the reply. The main-thread step
 * then either loads the first listed ad image or falls back to the bundled welcome drawable. When
 * the ad allows skipping, a TimeCount countdown writes the remaining seconds into tv; onDestroy
 * cancels it and recycles the fallback bitmap. The ggss and ggjsonresult fields carry the reply
 * from the background step to onPostExecute.
 */
package com.obtador.zf.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.entity.Advertisement;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.AsyncImageLoader;
import com.obtador.zf.tools.ZhuangTailan;
import com.alrador.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告
 */
public class GuanggaoActivity extends BaseActivity {
	private LinearLayout ll_tiaozhuan;
	private TimeCount time;
	/**
	 * Parsed server reply; it stays null when the request or the JSON parse fails, and
	 * onPostExecute turns that into a JSONException so the welcome image is shown.
	 */
	JSONObject ggjsonresult;
	/**
	 * Raw reply text; null or empty means no usable response, and then only a network toast is
	 * shown with no image set.
	 */
	String ggss;
	String ggcode;
	Advertisement adv;
	private TextView tv;
	/**
	 * Holds only the fallback welcome bitmap, which onDestroy recycles; downloaded ad bitmaps
	 * arrive as a callback parameter of the same name and never reach this field.
	 */
	private Bitmap bitmap;
	private ImageView img;
	private AsyncImageLoader asyncimageLoader;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertistment);
		ZhuangTailan.PingMuW(GuanggaoActivity.this);
		ll_tiaozhuan = (LinearLayout) findViewById(R.id.tiaoguo);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		asyncimageLoader = new AsyncImageLoader(this);
		tv = (TextView) findViewById(R.id.tv);
		img = (ImageView) findViewById(R.id.img);
		request();
	}

	/**
	 * Returns true when no "isfirst" flag has been stored in the IsFirst preferences.
	 */
	private boolean isfirst() {
		SharedPreferences preferences = getSharedPreferences("IsFirst",
				Activity.MODE_PRIVATE);
		boolean action = preferences.getBoolean("isfirst", true);// 取不到时返回默认值
		return action;
	}

	/**
	 * 以最省内存的方式读取本地资源的图片
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	private Bitmap readBitMap(Context context, int resId) {
		// RGB_565 stores two bytes per pixel instead of four, halving memory for the welcome
		// image; the decoded result is then centre-cropped and scaled by ThumbnailUtils to
		// ZhuangTailan.scalX by scalY.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap0 = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap resizeBitmap0 = ThumbnailUtils.extractThumbnail(bitmap0,
				(int) ZhuangTailan.scalX, (int) ZhuangTailan.scalY);
		return resizeBitmap0;
	}

	// ----activity生命周期-------------------------
	protected void onDestroy() {
		// The timer is cancelled first so that no later onTick or onFinish writes to tv after the
		// activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
	}

	/**
	 * 请求广告信息
	 */
	public void request() {
		// doInBackground always returns null; the reply travels through the ggss and ggjsonresult
		// fields instead, and AsyncTask makes them visible to onPostExecute on the main thread.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... arg0) {
				JSONObject jsStu;
				String info = null;
				try {
					jsStu = new JSONObject();
					// The query is the JSON {"l_paadvtype":"1"}, URL-encoded as UTF-8 and appended
					// to the server address plus the advertisement path.
					jsStu.put("l_paadvtype", "1");
					// 发送字符给服务器
					String jso = jsStu.toString();
					String jssss = URLEncoder.encode(jso, "UTF-8");

					ggss = JsonParse.queryStringForPost(JsonUrl.SEVERIPFUSER
							+ JsonUrl.ADVERTISEMENT + jssss);

					ggjsonresult = new JSONObject(ggss);
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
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
				// There are three outcomes: no reply shows a network toast; an unparsable reply, a
				// missing key or an empty list falls to the catch and shows the welcome image;
				// code 200 loads the ad.
				if (ggss != null && !ggss.equals("")) {
					try {
						if (ggjsonresult == null) {
							throw new JSONException("status");
						}
						String status = ggjsonresult.getString("status");
						// status and result are read as strings and parsed again, because each
						// holds nested JSON text.
						JSONObject jsstatus = new JSONObject(status);
						ggcode = jsstatus.getString("code");
						if (ggcode.equals("200")) {
							// 清空保存的密码
							SharedPreferences shared = getSharedPreferences(
									"NUMBER_TAG", Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = shared.edit();
							// A 200 reply also blanks the password stored under NUMBER_TAG.
							editor.putString("password", "");
							editor.commit();
							String result1 = ggjsonresult.getString("result");
							JSONObject jsresult = new JSONObject(result1);
							JSONArray strObjArr = jsresult.getJSONArray("list");
							// Only the first list entry is used; an empty list makes getJSONObject
							// throw, and the welcome image is shown instead.
							JSONObject jstt = strObjArr.getJSONObject(0);
							System.out.println("广告:"
									+ jstt.getString("pagname"));

							adv = new Advertisement();
							adv.setUrl(jstt.getString("paadvertisement"));
							adv.setIfskip(jstt.getInt("ifSkip"));
							adv.setPatype(jstt.getInt("patype"));
							System.out.println(jstt
									.getString("paadvertisement"));

							asyncimageLoader.loadImage(img, adv.getUrl(),
									new AsyncImageLoader.ImageDownloadedCallBack() {

										@Override
										public void onImageDownloaded(
												ImageView imageView,
												Bitmap bitmap) {
											imageView.setImageBitmap(bitmap);
											// An ifSkip of 2 shows the skip bar and starts the
											// countdown, with patype passed unchanged as the total
											// milliseconds and one tick per second; any other
											// value hides the bar.
											if (adv.getIfskip().intValue() == 2) {
												ll_tiaozhuan
														.setVisibility(View.VISIBLE);
												tv.setText(""
														+ adv.getPatype());
												time = new TimeCount(
														adv.getPatype()
																.intValue(),
														1000);
												time.start();
											} else {
												ll_tiaozhuan
														.setVisibility(View.GONE);
											}
										}
									});
						} else {
							try {
								// A missing msg is only logged, and the welcome image still
								// replaces the ad.
								String msgerr = jsstatus.getString("msg");
								Toast.makeText(GuanggaoActivity.this, msgerr,
										Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// 默认欢迎页
							bitmap = readBitMap(GuanggaoActivity.this,
									R.drawable.welcome);
							img.setImageBitmap(bitmap);
						}
					} catch (JSONException e) {
						// 默认欢迎页
						bitmap = readBitMap(GuanggaoActivity.this,
								R.drawable.welcome);
						img = (ImageView) findViewById(R.id.img);
						img.setImageBitmap(bitmap);
						e.printStackTrace();
					}
				} else {
					Toast.makeText(GuanggaoActivity.this, "请检查您的网络",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * 读取保存的登录信息
	 */
	public void promesslogin() {
		// "0" is the default for each missing entry, so a username equal to "0" counts as no saved
		// login.
		SharedPreferences shared = getSharedPreferences("LOGIN_TGA",
				Activity.MODE_PRIVATE);
		String username = shared.getString("username", "0");// username
		String password = shared.getString("password", "0");// 密码

		if (!username.equals("0")) {
			// 判断用户是自动登陆还是手动登陆
			if (!password.equals("0")) {
				// 为自动登录
			}
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			;// 参数依次为总时长,和计时的时间间隔
		}

		public void onFinish() {// 计时完毕时触发
			tv.setText("");
		}

		/**
		 * Shows whole seconds left by integer division; for example, 4500 ms gives "4".
		 */
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv.setText(millisUntilFinished / 1000 + "");
		}
	}
}
