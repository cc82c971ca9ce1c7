/*
 * Fetches and lists the Fangyuaninformation entries returned for the uid stored in
 * LoginActivity.userjson. initData wraps a findFangyuanByUserId request in JSON and URL-encodes it
 * into the data query parameter. It fetches off the main thread while BaseActivity's progress
 * dialog shows. A successful fetch replaces mFyList and the adapter and toggles the empty view.
 * Tapping a row opens HouseShowActivity with that entry, and rl_di opens Fabu_fyActivity, whose
 * result 201 triggers another fetch.
 */
package com.obtador.zf.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obtador.zf.Adapter.FangyuanAdapter;
import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Fangyuang_guanli extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private RelativeLayout rl_di;
	private ListView lv;
	private FangyuanAdapter adapter;
	int height;
	private ArrayList<Fangyuaninformation> mFyList;
	private RelativeLayout btn_back;
	private LinearLayout no_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fangyuanguanli);
		no_result = (LinearLayout) findViewById(R.id.no_result);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		lv = (ListView) findViewById(R.id.lv);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		rl_di = (RelativeLayout) findViewById(R.id.rl_di);
		rl_di.setOnClickListener(this);
		lv.setOnItemClickListener(this);
		// Runs only after super.onCreate, which builds the mydiaolog that onPreExecute shows.
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * 刷新界面
	 */
	public void reset() {
		// Reloads the list; errors from starting the task are only logged.
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * get请求
	 */
	public void initData() throws Exception {
		new AsyncTask<String, Void, String>() {
			// Stays null when the request or parsing fails, and onPostExecute reads that as
			// nothing to show.
			private ArrayList<Fangyuaninformation> list;

			@Override
			protected String doInBackground(String... params) {
				// 释放资源
				if (adapter != null) {
					adapter = null;
				}
				try {
					String url = null;
					String uid = null, token = null;
					try {
						// With a null userjson these calls throw a NullPointerException, which the
						// outer catch takes, so no request is made and list stays null.
						uid = LoginActivity.userjson.getString("uid");
						token = LoginActivity.userjson.getString("token");
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					// 参数
					JSONObject para = new JSONObject();
					// 根参数
					JSONObject data = new JSONObject();

					try {
						para.put("userid", uid);
						data.put("method", "findFangyuanByUserId");
						data.put("token", token);
						data.put("userid", uid);
						data.put("params", para);

						// Percent-encodes the JSON text so its braces, quotes and colons survive
						// as the query value; for example, "{" becomes "%7B".
						url = URLEncoder.encode(data.toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					list = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIPFUSER
							+ JsonUrl.MYFY_URL + "?data=" + url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// onPreExecute and onPostExecute run on the main thread, so the dialog and the
				// views may be touched here.
				mydiaolog.show();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mydiaolog.dismiss();
				// A failed fetch leaves the previous list, adapter and empty-view state untouched,
				// while zero entries show no_result.
				if (list != null) {
					mFyList = list;
					if(mFyList.size()==0){
						no_result.setVisibility(View.VISIBLE);
					}else{
						no_result.setVisibility(View.GONE);
					}
					// Each fetch builds a new adapter on the same mFyList that onItemClick
					// indexes, so row positions match list indexes.
					adapter = new FangyuanAdapter(Fangyuang_guanli.this,
							mFyList);
					lv.setAdapter(adapter);
				}
			}

		}.execute();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			Fangyuang_guanli.this.finish();
			break;
		case R.id.rl_di:
			Intent in = new Intent(this, Fabu_fyActivity.class);
			// Sets the static Fabu_fyActivity.rukou to "0" and starts that screen with request
			// code 101, the code onActivityResult checks.
			Fabu_fyActivity.rukou = "0";
			startActivityForResult(in, 101);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent in = new Intent(this, HouseShowActivity.class);
		Bundle bundle = new Bundle();
		// Passes the tapped entry as a Serializable extra, together with which set to "0".
		bundle.putSerializable("fyinfo", mFyList.get(position)); 
		in.putExtras(bundle);
		in.putExtra("which", "0");
		startActivity(in);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 201 from request 101 reloads the list, and a back press (result 0) leaves it
		// as it is; the & evaluates both sides, which gives the same answer as && here.
		boolean isrefresh = (requestCode == 101) & (resultCode == 201);
		if (isrefresh) {
			try {
				initData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
