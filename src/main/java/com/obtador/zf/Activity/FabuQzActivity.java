/*
 * Collects and publishes a rental request. onActivityResult brings back two places from
 * LocationDemo and tells them apart by request codes 101 and 102. The rent band comes from
 * tv_zujin's text, and the period and rental type come from the static yuzhusj and zffs. The
 * publish button checks the place, then the choices, then the login, and builds a JSON envelope of
 * method, token, userid and params. It POSTs that envelope as the form field data; status code 200
 * sets result 201 and closes the screen, while any other outcome shows a toast and keeps the form.
 */
package com.obtador.zf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.MyDialogYZSJ;
import com.obtador.zf.tools.MyDialogZFFS;
import com.obtador.zf.tools.MyDialogZjForlixian;
import com.obtador.zf.tools.ZhuangTailan;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that publishes a rental request. The move-in period and rental type are read from the
 * static fields yuzhusj and zffs, which are null from the form's opening until they are chosen.
 */
public class FabuQzActivity extends BaseActivity implements View.OnClickListener {
	private EditText ed_title, ed_gy, ed_rental, ed_area, ed_roomcount1,
			ed_roomcount2, ed_roomcount3;
	/**
	 * Because these views are public static, any class can reach them, and they outlive this
	 * instance unless onDestroy clears them.
	 */
	public static TextView yuwang_shijian, tv_zffs, tv_zujin, qtype;
	private RelativeLayout btn_back;
	SharedPreferences sp;
	private ImageView img;
	int MS_STATE = 0;
	public static TextView btn_qyxz;
	public TextView tv_didian_a, tv_didian_b, tv_didian_c;
	private String yifabu = "0";
	private String hasitem = "";
	/**
	 * The wanted place from picker 101 stays as empty strings until a result arrives, and an empty
	 * addname blocks publishing.
	 */
	private String lat = "", lon = "", addname = "";
	/**
	 * The device place from picker 102 is optional and is sent as empty strings when it was never
	 * picked.
	 */
	private String sblat = "", sblon = "", sbaddname = "";
	private TextView tv_xzdidian, tv_sbdidian;// 设置地点

