/*
 * Shows the logged-in user's "tiexin" listings and offers buttons for posting a rent request and
 * opening the feedback screen. In onCreate, the rent-request button is sized from a reference
 * bitmap, and then initData2 is posted to run after onCreate returns. initData2 sends a JSON
 * request built from the token and uid in LoginActivity.jsobj, and fills the static mFyList. If
 * the list is non-empty, it swaps the no-result layout for the list. A tapped position goes into
 * the static listIndex before FangyuanShowActivity is opened with the tag "12".
 */
package com.torsarex.rentals_secondphase.guide.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsarex.rentals.activity.FabuQzActivity;
import com.torsarex.rentals.activity.FangyuanShowActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.MyInfoYjfkActivity;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.adapter.ShAdapter;
import com.torsarex.rentals_secondphase.guide.base.ui.SecondPhaseBaseActivity;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SweetHeartActivity extends SecondPhaseBaseActivity implements AdapterView.OnItemClickListener{
	///////////////////////////////////控件&变量声明区///////////////////////////////////////////
	RelativeLayout btn_back;
	ListView lv;
	Button btn_pj;
	ArrayList<HashMap<String, Object>> list;
	RelativeLayout btn_qiuzu;
	LinearLayout layout_sweetheart;
	LinearLayout layout_sweetheart_noresult;
	/**
	 * This list is reassigned only when the request succeeds. If the request fails, the previous
	 * contents stay.
	 */
	public static ArrayList<Fangyuaninformation> mFyList = new ArrayList<Fangyuaninformation>();
	
	/**
	 * This stays -1 until a row is tapped, and then holds the raw ListView position.
	 */
	public static int listIndex = -1;
	RelativeLayout sweetheart_top_layout;
	RelativeLayout layout_bg_txwn;
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newhome_sweet);
		layout_sweetheart = (LinearLayout) findViewById(R.id.layout_sweetheart);
		Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sweetheart_text);
		// The height is derived from the bitmap's aspect ratio at 68% of scalX, and the width
		// below uses the same 68%. This keeps the button's proportions the same as the image's.
		int mHeight = ZhuangTailan.TupianBiFangda(bg, ZhuangTailan.scalX*0.68f);//根据屏幕的宽度x比例，得到高
		RelativeLayout btn_qiuzu_step = (RelativeLayout) this.findViewById(R.id.btn_qiuzu);
		btn_qiuzu_step.getLayoutParams().height = mHeight;
		btn_qiuzu_step.getLayoutParams().width = (int)(ZhuangTailan.scalX*0.68);
		initView();
		setListener();
		// The Handler is bound to the current thread, so the posted task runs on the UI thread
		// after onCreate has finished setting up the views.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					initData2();//获取网络请求得到的房间信息
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
		});
	}
	
	@Override
	public void onClick(View arg0) {

		// The three ids are handled directly, without delegating to the base onClick.
		switch(arg0.getId()){
		case R.id.btn_back:
			SweetHeartActivity.this.finish();
			break;
		case R.id.btn_qiuzu:
			//发布求租房源
			Intent iQz = new Intent(SweetHeartActivity.this,FabuQzActivity.class);
			startActivity(iQz);
			SweetHeartActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;	
		case R.id.btn_pj:
			Intent iPj = new Intent(SweetHeartActivity.this,MyInfoYjfkActivity.class);
			startActivity(iPj);
			SweetHeartActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void setOnclick(View... view) {
		super.setOnclick(view);
	}

	@Override
	public void setListener() {
		// These views exist only after initView has run, which is why onCreate calls initView
		// first.
		setOnclick(btn_back,btn_qiuzu,btn_pj);
	}
	
	@Override
	public void handleMsg(Message msg) {
		
	}

	@Override
	public void initView() {
		 btn_pj = (Button) findViewById(R.id.btn_pj);
		 sweetheart_top_layout=(RelativeLayout) findViewById(R.id.sweetheart_top_layout);
		 layout_bg_txwn=(RelativeLayout) findViewById(R.id.bg_txwn);
		layout_sweetheart = (LinearLayout) findViewById(R.id.layout_sweetheart);
		layout_sweetheart_noresult = (LinearLayout) findViewById(R.id.layout_sweetheart_noresult);
		btn_qiuzu = (RelativeLayout) this.findViewById(R.id.btn_qiuzu);
		btn_back = (RelativeLayout) this.findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		lv = (ListView) findViewById(R.id.listview_sweet);
		lv.setOnItemClickListener(this);
	}
	
	@Override
	public void initData() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> root, View view, int position, long id) {
		// A plain ListView is used, so the position is stored without any offset.
		listIndex = position;
		Intent iFyinfo = new Intent(SweetHeartActivity.this,FangyuanShowActivity.class);
		iFyinfo.putExtra("which", "12");
		startActivity(iFyinfo);
	}
	public void list1Init(){
		// A new ShAdapter is built over mFyList on each successful load.
		ShAdapter rAdapter = new ShAdapter(SweetHeartActivity.this, mFyList);
		lv.setAdapter(rAdapter);
	}
	public void initData2() throws Exception {
		new AsyncTask<String, Void, String>() {
			protected void onPreExecute() {
				super.onPreExecute();
				// The progress dialog opened here is closed at the start of onPostExecute, before
				// any branch, so it is dismissed on every outcome.
				startProgressDialog(SweetHeartActivity.this);
				
			}
			protected String doInBackground(String... arg0) {
				String info = null;
				try {
					// The request nests the params object, which carries userid, inside a data
					// object that also carries the method, token and userid. LoginActivity.jsobj
					// must contain "uid" and "token", otherwise getString throws and the error
					// path is taken.
					JSONObject para = new JSONObject();
					para.put("userid", LoginActivity.jsobj.getString("uid"));
					JSONObject data = new JSONObject();
					data.put("method", "findTieXinByUserId");
					data.put("token", LoginActivity.jsobj.getString("token"));
					data.put("userid", LoginActivity.jsobj.getString("uid"));
					data.put("params", para);
					// The whole JSON text is URL-encoded, so it can be sent as the single "data"
					// query parameter.
					String url = URLEncoder.encode(data.toString());
					
					mFyList = JsonParse.getSweetFangyuanInfomation(JsonUrl.SEVERIPFUSER + "/tiexin/request.action?data="+
							url);
				} catch (Exception e) {
					e.printStackTrace();
					// A non-null result marks a failure. onPostExecute treats null as success.
					info = "error";
				}
				return info;

			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				stopProgressDialog();
				if (result != null) {
					Toast.makeText(SweetHeartActivity.this, "加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				// An empty result leaves both layouts and the list as they were, with no message.
				if (mFyList.size() == 0) {
					return;
				}
				list1Init();
				layout_bg_txwn.setBackgroundResource(R.drawable.bg_txwn);
				//定义背景色
				sweetheart_top_layout.setBackgroundColor(Color.argb(0, 0, 0, 0));
				layout_sweetheart_noresult.setVisibility(View.GONE);
				layout_sweetheart.setVisibility(View.VISIBLE);
			}
		}.execute();
	}
}
