/*
 * Lists a user's property listings and rent-wanted posts, with the intent extra "which" choosing
 * the mode. In mode 1 the title is "TA的发布", the delete/edit bar is hidden and listings come from
 * SEVERIP; in mode 2 the title is "我的发布" and listings come from SEVERIPFUSER. onCreate runs init,
 * then list1Init, then initData, whose background task fills the public static mFyList and mFrList
 * before binding both lists. Two tab labels switch which list is visible. The delete and edit
 * buttons set the static whichBtn, and the next item click uses it together with the static
 * listIndex to open a detail screen, MyDialog or FangyuanChangeActivity.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的房源信息
 */
public class MyInfoWdfbActivity extends BaseActivity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	RelativeLayout btn_back;
	TextView btn_fy_vis;
	TextView btn_zy_vis;
	Button btn_change;// 修改
	Button btn_delete;// 删除
	LinearLayout mFb;
	TextView tv_title;

	ListView lv;
	ListView lv2;
	ArrayList<HashMap<String, Object>> list;
	/**
	 * Replaced as a whole after each fetch; because it is static, it keeps the previous screen's
	 * data until then.
	 */
	public static ArrayList<Fangyuaninformation> mFyList = new ArrayList<Fangyuaninformation>();
	// 我发布的求租信息
	public static ArrayList<FriendrentInformation> mFrList = new ArrayList<FriendrentInformation>();
	int[] img = { R.drawable.image_default, R.drawable.image_default,
			R.drawable.image_default, R.drawable.image_default,
			R.drawable.image_default, R.drawable.image_default };

	// 连接服务器成员变量
	NetHelper nh;
	// 用户房源信息list主键
	public static int listIndex = -1;
	public static int listindex2 = -1;
	// 功能区分
	public static int whichBtn = 0;
	/**
	 * Must hold a number; 1 and 2 select a mode, and any other number matches neither switch case
	 * in init or initData.
	 */
	String which_ac = "";
	/**
	 * When present, this is the user whose posts are fetched; when null, the logged-in user's own
	 * uid is used.
	 */
	String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_wdfb);
		which_ac = getIntent().getStringExtra("which");
		uid = getIntent().getStringExtra("uid");
		init();
		// This first bind shows whatever mFyList still holds from earlier, and initData binds it
		// again after the fetch.
		list1Init();
		// 房源信息
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(MyInfoWdfbActivity.this, "网络异常", Toast.LENGTH_SHORT)
					.show();
		}
	}

	protected void initData() throws Exception {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String info = null;
				try {
					String url = null;
					// These locals shadow the field and hold the logged-in user's credentials;
					// they stay null if LoginActivity.jsobj lacks the keys.
					String uid = null, token = null;
					try {
						uid = LoginActivity.jsobj.getString("uid");
						token = LoginActivity.jsobj.getString("token");
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					// Opening another user's page with uid "42" fetches posts for "42", while the
					// request's userid stays the logged-in uid.
					String target = MyInfoWdfbActivity.this.uid != null ? MyInfoWdfbActivity.this.uid : uid;
					JSONObject jobj = new JSONObject();
					JSONObject json = new JSONObject();
					try {
						jobj.put("userid", target);
						json.put("method", "findFangyuanByUserId");
						json.put("token", token);
						json.put("userid", uid);
						json.put("params", jobj);
						// Encodes
						// {"method":"findFangyuanByUserId","token":...,"userid":loginUid,"params":{"userid":target}}
						// with the platform default charset.
						url = URLEncoder.encode(json.toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					switch (Integer.valueOf(which_ac)) {
					case 1:
						mFyList = JsonParse
								.getFangyuanInfomation(JsonUrl.SEVERIP
										+ JsonUrl.MYFY_URL + "?data=" + url);
						break;
					case 2:
						mFyList = JsonParse
								.getFangyuanInfomation(JsonUrl.SEVERIPFUSER
										+ JsonUrl.MYFY_URL + "?data=" + url);
						break;
					}
					// Rent-wanted posts always come from SEVERIP, whatever the mode.
					mFrList = JsonParse.getFriendrentInfomation(JsonUrl.SEVERIP
							+ JsonUrl.MYQZINFORMATION + "?userid=" + uid + "&token=" + token + "&uid=" + target);
				} catch (Exception e) {
					e.printStackTrace();
					// On any failure both lists are replaced by empty ones and "error" is
					// returned, so the labels show 0.
					mFyList = new ArrayList<Fangyuaninformation>();
					mFrList = new ArrayList<FriendrentInformation>();
					info = "error";
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(MyInfoWdfbActivity.this);
			}

			@Override
			protected void onPostExecute(String result) {
				stopProgressDialog();
				super.onPostExecute(result);
				stopProgressDialog();
				// A non-null result marks failure; success returns null.
				if (result != null) {
					Toast.makeText(MyInfoWdfbActivity.this, "网络异常", Toast.LENGTH_SHORT)
							.show();
				}
				btn_fy_vis.setText("房源信息(" + mFyList.size() + ")条");
				btn_zy_vis.setText("求租信息(" + mFrList.size() + ")条");
				// Rebinds lv with a new adapter, because mFyList is now a different object.
				list1Init();
				lv2.setAdapter(new FriendsrentsAdapter(MyInfoWdfbActivity.this, mFrList));
			}

		}.execute();

	}

	/**
	 * 初始化页面元素
	 */
	public void init() {
		tv_title = (TextView) findViewById(R.id.fb_title);
		mFb = (LinearLayout) findViewById(R.id.mfb_set);
		switch (Integer.valueOf(which_ac)) {
		case 1:
			tv_title.setText("TA的发布");
			// Hides the delete/edit bar when viewing someone else's posts.
			mFb.setVisibility(View.GONE);
			break;
		case 2:
			tv_title.setText("我的发布");
			break;
		}
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.setOnClickListener(this);
		btn_delete = (Button) findViewById(R.id.wdfb_cx);
		btn_delete.setOnClickListener(this);
		btn_change = (Button) findViewById(R.id.wdfb_xg);
		btn_change.setOnClickListener(this);
		btn_fy_vis = (TextView) findViewById(R.id.btn_fyvis);
		btn_fy_vis.setOnClickListener(this);
		btn_zy_vis = (TextView) findViewById(R.id.btn_zyvis);
		btn_zy_vis.setOnClickListener(this);
		lv2 = (ListView) findViewById(R.id.listview_wdfb_qz);
		lv2.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			whichBtn = 0;
			finish();
			break;
		case R.id.btn_fyvis:
			btn_fy_vis.setTextColor(Color.rgb(52, 188, 227));
			btn_zy_vis.setTextColor(Color.rgb(145, 145, 145));
			// lv is looked up only in list1Init, which skips it while mFyList is null.
			lv.setVisibility(ListView.VISIBLE);
			lv2.setVisibility(ListView.GONE);
			break;
		case R.id.btn_zyvis:
			btn_zy_vis.setTextColor(Color.rgb(52, 188, 227));
			btn_fy_vis.setTextColor(Color.rgb(145, 145, 145));
			lv2.setVisibility(ListView.VISIBLE);
			lv.setVisibility(ListView.GONE);
			break;
		case R.id.wdfb_cx:
			// 删除
			whichBtn = 1;
			Toast.makeText(MyInfoWdfbActivity.this, "请选择一条您要删除的房源信息",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.wdfb_xg:
			// 修改
			whichBtn = 2;
			Toast.makeText(MyInfoWdfbActivity.this, "请选择一条您要修改的房源信息",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public void list1Init() {
		if (mFyList != null) {
			// lv is looked up and wired only inside this method.
			lv = (ListView) findViewById(R.id.listview_wdfb);
			lv.setOnItemClickListener(this);
			RentalAdapter rAdapter = new RentalAdapter(this, mFyList);
			lv.setAdapter(rAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Item actions need a network connection; without one only a toast is shown.
		if (NetHelper.IsHaveInternet(MyInfoWdfbActivity.this)) {
			switch (parent.getId()) {
			case R.id.listview_wdfb:
				// 0 views the listing, 1 opens MyDialog with which "1", and 2 opens the edit
				// screen; the clicked position goes into listIndex.
				switch (whichBtn) {
				case 0:// 查看房源信息
					listIndex = position;
					Intent iFyinfo = new Intent(MyInfoWdfbActivity.this,
							FangyuanShowActivity.class);
					iFyinfo.putExtra("which", "3");
					startActivity(iFyinfo);
					break;
				case 1:
					listIndex = position;
					Intent iDia = new Intent(MyInfoWdfbActivity.this,
							MyDialog.class);
					iDia.putExtra("which", "1");
					startActivity(iDia);
					// Reset so that each button press applies to a single item.
					whichBtn = 0;
					break;
				case 2:
					// 房源修改页面
					listIndex = position;
					Intent iFyxg = new Intent(MyInfoWdfbActivity.this,
							FangyuanChangeActivity.class);
					startActivity(iFyxg);
					whichBtn = 0;
					break;
				}
				break;
			case R.id.listview_wdfb_qz:
				switch (whichBtn) {
				case 0:
					// 求租租友信息浏览
					listIndex = position;
					Intent iFrinfo = new Intent(MyInfoWdfbActivity.this,
							FriendsRentInfoActivity.class);
					// The rent-wanted list shares listIndex with the listings list, and which "4"
					// is passed to FriendsRentInfoActivity.
					iFrinfo.putExtra("which", "4");
					startActivity(iFrinfo);
					break;
				case 2:
					// 求租信息暂不支持修改
					Toast.makeText(MyInfoWdfbActivity.this,
							"暂不支持求租信息修改，请撤销后重新发布", Toast.LENGTH_SHORT).show();
					whichBtn = 0;
					break;
				// whichBtn 1 lands here for rent-wanted items; nothing happens and whichBtn is not
				// reset.
				default:
					break;
				}
				break;
			}
		} else {
			Toast.makeText(MyInfoWdfbActivity.this, "网络连接异常，请检查网络",
					Toast.LENGTH_SHORT).show();
		}
	}
}
