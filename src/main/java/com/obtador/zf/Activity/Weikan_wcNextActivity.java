/*
 * Shows a server-supplied list of reasons (or feedback options when the rukou extra is "4"), lets
 * the user pick one and add optional text, then submits the choice. onCreate reads the extras and
 * calls chakan, which fetches the list and binds it to the ListView. onItemClick stores the tapped
 * entry in msg. onClick then calls submitFeedback, which only runs once msg is set. Both
 * background tasks share the response, jsonresult and code fields: doInBackground writes them and
 * onPostExecute on the UI thread reads them.
 */
package com.obtador.zf.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtador.zf.Adapter.Weikan_wcAdapter;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weikan_wcNextActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout btn_back;
	private TextView tv_wancheng, tv_title, tv_yuanying, tv_fasong;
	private ListView lv;
	private EditText ed_ma, weikan_pg;
	private ImageView img;
	private ArrayList<String> pingjia;
	
	String code;
	/**
	 * Holds the parsed server reply of whichever task ran last; its status and result members are
	 * themselves read as strings and parsed again.
	 */
	JSONObject jsonresult;
	/**
	 * Set to null on any request or parse failure, which each onPostExecute reports as a network
	 * error.
	 */
	String response;
	String note= "";
	/**
	 * Text of the entry picked in onItemClick; while it is empty, onClick refuses to submit.
	 */
	private String msg ="";
	private String rukou="0";
	private String lookmethod ="";
	private String tijiaomethod ="";
	private String tijiaourl ="";
	private String qdid ="";
	/**
	 * Sent as params.msg; typed text replaces it, and it keeps the last typed value even if the
	 * box is later cleared.
	 */
	private String buchong ="无";
	
	/**
	 * Created only in feedback mode, the only branch that posts a delayed action.
	 */
	private Handler handler;
	
	Weikan_wcAdapter adapter;
	JSONArray list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weikan_wcnext);
		lv = (ListView) findViewById(R.id.lv);
		tv_title = (TextView) findViewById(R.id.title);
		tv_yuanying = (TextView) findViewById(R.id.yuanying);
		
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		tv_wancheng = (TextView) findViewById(R.id.tv_wancheng);
		weikan_pg = (EditText) findViewById(R.id.ed_pj);
		
		btn_back.setOnClickListener(this);
		tv_wancheng.setOnClickListener(this);
		lv.setOnItemClickListener(this);
		
		// The launching intent must carry these extras; rukou is dereferenced right away and again
		// in onClick and submitFeedback.
		rukou = getIntent().getExtras().getString("rukou");
		lookmethod = getIntent().getExtras().getString("lookmethod");
		tijiaomethod = getIntent().getExtras().getString("tjmethod");
		tijiaourl = getIntent().getExtras().getString("tjurl");
		qdid = getIntent().getExtras().getString("qdid");
		// Mode "4" is feedback; any other value is reason mode, which also adds qtenantmsg to the
		// submitted params.
		if (rukou.equals("4")) {
			handler = new Handler();
			tv_yuanying.setText("意见反馈");
			tv_title.setText("意见反馈");
			weikan_pg.setHint("补充意见(限60字以内)");
		}else {
			tv_yuanying.setText("放弃原因");
			tv_title.setText("放弃原因");
			weikan_pg.setHint("补充原因  (限60字以内)");
		}
		try {
			chakan();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_wancheng:
			if (!msg.equals("")) {
				if (!weikan_pg.getText().toString().equals("")) {
					buchong = weikan_pg.getText().toString();
				}
				// The request carries the selected entry, qdid and buchong; user id and token come
				// from LoginActivity.GetUserInfo.
				submitFeedback();
			} else {
				if (rukou.equals("4")) {
					Showtishi("请选择意见，再提交！");
				}else {
					Showtishi("请选择原因，再提交！");
				}
				
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds params {qtenantmsg (except in mode "4"), qid, msg} and wraps them in {method, userid,
	 * token, params}. The result goes to the base address plus tijiaourl.
	 */
	private void submitFeedback() {
		new AsyncTask<String, Void, String>() {
			protected String doInBackground(String... params) {
				String info = null;
				try {
					JSONObject para = new JSONObject();

					if (!rukou.equals("4")) {
						para.put("qtenantmsg", msg);
					}
					para.put("qid", qdid);
					para.put("msg", buchong);
					

					JSONObject data = new JSONObject();
					data.put("method", tijiaomethod);
					data.put("userid", LoginActivity.GetUserInfo(Weikan_wcNextActivity.this).getString("uid"));
					data.put("token", LoginActivity.GetUserInfo(Weikan_wcNextActivity.this).getString("token"));
					data.put("params", para);

					// The whole JSON envelope is URL-encoded and appended to the address; for
					// example {"method":"x"} becomes %7B%22method%22%3A%22x%22%7D.
					String url = URLEncoder.encode(data.toString(), "UTF-8");
					response = JsonParse.queryStringForPost(JsonUrl.SEVERIPFUSER + tijiaourl + url);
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
				mydiaolog.show();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				JSONObject jsstatus = null;
				mydiaolog.dismiss();
				if (response == null) {
					Showtishi("您的网络异常，请重试");
				} else {
					try {
						// Any JSON failure leaves code as "", which sends the flow to the error
						// branch below.
						String status = jsonresult.getString("status");
						jsstatus = new JSONObject(status);
						code = jsstatus.getString("code");

					} catch (JSONException e) {
						e.printStackTrace();
						code = "";
					}

					if (code.equals("200")) {
						if (rukou.equals("4")) {
							Showtishi("感谢您的反馈！");
							// After 1000 ms this opens MainActivity and closes this screen, plus
							// SetActivity when it has an instance.
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									Intent in = new Intent(Weikan_wcNextActivity.this,MainActivity.class);
									startActivity(in);
									finish();
									if (SetActivity.instants != null) {
										SetActivity.instants.finish();
									}
								}
							}, 1000);
						} else if (rukou.equals("2")) {
						} else if (rukou.equals("3")) {
						}
					} else {
						String msg = "";
						try {
							// When status could not be parsed, jsstatus is still null; the broad
							// catch absorbs that, and an empty message is shown.
							msg = jsstatus.getString("msg");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Showtishi(msg);
					}
				}
			}
		}.execute();
	}
	
	/**
	 * Same envelope as submitFeedback but without params; it always posts to SET_YJFK, and only
	 * the method from lookmethod varies.
	 */
	public void chakan() throws Exception {
		new AsyncTask<String, Void, String>() {
			protected String doInBackground(String... params) {
				String info = null;
				try {
					JSONObject data = new JSONObject();
					data.put("method", lookmethod);
					data.put("userid", LoginActivity.GetUserInfo(Weikan_wcNextActivity.this).getString("uid"));
					data.put("token", LoginActivity.GetUserInfo(Weikan_wcNextActivity.this).getString("token"));
					
					String url = URLEncoder.encode(data.toString(), "UTF-8");
					response = JsonParse.queryStringForPost(JsonUrl.SEVERIPFUSER + JsonUrl.SET_YJFK + url);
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
				mydiaolog.show();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				JSONObject jsstatus = null;
				mydiaolog.dismiss();
				if (response == null) {
					Showtishi("您的网络异常，请重试");
				} else {
					response = null;
					
					try {
						String status = jsonresult.getString("status");
						jsstatus = new JSONObject(status);
						code = jsstatus.getString("code");

					} catch (JSONException e) {
						e.printStackTrace();
						code = "";
					}

					if (code.equals("200")) {
						try {
							// result is a string holding JSON; each element of its list is cast to
							// String, so entries must be JSON strings.
							JSONObject jsresult = new JSONObject(jsonresult.getString("result"));
							jsresult.getString("list");
							list = jsresult.getJSONArray("list");
							System.out.println("list"+jsresult.getString("list")+list.length());
							pingjia = new ArrayList<String>();
							for (int i = 0; i < list.length(); i++) {
								pingjia.add((String) list.get(i));
							}
							// onItemClick relies on the adapter and pingjia set here; both stay
							// unset until this request succeeds.
							adapter =new Weikan_wcAdapter(Weikan_wcNextActivity.this, pingjia);
							lv.setAdapter(adapter);
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						String msg = "查看数据失败！";
						try {
							// The server's msg replaces the default text only when it is present.
							msg = jsstatus.getString("msg");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Showtishi(msg);
					}
				}
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Stores the position on the adapter and the entry text in msg, then rebinds the rows so
		// they reflect the new listindex.
		adapter.listindex = position;
		msg = pingjia.get(position);
		adapter.notifyDataSetChanged();
	}
}
