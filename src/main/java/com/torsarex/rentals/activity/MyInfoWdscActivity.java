/*
 * Shows the logged-in user's two favourite lists, saved listings and saved rental-mate posts,
 * under two tabs that swap which ListView is visible. onCreate resets STATE and binds the views in
 * init, then initData fetches both lists on a background AsyncTask into the static mFyList and
 * mFrlist. onPostExecute writes the counts into the tab labels and attaches the adapters.
 * onItemClick then uses STATE to either open a detail screen or open MyDialog, setting the static
 * listindex and passing a server base chosen from the listing's city number.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.FriendrentInformation;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyInfoWdscActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	RelativeLayout btn_back;

	TextView btn_zy, btn_fy;
	ListView lv, lv2;
	NetHelper nh;
	Button btn_delete;
	/**
	 * Public static and replaced as a whole by each initData run; the intents started from this
	 * screen carry no item, only listindex is set before they start.
	 */
	public static ArrayList<FriendrentInformation> mFrlist = new ArrayList<FriendrentInformation>();
	/**
	 * Set to the tapped position before any screen is started, so it indexes mFyList or mFrlist
	 * depending on which list was tapped.
	 */
	public static int listindex;
	/**
	 * 0 means a tap opens the detail screen, 1 means a tap opens MyDialog to remove the favourite.
	 * Set to 1 by the delete button and reset to 0 by the back button and when the screen is created.
	 */
	public static int STATE = 0;
	public static ArrayList<Fangyuaninformation> mFyList = new ArrayList<Fangyuaninformation>();
	ArrayList<HashMap<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfomation_wdsc);
		// STATE is static and outlives the activity, so without this reset a new visit could open
		// in delete mode.
		STATE = 0;

		LinearLayout myinfo = (LinearLayout) findViewById(R.id.myinfo);
		initFonbts(myinfo, this);
		init();

      // initData only starts the task and network errors are caught inside doInBackground, so this
      // catch covers only failures while starting it.
      try {
      initData();
	} catch (Exception e) {
		e.printStackTrace();
	    Toast.makeText(MyInfoWdscActivity.this, "网络异常", 0).show();
	}
	}
	protected void initData() throws Exception {
		new AsyncTask<String, Void, String>() {
		    @Override
		    protected String doInBackground(String... params) {
		    // Stays null on success; an exception's text becomes the result so onPostExecute can
		    // show the error toast.
		    String info = null;
		try {
		     // Each request is a JSON envelope holding method, userid, token and a params object
		     // that repeats userid; the whole envelope is URL-encoded and appended to the endpoint
		     // path.
		     JSONObject para=new JSONObject();
		     para.put("userid", LoginActivity.jsobj.getString("uid"));
		     JSONObject data=new JSONObject();
		     data.put("method", "findShouCangByUserId");
		     data.put("userid",    LoginActivity.jsobj.getString("uid"));
		     data.put("token", LoginActivity.jsobj.getString("token"));
		     data.put("params",para);	
		     String url1= URLEncoder.encode(data.toString());
		     
		     // The second envelope differs from the first only in its method name.
		     JSONObject para2=new JSONObject();
		     para2.put("userid", LoginActivity.jsobj.getString("uid"));
		     JSONObject data2=new JSONObject();
		     data2.put("method", "findZuYouByUserId");
		     data2.put("userid",    LoginActivity.jsobj.getString("uid"));
		     data2.put("token", LoginActivity.jsobj.getString("token"));
		     data2.put("params",para2);	
		     String url2= URLEncoder.encode(data2.toString());
			// If this first call throws, the second is skipped and mFrlist keeps its contents from
			// the previous load.
			mFyList = JsonParse
					.getScFangyuanInfomation(JsonUrl.SEVERIPFUSER+JsonUrl.MYSHOUCANG_FY
							+url1);
			mFrlist = JsonParse
					.getScFriendrentInfomation(JsonUrl.SEVERIPFUSER+JsonUrl.MYSHOUCANG_ZY
							+url2);
		      
	 } catch (Exception e) {
		e.printStackTrace();
		info = e.toString();
	   }
		return info;
	}
		   
		    
		@Override
		    protected void onPreExecute() {
		super.onPreExecute();
				// Runs on the UI thread before the background work; stopProgressDialog is the
				// first step of onPostExecute, so the dialog closes on both success and failure.
				startProgressDialog(MyInfoWdscActivity.this);
		}
		    
		@Override
		 protected void onPostExecute(String result) {
			stopProgressDialog();
			super.onPostExecute(result);
			// A non-null result means doInBackground caught an exception; the labels and adapters
			// below are still filled from whatever lists are held.
			if (result != null) {
				Toast.makeText(MyInfoWdscActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
			// For example, three saved listings make the label read 房源信息(3)条.
			btn_fy.setText("房源信息(" + mFyList.size() + ")条");
			btn_zy.setText("租友信息(" + mFrlist.size() + ")条");
				list1Init();
				list2Init();
		    }
		}.execute();
      }


	public void init() {
		btn_back = (RelativeLayout) this.findViewById(R.id.btn_back);
		// The back button is made square at one fifteenth of ZhuangTailan.scalX, e.g. 1080 gives
		// 72.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15);
		btn_back.setOnClickListener(this);
		btn_delete = (Button) this.findViewById(R.id.btn_sc_delete);
		btn_delete.setOnClickListener(this);
		btn_fy = (TextView) this.findViewById(R.id.btn_scfy);
		btn_fy.setOnClickListener(this);
		btn_zy = (TextView) this.findViewById(R.id.btn_sczy);
		btn_zy.setOnClickListener(this);
		lv2 = (ListView) this.findViewById(R.id.listview_wdsc_zy);
		lv2.setOnItemClickListener(this);
		lv = (ListView) this.findViewById(R.id.listview_wdsc);
		lv.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			// finish() only schedules closing, so this reset still runs.
			STATE = 0;
			break;
		case R.id.btn_scfy:
			
			// The tapped tab turns blue, the other turns grey, and only the matching list stays
			// visible.
			btn_fy.setTextColor(Color.rgb(52, 188, 227));
			btn_zy.setTextColor(Color.rgb(145, 145, 145));
			lv2.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_sczy:
			btn_zy.setTextColor(Color.rgb(52, 188, 227));
			btn_fy.setTextColor(Color.rgb(145, 145, 145));
			lv2.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
			break;
		case R.id.btn_sc_delete:
			// Delete mode stays on for both lists until the user leaves and reopens the screen.
			STATE = 1;
			Toast.makeText(MyInfoWdscActivity.this, "请选择您要撤销的收藏", 0).show();
			break;
		default:
			break;
		}
	}

	public void list1Init() {
		if (mFyList == null && mFrlist.size() == 0) {
		} else {
			RentalAdapter rAdapter = new RentalAdapter(MyInfoWdscActivity.this,
					mFyList);
			lv.setAdapter(rAdapter);
		}
	}

	public void list2Init() {
		if (mFrlist == null && mFrlist.size() == 0) {
		} else {
			FriendsrentsAdapter rAdapter = new FriendsrentsAdapter(this,
					mFrlist);
			lv2.setAdapter(rAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The network check comes before every branch, so nothing opens while offline.
		if (NetHelper.IsHaveInternet(this)) {
			// The city number is read only for the listing list; rental-mate taps get "", which
			// keeps the default base, as does code 010 or any unmatched code, while 021 picks the
			// other base.
			String cityno = parent.getId() == R.id.listview_wdsc ? mFyList.get(position).getCitynumber() : "";
			String sip="http://bj.backstage.example";
			if(cityno.equals("010")){
				sip="http://bj.backstage.example";
			}else if(cityno.equals("021")){
				sip="http://sh.backstage.example";
			}
			switch (parent.getId()) {
			case R.id.listview_wdsc:
				switch (STATE) {
				case 0:
					try {
						listindex = position;
						Intent iFyinfo = new Intent(MyInfoWdscActivity.this,
								FangyuanShowActivity.class);
						// Only which, SIP and listindex identify the tapped listing to the detail
						// screen.
						iFyinfo.putExtra("which", "5");
						iFyinfo.putExtra("SIP", sip);
						startActivity(iFyinfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:
					listindex = position;
					Intent iDia = new Intent(MyInfoWdscActivity.this,
							MyDialog.class);
					iDia.putExtra("which", "4");
					// Removing a listing favourite sends which "4" with the listing's hid; the
					// rental-mate branch instead sends which "12" with the collect id as hpid and
					// the sid as sids.
					iDia.putExtra("hid", mFyList.get(position).getHid());
					iDia.putExtra("SIP", sip);
					System.out.println(mFyList.get(position).getHid());
					startActivity(iDia);
					break;

				default:
					break;
				}
				break;
			case R.id.listview_wdsc_zy:
				switch (STATE) {
				case 0:
					listindex = position;
					Intent iFrinfo = new Intent(MyInfoWdscActivity.this,
							FriendsRentInfoActivity.class);
					iFrinfo.putExtra("which", "3");
					iFrinfo.putExtra("SIP", sip);
					startActivity(iFrinfo);
					break;
				case 1:
					listindex = position;
					Intent iDia = new Intent(MyInfoWdscActivity.this,
							MyDialog.class);
					iDia.putExtra("which", "12");
					iDia.putExtra("hpid", mFrlist.get(position).getCollectid());
					iDia.putExtra("sids", mFrlist.get(position).getSid());
					iDia.putExtra("SIP", sip);
					startActivity(iDia);
					break;

				default:
					break;
				}
				break;
			}
		} else {
			Toast.makeText(this, "网络连接异常，请检查网络", 0).show();
		}
	}
}
