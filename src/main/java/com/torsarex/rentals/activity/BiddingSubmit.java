/*
 * An activity that shows one house taken from a static list, together with the time left for
 * bidding and the list of bidders. The intent extra "which" selects the list: "1" reads
 * FangyuanShowActivity and "2" reads MyinfoWsjjActivity. onCreate resolves the list, index and hid
 * before init() fills the header. Each onStart runs initData, whose background task loads the
 * server time and bidders; its onPostExecute then sets the countdown and isYd and calls listInit.
 * The booking button reads the static isYd: true sends a withdraw request, false opens
 * PaticpateBidding.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class BiddingSubmit extends BaseActivity implements View.OnClickListener
{
	/**
	 * codeBidding holds the withdraw reply code. which is the numeric-string extra that selects
	 * the source list.
	 */
	String codeBidding, which;
	int listIndex;
	/**
	 * Read from the intent only to forward it to FangyuanShowActivity. The house actually shown
	 * uses listIndex, taken from the static field instead.
	 */
	private int intExtra;
	String severData, biddingData, hid;
	RelativeLayout btn_back;
	TextView tv_area, tv_describe, tv_distract, tv_isBidding, tv_hours,
			tv_rental, tv_roomcount, tv_size;
	ImageView housing_pic, isrz, lx;
	LinearLayout btn_fyInfo;
	DateFormat df;
	/**
	 * Set in onPostExecute when the logged-in uid appears among the bidders. The booking button
	 * uses it to choose between withdrawing and joining.
	 */
	public static boolean isYd = false;
	Long h, day, min;
	public static Button btn_yuding;
	ArrayList<BiddingFzUser> BiddingUser1;
	ListView lv;
	ArrayList<Fangyuaninformation> mFylist;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bidding_submit);
		which = getIntent().getStringExtra("which");
		intExtra = getIntent().getIntExtra("listIndex", 0);
		// Integer.valueOf throws on a non-numeric which. Values other than 1 or 2 leave mFylist,
		// listIndex and hid unset.
		switch (Integer.valueOf(which))
		{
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
		}
		
		// This pattern must match both the server's "currenttime" and the housing "bt" strings, or
		// parsing throws a ParseException, which is caught.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		init();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		try
		{
			// Running initData here rather than in onCreate reloads the time and bidders every
			// time the screen becomes visible again, for example after returning from
			// PaticpateBidding.
			initData();
		} catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	protected void initData() throws Exception
	{
		new AsyncTask<String, Void, String>()
		{
			@Override
			protected String doInBackground(String... arg0)
			{
				try
				{
					// Results go into fields instead of the task's return value; onPostExecute
					// reads severData, BiddingUser1 and biddingData directly.
					severData = JsonParse.getResult(JsonUrl.SEVERIP
							+ JsonUrl.SEVERDATA).getString("currenttime");
					BiddingUser1 = JsonParse
							.getBiddingUserInfomation(JsonUrl.SEVERIP
									+ JsonUrl.HOUSEBIDDING + "?userid="
									+ LoginActivity.jsobj.getString("uid")
									+ "&token="
									+ LoginActivity.jsobj.getString("token")
									+ "&hid=" + hid);

					// Only a house with status 2 makes a second HOUSEBIDDING call, and only to
					// read "housing.bt", which is used as the start of the countdown.
					if (Integer.valueOf(mFylist.get(listIndex).getStatus()) == 2)
					{
						String info = JsonParse.getResult(JsonUrl.SEVERIP
								+ JsonUrl.HOUSEBIDDING + "?userid="
								+ LoginActivity.jsobj.getString("uid")
								+ "&token="
								+ LoginActivity.jsobj.getString("token")
								+ "&hid=" + hid).getString("housing");
						JSONObject housingObj = new JSONObject(info);
						biddingData = housingObj.getString("bt");
					}

				} catch (Exception e)
				{
					e.printStackTrace();
					// On failure the fields keep any values from an earlier run, since nothing
					// resets them here.
					return null;
				}
				return null;
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				startProgressDialog(BiddingSubmit.this);
			}

			@Override
			protected void onPostExecute(String result)
			{
				stopProgressDialog();
				super.onPostExecute(result);
				
				if (Integer.valueOf(mFylist.get(listIndex).getStatus()) == 2)
				{
					try
					{
						// With the elapsed time at 2 days 5 h 30 min (192,600,000 ms), diff =
						// 259,200,000 − 192,600,000 = 66,600,000 ms, which shows 0 days, 18 hours
						// and 30 minutes. After the three days, diff and every part go negative.
						if (severData != null && biddingData != null)
						{
						Date d1 = df.parse(severData);
						Date d2 = df.parse(biddingData);
						// time left of the three-day bidding period
						long diff = 3 * 24 * 60 * 60 * 1000 - (d1.getTime() - d2.getTime());
						long days = diff / (1000 * 60 * 60 * 24);
						long hours = (diff - days * (1000 * 60 * 60 * 24))
								/ (1000 * 60 * 60);
						long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
								* (1000 * 60 * 60))
								/ (1000 * 60);
	
						day = days;
						h = hours;
						min = minutes;
						tv_hours.setText("  " + day.toString() + "天" + h.toString()
								+ "小时" + min.toString() + "分");
						}
	
						// The loop stops at the first bidder whose uid matches the login uid. With
						// a null or empty list, isYd keeps its earlier value.
						for (int i = 0; BiddingUser1 != null && i < BiddingUser1.size(); i++)
						{
							if (LoginActivity.jsobj.getString("uid").equals(BiddingUser1.get(i).getUid()))
							{
								btn_yuding.setText("申请退出抢租");
								isYd = true;
								break;
							}
							else
							{
								isYd = false;
							}
						}
					} catch (ParseException e)
					{
						e.printStackTrace();
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}else{
					tv_isBidding.setText("还没有人抢租此房源");
				}
				// Runs for every status, so houses without bidding also refresh the list or show
				// the no-result toast.
				listInit();
			}

		}.execute();
	}

	public void init()
	{
		btn_fyInfo = (LinearLayout) findViewById(R.id.layout_top);
		btn_fyInfo.setOnClickListener(this);

		housing_pic = (ImageView) findViewById(R.id.item_jjlist_img);
		isrz = (ImageView) findViewById(R.id.if_rz);
		tv_distract = (TextView) findViewById(R.id.item_jjlist_dq);
		tv_area = (TextView) findViewById(R.id.item_jjlist_area);
		tv_roomcount = (TextView) findViewById(R.id.item_jjlist_fx);
		tv_size = (TextView) findViewById(R.id.item_jjlist_mj);
		tv_rental = (TextView) findViewById(R.id.item_jjlist_zj);
		tv_describe = (TextView) findViewById(R.id.item_jjlist_xq);
		tv_hours = (TextView) findViewById(R.id.time);
		tv_isBidding = (TextView) findViewById(R.id.isBidding);
		lx = (ImageView) findViewById(R.id.bidding_submit_lx);

		tv_distract.setText(mFylist.get(listIndex).getDistrict());
		tv_area.setText(mFylist.get(listIndex).getArea());
		// The room count is split on "-" and only the first part is shown. For example "3-2-1"
		// gives "3居", an empty string gives one empty part and so "居", and more than three parts
		// sets no text.
		String[] fx = mFylist.get(listIndex).getRoomcount().split("-");
		// Statuses 2, 3 and 4 each show their own status image. Any other status shows an image by
		// htype 0 to 4, and other htype values set none.
		if(Integer.valueOf(mFylist.get(listIndex).getStatus())==2){
			lx.setImageResource(R.drawable.status_jj);
		}else if(Integer.valueOf(mFylist.get(listIndex).getStatus())==3){
			lx.setImageResource(R.drawable.status_ycj);
		}else if(Integer.valueOf(mFylist.get(listIndex).getStatus())==4){
			lx.setImageResource(R.drawable.status_ycz);
		}else{
			
			switch (Integer.valueOf(mFylist.get(listIndex).getHtype()))
			{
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
			}
		}
		switch (fx.length)
		{
		case 0:
			tv_roomcount.setText("");
			break;
		case 1:	
				tv_roomcount.setText(fx[0] + "居");		
			break;
		case 2: 
			tv_roomcount.setText(fx[0] + "居");
			break;
		case 3:
			tv_roomcount.setText(fx[0] + "居");
			break;

		}

		tv_size.setText(mFylist.get(listIndex).getSize() + "平");
		tv_rental.setText(mFylist.get(listIndex).getRent());
		tv_describe.setText(mFylist.get(listIndex).getDescribe());

		String pic = null;

		ArrayList<HouseImage> houseImagelist = mFylist.get(listIndex).getPicList();

		// The first non-blank picture is used. If all are blank, pic ends as the last entry's
		// value and is still passed to the loader.
		if (houseImagelist != null && houseImagelist.size() > 0)
		{
			for (int p = 0; p < houseImagelist.size(); p++)
			{
				pic = houseImagelist.get(p).getPic();
				if (pic != null && pic.trim().length() > 0)
					break;
			}
			AsyncBitmapLoader.loadImage(pic, housing_pic);
		} else
		{
			housing_pic.setImageResource(R.drawable.temp_pic_bg);
		}
		
		switch (Integer.valueOf(mFylist.get(listIndex).getAuthstatus())) {
		case 2:
			isrz.setImageResource(R.drawable.v);
			break;
		default:
			isrz.setImageResource(R.drawable.isnot_rz);
			break;
		}
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);// 返回
		// A static field, so whichever instance ran init() most recently owns the button that
		// onPostExecute relabels.
		btn_yuding = (Button) findViewById(R.id.btn_yuding1);
		btn_yuding.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.listview_bidding_zy);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_top:
			switch (Integer.valueOf(which))
			{
			case 1:								
				// Case 1 forwards the list passed in as "mFyList2" under the key "mFyList3",
				// together with intExtra and FangyuanShowActivity.which_Act.
				ArrayList<Fangyuaninformation> mFyList2 = (ArrayList<Fangyuaninformation>) getIntent().getSerializableExtra("mFyList2");
				Intent iShow = new Intent(BiddingSubmit.this,FangyuanShowActivity.class);
				iShow.putExtra("which", FangyuanShowActivity.which_Act);
				iShow.putExtra("name", "1111");
				iShow.putExtra("listIndex", intExtra);
				Bundle bundle = new Bundle();
				bundle.putSerializable("mFyList3", mFyList2);
				iShow.putExtras(bundle);
				startActivity(iShow);
				break;
			case 2:
				Intent iShow2 = new Intent(BiddingSubmit.this,FangyuanShowActivity.class);
				iShow2.putExtra("which", "11");
				startActivity(iShow2);
				break;
			}
			break;
		case R.id.btn_yuding1:
			if (isYd)
			{
				new AsyncTask<String, Void, String>()
				{

					@Override
					protected String doInBackground(String... params)
					{
						try
						{
							// The withdraw request carries only uid and token, with no hid or bid.
							JSONObject deleteBidding = JsonParse
									.getStatus(JsonUrl.SEVERIP
											+ JsonUrl.DELETEBIDDING
											+ "?userid="
											+ LoginActivity.jsobj
													.getString("uid")
											+ "&token="
											+ LoginActivity.jsobj
													.getString("token"));
							codeBidding = deleteBidding.getString("code");

						} catch (Exception e)
						{
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPreExecute()
					{
						super.onPreExecute();
						startProgressDialog(BiddingSubmit.this);
					}

					@Override
					protected void onPostExecute(String result)
					{
						stopProgressDialog();
						super.onPostExecute(result);
						// A null code, left by a failed request, maps to 0 and gives the failure
						// toast. On 200 the screen reloads, and the reload's onPostExecute may set
						// isYd again from the fresh bidder list.
						switch (codeBidding == null ? 0 : Integer.valueOf(codeBidding))
						{
						case 200:

							try
							{
								initData();
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							isYd = false;
							btn_yuding.setText("我要抢租房子");
							Toast.makeText(BiddingSubmit.this, "抢租撤销成功",
									Toast.LENGTH_SHORT).show();
							break;

						default:
							Toast.makeText(BiddingSubmit.this, "抢租撤销失败，请重试",
									Toast.LENGTH_SHORT).show();
							break;
						}
					}

				}.execute();
			} else
			{
				Intent iBidding = new Intent(BiddingSubmit.this,
						PaticpateBidding.class);
				iBidding.putExtra("hid", hid);
				startActivity(iBidding);
			}
			break;

		}

	}

	public void listInit()
	{
		// A null bidder list, left by a failed or empty fetch, shows a toast and leaves the
		// current adapter in place.
		if (this.BiddingUser1 != null)
		{
			BiddingZyAdapter rAdapter = new BiddingZyAdapter(this,
					this.BiddingUser1);

			lv.setAdapter(rAdapter);
		} else
		{
			Toast.makeText(BiddingSubmit.this, "抱歉没有筛选到您想要的结果",
					Toast.LENGTH_SHORT).show();
		}
	}
}
