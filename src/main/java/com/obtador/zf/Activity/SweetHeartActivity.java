/*
 * Loads the logged-in user's property list from the server in a background task and shows it in a
 * list, or shows an empty-state panel when the list comes back empty. The adapter tracks which
 * rows the user ticks, and the booking button joins the ids of those rows into one string for
 * YuekanActivity. A result code 201 for request 301 relabels that button and raises the counter
 * badge, whose starting value comes from shared preferences. Every click goes through one onClick
 * switch on the view id.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.Adapter.SweetheartAdapter;
import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class SweetHeartActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout btn_back;
	private ListView lv;
	private RelativeLayout rl_lianxi, rl_yk_list, rl_yk,rl_msg;
	private TextView tv_yuekan;
	private int pageindex = 0;
	private Handler mHandler;
	public Fangyuaninformation fyinfo;
	private ArrayList<Fangyuaninformation> mFyilist;
	private ArrayList<Fangyuaninformation> templist;
	private String hid = "";
	/**
	 * Only the first load shows and closes the progress dialog; onPostExecute clears this flag.
	 */
	private boolean isfirst = true;
	public static TextView shu_yk;
	/**
	 * Booking counter shown in shu. It is seeded from preferences and incremented in
	 * onActivityResult, but this class never writes it back.
	 */
	private int number=0;
	private SweetheartAdapter adapter;
	private TextView shu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sweetheart_list);
		// 初始化控件
		tv_yuekan = (TextView) findViewById(R.id.tv_yk);
		shu=(TextView) findViewById(R.id.shu);
		shu_yk = (TextView) findViewById(R.id.shu_yk);
		SharedPreferences sp=getSharedPreferences("NUMBER_TAG", MODE_PRIVATE);
		int number=sp.getInt("number", 0);
		// With a stored count of zero the badge keeps the visibility set by the layout.
		if(number!=0){
			shu.setVisibility(View.VISIBLE);
			this.number=number;
			shu.setText(String.valueOf(number));
		}
		rl_msg= (RelativeLayout) findViewById(R.id.msg);
		rl_lianxi = (RelativeLayout) findViewById(R.id.rl_lianxi);
		rl_yk_list = (RelativeLayout) findViewById(R.id.rl_yk_list);
		rl_yk = (RelativeLayout) findViewById(R.id.rl_yuekan);
		rl_lianxi.setOnClickListener(this);
		rl_yk_list.setOnClickListener(this);
		//预约点检详情
		rl_yk.setOnClickListener(this);
		// 返回按钮
		lv = (ListView) findViewById(R.id.lv);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		mFyilist = new ArrayList<Fangyuaninformation>();
		mHandler = new Handler();
		initData();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

	}

	// 加载数据
	public void initData() {
		// doInBackground returns null on success and "error" on failure, and onPostExecute treats
		// any non-null result as a failure.
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				try {
					JSONObject para = new JSONObject();
					para.put("userid",
							LoginActivity.GetUserInfo(SweetHeartActivity.this)
									.getString("uid"));
					// 获取json数据
					JSONObject data = new JSONObject();
					data.put("method", "findTieXinByUserId");
					data.put("token", LoginActivity.GetUserInfo(SweetHeartActivity.this).getString("token"));
					data.put("userid",
							LoginActivity.GetUserInfo(SweetHeartActivity.this)
									.getString("uid"));
					data.put("params", para);
					// The whole request JSON is URL-encoded with the platform default charset and
					// sent as the single "data" query parameter.
					String url = URLEncoder.encode(data.toString());
					mFyilist = JsonParse
							.getSweetFangyuanInfomation(JsonUrl.SEVERIPFUSER
									+ "/tiexin/request.action?data=" + url);
					// A null from the parser is replaced with an empty list so later code never
					// sees null, but the load is still reported as failed.
					if (mFyilist == null) {
						mFyilist = new ArrayList<Fangyuaninformation>();
						return "error";
					}

				} catch (Exception e) {
					e.printStackTrace();
					return "error";
				}

				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (isfirst) {
					ShowMydiaolog();
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (isfirst) {

					CloseMydiaolog();
					isfirst = false;
				}
				if (result != null) {
					Toast.makeText(SweetHeartActivity.this, "加载失败，请稍后重试！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (mFyilist != null) {
					if(mFyilist.size()==0){
						rl_msg.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}else if(mFyilist.size()>0){
						rl_msg.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					}
					// A new adapter is built on every successful load. refresh() depends on this,
					// so it must not be called before one load has succeeded.
					adapter = new SweetheartAdapter(SweetHeartActivity.this,
							mFyilist);
					lv.setAdapter(adapter);
				}
			}

		}.execute();
	}

	// 页面刷新
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// 后退
			finish();

			break;
		case R.id.rl_lianxi:
			Intent intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:4000000000"));
			this.startActivity(intent);
			break;
		case R.id.rl_yk_list:
			if(LoginActivity.userjson!=null){
				Intent in1 = new Intent(SweetHeartActivity.this,
						Yuekan_Activity.class);
				this.startActivity(in1);
			}else{
				Toast.makeText(this, "请登录后再查看！", 0).show();
			}
			
			break;
		case R.id.rl_yuekan:
			//预约点检详情
			if(tv_yuekan.getText().toString().equals("立即预约")){
				if(LoginActivity.userjson!=null){
					hid="";
					ArrayList<Integer> tt = adapter != null ? adapter.Gethid() : null;
					if (tt != null && tt.size() > 0) {
						for (Integer index : tt) {
							// Gethid gives row positions into mFyilist. For example, positions [0,
							// 2] with hids 11 and 15 produce "11,15," with a trailing comma.
							hid = hid.concat(mFyilist.get(index).getHid() + ",");
						}
						Intent in = new Intent(SweetHeartActivity.this,
						YuekanActivity.class);
						in.putExtra("hid", hid);
						// Request code 301 is the one onActivityResult checks.
						startActivityForResult(in, 301);
					} else {
						Toast.makeText(this, "您还没有选择房源！", 0).show();
					}
				}else{
					Toast.makeText(this, "请登录后再预约！", 0).show();
				}
				
			}else{
				Intent in1 = new Intent(SweetHeartActivity.this,
						Yuekan_Activity.class);
				this.startActivity(in1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 301 && resultCode == 201) {
			tv_yuekan.setText("查看约看详情");
			number++;
			shu.setText(String.valueOf(number));
		}
	}

}
