/*
 * Shows the user's current viewing bookings in a pull-to-refresh list, with buttons to dial an
 * assigned adviser and housekeeper. initData fetches the list and contact numbers on a background
 * task and rebuilds the adapter. onRefresh reruns it after a delay, and onLoadMore runs refresh.
 * The phone numbers returned by the server are kept in gwphone and gjphone and used by the dial
 * buttons. Tapping a row opens HouseShowActivity with that entry.
 */
package com.obtador.zf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.entity.Yuekan;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.example.aizhizu_forcustomers.RentalAdapter;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class Yuekan_Activity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private TextView shu_yk;
	private TextView tv_title;
	private RentalAdapter adapter;
	private int pageindex = 0;
	private RelativeLayout btn_back,rl_lxgj,rl_lxgw,rl_msg;
	private LinearLayout ll_tou,ll_di;
	private XListView lv;
	private ArrayList<Fangyuaninformation> templist;
	private ArrayList<Fangyuaninformation> mFyilist;
	public Fangyuaninformation fyinfo;
	private Yuekan yk;
	private Handler mHandler;
	/**
	 * Phone numbers for the dial buttons; the empty string means none has been returned yet.
	 */
	private String gwphone="";
	private String gjphone="";
	/**
	 * True only until the first initData finishes, so the loading dialog appears on opening but
	 * not on pull-to-refresh.
	 */
	private boolean isfirst=true;
	
	JSONObject requestjson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuekan_list);
		// Marks entry from this screen; leaving it (back button or Back key) sets it back to 0.
		HouseShowActivity.rukou=1;
		ll_tou=(LinearLayout) findViewById(R.id.ll_tongzhi);
		ll_di=(LinearLayout) findViewById(R.id.ll_di);
		shu_yk = (TextView) findViewById(R.id.shu_yk);
		rl_msg=(RelativeLayout) findViewById(R.id.msg);
		rl_lxgj=(RelativeLayout) findViewById(R.id.lx_gj);
		rl_lxgw=(RelativeLayout) findViewById(R.id.rl_lxgw);
		tv_title=(TextView) findViewById(R.id.title);
		lv = (XListView) findViewById(R.id.lv);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		rl_lxgj.setOnClickListener(this);
		rl_lxgw.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);
		// Pull-up loading is off here, so the list offers only the pull-down refresh.
		lv.setPullLoadEnable(false);
		mFyilist = new ArrayList<Fangyuaninformation>();// 初始化
		mHandler = new Handler();
		initData();// 展示请求到的数据

		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

	}

	public void initData() {
		pageindex = 1;// 进页面pageindex默认=1
		new AsyncTask<String, Void, String>() {
			private ArrayList<Fangyuaninformation> list;

			@Override
			protected String doInBackground(String... params) {
				try {
					// 传参
					JSONObject data=new JSONObject();
					data.put("method", "getCurrentDetali");
					data.put("token", LoginActivity.GetUserInfo(Yuekan_Activity.this).getString("token"));
					data.put("userid", LoginActivity.GetUserInfo(Yuekan_Activity.this).getString("uid"));

					// 传参，解析，返回后台yuekan的list
					String url = URLEncoder.encode(data.toString());
					yk = JsonParse
							.getwdyk2(JsonUrl.SEVERIP + "/customerCheck!request.action?data="+url);
					// 获取后台传来的list
					list = yk.getList();
					// An empty string marks success. The catch falls through to null, which
					// onPostExecute treats as a failed load.
					return "";

				} catch (Exception e) {
					e.printStackTrace();

				}

				return null;
			}

			protected void onPreExecute() {
				super.onPreExecute();
				if(isfirst)
				ShowMydiaolog();
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(isfirst){
					CloseMydiaolog();
					isfirst=false;
				}
				if (result == null) {
					Toast.makeText(Yuekan_Activity.this, "加载失败，请下拉刷新", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only non-empty values replace the stored phones and title, so an empty reply
				// field keeps the earlier value.
				if(yk!=null){
					if(!yk.getGwphone().equals(""))
					gwphone=yk.getGwphone();
					if(!yk.getGjphone().equals(""))
					gjphone=yk.getGjphone();
					if(!yk.getTitle().equals(""))
					tv_title.setText(yk.getTitle());
				}
				
				if (list != null) {
					mFyilist = list;
					// With no bookings, the headers and list are hidden and the message view is
					// shown; any bookings reverse this.
					if(mFyilist.size()==0){
						ll_di.setVisibility(View.GONE);
						ll_tou.setVisibility(View.GONE);
						rl_msg.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}else if(mFyilist.size()>0){
						ll_di.setVisibility(View.VISIBLE);
						ll_tou.setVisibility(View.VISIBLE);
						rl_msg.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					}
					adapter = new RentalAdapter(Yuekan_Activity.this, mFyilist);
					lv.setAdapter(adapter);
					// Each time a load returns a list, the number of bookings is saved under
					// "number" in the "NUMBER_TAG" preferences.
					SharedPreferences settings = getSharedPreferences(
							"NUMBER_TAG", 0);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("number", mFyilist.size());
					editor.commit();
				}
			}

		}.execute();
	}

	// 加载更多传参措施
	public void refresh() {
		pageindex++;
		new AsyncTask<String, Void, String>() {
			private ArrayList<Fangyuaninformation> list;

			@Override
			protected String doInBackground(String... params) {
				try {
					// 传参
					JSONObject data=new JSONObject();
					data.put("method", "getCurrentDetali");
					data.put("token", LoginActivity.GetUserInfo(Yuekan_Activity.this).getString("token"));
					data.put("userid", LoginActivity.GetUserInfo(Yuekan_Activity.this).getString("uid"));

					// 传参，解析，返回后台yuekan的list
					String url = URLEncoder.encode(data.toString());
					yk = JsonParse.getwdyk2(JsonUrl.SEVERIP + "/customerCheck!request.action?data="+url);

					// 获取后台传来的list
					list = yk.getList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Always returns null. onPostExecute only looks at list, so a failed request
				// leaves the screen as it is.
				return null;
			}

			protected void onPreExecute() {
				super.onPreExecute();
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (list != null) {
					// An empty reply keeps the current rows. A non-empty one replaces the whole
					// list rather than appending to it.
					if(list.size()==0){
					}else {
						mFyilist = list;
						adapter = new RentalAdapter(Yuekan_Activity.this, mFyilist);
						lv.setAdapter(adapter);
					}
				}
			}
		}.execute();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			HouseShowActivity.rukou=0;
			this.finish();
			break;
		case R.id.rl_lxgw:
			if(!gwphone.equals("")){
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + gwphone));
			startActivity(intent);
			}else{
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, "请耐心等待管家为您分配顾问", 0).show();
			}
			break;
		case R.id.lx_gj:
			if(!gjphone.equals("")){
			Intent in = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + gjphone));
			startActivity(in);
			}else{
				Toast.makeText(this, "请耐心等待系统为您分配管家", 0).show();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		HouseShowActivity.rukou=0;
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent in = new Intent(this, HouseShowActivity.class);
		// XListView puts its refresh header at position 0, so data rows start at 1: tapping the
		// first booking gives position 1 and index 0.
		fyinfo = mFyilist.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("fyinfo", fyinfo);
		in.putExtras(bundle);
		startActivity(in);
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After 2000 ms, the reload is started and the refresh header is stopped straight away,
		// before the new data arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
				onLoad();
			}
		}, 2000);
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		try {
			refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The header and footer are stopped 2000 ms later, whether or not refresh has finished.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);

	}

}
