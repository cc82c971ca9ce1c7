/*
 * Shows one listing's details and the list of users bidding on it. The listing is read from a
 * static list and index owned by another activity, chosen by the "which" extra. On each start, a
 * background task fetches the server time and the bidder list. When the listing's status is 2, it
 * also fetches a bidding timestamp. The UI thread then shows the time left in a three-day window
 * and fills the list with BiddingFzAdapter. Tapping a bidder fetches that user's info into the
 * static sendAdimin, then opens SendAdminInfoActivity.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.bean.BiddingFzUser;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.HouseImage;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.alrador.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingFangzhu extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	RelativeLayout btn_back;
	LinearLayout layout_fyinfo;
	ListView lv;

	/**
	 * Written by the background task and read by listInit and onItemClick. It stays null until a
	 * fetch succeeds.
	 */
	ArrayList<BiddingFzUser> BiddingUser;
	public static BiddingFangzhu biddingFz;
	TextView tv_isBidding, tv_hours;
	TextView tv_distract, tv_area, tv_roomcount, tv_size, tv_rental,
			tv_describe;
	ImageView housing_pic, isrz, lx;

	ArrayList<Fangyuaninformation> mFylist;


	/**
	 * Parses both the server time and the bidding timestamp, so both must use the pattern set in
	 * init.
	 */
	DateFormat df ;
	Long day,h,min;
	String severData, biddingData;
	
	/**
	 * Copied in init from the source activity's static fields. hid is sent in the bidding
	 * requests.
	 */
	int listIndex;
	String which, hid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bidding_fangzhu);
		// Later code parses this with Integer.valueOf. Only "1" or "2" set mFylist, which init
		// reads right after its switch.
		which = getIntent().getStringExtra("which");
		// Points to the most recently created instance until it is destroyed.
		biddingFz = this;
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static is cleared only if it still points here, so destroying an older instance
		// doesn't erase a newer one.
		if (biddingFz == this) {
			biddingFz = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Runs on every start, so returning to the screen refetches. The catch only covers
			// starting the task, because failures inside the task are caught there.
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "网络异常", 0).show();
		}
	}

	protected void initData() throws Exception {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					// 获取服务器当前时间
					
					severData = JsonParse.getResult(JsonUrl.SEVERIP+ JsonUrl.SEVERDATA).getString("currenttime").toString();
					// 竞价用户列表json解析
					BiddingUser = JsonParse
							.getBiddingUserInfomation(JsonUrl.SEVERIP
									+ JsonUrl.HOUSEBIDDING + "?userid="
									+ LoginActivity.jsobj.getString("uid")
									+ "&token="
									+ LoginActivity.jsobj.getString("token")
									+ "&hid=" + hid);
					// For status 2, the same HOUSEBIDDING URL is requested a second time to read
					// housing.bt, the start of the three-day countdown.
					if(Integer.valueOf(mFylist.get(listIndex)
							.getStatus()) ==2){
						String housingInfo = JsonParse
								.getResult(JsonUrl.SEVERIP
										+ JsonUrl.HOUSEBIDDING + "?userid="
										+ LoginActivity.jsobj.getString("uid")
										+ "&token="
										+ LoginActivity.jsobj.getString("token")
										+ "&hid=" + hid).getString("housing");
						JSONObject housingObj = new JSONObject(housingInfo);
						biddingData = housingObj.getString("bt").toString();	
					}

				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
				return info;
			}

			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(BiddingFangzhu.this);
			}

			protected void onPostExecute(String result) {
				stopProgressDialog();
				super.onPostExecute(result);
				if(Integer.valueOf(mFylist.get(listIndex)
						.getStatus() )==2){
					try {
						// If either string is null or doesn't match yyyy-MM-dd HH:mm:ss, the parse
						// throws. The exception is caught and the countdown text stays unchanged.
						Date j1 = df.parse(severData);
						Date j2 = df.parse(biddingData);
						// Suppose bt is 1 day 2 h 30 min before server time. Elapsed time is
						// 95,400,000 ms, so diff = 259,200,000 − 95,400,000 = 163,800,000. That
						// gives days 1, hours 77,400,000/3,600,000 = 21 and minutes
						// 1,800,000/60,000 = 30, so the text is "1天21小时30分". After three days diff
						// is negative, and each part comes out negative.
						long diff =((86400000L*3)-(j1.getTime() - j2.getTime()));
						long days = diff / (1000 * 60 * 60 * 24);  
				        long hours = (diff-(days*(1000 * 60 * 60 * 24)))/(1000* 60 * 60);  
				        long minutes = (diff-(days*(1000 * 60 * 60 * 24))-(hours*(1000* 60 * 60)))/(1000* 60);


				        day = days;
				        h = hours;
				        min = minutes;
				        tv_hours.setText("  "+day.toString()+"天"+h.toString()+"小时"+min.toString()+"分");
				        
					} catch (Exception e) {
						e.printStackTrace();
					} 
					
				}else{
					tv_isBidding.setText("还没有人抢租此房源");
				}
				// Runs whatever the fetch outcome, so a failed fetch ends in the toast.
				listInit();
			}

		}.execute();
	}

	public void init() {

		switch (Integer.valueOf(which)) {
		case 1:
			mFylist = FangyuanShowActivity.mFangyuan_List;
			listIndex = FangyuanShowActivity.listIndex;
			hid = mFylist.get(listIndex).getHid();
			break;
		case 2:
			mFylist = MyinfoWsjjActivity.mFyList;
			listIndex = MyinfoWsjjActivity.listIndex;
			hid = mFylist.get(listIndex).getHid();
			break;
		default:
			break;
		}
		
		// The pattern must match the server's time strings, or the countdown parse fails.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		housing_pic = (ImageView) findViewById(R.id.item_jjlist_img);
		isrz = (ImageView) findViewById(R.id.if_rz);
		tv_distract = (TextView) findViewById(R.id.item_jjlist_dq);
		tv_area = (TextView) findViewById(R.id.item_jjlist_area);
		tv_roomcount = (TextView) findViewById(R.id.item_jjlist_fx);
		tv_size = (TextView) findViewById(R.id.item_jjlist_mj);
		tv_rental = (TextView) findViewById(R.id.item_jjlist_zj);
		tv_describe = (TextView) findViewById(R.id.item_jjlist_xq);
		tv_hours=(TextView) findViewById(R.id.hours);
		tv_isBidding = (TextView) findViewById(R.id.isBidding_fz);
		lx = (ImageView) findViewById(R.id.bidding_lx);
		lv = (ListView) findViewById(R.id.listview_bidding_fz);
		lv.setOnItemClickListener(this);
		
		tv_distract.setText(mFylist.get(listIndex).getDistrict());
		tv_area.setText(mFylist.get(listIndex).getArea());
		// One to three parts show the first part plus "居". For example, "" splits to [""] and
		// shows just "居". Only a string made of dashes gives zero parts. More than three parts
		// leave the text unset.
		String[] fx = mFylist.get(listIndex).getRoomcount().split("-");
		switch (fx.length) {
		case 0:
			tv_roomcount.setText("");
			break;
		case 1:
			tv_roomcount.setText((fx[0] + "居"));
			break;
		case 2:
			tv_roomcount.setText((fx[0] + "居"));
			break;
		case 3:
			tv_roomcount.setText((fx[0] + "居"));
			break;
		default:
			break;
		}

		tv_size.setText(mFylist.get(listIndex).getSize()+"平");
		tv_rental.setText(mFylist.get(listIndex).getRent());
		tv_describe.setText(mFylist.get(listIndex).getDescribe());
		// 发布类型
		if (Integer.valueOf(mFylist.get(listIndex)
				.getStatus()) == 2) {
			// Same status-then-htype badge choice as the adapter rows; an htype outside 0–4 sets
			// no image.
			lx.setImageResource(R.drawable.status_jj);

		} else if (Integer
				.valueOf(mFylist.get(listIndex).getStatus()) == 3) {
			lx.setImageResource(R.drawable.status_ycj);
		} else if (Integer
				.valueOf(mFylist.get(listIndex).getStatus()) == 4) {
			lx.setImageResource(R.drawable.status_ycz);
		} else {
			switch (Integer.valueOf(mFylist.get(listIndex).getHtype())) {

			case 0:
				lx.setImageResource(R.drawable.isfb);
				break;
			case 1:
				lx.setImageResource(R.drawable.htype_1);
				break;
			case 2:
				lx.setImageResource(R.drawable.htype_zz);
				break;
			case 3:
				lx.setImageResource(R.drawable.htype_zw);
				break;
			case 4:
				lx.setImageResource(R.drawable.htype_cw);
				break;
			default:
				break;
			}
		}

		// 图片
		// 加载缓存图片
		String purl = null;
		ArrayList<HouseImage> pic = mFylist
				.get(listIndex).getPicList();
		// Same first-non-blank URL choice as the adapter, but the view isn't tagged, and the
		// placeholder is temp_pic_bg.
		if (pic != null && pic.size() > 0) {
			for (int i = 0; i < pic.size(); i++) {
				purl = pic.get(i).getPic();
				if (purl != null && purl.trim().length() > 0) {
					break;
				}
			}
			AsyncBitmapLoader.loadImage(purl, housing_pic);
		} else {
			housing_pic
					.setImageResource(R.drawable.temp_pic_bg);
		}

		// 判断是否已认证房管家
		switch (Integer.valueOf(mFylist.get(listIndex)
				.getAuthstatus())) {
		// Only authstatus 2 gets the v badge.
		case 2:
			isrz.setImageResource(R.drawable.v);
			break;

		default:
			isrz.setImageResource(R.drawable.isnot_rz);
			break;
		}

		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		layout_fyinfo = (LinearLayout) findViewById(R.id.layout_fyinfo);
		layout_fyinfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_fyinfo:
			// Only which 1 opens FangyuanShowActivity, passing its static which_Act. With which 2,
			// tapping the header does nothing.
			switch (Integer.valueOf(which)) {
			case 1:
				// 跳转至房源信息界面
				Intent iShow = new Intent(BiddingFangzhu.this,
						FangyuanShowActivity.class);
				iShow.putExtra("which", FangyuanShowActivity.which_Act);
				startActivity(iShow);
				break;

			default:
				break;
			}

			break;

		default:
			break;
		}
	}

	// 设置listview显示内容
	public void listInit() {
		// A new adapter is built on every call and is given which as an int.
		if (BiddingUser != null) {
			BiddingFzAdapter rAdapter = new BiddingFzAdapter(this, BiddingUser,Integer.valueOf(which));
			lv.setAdapter(rAdapter);
		} else {
			Toast.makeText(this, "抱歉没有筛选到您想要的结果", 0).show();
		}
	}
	/**
	 * Set statically for the activity started next rather than passed through the Intent. It keeps
	 * the last successful result.
	 */
	public static JSONObject sendAdimin;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.listview_bidding_fz:
			// Copied into a final local so the task can read the tapped row.
			final int pos = position;
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						sendAdimin = JsonParse.getResult(JsonUrl.SEVERIP+ JsonUrl.SEARCHUSER + "?uid="
								+ BiddingUser.get(pos).getUid() + "&userid="+ LoginActivity.jsobj.getString("uid")); 
						// Returns true only after sendAdimin is assigned. Any exception returns
						// false, so nothing opens and no message appears.
						return true;
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}

				@Override
				protected void onPostExecute(Boolean ok) {
					if (ok) {
						Intent iSend = new Intent(BiddingFangzhu.this,SendAdminInfoActivity.class);			
						// Tells SendAdminInfoActivity it was opened from this screen.
						iSend.putExtra("which", "2");
						startActivity(iSend);
					}
				}
			}.execute();

			break;

		default:
			break;
		}

	}
}
