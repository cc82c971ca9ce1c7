/*
 * Lists the logged-in user's rent payment records in an XListView with pull-to-refresh and
 * load-more, ten records per page. Each request is a JSON object holding method, userid, token and
 * params (phone, page, page size), URL-encoded and appended to the server URL. initData fetches
 * page 1, replaces mflist and builds a new PayRentAdapter; refresh fetches the next page and
 * appends it. Tapping a record whose status is 0 returns it to the caller with result code 201 and
 * closes the screen.
 */
package com.obtador.zf.Adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.obtador.zf.Activity.BaseActivity;
import com.obtador.zf.Activity.LoginActivity;
import com.obtador.zf.entity.PayRent;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

import org.json.JSONObject;

/**
 * 交租记录列表
 * 
 */
public class PayRentActivity extends BaseActivity implements
		OnItemClickListener, OnClickListener, IXListViewListener {
	private RelativeLayout btn_back, ll_no_result;

	private XListView lv;
	private Handler mHandler;
	public static PayRent ginfo = new PayRent();
	private PayRentAdapter adapter;
	// 当前已加载的页码，首次加载的是第1页
	int pageindex = 1;
	/**
	 * The list the adapter shows; a successful initData replaces it, and load-more pages are
	 * appended to it.
	 */
	private ArrayList<PayRent> mflist = new ArrayList<PayRent>();
	private ArrayList<PayRent> templist = new ArrayList<PayRent>();
	/**
	 * The progress dialog is shown only for the first load; later reloads rely on the list's pull
	 * header.
	 */
	private boolean isfirst = true;
	/**
	 * Prevents a second load-more request from starting while one is still running.
	 */
	private boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_list);
		ll_no_result = (RelativeLayout) findViewById(R.id.msg);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		lv = (XListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(this);
		btn_back.setOnClickListener(this);

		initData();
		mHandler = new Handler();
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
	}

	private void initData() {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... arg0) {
				try {
					JSONObject jb = new JSONObject();
					jb.put("username",
							LoginActivity.GetUserInfo(PayRentActivity.this)
									.getString("phone"));
					jb.put("current_page", "1");
					jb.put("count_per_page", "10");
					JSONObject parm = new JSONObject();

					parm.put("method", "getListByPhone");
					parm.put("userid",
							LoginActivity.GetUserInfo(PayRentActivity.this)
									.getString("uid"));
					parm.put("token",
							LoginActivity.GetUserInfo(PayRentActivity.this)
									.getString("token"));

					parm.put("params", jb);
					String nparm = URLEncoder.encode(parm.toString(), "UTF-8");
					ArrayList<PayRent> list = JsonParse.GetPayRentList(JsonUrl.SEVERIPFUSER
							+ JsonUrl.PayRent_Record_List + nparm);
					if (list == null) {
						return "error";
					}
					// Written on the background thread and read in onPostExecute, which AsyncTask
					// runs after doInBackground finishes.
					mflist = list;

				} catch (Exception e) {
					e.printStackTrace();
					return "error";
				}
				// Null means success; any non-null string makes onPostExecute show the failure
				// message.
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if(isfirst) {
					mydiaolog.show();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(isfirst) {
					mydiaolog.dismiss();
					isfirst = false;
				}
				if (result != null) {
					Showtishi("加载失败，请稍后重试！");
					return;
				}
				// The list has been replaced with page 1, so load-more starts again from page 2.
				pageindex = 1;
				if (mflist != null) {
					if (mflist.size() > 0) {

						adapter = new PayRentAdapter(PayRentActivity.this,
								mflist, 1);

						lv.setAdapter(adapter);
						ll_no_result.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					} else {
						lv.setVisibility(View.GONE);
						ll_no_result.setVisibility(View.VISIBLE);
					}

				}
			}

		}.execute();

	}

	private void refresh() {
		if (templist != null) {
			if (templist.size() > 0) {
				templist.clear();
			}
		}
		// templist is emptied before this check, so it is cleared even when the call returns
		// early.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		final int page = pageindex + 1;
		// Remembers which list this page belongs to, so a page that arrives after a pull-refresh
		// replaced mflist is discarded instead of being added to the new list.
		final ArrayList<PayRent> target = mflist;
		new AsyncTask<String, Void, ArrayList<PayRent>>() {

			@Override
			protected ArrayList<PayRent> doInBackground(String... arg0) {
				// Each load-more asks for the page after the last one loaded; the index moves
				// on only once that page arrives.
				try {
					JSONObject jb = new JSONObject();
					jb.put("username",
							LoginActivity.GetUserInfo(PayRentActivity.this)
									.getString("phone"));
					jb.put("current_page", page);
					jb.put("count_per_page", "10");
					JSONObject parm = new JSONObject();

					parm.put("method", "getListByPhone");
					parm.put("userid",
							LoginActivity.GetUserInfo(PayRentActivity.this)
									.getString("uid"));
					parm.put("token",
							LoginActivity.GetUserInfo(PayRentActivity.this)
									.getString("token"));

					parm.put("params", jb);
					String nparm = URLEncoder.encode(parm.toString(), "UTF-8");
					return JsonParse
							.GetPayRentList(JsonUrl.SEVERIPFUSER
									+ JsonUrl.PayRent_Record_List + nparm);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Null covers both an exception and a null result from the parser; onPostExecute
				// treats either as a failure.
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(ArrayList<PayRent> result) {
				super.onPostExecute(result);
				loadingMore = false;
				if (result == null) {
					Showtishi("加载失败，请稍后重试！");
				} else if (target == mflist) {
					// An empty page means everything is loaded; pageindex stays the same, so the
					// next load-more asks for the same page again.
					if (result.size() == 0) {
						Showtishi("已加载全部数据！");
					} else {
						// For example, with pageindex 1 the request is for page 2, and only after
						// it arrives does pageindex become 2.
						pageindex = page;
						mflist.addAll(result);
						adapter.notifyDataSetChanged();
					}
				}
			}

		}.execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// XListView puts its header at position 0 and its footer at mflist.size() + 1, so data
		// rows are shifted by one; position 3 reads mflist.get(2).
		if (position == 0) {

		} else if (position == mflist.size() + 1) {
		} else {
			// Only records with status 0 can be picked; tapping any other record does nothing.
			if(mflist.get(position - 1).getStatus()==0){				
				PayRent pr = new PayRent();
				pr = mflist.get(position - 1);
				Intent in = new Intent();
				Bundle b = new Bundle();
				b.putSerializable("payrent", pr);
				in.putExtras(b);
				// The chosen record goes back to the caller as the Serializable extra "payrent"
				// with result code 201.
				setResult(201, in);
				finish();
			}
		}
	}
	/**
	 * Stops the header and footer loading animations and sets the last-refresh label.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Waits 2000 ms, then starts initData and calls onLoad at once, so the header stops before
		// the new data has arrived.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// The page request starts right away, while the footer animation stops after 2000 ms
		// whether or not the page has arrived.
		refresh();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
