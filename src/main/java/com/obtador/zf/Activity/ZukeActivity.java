/*
 * Lists the current user's QiuZuResult entries. Requestqiuzu posts a findQiuZuByUserId request
 * carrying the stored uid and token, parses the reply with Gson into QiuZu, and installs a new
 * zukeAdapter. It then shows either the list or rl_msg, depending on whether the list is empty.
 * The request runs once from init, again two seconds after a pull-to-refresh or load-more, and
 * again when FabuQzActivity returns result code 201. The isfirst flag limits the progress dialog
 * to the first request.
 */
package com.obtador.zf.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obtador.zf.Adapter.zukeAdapter;
import com.obtador.zf.entity.FriendrentInformation;
import com.obtador.zf.entity.QiuZu;
import com.obtador.zf.entity.QiuZuResult;
import com.obtador.zf.json.JsonUrl;
import com.google.gson.Gson;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

//租客
public class ZukeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private zukeAdapter adapter;
	private RelativeLayout btn_back;
	private RelativeLayout rl_fabu, rl_msg;
	private XListView lv;
	private ArrayList<QiuZuResult> qzResult;
	/**
	 * Stays true until the first request answers, whether it succeeds or fails; only that request
	 * shows and closes the dialog.
	 */
	private boolean isfirst = true;
	public FriendrentInformation info;

	/** Handler for handle message */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zuke);
		init();
	}

	/** Initialization */
	private void init() {
		rl_msg = (RelativeLayout) findViewById(R.id.msg);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		rl_fabu = (RelativeLayout) findViewById(R.id.rl_fabu);
		lv = (XListView) findViewById(R.id.lv);
		rl_fabu.setOnClickListener(this);
		lv.setOnItemClickListener(this);
		lv.setXListViewListener(this);
		btn_back.setOnClickListener(this);
		mHandler = new Handler();
		// Load-more is turned off. The list stays hidden until a successful response contains
		// items.
		lv.setPullLoadEnable(false);
		lv.setVisibility(View.GONE);
		// The request is asynchronous, and its callback replaces qzResult and the adapter, so the
		// empty adapter set below is shown only until then.
		Requestqiuzu();
		qzResult = new ArrayList<QiuZuResult>();
		adapter = new zukeAdapter(this, qzResult);
		lv.setAdapter(adapter);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_fabu: {// 点击跳转
			Intent iMyinfo = new Intent(this, FabuQzActivity.class);
			startActivityForResult(iMyinfo, 101);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/** 停止XListView的刷新和加载 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("\u521a\u521a");
	}

	@Override
	public void onRefresh() {
		// After two seconds the list is requested again, and the refresh header stops straight
		// away without waiting for the new response.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Requestqiuzu();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Requestqiuzu();
				onLoad();
			}
		}, 2000);
	}

	private void Requestqiuzu() {
		try {
			if (isfirst) {
				ShowMydiaolog();
			}
			HttpUtils utils = new HttpUtils();
			JSONObject data = new JSONObject();
			JSONObject para = new JSONObject();
			// If GetUserInfo lacks uid or token, getString throws, and the outer catch shows a
			// toast instead of sending.
			para.put("userid", LoginActivity.GetUserInfo(this).getString("uid"));
			data.put("userid", LoginActivity.GetUserInfo(this).getString("uid"));
			data.put("token", LoginActivity.GetUserInfo(this).getString("token"));
			data.put("method", "findQiuZuByUserId");
			data.put("params", para);
			RequestParams param = new RequestParams();
			// The JSON travels as a single form field named data in the POST body.
			param.addBodyParameter("data", data.toString());
			utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIPFUSER
					+ JsonUrl.FINDQIUZU_ID, param,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String message) {
							Toast.makeText(ZukeActivity.this, "\u83b7\u53d6\u6570\u636e\u5931\u8d25",
									Toast.LENGTH_SHORT).show();
							if (isfirst) {
								CloseMydiaolog();
								isfirst = false;
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							if (isfirst) {
								CloseMydiaolog();
								isfirst = false;
							}
							String result = response.result;
							String resultlist = "";
							try {
								JSONObject json1 = new JSONObject(result);
								// A response without a result field is logged and ignored, which
								// leaves the current list unchanged.
								resultlist = json1.getString("result");// 获取result下的内容
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
							Gson gson = new Gson();
							QiuZu qiuzu = gson.fromJson(resultlist,
									QiuZu.class);
							// A new adapter is set rather than notifying the old one, so the
							// earlier data is dropped.
							qzResult = qiuzu.list;
							adapter = new zukeAdapter(ZukeActivity.this,
									qzResult);
							lv.setAdapter(adapter);
							if (qiuzu.list.size() > 0) {
								rl_msg.setVisibility(View.GONE);
								lv.setVisibility(View.VISIBLE);
							} else {
								rl_msg.setVisibility(View.VISIBLE);
								lv.setVisibility(View.GONE);
							}

						}
					});
		} catch (Exception e) {
			Toast.makeText(ZukeActivity.this, "\u8bbf\u95ee\u5931\u8d25", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when FabuQzActivity, started with 101 in onClick, finishes with 201; any
		// other result leaves the list unchanged.
		if (requestCode == 101 && resultCode == 201) {
			Requestqiuzu();
		}
	}

}
