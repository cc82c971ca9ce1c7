/*
 * Lets the logged-in user edit their profile and sends the changes to the server. init fills the
 * form from the static LoginActivity.jsobj. Tapping the job, age, income or hobby label, the head
 * image or the camera icon starts another activity with startActivity, and no result is requested,
 * so values chosen there can reach this screen only through shared static state. Saving runs
 * sendData. Its AsyncTask uploads any numbered album images and, if flagged, a new head image,
 * then sends an updateUser request, and on code 200 logs in again to refresh LoginActivity.jsobj.
 * onPostExecute then returns the edited values with setResult(2) and finishes.
 */
package com.torsarex.rentals.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.MyDialogAge;
import com.torsarex.rentals.tools.MyDialogHobby;
import com.torsarex.rentals.tools.MyDialogIncome;
import com.torsarex.rentals.tools.MyDialogJob;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.PhotoActivity;
import com.torsarex.rentals.tools.UploadFile;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 修改用户资料
 *
 */
@SuppressLint({ "NewApi" })
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class AdminInfoChangeActivity extends BaseActivity implements
		View.OnClickListener {

	// Sent as the hobby parameter when saving. This class never assigns it, so it stays null
	// unless another class sets it; onPostExecute skips the hobby extras when it is null.
	public static StringBuffer hobby;

	// One more than the number of album images to upload: sendData loops i from 1 to img_Index -
	// 1, so the default 1 uploads nothing and 4 uploads ad_01, ad_02 and ad_03. It is reset to 1
	// on the back key and after a successful save, and nothing in this class raises it.
	public static int img_Index = 1;

	private SharedPreferences sp;
	private ImageView img_isop;
	// Ten image slots looked up in init and exposed statically; this class never sets their
	// images.
	public static ImageView fy_01;
	public static ImageView fy_02;
	public static ImageView fy_03;
	public static ImageView fy_04;
	public static ImageView fy_05;
	public static ImageView fy_06;
	public static ImageView fy_07;
	public static ImageView fy_08;
	public static ImageView fy_09;
	public static ImageView fy_10;

	private EditText ed_change_nickname;
	private EditText ed_change_weibo;
	private EditText ed_change_qq;
	private EditText ed_change_qianming;

	// Toggle state for the show switch, 0 off and 1 on. init and the btn_isOp click always change
	// it together with show.
	private int index = 0;
	// Sent as gender: 1 marks sex_nan and 0 marks sex_nv, matching the gender codes init reads
	// from jsobj; the default is 1.
	private int sexIndex = 1;

	private ImageView sex_nan;
	private ImageView sex_nv;

	// Public static so other classes can reach these labels; at save time their text becomes age,
	// job and income.
	public static TextView myinfo_job;
	public static TextView myinfo_age;
	public static TextView myinfo_income;
	public static TextView myinfo_hobby;

	public static String wb;
	public static String qq;
	// age, job and income are captured from the labels in doInBackground and reused by
	// onPostExecute for the result intent.
	public static String age;
	public static String job;
	public static String income;

	public static ImageView admin_head;

	private RelativeLayout btn_back;
	private ImageView btn_camera;
	private TextView btn_change_pwd;

	// Status string from the last updateUser response, written on the background thread and read
	// in onPostExecute. It stays null until a request returns, and onPostExecute treats null as
	// -1.
	private String code;
	private String code1;

	private AsyncBitmapLoader asyncLoader;

	private Button btn_tijiao;

	private NetHelper nh;

	private UploadFile upImage;

	private RelativeLayout isOp;

	// showPhone value sent to the server, "1" or "0", always set together with index.
	private String show = "0";
	/* 获取图片的返回路径的集合 */
	private String picList = "";

	private boolean adminnameck = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfomation_change);
		LinearLayout admin_change = (LinearLayout) findViewById(R.id.admin_change);
		initFonbts(admin_change, this);
		// Must run after setContentView, because every lookup in init depends on that layout.
		init();
	}

	public void init() {

		fy_01 = (ImageView) findViewById(R.id.ad_img_01);
		fy_02 = (ImageView) findViewById(R.id.ad_img_02);
		fy_03 = (ImageView) findViewById(R.id.ad_img_03);
		fy_04 = (ImageView) findViewById(R.id.ad_img_04);
		fy_05 = (ImageView) findViewById(R.id.ad_img_05);
		fy_06 = (ImageView) findViewById(R.id.ad_img_06);
		fy_07 = (ImageView) findViewById(R.id.ad_img_07);
		fy_08 = (ImageView) findViewById(R.id.ad_img_08);
		fy_09 = (ImageView) findViewById(R.id.ad_img_09);
		fy_10 = (ImageView) findViewById(R.id.ad_img_10);

		TextView baocun = (TextView) findViewById(R.id.baocun);
		baocun.setOnClickListener(this);
		btn_camera = (ImageView) findViewById(R.id.change_camera);
		btn_camera.setOnClickListener(this);

		myinfo_hobby = (TextView) findViewById(R.id.myinfo_hobby);
		myinfo_hobby.setOnClickListener(this);

		myinfo_job = (TextView) findViewById(R.id.myinfo_job);
		myinfo_job.setOnClickListener(this);
		myinfo_age = (TextView) findViewById(R.id.myinfo_age);
		myinfo_age.setOnClickListener(this);
		myinfo_income = (TextView) findViewById(R.id.myinfo_income);
		// Only rewrites the layout's starting text; the value from jsobj replaces it later in init
		// unless a JSONException stops init first.
		if (myinfo_income.getText().toString().equals("8-1w")) {
			myinfo_income.setText("8-10w");
		}
		myinfo_income.setOnClickListener(this);

		sex_nan = (ImageView) findViewById(R.id.sex_nan);
		sex_nv = (ImageView) findViewById(R.id.sex_nv);
		sex_nan.setOnClickListener(this);
		sex_nv.setOnClickListener(this);

		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// Sizes the back area as a square of one fifteenth of ZhuangTailan.scalX, e.g. 720 gives
		// 48 by 48.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);

		admin_head = (ImageView) findViewById(R.id.admin_head);
		admin_head.setOnClickListener(this);
		btn_tijiao = (Button) findViewById(R.id.btn_tujiao);
		btn_tijiao.setOnClickListener(this);

		isOp = (RelativeLayout) findViewById(R.id.btn_isOp);
		isOp.setOnClickListener(this);

		img_isop = (ImageView) findViewById(R.id.img_isop);
		// 设置控件值
		ed_change_nickname = (EditText) findViewById(R.id.myinfo_change_nickname);
		ed_change_qianming = (EditText) findViewById(R.id.myinfo_change_des);
		ed_change_weibo = (EditText) findViewById(R.id.myinfo_change_weibo);
		ed_change_qq = (EditText) findViewById(R.id.myinfo_change_qq);
		// Each field is read with getString, so one missing key throws JSONException, and the
		// catch leaves every later field with its layout default.
		try {
			ed_change_nickname.setText(LoginActivity.jsobj.getString("nickname")
					.toString());
			ed_change_qianming.setText(LoginActivity.jsobj.getString(
					"signature").toString());

			ed_change_weibo.setText(LoginActivity.jsobj.getString("webid")
					.toString());
			ed_change_qq.setText(LoginActivity.jsobj.getString("qqid")
					.toString());

			// 头像
			if (!(LoginActivity.jsobj.getString("pic").equals(""))) {
				AsyncBitmapLoader.loadImage(
						LoginActivity.jsobj.getString("pic"), admin_head);
			} else {
				switch (Integer.valueOf(LoginActivity.jsobj
						.getString("gender"))) {
				case 0:
					admin_head.setImageResource(R.drawable.head_famale);
					break;
				case 1:
					admin_head.setImageResource(R.drawable.head_male);
					break;

				}

			}

			// 爱好
			if (LoginActivity.jsobj.getString("hobby").toString().equals("")) {
				myinfo_hobby.setText("暂无");
			} else {
				String str = LoginActivity.jsobj.getString("hobby").toString()
						.replace("-", " ");
				if (str != null) {
					myinfo_hobby.setText(str);
				} else {
					myinfo_hobby.setText("暂无");
				}
			}

			myinfo_job.setText(LoginActivity.jsobj.getString("job").toString());
			myinfo_age.setText(LoginActivity.jsobj.getString("age").toString());
			myinfo_income.setText(LoginActivity.jsobj.getString("income")
					.toString());

			// 性别
			switch (Integer.valueOf(LoginActivity.jsobj.getString("gender")
					.toString())) {
			case 0:
				sexIndex = 0;
				sex_nv.setImageResource(R.drawable.nsdk_drawable_rg_common_single_selection_on);
				sex_nan.setImageResource(R.drawable.nsdk_drawable_rg_common_single_selection_off);

				break;

			case 1:
				sexIndex = 1;
				sex_nv.setImageResource(R.drawable.nsdk_drawable_rg_common_single_selection_off);
				sex_nan.setImageResource(R.drawable.nsdk_drawable_rg_common_single_selection_on);

				break;

			}

			// A stored show of 1 also sets index to 1, so the first toggle click turns the switch
			// off; 0 leaves index at 0.
			switch (Integer.valueOf(LoginActivity.jsobj.getString("show")
					.toString())) {
			case 0:
				img_isop.setImageResource(R.drawable.birthday_switcher_gray);
				show = "0";
				break;
			case 1:
				img_isop.setImageResource(R.drawable.birthday_switcher);
				show = "1";
				index = 1;
				break;

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The on-screen back area, the save label and the submit button all share this save path,
		// so leaving by the back area also submits.
		case R.id.btn_back:
		case R.id.baocun:
		case R.id.btn_tujiao:
			try {
				// A blank signature is replaced with fixed text, so it is sent as that text rather
				// than empty.
				if (ed_change_qianming.getText().toString().trim().equals("")) {

					ed_change_qianming.setText("签名为空");
				}

				// A trimmed nickname of up to 7 characters is sent; 8 or more only shows a toast.
				if (ed_change_nickname.getText().toString().trim().length() < 8) {
					sendData();
				} else {
					Toast.makeText(this, "昵称太长了", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.admin_head:
			Intent iPhoto = new Intent(AdminInfoChangeActivity.this,
					com.torsarex.rentals.tools.PhotoActivity.class);
			// Both entry points open PhotoActivity and differ only in the whichAc extra: "1" for
			// the head image and "7" for the camera icon.
			iPhoto.putExtra("whichAc", "1");
			startActivity(iPhoto);
			break;
		case R.id.myinfo_age:// 年龄
			Intent iAge = new Intent(AdminInfoChangeActivity.this,
					MyDialogAge.class);
			// The age, job and income dialogs get which = "0"; the hobby dialog gets no extra.
			iAge.putExtra("which", "0");
			startActivity(iAge);
			break;
		case R.id.sex_nan:
			sexIndex = 1;
			sex_nan.setImageResource(R.drawable.nsdk_drawable_rg_common_single_selection_on);
			sex_nv.setImageResource(R.drawable.nsdk_drawable_rg_common_single_selection_off);
			break;
		case R.id.sex_nv:
			sexIndex = 0;
			sex_nan.setImageResource(R.drawable.nsdk_drawable_rg_common_single_selection_off);
			sex_nv.setImageResource(R.drawable.nsdk_drawable_rg_common_single_selection_on);
			break;
		case R.id.myinfo_job:// 职业
			Intent iJob = new Intent(AdminInfoChangeActivity.this,
					MyDialogJob.class);
			iJob.putExtra("which", "0");
			startActivity(iJob);
			break;

		case R.id.myinfo_hobby:// 爱好
			Intent iHobby = new Intent(AdminInfoChangeActivity.this,
					MyDialogHobby.class);
			startActivity(iHobby);
			break;
		case R.id.myinfo_income:// 收入
			Intent iIncome = new Intent(AdminInfoChangeActivity.this,
					MyDialogIncome.class);
			iIncome.putExtra("which", "0");
			startActivity(iIncome);
			break;
		case R.id.btn_isOp:
			// Flips index, show and the switch image together, so the sent showPhone value always
			// matches what the switch shows.
			switch (index) {
			case 0:
				index = 1;
				show = "1";
				img_isop.setImageResource(R.drawable.birthday_switcher);
				break;
			case 1:
				img_isop.setImageResource(R.drawable.birthday_switcher_gray);
				index = 0;
				show = "0";
				break;
			}
			break;

		case R.id.change_camera:

			Intent iPhoto2 = new Intent(AdminInfoChangeActivity.this,
					com.torsarex.rentals.tools.PhotoActivity.class);
			iPhoto2.putExtra("whichAc", "7");
			startActivity(iPhoto2);

			break;

		}
	}

	/***
	 * 以二进制流POST数据到指定地址，总是返回false
	 */
	public boolean post(byte[] fileB, String pathstr) {

		// 连接服务器上传数据
		ByteArrayEntity fileEntity = new ByteArrayEntity(fileB);
		// The body goes out as raw bytes with no multipart framing.
		fileEntity.setContentType("application/octet-stream");
		String path = pathstr;
		HttpPost post = new HttpPost(path);
		post.setEntity(fileEntity);
		DefaultHttpClient client = new DefaultHttpClient();
		int code = 0;
		try {
			// This call blocks on the network, so it belongs off the main thread. The status code
			// is read but does not affect the return value, and any transport error is rethrown
			// unchecked.
			HttpResponse httpResponse = client.execute(post);
			code = httpResponse.getStatusLine().getStatusCode();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return false;
	}

	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		// Built without a Resources argument, so the drawable uses the default density, not the
		// screen's.
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		// 因为BtimapDrawable是Drawable的子类，最终直接使用bd对象即可。
		return bd;
	}

	// Downloads and decodes an image synchronously. If reading fails with an IOException or
	// decoding yields null, it returns the image_default resource instead.
	private Bitmap returnBitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;

		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) fileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.image_default);
			bitmap = bmp;
		}
		return bitmap;
	}

	/**
	 * 返回保存的值
	 */
	public String getSharedPreferenceValue(String key) {

		// Reads from the SETTING_INFO preferences in mode 0; a missing key returns null.
		sp = getSharedPreferences("SETTING_INFO", 0);
		return sp.getString(key, null);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		// Only the first back-key event (repeat count 0) is handled. Unlike the on-screen back
		// area, this exits without saving, and it resets img_Index so a later save starts with no
		// album uploads.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			img_Index = 1;
			finish();
			isExit = true;
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}

	/***
	 * 传输数据
	 *
	 * @throws Exception
	 */
	public void sendData() throws Exception {

		// Without connectivity only a toast is shown and nothing is sent.
		if (NetHelper.IsHaveInternet(AdminInfoChangeActivity.this)) {

			// The anonymous task reads and writes the activity's fields directly, so it keeps the
			// activity referenced until it ends.
			new AsyncTask<String, Void, String>() {

				@Override
				protected String doInBackground(String... params) {

					String infoAs = null;
					try {

						/*************************** 上传多动图 **********/
						picList = "";
						// Each uploaded URL is appended with a leading ';', e.g. two uploads give
						// ";u1;u2".
						if (img_Index > 1) {

							for (int i = 1; i < img_Index; i++) {
								
								try {
									
									// Each file is read from ALBUM_PATH plus the nickname in jsobj
									// (not the edited one) plus "ad_0" + i + ".png", and uploaded
									// under that same name. The reply must be JSON with a url
									// field; a JSONException skips only that image.
									String info_1 = UploadFile
											.uploadFile(
													JsonUrl.UPFILESEVERIP,
													PhotoActivity.ALBUM_PATH
															+ LoginActivity.jsobj
																	.getString(
																			"nickname")
																	.toString()
															+ "ad_0" + i
															+ ".png",
													LoginActivity.jsobj
															.getString(
																	"nickname")
															.toString()
															+ "ad_0" + i
															+ ".png");

									// --------------拿到返回的图片地址
									JSONObject objAdmin = new JSONObject(info_1);
									String imagePath = objAdmin.getString("url");
									System.out.println(imagePath);
									picList += ";" + imagePath;

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}

						try {
							String uid = LoginActivity.jsobj.getString("uid");
							String token = LoginActivity.jsobj.getString("token");

							age = myinfo_age.getText().toString();
							job = myinfo_job.getText().toString();
							income = myinfo_income.getText().toString();

							// Chooses whether a new head image goes up. 0 sends only the profile.
							// 1 also uploads the nickname + "icon.png" file as admin.png and adds
							// its URL as pic. Any other value sends nothing and leaves code
							// unchanged.
							switch (PhotoActivity.istake_admininfo) {

							case 0:

								JSONObject jp = new JSONObject();
								jp.put("userid", uid);
								jp.put("nickname", ed_change_nickname.getText()
										.toString().trim());
								jp.put("gender", sexIndex);
								jp.put("age", age);
								jp.put("signature", ed_change_qianming
										.getText().toString().trim());
								jp.put("hobby", hobby);
								jp.put("job", job);
								jp.put("income", income);
								jp.put("userPic", picList);
								jp.put("showPhone", show);
								// Sent under the names the fields are filled from.
								jp.put("webid", ed_change_weibo.getText().toString().trim());
								jp.put("qqid", ed_change_qq.getText().toString().trim());

								// The request is wrapped as method, token, userid and params,
								// serialized, URL-encoded as UTF-8 and appended to the server URL,
								// so the whole update travels in the query string.
								JSONObject jobjall = new JSONObject();
								jobjall.put("method", "updateUser");
								jobjall.put("token", token);
								jobjall.put("userid", uid);
								jobjall.put("params", jp);
								String web = jobjall.toString();
								String ur = URLEncoder.encode(web, "UTF-8");
								// Only the response's code field is kept; it decides both the
								// relogin below and the toast in onPostExecute.
								code = JsonParse.getStatus(
										JsonUrl.SEVERIPFUSER
												+ JsonUrl.ZHUCE_DENGLV_URL + ur)
										.getString("code");

								break;

							case 1:

								String info_11 = UploadFile
										.uploadFile(
												JsonUrl.UPFILESEVERIP,
												PhotoActivity.ALBUM_PATH
														+ LoginActivity.jsobj
																.getString(
																		"nickname")
																.toString()
														+ "icon.png",
												"admin.png");

								// --------------拿到返回的图片地址
								JSONObject objAdmin = new JSONObject(info_11);
								String imagePath = objAdmin.getString("url");

								JSONObject jp1 = new JSONObject();
								jp1.put("userid", uid);
								jp1.put("nickname", ed_change_nickname.getText()
										.toString().trim());
								jp1.put("gender", sexIndex);
								jp1.put("age", age);
								jp1.put("signature", ed_change_qianming
										.getText().toString().trim());
								jp1.put("hobby", hobby);
								jp1.put("job", job);
								jp1.put("income", income);
								jp1.put("userPic", picList);
								jp1.put("showPhone", show);
								jp1.put("webid", ed_change_weibo.getText().toString().trim());
								jp1.put("qqid", ed_change_qq.getText().toString().trim());
								jp1.put("pic", imagePath);

								JSONObject jobjall1 = new JSONObject();
								jobjall1.put("method", "updateUser");
								jobjall1.put("token", token);
								jobjall1.put("userid", uid);
								jobjall1.put("params", jp1);
								String web1 = jobjall1.toString();
								String ur1 = URLEncoder.encode(web1, "UTF-8");
								code = JsonParse.getStatus(
										JsonUrl.SEVERIPFUSER
												+ JsonUrl.ZHUCE_DENGLV_URL + ur1)
										.getString("code");

								// Reached only if the upload and the update did not throw, so the
								// next save will not upload the icon again.
								PhotoActivity.istake_admininfo = 0;

								break;
							}

							// On 200, logs in again with the stored adminname and password and
							// replaces LoginActivity.jsobj, so the head refresh in onPostExecute
							// sees the new pic URL.
							if ("200".equals(code)) {
								// 执行第二次登录操作
								JSONObject para = new JSONObject();
								para.put("username",
										getSharedPreferenceValue("adminname"));
								para.put("password",
										getSharedPreferenceValue("password"));
								JSONObject jobjall = new JSONObject();
								jobjall.put("method", "login");
								jobjall.put("params", para);
								String web = jobjall.toString();
								String ur = URLEncoder.encode(web, "UTF-8");
								LoginActivity.jsobj = JsonParse.getResult(JsonUrl.SEVERIPFUSER
										+ JsonUrl.ZHUCE_DENGLV_URL + ur);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
						infoAs = null;
					}

					// infoAs is only ever null, so the result carries nothing; onPostExecute
					// judges the outcome from code.
					return infoAs;

				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The progress dialog stays up for the whole background run and is stopped
					// first in onPostExecute.
					startProgressDialog(AdminInfoChangeActivity.this);// 运动进度条
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					stopProgressDialog();
					// 请求未返回状态码时按失败处理
					switch (code != null ? Integer.valueOf(code) : -1) {
					case 200:
						Toast.makeText(AdminInfoChangeActivity.this, "用户信息修改成功",
								Toast.LENGTH_SHORT).show();

						// 把修改资料后的参数进行传值---------------
						Intent intent = getIntent();
						intent.putExtra("nickname", ed_change_nickname
								.getText().toString().trim());
						if (hobby != null) {
							intent.putExtra("hobby", hobby.toString());
							String str = hobby.toString().replace("-", " ");
							intent.putExtra("str", str);
						}
						intent.putExtra("age", age);
						intent.putExtra("job", job);
						intent.putExtra("info_wb", ed_change_weibo.getText()
								.toString().trim());
						intent.putExtra("info_qq", ed_change_qq.getText()
								.toString().trim());
						intent.putExtra("income", income);
						intent.putExtra("info_qm", ed_change_qianming.getText()
								.toString().trim());
						intent.putExtra("sexIndex", sexIndex);

						setResult(2, intent);
						// 第二次登录已在后台完成，刷新头像------------------------
						try {
							// Uses the pic URL from the fresh login to reload the head image in
							// AdminInfoActivity and MyInfoActivity, but only where their static
							// views exist.
							if (LoginActivity.jsobj.getString("pic") != null
									&& !LoginActivity.jsobj.getString("pic").equals("")) {
								if (AdminInfoActivity.info_head != null) {
									AsyncBitmapLoader.loadImage(
											LoginActivity.jsobj.getString("pic"),
											AdminInfoActivity.info_head);
								}
								if (MyInfoActivity.info_head != null) {
									AsyncBitmapLoader.loadImage(
											LoginActivity.jsobj.getString("pic"),
											MyInfoActivity.info_head);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Reset so that the next time this screen opens it starts with no album
						// uploads pending.
						img_Index = 1;

						finish();

						break;

					default:
						Toast.makeText(AdminInfoChangeActivity.this, "用户信息修改失败",
								Toast.LENGTH_SHORT).show();
						break;

					}
				}

			}.execute();

		} else {
			Toast.makeText(AdminInfoChangeActivity.this, "网络连接异常,请检查网络",
					Toast.LENGTH_SHORT).show();
		}

	}
}