	public static String town = "", dis = "";
	public static String yuzhusj, zffs;
	public static int type = -1;
	private String minrent, maxrent;
	public static boolean isYz = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_qiuzu);
		// Reset on every opening, because static values would otherwise carry the previous form's
		// choices into this one.
		yuzhusj = null;
		zffs = null;
		img = (ImageView) findViewById(R.id.img);

		// The banner is scalX wide and 0.375 of that tall, an 8:3 ratio; for example, a scalX of
		// 1080 gives a height of 405.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) ZhuangTailan.scalX,
				(int) (ZhuangTailan.scalX * 0.375));
		img.setLayoutParams(params);
		hasitem = getIntent().getStringExtra("hasitem");
		init();
	}

	public void init() {
		tv_xzdidian = (TextView) findViewById(R.id.tv_xzdidian);
		tv_sbdidian = (TextView) findViewById(R.id.tv_sbdidian);
		tv_sbdidian.setOnClickListener(this);
		tv_xzdidian.setOnClickListener(this);
		Button liji_kaishi = (Button) findViewById(R.id.liji_kaishi);
		tv_zffs = (TextView) findViewById(R.id.tv_zufang);// 必填
		tv_zffs.setOnClickListener(this);
		liji_kaishi.setOnClickListener(this);
		yuwang_shijian = (TextView) findViewById(R.id.yuwang_shijian);// 必填
		yuwang_shijian.setOnClickListener(this);
		// This listener replaces the one set on the line above, so taps open MyDialogYZSJ and
		// never reach onClick.
		yuwang_shijian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(FabuQzActivity.this,
						MyDialogYZSJ.class);
				startActivity(in);
			}
		});
		tv_zujin = (TextView) findViewById(R.id.tv_zujin);// 必填
		tv_zujin.setOnClickListener(this);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the request code and the result code must match, so a picker closed with the back
		// key (result 0) leaves the fields unchanged.
		if (requestCode == 101 && resultCode == 101) {
			if (data != null) {
				addname = data.getStringExtra("name");// 地址名
				lat = data.getStringExtra("lat");// 期望纬度
				lon = data.getStringExtra("lon");// 期望经度
				tv_xzdidian.setText(addname);
			}
		}
		if (requestCode == 102 && resultCode == 102) {
			if (data != null) {
				sbaddname = data.getStringExtra("sbname");// 地址名
				sblat = data.getStringExtra("sblat");// 纬度
				sblon = data.getStringExtra("sblon");// 经度
				tv_sbdidian.setText(sbaddname);
			}
		}
	}

	@Override
	protected void onStop() {
		btn_back = null;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Clears the static views only when they still hold this instance's views, so a newer
		// FabuQzActivity whose init already ran keeps its own. Clearing also stops the static
		// fields from keeping this destroyed activity reachable.
		if (yuwang_shijian != null && yuwang_shijian.getContext() == this) {
			yuwang_shijian = null;
			tv_zffs = null;
			tv_zujin = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			finish();
			break;
		case R.id.tv_xzdidian:// 选择地址
			// Both pickers open LocationDemo and differ only in the static LocationDemo.rukou set
			// just before the start and in the request code, which onActivityResult uses to route
			// the result.
			LocationDemo.rukou = "0";
			Intent in = new Intent(FabuQzActivity.this, LocationDemo.class);
			startActivityForResult(in, 101);
			break;
		case R.id.tv_sbdidian:// 选择设备地址
			LocationDemo.rukou = "2";
			Intent intent = new Intent(FabuQzActivity.this, LocationDemo.class);
			startActivityForResult(intent, 102);
			break;
		case R.id.tv_zujin:// 跳转到租金界面
			Intent intentzujin = new Intent(this, MyDialogZjForlixian.class);
			intentzujin.putExtra("zujin", "0");
			startActivity(intentzujin);
			break;
		case R.id.tv_zufang:// 跳转到租房方式界面
			Intent intentzufang = new Intent(this, MyDialogZFFS.class);
			startActivity(intentzufang);
			break;
		case R.id.liji_kaishi:// 发布求租
			if (yifabu.equals("1")) {
				Toast.makeText(FabuQzActivity.this,
						"您已经发布过火速求租了哦，您可以点击右上角设置按钮进行取消操作", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Maps the rent label to a band; for example, "2000--3000" sends 2000 and 3000. A
				// maxrent of 0 is sent both for "不限" and for the open-ended "8000以上". Text that
				// matches no label leaves minrent and maxrent as they were, which is null before
				// any match.
				String zujin = tv_zujin.getText().toString();
				if (zujin.equals("不限")) {
					minrent = "0";
					maxrent = "0";
				} else if (zujin.equals("500--1000")) {
					minrent = "500";
					maxrent = "1000";
				} else if (zujin.equals("1000--2000")) {
					minrent = "1000";
					maxrent = "2000";
				} else if (zujin.equals("2000--3000")) {
					minrent = "2000";
					maxrent = "3000";
				} else if (zujin.equals("3000--5000")) {
					minrent = "3000";
					maxrent = "5000";
				} else if (zujin.equals("5000--8000")) {
					minrent = "5000";
					maxrent = "8000";
				} else if (zujin.equals("8000以上")) {
					minrent = "8000";
					maxrent = "0";
				}
				// The checks run in order: wanted place, then period, rent text and rental type,
				// then login. Each failing check shows its own toast, and nothing is sent.
				if (!addname.equals("")) {
					if (yuzhusj != null && !yuzhusj.equals("") && zujin != null
							&& !zujin.equals("") && zffs != null
							&& !zffs.equals("")) {
						if (LoginActivity.userjson != null) {
							String uid = null, token = null;
							// A JSONException here leaves uid or token null, and the request is
							// still built with those values.
							try {
								uid = LoginActivity.GetUserInfo(this)
										.getString("uid");
								token = LoginActivity.GetUserInfo(this)
										.getString("token");
							} catch (JSONException e2) {
								e2.printStackTrace();
							}
							// The las array holds the wanted place first and the device place
							// second, and the device entry is added even when its fields are
							// empty.
							JSONArray didian = new JSONArray();
							if (!addname.equals("")) {
								JSONObject didiana = new JSONObject();
								try {
									didiana.put("addr", addname);
									didiana.put("lon", lon);
									didiana.put("lat", lat);

									didian.put(didiana);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								JSONObject didianb = new JSONObject();
								try {
									didianb.put("addr", sbaddname);
									didianb.put("lon", sblon);
									didianb.put("lat", sblat);
									didian.put(didianb);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
							// 参数
							JSONObject para = new JSONObject();
							// 根参数
							JSONObject data = new JSONObject();

							// gender and phone may be missing from the stored user; they go as
							// empty strings, which the server ignores, and the rest is still put.
							try {
								para.put("userid", uid);
								// The rental type chosen in zffs is sent under the key roomcount.
								para.put("roomcount", zffs);
								para.put("minrent", minrent);
								para.put("gender", LoginActivity
										.GetUserInfo(FabuQzActivity.this)
										.optString("gender"));
								para.put("maxrent", maxrent);
								para.put("las", didian);
								para.put("phone", LoginActivity
										.GetUserInfo(FabuQzActivity.this)
										.optString("phone"));
								para.put("w_t_period", yuzhusj);
								// The envelope puts userid at the top level next to token, while
								// params carries the request itself.
								data.put("method", "add");
								data.put("token", token);
								data.put("userid", uid);
								data.put("params", para);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							// The whole envelope goes as one JSON string in the POST body field
							// data, not as separate form fields.
							String url_info = data.toString();
							HttpUtils utils = new HttpUtils();
							RequestParams param = new RequestParams();
							param.addBodyParameter("data", url_info);
							utils.send(
									HttpRequest.HttpMethod.POST,
									JsonUrl.SEVERIP + JsonUrl.FABUQIUZU,
									param,
									new RequestCallBack<String>() {
										@Override
										public void onFailure(HttpException arg0,
												String arg1) {
											// A transport failure shows a generic toast and leaves
											// the form as filled, so publishing can be tried
											// again.
											Toast.makeText(FabuQzActivity.this,
													"发布失败", Toast.LENGTH_SHORT)
													.show();
										}

										@Override
										public void onSuccess(
												ResponseInfo<String> Info) {
											String result = Info.result;
											JSONObject resobj = null;
											String code = null;
											try {
												// status is read as a string and parsed again, which
												// works whether the server sends it as a nested
												// object or as JSON text. Any parse failure leaves
												// code null and takes the failure branch.
												String state = new JSONObject(
														result)
														.getString("status");
												resobj = new JSONObject(state);
												code = resobj.getString("code");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// 成功code="200"
											// 成功就刷新，失败就保持原状
											if ("200".equals(code)) {
												Toast.makeText(
														FabuQzActivity.this,
														"发布成功",
														Toast.LENGTH_SHORT)
														.show();
												// Result code 201 tells the launching screen that a
												// request was published, and then this screen
												// closes.
												FabuQzActivity.this
														.setResult(201);
												FabuQzActivity.this.finish();

											} else {
												// Shows the server's msg when status parsed;
												// otherwise, or when msg is missing, the generic
												// text stays.
												String msg = "发布失败";
												if (resobj != null) {
													try {
														msg = resobj
																.getString("msg");
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
												Toast.makeText(
														FabuQzActivity.this,
														msg, Toast.LENGTH_SHORT)
														.show();
											}
										}
									});

						} else {
							Toast.makeText(this, "您还未登陆哦！",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(this, "您还有未选择的选项，请选择后再发布！",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(this, "请选择期望地点", Toast.LENGTH_SHORT)
							.show();
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads any string key from the private SETTING_INFO preferences and returns null when the key
	 * is absent; sp is fetched again on each call.
	 */
	public String getSharedPreferenceValue(String token) {
		sp = getSharedPreferences("SETTING_INFO", 0);
		return sp.getString(token, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 返回键直接关闭界面
		// Only the first back-key event finishes the screen, and repeats from holding the key fall
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			FabuQzActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
