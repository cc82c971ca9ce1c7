/*
 * Shows both parties of one rental transaction and lets the signed-in user record how it ended.
 * onCreate stores the tid extra and binds views in init. initData then fetches the transaction on
 * a background thread, using the uid and token from LoginActivity.jsobj. On the UI thread it fills
 * the owner (_fz) and lessee (_zy) panels and picks which status views to show from the two status
 * codes. The deal and no-show buttons each send a status update for the same tid. When the server
 * answers code 200, they open Evaluation or BreakPromise.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PreTansaction extends BaseActivity implements View.OnClickListener {
	RelativeLayout btn_back;
	JSONObject obj;
	/**
	 * Static, so the transaction id set in onCreate can be read by class name from other classes;
	 * each new instance overwrites it.
	 */
	public static String tid;
	JSONObject OWNUSER;
	JSONObject LESSUSER;
	/**
	 * Status codes are kept as strings and parsed with Integer.valueOf at each comparison; the
	 * display logic checks for 0, 1 and 2.
	 */
	String OWNUSER_STATE;
	String LESSUSER_STATE;
	/**
	 * Holds the response code from whichever status request ran last; onPostExecute treats a value
	 * parsing to 200 as success.
	 */
	String trCode;

	TextView tra_nickname_fz;
	TextView tra_phone_fz;
	TextView tra_gender_fz;
	TextView tra_describe_fz;
	TextView tra_age_fz;
	ImageView head_fz;

	TextView tra_nickname_zy;
	TextView tra_phone_zy;
	TextView tra_gender_zy;
	TextView tra_describe_zy;
	TextView tra_age_zy;
	ImageView head_zy;

	Button btn_waiting;
	Button btn_deal;
	Button btn_shuangyue;
	TextView tv_deal;
	TextView tv_waiting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bidding_pretransaction);
		tid = getIntent().getStringExtra("tid");
		init();
		// initData only schedules the task, so this catch covers setup; failures during the
		// request are caught inside doInBackground instead.
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(PreTansaction.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	protected void initData() throws Exception {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					String url = JsonUrl.SEVERIP + JsonUrl.LOOKTRADING
							+ "?tid=" + tid + "&userid="
							+ LoginActivity.jsobj.getString("uid") + "&token="
							+ LoginActivity.jsobj.getString("token");
					// A failure at any step here skips the remaining assignments and leaves those
					// fields as they were before the request, null on a first load.
					obj = JsonParse.getResult(url);
					LESSUSER = obj.getJSONObject("lessUser");
					OWNUSER = obj.getJSONObject("ownUser");

					OWNUSER_STATE = obj.getString("ownerstatus");
					LESSUSER_STATE = obj.getString("lesseeidstatus");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog opened here is closed first thing in onPostExecute, whether or not
				// the request succeeded.
				startProgressDialog(PreTansaction.this);
			}

			@Override
			protected void onPostExecute(String result) {
				stopProgressDialog();
				super.onPostExecute(result);
				// LESSUSER_STATE is set last, so null means the request failed
				if (LESSUSER_STATE == null) {
					return;
				}
				try {
					System.out.println(obj.toString());
					tra_nickname_fz.setText(OWNUSER.getString("nickname"));
					tra_phone_fz.setText(OWNUSER.getString("phone"));
					tra_age_fz.setText(OWNUSER.getString("age"));
					tra_describe_fz.setText(OWNUSER.getString("signature"));
					// An empty pic falls back to a bundled head drawable chosen from the gender in
					// LoginActivity.jsobj: 0 gives head_famale, 1 gives head_male, and any other
					// value leaves the image unchanged.
					if (!OWNUSER.getString("pic").equals("")) {
						AsyncBitmapLoader.loadImage(
								OWNUSER.getString("pic"), head_fz);
					} else {
						switch (Integer.valueOf(LoginActivity.jsobj
								.getString("gender"))) {
						case 0:
							head_fz.setImageResource(R.drawable.head_famale);
							break;

						case 1:
							head_fz.setImageResource(R.drawable.head_male);
							break;
						}
					}
					// Gender 0 and 1 map to the two label strings; any other number leaves the
					// label as the layout set it.
					switch (Integer.valueOf(OWNUSER.getString("gender"))) {
					case 0:
						tra_gender_fz.setText("女生");
						break;

					case 1:
						tra_gender_fz.setText("男生");
						break;
					}
					tra_nickname_zy.setText(LESSUSER.getString("nickname"));
					tra_phone_zy.setText(LESSUSER.getString("phone"));
					tra_age_zy.setText(LESSUSER.getString("age"));
					tra_describe_zy.setText(LESSUSER.getString("signature"));
					if (!LESSUSER.getString("pic").equals("")) {
						AsyncBitmapLoader.loadImage(
								LESSUSER.getString("pic"), head_zy);
					} else {
						switch (Integer.valueOf(LoginActivity.jsobj
								.getString("gender"))) {
						case 0:
							head_zy.setImageResource(R.drawable.head_famale);
							break;

						case 1:
							head_zy.setImageResource(R.drawable.head_male);
							break;
						}
					}
					switch (Integer.valueOf(LESSUSER.getString("gender"))) {
					case 0:
						tra_gender_zy.setText("女生");
						break;

					case 1:
						tra_gender_zy.setText("男生");
						break;
					}
					// Branches are tried in order, and the first match wins. Both at 1 shows
					// tv_deal and hides all three buttons. With one side at 1 and the other at 0,
					// tv_waiting replaces the buttons only for the user whose side is 1; the other
					// party keeps the buttons. Otherwise a 2 on either side closes the deal, with
					// the owner checked first, so owner 2 with lessee 1 takes the owner branch.
					// Both at 0 matches nothing, and the layout's defaults stay.
					if (Integer.valueOf(OWNUSER_STATE) == 1
							&& Integer.valueOf(LESSUSER_STATE) == 1) {
						tv_deal.setVisibility(View.VISIBLE);
						btn_waiting.setVisibility(View.GONE);
						btn_deal.setVisibility(View.GONE);
						btn_shuangyue.setVisibility(View.GONE);
					} else if (Integer.valueOf(OWNUSER_STATE) == 1
							&& Integer.valueOf(LESSUSER_STATE) == 0) {
						if (LoginActivity.jsobj.getString("uid").equals(
								OWNUSER.getString("uid"))) {
							tv_waiting.setVisibility(View.VISIBLE);
							btn_waiting.setVisibility(View.GONE);
							btn_deal.setVisibility(View.GONE);
							btn_shuangyue.setVisibility(View.GONE);
						}
					} else if (Integer.valueOf(OWNUSER_STATE) == 0
							&& Integer.valueOf(LESSUSER_STATE) == 1) {
						if (LoginActivity.jsobj.getString("uid").equals(
								LESSUSER.getString("uid"))) {
							tv_waiting.setVisibility(View.VISIBLE);
							btn_waiting.setVisibility(View.GONE);
							btn_deal.setVisibility(View.GONE);
							btn_shuangyue.setVisibility(View.GONE);
						}
					} else if (Integer.valueOf(OWNUSER_STATE) == 2) {
						tv_waiting.setVisibility(View.VISIBLE);
						btn_waiting.setVisibility(View.GONE);
						btn_deal.setVisibility(View.GONE);
						btn_shuangyue.setVisibility(View.GONE);
						// With owner status 2, the owner gets the first closing message and anyone
						// else the second.
						if (LoginActivity.jsobj.getString("uid").equals(
								OWNUSER.getString("uid"))) {
							tv_waiting.setText("交易已经关闭\n您被爽约");
						} else {
							tv_waiting.setText("交易已经关闭\n您已爽约");
						}
					} else if (Integer.valueOf(LESSUSER_STATE) == 2) {
						tv_waiting.setVisibility(View.VISIBLE);
						btn_waiting.setVisibility(View.GONE);
						btn_deal.setVisibility(View.GONE);
						btn_shuangyue.setVisibility(View.GONE);
						// Mirrors the owner branch: the lessee's own uid selects the first
						// message.
						if (LoginActivity.jsobj.getString("uid").equals(
								LESSUSER.getString("uid"))) {
							tv_waiting.setText("交易已经关闭\n您被爽约");
						} else {
							tv_waiting.setText("交易已经关闭\n您已爽约");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}.execute();
	}

	public void init() {
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		tra_nickname_fz = (TextView) findViewById(R.id.tra_nickname_fz);
		tra_phone_fz = (TextView) findViewById(R.id.tra_phone_fz);
		tra_gender_fz = (TextView) findViewById(R.id.tra_gender_fz);
		tra_describe_fz = (TextView) findViewById(R.id.tra_describe_fz);
		tra_age_fz = (TextView) findViewById(R.id.tra_age_fz);
		head_fz = (ImageView) findViewById(R.id.head_fz);

		tra_nickname_zy = (TextView) findViewById(R.id.tra_nickname_zy);
		tra_phone_zy = (TextView) findViewById(R.id.tra_phone_zy);
		tra_gender_zy = (TextView) findViewById(R.id.tra_gender_zy);
		tra_describe_zy = (TextView) findViewById(R.id.tra_describe_zy);
		tra_age_zy = (TextView) findViewById(R.id.tra_age_zy);
		head_zy = (ImageView) findViewById(R.id.head_zy);

		btn_waiting = (Button) findViewById(R.id.btn_waiting);
		btn_deal = (Button) findViewById(R.id.btn_deal);
		btn_shuangyue = (Button) findViewById(R.id.btn_shuangyue);
		// All three action buttons share this activity as listener and are told apart by view id
		// in onClick.
		btn_waiting.setOnClickListener(this);
		btn_deal.setOnClickListener(this);
		btn_shuangyue.setOnClickListener(this);
		tv_waiting = (TextView) findViewById(R.id.tv_waiting);
		tv_deal = (TextView) findViewById(R.id.tv_deal);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		// Opens TransactionWating without any extras.
		case R.id.btn_waiting:
			Intent iWait = new Intent(PreTansaction.this,
					TransactionWating.class);
			startActivity(iWait);
			break;
		case R.id.btn_deal:
			new AsyncTask<String, Void, String>() {

				@Override
				protected String doInBackground(String... params) {
					String info = null;
					try {
						// Sends status=1 for this tid with the signed-in user's uid and token; the
						// response's code field is stored in trCode for onPostExecute.
						String url = JsonUrl.SEVERIP
								+ JsonUrl.TRANSACTIONSTATE + "?tid=" + tid
								+ "&userid="
								+ LoginActivity.jsobj.getString("uid")
								+ "&token="
								+ LoginActivity.jsobj.getString("token")
								+ "&status=1";
						JSONObject object = JsonParse.getStatus(url);
						trCode = object.getString("code");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return info;
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					startProgressDialog(PreTansaction.this);
				}

				@Override
				protected void onPostExecute(String result) {
					stopProgressDialog();
					super.onPostExecute(result);
					// A null trCode means the request failed before the code was read, so the user
					// stays here with a retry toast. On success, Evaluation receives the same tid.
					if (trCode != null && Integer.valueOf(trCode) == 200) {
						Intent iEval = new Intent(PreTansaction.this,
								Evaluation.class);
						iEval.putExtra("tid", tid);
						startActivity(iEval);
						Toast.makeText(PreTansaction.this, "状态已保存",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PreTansaction.this, "状态保存失败，请重试",
								Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();

			break;

		case R.id.btn_shuangyue:
			new AsyncTask<String, Void, String>() {

				@Override
				protected String doInBackground(String... params) {
					String info = null;
					try {
						// Same request as the deal button but with status=2; on code 200,
						// BreakPromise opens with the tid.
						String url = JsonUrl.SEVERIP
								+ JsonUrl.TRANSACTIONSTATE + "?tid=" + tid
								+ "&userid="
								+ LoginActivity.jsobj.getString("uid")
								+ "&token="
								+ LoginActivity.jsobj.getString("token")
								+ "&status=2";
						JSONObject object = JsonParse.getStatus(url);
						trCode = object.getString("code");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return info;
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					startProgressDialog(PreTansaction.this);
				}

				@Override
				protected void onPostExecute(String result) {
					stopProgressDialog();
					super.onPostExecute(result);
					if (trCode != null && Integer.valueOf(trCode) == 200) {
						Intent iBre = new Intent(PreTansaction.this,
								BreakPromise.class);
						iBre.putExtra("tid", tid);
						startActivity(iBre);
						Toast.makeText(PreTansaction.this, "提交成功",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PreTansaction.this, "提交失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();

			break;
		}
	}
}
