/*
 * Shows two lists for the logged-in user, bidding entries and completed deals, under two tabs that
 * swap which ListView is visible. onCreate hides GerenXinxiActivity's badge, binds views and
 * starts initData. Its AsyncTask fetches both lists into the static mFyList and mCjFyList, using
 * uid and token as query parameters. onPostExecute writes the counts into the tab labels and
 * attaches BiddingAdapter instances. Bidding taps open one of two screens depending on whether the
 * row's sendid equals the user's uid, and deal taps open PreTansaction with the row's tid.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.util.ArrayList;

import org.json.JSONException;

public class MyinfoWsjjActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	RelativeLayout btn_back;
	/**
	 * Replaced on each load; it stays null when the first request fails on a first load, which the
	 * label code counts as 0.
	 */
	public static ArrayList<Fangyuaninformation> mFyList;
	public static ArrayList<Fangyuaninformation> mCjFyList;
	ListView lv, lv2;
	TextView btn_jj, btn_cj;
	/**
	 * Set only for taps on the bidding list, just before the next screen starts.
	 */
	public static int listIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_wdcj);
		// Hides the badge GerenXinxiActivity holds statically, when that menu was opened.
		if (GerenXinxiActivity.icon != null) {
			GerenXinxiActivity.icon.setVisibility(View.GONE);
		}
       
		init();
		
	  try {
		initData();
	} catch (Exception e) {
		e.printStackTrace();
	    Toast.makeText(MyinfoWsjjActivity.this, "网络异常", 0).show();
	}
	}

	protected void initData() throws Exception {
		new AsyncTask<String, Void, String>() {
		    @Override
		    protected String doInBackground(String... params) {
		    // info is never assigned, so the result is always null and failures show up only as
		    // zero counts or as errors during list setup.
		    String info = null;
		try {
			// If this call throws, the second request is never made and mCjFyList keeps its
			// previous value, null on the first load.
			mFyList = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP+JsonUrl.MYBIDDING+ "?userid="
						+ LoginActivity.jsobj.getString("uid")
						+ "&token="
						+ LoginActivity.jsobj.getString("token"));
			mCjFyList =JsonParse.getTraFangyuanInfomation(JsonUrl.SEVERIP+JsonUrl.TRADINGINFO + "?userid=" + LoginActivity.jsobj.getString("uid") 
			                  + "&token=" + LoginActivity.jsobj.getString("token")      );
		      
	 } catch (Exception e) {
		e.printStackTrace();
	   }
		return info;
	}
		   
		    
		@Override
		    protected void onPreExecute() {
		super.onPreExecute();
				startProgressDialog(MyinfoWsjjActivity.this);
		}
		    
		@Override
		 protected void onPostExecute(String result) {
			stopProgressDialog();
			super.onPostExecute(result);
			// A null list shows as 0, e.g. 抢租状态(0).
			btn_jj.setText("抢租状态(" + (mFyList == null ? 0 : mFyList.size()) + ")");
			btn_cj.setText("成交状态(" + (mCjFyList == null ? 0 : mCjFyList.size()) + ")");
				// Any exception while building the adapters is caught here and shown as a
				// weak-network toast.
				try {
					list1Init();
					list2Init();
				} catch (Exception e) {
				    Toast.makeText(MyinfoWsjjActivity.this, "网络状态目前很弱哦",0).show();
					e.printStackTrace();
				}
		    }
		}.execute();
      }
	public void init() {
		btn_back = (RelativeLayout) this.findViewById(R.id.btn_back);
		// The back button is made square at one fifteenth of ZhuangTailan.scalX, as on the other
		// profile screens.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15);
		btn_back.setOnClickListener(this);
		btn_cj = (TextView) this.findViewById(R.id.btn_wdcj);
		btn_jj = (TextView) this.findViewById(R.id.btn_wdjj);
		btn_cj.setOnClickListener(this);
		btn_jj.setOnClickListener(this);
		lv=(ListView)this.findViewById(R.id.listview_wdjj);
		lv.setOnItemClickListener(this);
		lv2=(ListView)this.findViewById(R.id.listview_wdcj);
		lv2.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_wdjj:
			// The selected tab turns blue, the other grey, and only its list stays visible.
			btn_jj.setTextColor(Color.rgb(52, 188, 227));
			btn_cj.setTextColor(Color.rgb(145, 145, 145));
			lv.setVisibility(View.VISIBLE);
			lv2.setVisibility(View.GONE);
			break;
		case R.id.btn_wdcj:
			btn_cj.setTextColor(Color.rgb(52, 188, 227));
			btn_jj.setTextColor(Color.rgb(145, 145, 145));
			lv.setVisibility(View.GONE);
			lv2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public void list1Init() throws Exception {
		// When the list is null, no adapter is set and the ListView keeps whatever adapter it had
		// before.
		if (mFyList != null) {
			BiddingAdapter rAdapter = new BiddingAdapter(
					MyinfoWsjjActivity.this, mFyList);
			lv.setAdapter(rAdapter);
		}
	}
	public void list2Init() throws Exception {
		if (mFyList != null) {
			BiddingAdapter rAdapter = new BiddingAdapter(
					MyinfoWsjjActivity.this, mCjFyList);
			lv2.setAdapter(rAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		case R.id.listview_wdjj:
			listIndex = position;
			try {
				// Rows the current user sent open BiddingFangzhu and all other rows open
				// BiddingSubmit; if uid is missing, getString throws JSONException and nothing
				// opens.
				if (mFyList.get(position).getSendid()
						.equals(LoginActivity.jsobj.getString("uid"))) {
					Intent iFz = new Intent(MyinfoWsjjActivity.this,
							BiddingFangzhu.class);
					iFz.putExtra("which", "2");
					startActivity(iFz);
				} else {
					Intent iBidding = new Intent(MyinfoWsjjActivity.this,
							BiddingSubmit.class);
					iBidding.putExtra("which", "2");
					startActivity(iBidding);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.listview_wdcj:
			// Deal taps pass the row's tid in the intent and leave listIndex unchanged.
			Intent iTan = new Intent(MyinfoWsjjActivity.this,PreTansaction.class);
			iTan.putExtra("tid",mCjFyList.get(position).getTid());
			startActivity(iTan);

			break;
		}

	}
}
