/*
 * Shows the full detail page for one rental listing: its rent, layout, area, floor, payment terms
 * and location, its photos in a sideways strip, and its position on a Baidu map. The listing is
 * always item listIndex of the static mFangyuan_List. onCreate fills these from intent extras, and
 * initViews may instead copy them from another screen's static fields, chosen by the "which" code.
 * initViews must run first because it binds every view. initData then fetches, in the background,
 * whether the listing is already collected and who the landlord is, storing the landlord JSON in
 * static sendAdmin for the call and SMS buttons. onClick routes every tap: collecting, calling,
 * messaging, opening the map, reviewing and starting a customer-service chat.
 */
package com.torsarex.rentals.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zaltavo.activity.ShenHeJie;
import com.zaltavo.activity.YuekanShijian;
import com.zaltavo.param.ParamUtils;
import com.zaltavo.view.FontManager;
import com.zaltavo.view.ykDialog;
import com.google.gson.Gson;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.HouseImage;
import com.torsarex.rentals.bean.PanDuan;
import com.torsarex.rentals.bean.RongYun;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.DaXiao;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.base.ui.Zhang_ViewPagerAndPoint;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.torsarex.rentals_secondphase.guide.ui.SubwayActivity;
import com.torsarex.rentals_secondphase.guide.ui.SweetHeartActivity;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, grid-item and geocoder listener, so each handler below reads the
 * same fields set up by initViews.
 */
public class FangyuanShowActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {
	private AsyncBitmapLoader asyncLoader = null;
	/**
	 * Static, so it outlives any one instance; each new instance replaces it in onCreate or
	 * initViews before anything reads it.
	 */
	public static ArrayList<Fangyuaninformation> mFangyuan_List;
	/**
	 * Set in initViews to the current listing's picture list, the same list handed to setValue.
	 */
	public static ArrayList<HouseImage> showImage;
	/**
	 * Taken from the "which" extra. It picks where the listing list comes from, and "5" also swaps
	 * the server address for the "SIP" extra. onCreate forces it to "14" when a "name" extra is
	 * present.
	 */
	public static String which_Act;
	/**
	 * Stays -1 until onCreate or initViews sets it; every mFangyuan_List.get(listIndex) depends on
	 * that having happened.
	 */
	public static int listIndex = -1;
	private LayoutInflater mInflater;

	private GridView mGridView;
	private HorizontalScrollView mScrollView;
	/**
	 * Set to the screen width in onCreate, in the same assignment as cWidth.
	 */
	public static int measuredWidth;
	public static int measuredHieght;

	
	ImageView show_rz, show_vedio, btn_back, btn_call, icon_sc, img_head,
			admin_head;
	TextView show_fygy, show_area, show_lc, show_zj, show_name, show_mj,
			show_cx, show_date, show_fx, show_title, pj_s1, pj_s2, pj_s3,
			pj_s4, show_fybh, pjzs, sendadmin_phone, sendadmin_nickname,
			tv_pj_title;
	String status1Counts,  status2Counts,  status3Counts,  status4Counts,sip;

	/**
	 * Landlord record from the server, shaped as {"user":{"phone":...}}. initData clears and
	 * refills it, and the call and SMS handlers read it.
	 */
	public static JSONObject sendAdmin;
	String pj_title;
	String Count,pic_url2;
	NetHelper nh;
	// 收藏及房源属性
	String sendid = "";
	/**
	 * Passed as the "state" extra to the review screen; nothing in this class changes it from "0".
	 */
	String PJ_STATE = "0";
	/**
	 * Collection count kept as a string from the server. onPostExecute parses it with
	 * Integer.valueOf and treats any non-zero value as already collected.
	 */
	String collectIndex = "0";
	Button btn_wydp, btn_sx;
	RelativeLayout btn_xlxz, btn_privateletter;
	LinearLayout btn_sc;
	/**
	 * Static latch that keeps the map screen from opening twice; this class only ever sets it to
	 * true.
	 */
	public static boolean isMapOpen = false;
	boolean isCollect = false,isDeal=false;
	private ImageView fangyuan_fasixin;// 房源发私信
	LinearLayout layout_bottom;
	LinearLayout layout_pingjia;
	LinearLayout layout_userInfo;

	private int cWidth;
	private ImageView defaultimg;
	SharedPreferences sp;
	RelativeLayout layout_viewPager;
	LinearLayout slidParams;
	Zhang_ViewPagerAndPoint vp;
	FrameLayout ly;
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private ImageAdapter imageAdapter;

	private TextView fangyuan_mianji;
	private TextView fangyuan_louceng;
	private ImageView shouchang_tu;
	private TextView shouchang_zi;
	private TextView fangdong_dianhua;
	private ImageView fangyuan_dadianhua_id;
	private TextView fangyuan_fangshi;
	private TextView fangyuan_chaoxiang;
	private TextView fangyuan_fangxing;
	private TextView fangyuan_shijian;
	private TextView fangyuan_miaoshu;
	private TextView fangyuan_weizhi;
	private TextView tv_fyxx_xq;
	private LinearLayout ditu_dingwei;
	private TextView tv_fyxx_dz;
	private TextView tv_fyxx_qy;
	private TextView tv_fyxx_hx;
	private TextView tv_fyxx_yj;
	private TextView tv_fyxx_mj;
	private TextView tv_fyxx_lc;
	private ImageView imgmmbz;
	private int list2Index;
	private SupportMapFragment mBaidu;
	private BaiduMap baiduMap;
	private Button bt_mmbz;
	private TextView tv_fyxx_fs;
	private ArrayList<Fangyuaninformation> mFyList;
	private Button btn_zjlxfd;
	RelativeLayout relativeLayoutzhuansh;
	RelativeLayout relativeLayoutfd;
	private LinearLayout fy_jiaru;
	/**
	 * Counts taps on fy_jiaru and is shown in gouwuche_zi.
	 */
	private int gouwucheshu=0;
	private TextView gouwuche_zi;
	/**
	 * Picks which bottom bar initViews builds. onCreate sets it to false before initViews runs, so
	 * initViews takes its else branch.
	 */
	private Boolean dibu= true;
	private Boolean shijiandao=true;
	/**
	 * Forwards the resume to Umeng analytics; it pairs with the MobclickAgent.onPause call in
	 * onPause.
	 */
	protected void onResume() {    
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	 
	 
	 protected void onPause() {    
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dibu=false;
		setContentView(R.layout.layout_fyshow);
		
		btn_zjlxfd = (Button) findViewById(R.id.fyshow_zjlxfd);
		relativeLayoutfd = (RelativeLayout) findViewById(R.id.fangdong);
		relativeLayoutzhuansh = (RelativeLayout) findViewById(R.id.zhuanshu);
		btn_zjlxfd.setOnClickListener(this);
		RelativeLayout ll_Fangyuan = (RelativeLayout) findViewById(R.id.ll_Fangyuan);
		FontManager.changeFonts(ll_Fangyuan, this);

		// cWidth becomes the width of one photo column in setValue, so each photo fills the screen
		// width.
		cWidth = measuredWidth = getWindowManager().getDefaultDisplay()
				.getWidth();// 获取屏幕宽度
		mInflater = LayoutInflater.from(this);
		asyncLoader = new AsyncBitmapLoader();
		Intent intent = getIntent();
		which_Act = intent.getStringExtra("which");
		sip = intent.getStringExtra("SIP");
		String name = intent.getStringExtra("name");
		Log.i("ssss","========fangyuanshow===name===="+name);
		// A "name" extra means the list comes under "mFyList3". which_Act becomes "14", which no
		// case in initViews matches, so this intent-supplied list is kept.
		if(name!=null){
			mFangyuan_List=(ArrayList<Fangyuaninformation>) intent.getSerializableExtra("mFyList3");
			listIndex=intent.getIntExtra("list2Index", 0);
			which_Act="14";
		}
		// Needs a non-null which_Act: a caller must send either "which" or "name", or this call
		// throws.
		if (which_Act.equals("2")) {
			mFangyuan_List=(ArrayList<Fangyuaninformation>) intent.getSerializableExtra("mFyList2");
			listIndex=intent.getIntExtra("list2Index", 0);
		System.out.println("-----fangyuanshow-----------"+mFangyuan_List.get(listIndex));
		}
		
		// Code "6" reads its list from "mFyList6", with the index under the same "list2Index" key
		// that code "2" uses.
		if(which_Act.equals("6")){
			mFangyuan_List=(ArrayList<Fangyuaninformation>) intent.getSerializableExtra("mFyList6");
			listIndex=intent.getIntExtra("list2Index", 0);
			
		}
		
		
		// initViews comes first because initData's UI callbacks write to fangyuan_fasixin,
		// fangdong_dianhua and the collect icon, which initViews binds.
		initViews();
		// This only catches failures in starting the task; errors inside doInBackground are caught
		// there and never reach this toast.
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "网络异常", 0).show();
		}
	}

	protected void initData() throws Exception {
		// Network calls run in doInBackground, off the main thread. Any view change from there
		// goes through runOnUiThread, and the rest waits for onPostExecute.
		new AsyncTask<String, Void, String>() {
			@SuppressWarnings({ "unused", "unchecked" })
			@Override
			protected String doInBackground(String... arg0) {
				String info = null;
				// No earlier listing's landlord stays behind this one's phone and SMS buttons.
				sendAdmin = null;
				try {
					// Code "5" sends both requests to the server address passed as "SIP"; every
					// other code uses the fixed server.
					String severip=JsonUrl.SEVERIP;
					if(which_Act.equals("5")){
						severip=sip;
					}
					// The collection query only runs when the stored login flag equals
					// "ISLOGIN_TAG_Y". It builds a GET URL from hid, ctype=1, and the uid and
					// token held in LoginActivity.jsobj. When logged out, collectIndex stays "0".
					if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
						collectIndex = JsonParse.getResult(
								String.valueOf(severip) + JsonUrl.ISCOLECTION + "?hid="
										+ mFangyuan_List.get(listIndex).getHid() + "&ctype=1" + "&userid="
										+ LoginActivity.jsobj.getString("uid") + "&token="
										+ LoginActivity.jsobj.getString("token"))
								.getString("collectCount");
				
					}
						// The landlord lookup uses the same login check and server. Its answer
						// lands in the static sendAdmin that the phone and SMS handlers read.
						if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
						sendAdmin = JsonParse.getResult(String.valueOf(severip)+ JsonUrl.SEARCHPhoneByHid + "hid="
								+ mFangyuan_List.get(listIndex).getHid() + "&userid="
								+ LoginActivity.jsobj.getString("uid"));
						// A landlord number starting with "400" or "010" hides the SMS button. A
						// number shorter than three characters makes substring throw, which the
						// catch below absorbs; sendAdmin keeps this listing's landlord.
						String shu=sendAdmin.getJSONObject("user").getString("phone").substring(0, 3);
						if (shu.equals("400")||shu.equals("010")) {
							runOnUiThread(new Runnable() {
								public void run() {
									fangyuan_fasixin.setVisibility(View.INVISIBLE);
								}
							});
						}
					} else {
						// When logged out, the landlord line says so. The text is set on the UI
						// thread because this code runs on a worker thread.
						runOnUiThread(new Runnable() {
							public void run() {
								fangdong_dianhua.setText("您没有登录");
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// info is never assigned, so onPostExecute always gets null and works from the
				// fields instead.
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// sendAdmin is cleared before the fetch, so it is null unless this listing's
				// landlord was found.
				if (sendAdmin != null) {
					// The real number is shown only when NewHomeActivity.ISLOGIN is 1, a flag
					// separate from the stored login preference; otherwise a placeholder number is
					// shown.
					if (NewHomeActivity.ISLOGIN ==1) {
						try {
							fangdong_dianhua.setText("房东电话 : "+ sendAdmin.getJSONObject("user").getString("phone"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
							
						fangdong_dianhua.setText("房东电话 :000-0000000");
					}
				}
				// A result of "0", the default when logged out or when the query failed before
				// assigning, leaves the icon as not collected.
				if (Integer.valueOf(collectIndex) != 0) {
					shouchang_tu.setImageResource(R.drawable.fangyuan_yiguanzhu);
					shouchang_zi.setText(" 已收藏");
				}
			}

		}.execute();
	}

	@SuppressLint("NewApi")
	public void initViews() {
		// Codes 3, 5, 10, 11, 12 and 13 copy the list and index from the static fields of the
		// screen that opened this one. Codes 2, 6 and 14 fall to default and keep what onCreate
		// set. which_Act must be numeric for Integer.valueOf.
		switch (Integer.valueOf(which_Act)) {
		case 3:
			mFangyuan_List = MyInfoWdfbActivity.mFyList;
			listIndex = MyInfoWdfbActivity.listIndex;
			break;
		case 5:
			mFangyuan_List = MyInfoWdscActivity.mFyList;
			listIndex = MyInfoWdscActivity.listindex;
			break;
		case 10:
			mFangyuan_List = MapFangyuanShowActivity.mFylist;
			listIndex = MapFangyuanShowActivity.listIndex;
			break;
		case 11:
			mFangyuan_List = MyinfoWsjjActivity.mFyList;
			listIndex = MyinfoWsjjActivity.listIndex;
			break;
		case 12:
			mFangyuan_List = SweetHeartActivity.mFyList;
			listIndex = SweetHeartActivity.listIndex;
			break;
		case 13:
			mFangyuan_List = SubwayActivity.subwayInfoList;
			listIndex = SubwayActivity.listIndex;
			break;
		default:
			break;
		}
	
		show_title = (TextView) findViewById(R.id.show_title);
		fangyuan_shijian = (TextView) findViewById(R.id.fangyuan_shijian);
		Log.i("ssss","=======listIndex==="+listIndex+"=====fangyuanlist==="+mFangyuan_List.size());
		 // The posting time replaces the layout's text only when it is non-null and non-empty.
		 String ct = mFangyuan_List.get(listIndex).getCt();
		if (ct != null && !ct.equals("")) {
			fangyuan_shijian.setText(ct);
		}
		show_zj = (TextView) findViewById(R.id.show_zj);
		TextView  yuan= (TextView) findViewById(R.id.yuan);
		
		// A rent of "0" shows the word for "negotiable" and hides the currency unit; any other
		// string is shown as it is, with the unit.
		if(!mFangyuan_List.get(listIndex).getRent().equals("0")){
			show_zj.setText(mFangyuan_List.get(listIndex).getRent());
			yuan.setVisibility(View.VISIBLE);
		}else{
			show_zj.setText("面议");
			
			yuan.setVisibility(View.GONE);
		}
		tv_fyxx_fs = (TextView) findViewById(R.id.fyxx_fs);
		// The estate name shown here is kept only when htype falls outside 0 to 4; every listed
		// case overwrites it with a rental-type label.
		tv_fyxx_fs.setText(mFangyuan_List.get(listIndex).getArea());
		fangyuan_fangshi = (TextView) findViewById(R.id.fangyuan_fangshi);
		// htype must parse as an integer. For example, "3" labels both views "master bedroom" and
		// "1" labels them "whole flat".
		switch (Integer.valueOf(mFangyuan_List.get(listIndex).getHtype())) {
		case 0:
			fangyuan_fangshi.setText("租住方式：未发布");
			tv_fyxx_fs.setText("未发布");
			break;
		case 1:
			fangyuan_fangshi.setText("租住方式：整 租");
			tv_fyxx_fs.setText("整租");
			break;
		case 2:
			fangyuan_fangshi.setText("租住方式：转 租");
			tv_fyxx_fs.setText("转租");
			break;
		case 3:
			fangyuan_fangshi.setText("租住方式：主 卧");
			tv_fyxx_fs.setText("主卧");
			break;
		case 4:
			fangyuan_fangshi.setText("租住方式：次 卧");
			tv_fyxx_fs.setText("次卧");
			break;
		default:
			break;
		}
		fangyuan_chaoxiang = (TextView) findViewById(R.id.fangyuan_chaoxiang);
		fangyuan_chaoxiang.setText("朝向："
				+ mFangyuan_List.get(listIndex).getOrientation());
		fangyuan_fangxing = (TextView) findViewById(R.id.fangyuan_fangxing);
		fangyuan_mianji = (TextView) findViewById(R.id.fangyuan_mianji);
		fangyuan_louceng = (TextView) findViewById(R.id.fangyuan_louceng);
		
		fangdong_dianhua = (TextView) findViewById(R.id.fangdong_dianhua);
		fangdong_dianhua.setOnClickListener(this);
		fangyuan_dadianhua_id = (ImageView) findViewById(R.id.fangyuan_dadianhua_id);
		fangyuan_dadianhua_id.setOnClickListener(this);
		fangyuan_fasixin = (ImageView) findViewById(R.id.fangyuan_fasixin);
		fangyuan_fasixin.setOnClickListener(this);
		fangyuan_miaoshu = (TextView) findViewById(R.id.fangyuan_miaoshu);
		fangyuan_miaoshu.setText(mFangyuan_List.get(listIndex).getDescribe());
		fangyuan_weizhi = (TextView) findViewById(R.id.fangyuan_weizhi);
		// Town and area are joined with no separator, so a null town prints as the text "null".
		fangyuan_weizhi.setText(mFangyuan_List.get(listIndex).getTown()
				+ mFangyuan_List.get(listIndex).getArea());
		ditu_dingwei = (LinearLayout) findViewById(R.id.ditu_dingwei);
		// The map box is one third of ZhuangTailan.scalX tall; for example, a scalX of 1080 gives
		// 360.
		ditu_dingwei.getLayoutParams().height = (int) (ZhuangTailan.scalX / 3.0f);
		ditu_dingwei.setOnClickListener(this);
		findViewById(R.id.wydp).setOnClickListener(this);
		
		defaultimg = (ImageView) findViewById(R.id.fy_pic);
		TextView fy_bianhao = (TextView) findViewById(R.id.fy_bianhao);
		fy_bianhao.setText("房源编号：" + mFangyuan_List.get(listIndex).getHid());

		TextView fy_tp_size = (TextView) findViewById(R.id.fy_tp_size);
		if (mFangyuan_List.get(listIndex).getPicList() != null) {
			fy_tp_size.setText("共" + mFangyuan_List.get(listIndex).getPicList().size() + "张图");
		}
		
		btn_sc = (LinearLayout) findViewById(R.id.btn_sc);
		btn_sc.setOnClickListener(this);
		shouchang_zi = (TextView) findViewById(R.id.shouchang_zi);
		shouchang_tu=  (ImageView) findViewById(R.id.shouchang_tu);
		
		
		ImageView bangzhu = (ImageView) findViewById(R.id.bangzhu);
		ImageView jiahao= (ImageView) findViewById(R.id.jiahao);
		ImageView fyxx = (ImageView) findViewById(R.id.fyxq);
		ImageView fyms = (ImageView) findViewById(R.id.fyms);
		ImageView chuang = (ImageView) findViewById(R.id.chuang);
		ImageView kongtiao = (ImageView) findViewById(R.id.kongtiao);
		ImageView bingxiang = (ImageView) findViewById(R.id.bingxiang);
		ImageView yigui = (ImageView) findViewById(R.id.yigui);
		ImageView reshuiqi = (ImageView) findViewById(R.id.reshuiqi);
		ImageView nuanqi = (ImageView) findViewById(R.id.nuanqi);
		ImageView xiyiji = (ImageView) findViewById(R.id.xiyiji);
		ImageView kuandai= (ImageView) findViewById(R.id.kuandai);
		
		
		Bitmap shouchang = BitmapFactory.decodeResource(getResources(), R.drawable.fangyuan_guanzhu);
		ZhuangTailan.TupianBiFangda(shouchang, (float) (ZhuangTailan.scalX * 0.35));
		
		// Icons are sized as fractions of scalX: feature icons at one tenth, section markers at
		// one twentieth and the header buttons at one twelfth, so with a scalX of 1080 a feature
		// icon is 108 square.
		DaXiao.Wg3(btn_sc, (int)(ZhuangTailan.scalX * 0.3));
		DaXiao.GDing(fyxx, (int) (ZhuangTailan.scalX / 20f));
		DaXiao.GDing(fyms, (int) (ZhuangTailan.scalX / 20f));
		DaXiao.GDing(chuang, (int) (ZhuangTailan.scalX / 10f));
		DaXiao.GDing(bingxiang, (int) (ZhuangTailan.scalX / 10f));
		DaXiao.GDing(kongtiao, (int) (ZhuangTailan.scalX / 10f));
		DaXiao.GDing(yigui, (int) (ZhuangTailan.scalX / 10f));
		DaXiao.GDing(reshuiqi, (int) (ZhuangTailan.scalX / 10f));
		DaXiao.GDing(nuanqi, (int) (ZhuangTailan.scalX / 10f));
		DaXiao.GDing(xiyiji, (int) (ZhuangTailan.scalX / 10f));
		DaXiao.GDing(kuandai, (int) (ZhuangTailan.scalX /10f));
		
		DaXiao.GDing(shouchang_tu, (int) (ZhuangTailan.scalX / 12f));
		DaXiao.GDing(bangzhu, (int) (ZhuangTailan.scalX / 12f));
		DaXiao.GDing(jiahao, (int) (ZhuangTailan.scalX / 12f)) ;
		
		
		Bitmap xiabian = BitmapFactory.decodeResource(getResources(),
				R.drawable.fangyuan_xiabain);
		// The bottom-bar height is derived from the bar artwork by ZhuangTailan.adaptive and
		// reused for the bar and both appointment buttons, so they line up.
		int xiabian_h = ZhuangTailan.adaptive(xiabian);
		
		LinearLayout layout_bottom1 = (LinearLayout) findViewById(R.id.layout_bottom1);
		layout_bottom1.getLayoutParams().height = xiabian_h;
		layout_bottom1.setOnClickListener(this);

		ImageView fangzi = (ImageView) findViewById(R.id.fangzi);
		fangzi.getLayoutParams().height = (int) (ZhuangTailan.scalX / 10f);
		fangzi.getLayoutParams().width = (int) (ZhuangTailan.scalX / 10f);

		ImageView mianji = (ImageView) findViewById(R.id.mianji);
		mianji.getLayoutParams().height = (int) (ZhuangTailan.scalX / 10f);
		mianji.getLayoutParams().width = (int) (ZhuangTailan.scalX / 10f);

		ImageView louceng = (ImageView) findViewById(R.id.louceng);
		louceng.getLayoutParams().height = (int) (ZhuangTailan.scalX / 10f);
		louceng.getLayoutParams().width = (int) (ZhuangTailan.scalX / 10f);

		fangyuan_fasixin.getLayoutParams().height = (int) (ZhuangTailan.scalX / 7f);
		fangyuan_fasixin.getLayoutParams().width = (int) (ZhuangTailan.scalX / 7f);

		fangyuan_dadianhua_id.getLayoutParams().height = (int) (ZhuangTailan.scalX / 7f);
		fangyuan_dadianhua_id.getLayoutParams().width = (int) (ZhuangTailan.scalX / 7f);
		
		ImageView iv_shizhong = (ImageView) findViewById(R.id.iv_shizhong);
		iv_shizhong.getLayoutParams().height = (int) (ZhuangTailan.scalX / 20f);
		iv_shizhong.getLayoutParams().width = (int) (ZhuangTailan.scalX / 20f);

		ImageView dingwei = (ImageView) findViewById(R.id.dingwei);
		dingwei.getLayoutParams().height = (int) (ZhuangTailan.scalX / 20f);
		dingwei.getLayoutParams().width = (int) (ZhuangTailan.scalX / 20f);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 12f);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 12f);

		slidParams = (LinearLayout) findViewById(R.id.slpidarea);
		
		layout_viewPager = (RelativeLayout) findViewById(R.id.layout_viewPager);
		// The cart branch wires fy_jiaru and gouwuche. Those two cases in onClick are reachable
		// only when this branch runs.
		if(dibu==true){
			btn_sc.setVisibility(View.VISIBLE);
			layout_bottom1.setVisibility(View.VISIBLE);
			fy_jiaru = (LinearLayout) findViewById(R.id.fy_jiaru);
			fy_jiaru.setOnClickListener(this);
			RelativeLayout gouwuche = (RelativeLayout) findViewById(R.id.gouwuche);
			gouwuche.setOnClickListener(this);

			gouwuche_zi  = (TextView) findViewById(R.id.gouwuche_zi);
			DaXiao.GDing(gouwuche_zi, (int) (ZhuangTailan.scalX / 20f));
			// The bar's height is 0 until the first layout pass, so the listener waits for it. It
			// removes itself first so it runs only once.
			ViewTreeObserver vto = fy_jiaru.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					fy_jiaru.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int width = fy_jiaru.getWidth();
					int height = fy_jiaru.getHeight();
					layout_bottom.getLayoutParams().height = height;
				}
			});
		}else{
			// The other branch hides the viewing-appointment bar and wires the "ziji" and "mm"
			// appointment buttons at the bar height.
			LinearLayout fy_yuekan = (LinearLayout) findViewById(R.id.fy_yuekan);
			fy_yuekan.setVisibility(View.GONE);
			 
			TextView ziji = (TextView) findViewById(R.id.ziji);
			ziji.setOnClickListener(this);
			ziji.getLayoutParams().height = xiabian_h;
			TextView mm = (TextView) findViewById(R.id.mm);
			mm.setOnClickListener(this);
			mm.getLayoutParams().height = xiabian_h;
			
		}
		Bitmap guanjia_mm = BitmapFactory.decodeResource(getResources(),R.drawable.fangyuan_mm);
		ZhuangTailan.TupianBiFangda(guanjia_mm, (float) (ZhuangTailan.scalX * 0.65));

		LatLng GEO_SHENGZHENG;
		// A missing or empty latitude or longitude centres the map on a fixed fallback point.
		// Otherwise both strings must parse as doubles, or Double.valueOf throws.
		if(mFangyuan_List.get(listIndex).getLatitude()==null||mFangyuan_List.get(listIndex).getLongitude()==null||mFangyuan_List.get(listIndex).getLatitude().equals("")||mFangyuan_List.get(listIndex).getLongitude().equals("")){
			GEO_SHENGZHENG = new LatLng(39.915378, 116.4048437);
		}else{
			GEO_SHENGZHENG = new LatLng(Double.valueOf(mFangyuan_List.get(listIndex).getLatitude()), Double.valueOf(mFangyuan_List.get(listIndex).getLongitude()));
		}
		 BaiduMapOptions options = new BaiduMapOptions();
		   options.compassEnabled(false);
		   options.zoomControlsEnabled(false);
			// Zoom 18 is a street-level view centred on the listing; it is applied below, after
			// the click listener is set.
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(GEO_SHENGZHENG).zoom(18).build());
			// The map is the fragment declared in the layout under baidu_ditu, and baiduMap is
			// taken from it.
			mBaidu = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.baidu_ditu));
			SupportMapFragment.newInstance(options);
		baiduMap = 	mBaidu.getBaiduMap();
		 
		   baiduMap.getUiSettings();
		 
		// Tapping the map opens FangyuanShowMapActivity with the estate name as "title". isMapOpen
		// stops repeated taps from opening it again; the ditu_dingwei case in onClick does the
		// same.
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}			
			@Override
			public void onMapClick(LatLng point) {
				if (!isMapOpen) {
					isMapOpen = true;
					Intent i = new Intent(FangyuanShowActivity.this,FangyuanShowMapActivity.class);
					i.putExtra("title", mFangyuan_List.get(listIndex).getArea());
					startActivity(i);
				}
			}
		});
		
		
		baiduMap.setMapStatus(mMapStatusUpdate);
		
		BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.map_category_hotel));
		// One marker is placed at the listing's point with zIndex 9. onGetGeoCodeResult clears it
		// along with every other overlay.
		MarkerOptions ooa = new MarkerOptions().position(GEO_SHENGZHENG).icon(bdGround).zIndex(9);
		baiduMap.addOverlay(ooa);
		
		
		mGridView = (GridView) findViewById(R.id.mGridView);
		mScrollView = (HorizontalScrollView) findViewById(R.id.mScrollView);
		mScrollView.setHorizontalScrollBarEnabled(false);

		show_vedio = (ImageView) findViewById(R.id.show_vedio);
		show_vedio.setOnClickListener(this);
		
		// Builds the photo strip from the listing's pictures and records the same list in
		// showImage.
		setValue(mFangyuan_List.get(listIndex).getPicList());
		showImage = mFangyuan_List.get(listIndex).getPicList();
		// roomcount is split into rooms, halls and bathrooms, and missing parts become 0. For
		// example, "2-1-1" gives 2 rooms, 1 hall, 1 bath; "3" gives 3 rooms, 0 halls, 0 baths.
		// More than three parts matches no case and leaves the layout text.
		String[] fx = mFangyuan_List.get(listIndex).getRoomcount().split("-");
		switch (fx.length) {
		case 0:
			fangyuan_fangxing.setText("0室0厅0卫");
			break;
		case 1:
			fangyuan_fangxing.setText(fx[0] + "室0厅0卫");
			break;
		case 2:
			fangyuan_fangxing.setText(fx[0] + "室" + fx[1] + "厅0卫");
			break;
		case 3:
			fangyuan_fangxing.setText(fx[0] + "室" + fx[1] + "厅" + fx[2] + "卫");
			break;

		default:
			break;
		}
		fangyuan_mianji.setText(mFangyuan_List.get(listIndex).getSize() + "㎡"); // 面积
		fangyuan_louceng.setText(mFangyuan_List.get(listIndex).getFloor() + "层");	
		show_title.setText(mFangyuan_List.get(listIndex).getTitle());
		// A non-empty video URL swaps in the video icon. getVideo must not be null here.
		if (!mFangyuan_List.get(listIndex).getVideo().equals("")) {
			show_vedio.setImageResource(R.drawable.video_01);
		}
		System.out.println( mFangyuan_List.get(listIndex).getArea() + mFangyuan_List.get(listIndex).getDescribe() + mFangyuan_List.get(listIndex).getTown());
	

		tv_fyxx_xq = (TextView) findViewById(R.id.fyxx_xiaoqu);
		tv_fyxx_xq.setText(mFangyuan_List.get(listIndex).getArea());

		tv_fyxx_dz = (TextView) findViewById(R.id.fyxx_dz);
		tv_fyxx_dz.setText(mFangyuan_List.get(listIndex).getTown()
				+ mFangyuan_List.get(listIndex).getDistrict());

		tv_fyxx_qy = (TextView) findViewById(R.id.fyxx_qy);
		// With a null town, only the district is shown instead of "null-district".
		if(mFangyuan_List.get(listIndex).getTown()!=null){
			tv_fyxx_qy.setText(mFangyuan_List.get(listIndex).getTown()+"-" +mFangyuan_List.get(listIndex).getDistrict());
		}else{
			tv_fyxx_qy.setText(mFangyuan_List.get(listIndex).getDistrict());
		}
	
		tv_fyxx_hx = (TextView) findViewById(R.id.fyxx_hx);
		// Copies the text the roomcount switch just set, so this must stay after it.
		tv_fyxx_hx.setText(fangyuan_fangxing.getText());

		tv_fyxx_yj = (TextView) findViewById(R.id.fyxx_yj);
		String paytype=mFangyuan_List.get(listIndex).getPaytype();
		Log.i("ssss","----------paytype"+paytype);
		// Payment codes map to deposit and payment terms; for example, "103" means one month's
		// deposit and three months paid. An unknown or empty code leaves the layout's default
		// text.
		if ((paytype != null && paytype.length() > 0)) {
			if (paytype.equals("001")) {
				tv_fyxx_yj.setText("付一");
			} else if (paytype.equals("101")) {
				tv_fyxx_yj.setText("押一付一");
			} else if (paytype.equals("102")) {
				tv_fyxx_yj.setText("押一付二");
			} else if (paytype.equals("103")) {
				tv_fyxx_yj.setText("押一付三");
			} else if (paytype.equals("106")) {
				tv_fyxx_yj.setText("押一付六");
			} else if (paytype.equals("1012")) {
				tv_fyxx_yj.setText("押一付十二");
			}

		}

		tv_fyxx_mj = (TextView) findViewById(R.id.fyxx_mj);
		tv_fyxx_mj.setText(mFangyuan_List.get(listIndex).getSize() + "㎡");

		tv_fyxx_lc = (TextView) findViewById(R.id.fyxx_lc);
		tv_fyxx_lc.setText(mFangyuan_List.get(listIndex).getFloor() + "层");
	}

	/**
	 * Wraps a bitmap in a BitmapDrawable, which already is a Drawable, so the caller needs no
	 * further conversion.
	 */
	public static Drawable convertBitmap2Drawable(Bitmap bitmap) { 
		
	      BitmapDrawable bd = new BitmapDrawable(bitmap); 
	      
	      //因为BtimapDrawable是Drawable的子类，最终直接使用bd对象即可。 
		
	      return bd; 
	}
	/**
	 * Hands loading to AsyncBitmapLoader.loadImage, which fills the given view.
	 */
	private void initImage(String imageUrl, ImageView imageview) {
		AsyncBitmapLoader.loadImage(imageUrl, imageview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.show_vedio:
			if (NetHelper.IsHaveInternet(this)) {
				Intent iVideo = new Intent(this, FangyuanShowVideoActivity.class);
				iVideo.putExtra("url", mFangyuan_List.get(listIndex).getVideo());
				startActivity(iVideo);
			} else {
				Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
			}
			break;
		// 收藏
		case R.id.btn_sc:
			if (NetHelper.IsHaveInternet(this)) {
				if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
					try {
						HttpUtils utils = new HttpUtils();
						RequestParams param = new RequestParams();
						param.addBodyParameter("userid", LoginActivity.jsobj.getString("uid"));
						param.addBodyParameter("token", LoginActivity.jsobj
								.getString("token"));
						param.addBodyParameter("hid", mFangyuan_List.get(listIndex).getHid());
						param.addBodyParameter("ctype", "1");// 1收藏房源
						utils.send(HttpRequest.HttpMethod.POST, String.valueOf(JsonUrl.SEVERIP)
								+ JsonUrl.SHOWCANG_URLM, param,
								new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException exception,
											String string) {
										// A failed request only clears the shared
										// NewHomeActivity.isChengGong flag; the icon is left as it
										// was.
										NewHomeActivity.isChengGong = false;
									}
									@Override
									public void onSuccess(ResponseInfo<String> Info) {
										String result =  Info.result;
										Gson gson= new Gson();
										try{
											  PanDuan panduan =gson.fromJson(result, PanDuan.class);
											// Status code "2701" means the listing was already
											// collected. Both answers mark the icon as collected
											// and differ only in their toast.
											if ("2701".equals(panduan.status.code)) {
											
												shouchang_tu.setImageResource(R.drawable.fangyuan_yiguanzhu);
												shouchang_zi.setText(" 已收藏");
												Toast.makeText(FangyuanShowActivity.this, "您已经收藏过此房源", Toast.LENGTH_SHORT).show();
											
											} else {
												
												shouchang_tu.setImageResource(R.drawable.fangyuan_yiguanzhu);
												shouchang_zi.setText(" 已收藏");
												Toast.makeText(FangyuanShowActivity.this, "您收藏了此房源", Toast.LENGTH_SHORT).show();
												
											}
										}catch (Exception e) {
											Toast.makeText(FangyuanShowActivity.this, "收藏失败，请重试", Toast.LENGTH_SHORT).show();
										}
									}
								});
					} catch (JSONException e1) {
						e1.printStackTrace();
					}catch (Exception e1) {
						Toast.makeText(this, "收藏失败，请重试", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(this, "您尚未登录，请先登录", Toast.LENGTH_SHORT).show();
					Intent iLogin = new Intent(this, LoginActivity.class);
					startActivity(iLogin);
					finish();
				}
			} else {
				Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// Opens SendAdminInfoActivity with "which" set to "0" once online and logged in; otherwise
		// login is opened and this screen closes.
		case R.id.fangdong_dianhua:
			if (NetHelper.IsHaveInternet(this)) {
				if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
					Intent sendInfo = new Intent(this, SendAdminInfoActivity.class);
					sendInfo.putExtra("which", "0");
					startActivity(sendInfo);
				} else {
					Toast.makeText(this, "您尚未登录，请先登录", Toast.LENGTH_SHORT).show();
					Intent iLogin = new Intent(this, LoginActivity.class);
					iLogin.putExtra("time", "0");
					startActivity(iLogin);
					finish();
				}
			} else {
				Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
			}
			break;

		// Both call buttons dial the landlord's phone from sendAdmin. Before initData has filled
		// sendAdmin, the null lookup throws into the empty catch, so the tap does nothing.
		case R.id.fangyuan_dadianhua_id:
		case R.id.btn_call:
			if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
				try {
					Log.i("ssss", "======sendAdmin====="
							+ sendAdmin.getJSONObject("user").getString(
									"phone"));
					if (sendAdmin.getJSONObject("user").getString("phone") != null && !sendAdmin.getJSONObject("user").getString("phone").equals(""))
					{
						// "android.intent.action.CALL" places the call directly rather than
						// opening the dialler.
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + sendAdmin.getJSONObject("user").getString("phone")));
						        startActivity(intent);
					} else {
						Toast.makeText(this, "电话号未公开", Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
				}
			} else {
				Intent iMyinfo = new Intent(this, LoginActivity.class);
				iMyinfo.putExtra("time", "isnotlogin");
				startActivity(iMyinfo);
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fangyuan_fasixin:
			// SMS opens only once sendAdmin is loaded. It opens the messaging app addressed to the
			// landlord, with an empty body.
			if (sendAdmin != null) {
				Uri uri;
				try {
					uri = Uri.parse("smsto:" + sendAdmin.getJSONObject("user").getString("phone"));
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "");
					startActivity(intent);
				} catch (Exception e) {
				}
			}

			break;
			
		// Swaps the dedicated-agent panel for the landlord panel.
		case R.id.fyshow_zjlxfd:
			relativeLayoutzhuansh.setVisibility(View.GONE);
			relativeLayoutfd.setVisibility(View.VISIBLE);
			break;
			case R.id.ditu_dingwei:
			if (!isMapOpen) {
				isMapOpen = true;
				Intent i = new Intent(FangyuanShowActivity.this,FangyuanShowMapActivity.class);
				i.putExtra("title", mFangyuan_List.get(listIndex).getArea());
				startActivity(i);
			}
			
			break;
		// Starting the customer-service chat takes one of three paths: reuse a token already
		// marked as good, reuse a token cached under "rongyun_token" in the "test" preferences, or
		// fetch a fresh one.
		case R.id.layout_bottom1:
				Log.i("aaaa","=====ss====layout_bottom1===========");
				if ("ISLOGIN_TAG_Y".equals(
						getSharedPreferenceValue("ISLOGIN_TAG"))) {
					if (NewHomeActivity.isChengGong==true) {
						String rong_token = NewHomeActivity.rong_token;
						RongIM.getInstance().startCustomerServiceChat(FangyuanShowActivity.this,  NewHomeActivity.customerServiceId, "示例在线客服");
					} else {
						SharedPreferences sharedPreferences = getSharedPreferences("test",MODE_PRIVATE);
						String rongyun_token = sharedPreferences.getString("rongyun_token", "");
						if (rongyun_token != null && !rongyun_token.equals("")) {
							NewHomeActivity.rong_token = rongyun_token;
							RongIM.getInstance().startCustomerServiceChat(FangyuanShowActivity.this,  NewHomeActivity.customerServiceId, "示例在线客服");
							NewHomeActivity.isChengGong = true;
						} else {
							try {
								HttpUtils utils = new HttpUtils();
								RequestParams param = new RequestParams();
								param.addBodyParameter("userid", LoginActivity.jsobj.getString("uid"));
								param.addBodyParameter("token", LoginActivity.jsobj.getString("token"));
								// A new token is accepted only on status "200". It is then stored
								// in the shared NewHomeActivity field and in preferences before
								// the chat opens, so the next tap takes the cached path.
								utils.send(HttpRequest.HttpMethod.POST, JsonUrl.RONGYUN_TOKEN, param, new RequestCallBack<String>() {
									@Override
									public void onFailure(HttpException exception,	String message) {
										Toast.makeText(getApplicationContext(), "获取数据失败", 0).show();
										NewHomeActivity.isChengGong = false;
									}
				
									@Override
									public void onSuccess(ResponseInfo<String> Info) {
										String result =  Info.result;
										Gson gson= new Gson();
										RongYun rongYun = gson.fromJson(result, RongYun.class);
										if (rongYun.status.code.equals("200")) {
											NewHomeActivity.rong_token = rongYun.result.rong_token;
											SharedPreferences mySharedPreferences = getSharedPreferences("test",MODE_PRIVATE);
											SharedPreferences.Editor editor = mySharedPreferences.edit();
											editor.putString("rongyun_token", NewHomeActivity.rong_token);
											editor.commit();
											NewHomeActivity.isChengGong = true;
											RongIM.getInstance().startCustomerServiceChat(FangyuanShowActivity.this,  NewHomeActivity.customerServiceId, "示例在线客服");
										} else {
											NewHomeActivity.isChengGong = false;
										}
									}
								});
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
				} else {
					Intent iMyinfo = new Intent(this, LoginActivity.class);
					iMyinfo.putExtra("time", "isnotlogin");
					startActivity(iMyinfo);
					Toast.makeText(this, "您尚未登录，请先登录", Toast.LENGTH_SHORT)
							.show();
				}
			break;
			
		// Each tap raises the count shown on the cart badge by one and calls ParamUtils with
		// "addLeaseService".
		case R.id.fy_jiaru:
			gouwuche_zi.setVisibility(View.VISIBLE);
			gouwucheshu++;
			ParamUtils.changeArrayDateToJson("addLeaseService", null);
			gouwuche_zi.setText(gouwucheshu+"");
			break;
		case R.id.gouwuche:
			Toast.makeText(this, "购物车", 0).show();
			break;
		case  R.id.ziji: //自己约
			Intent  ShenHeJie1 =new Intent (this, ShenHeJie.class);
			startActivity(ShenHeJie1);
			Toast.makeText(this, "自己约", 0).show();
			break;
		case R.id.mm: // mm约
			Intent  yuekan =new Intent (this, YuekanShijian.class);
			startActivity(yuekan);
			Toast.makeText(this, "mm约", 0).show();
			break;
		case R.id.wydp: // 评价
			// Reviewing needs login. The review screen gets the listing's hid and PJ_STATE; unlike
			// the collect case, this screen stays open when sending to login.
			if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
				Intent iADD = new Intent(this, FangyuanAddPjActivity.class);
				iADD.putExtra("hid", mFangyuan_List.get(listIndex).getHid());
				iADD.putExtra("state", PJ_STATE);
				startActivity(iADD);
			} else {
				Toast.makeText(this, "您尚未登录，请先登录", Toast.LENGTH_SHORT).show();
				Intent iLogin = new Intent(this, LoginActivity.class);
				iLogin.putExtra("time", "0");
				startActivity(iLogin);
			}
			
			break;
		case R.id.buxihuan:
			ykDialog dialog=new ykDialog(this,R.style.myDialogTheme);
			dialog.show();
			
			break;
		}
	}

	
	/**
	 * The photo strip is a one-row GridView as wide as count × cWidth, inside a
	 * HorizontalScrollView. For example, 3 photos on a 720-pixel screen give a 2160-wide grid of
	 * three 720 columns. NO_STRETCH keeps the columns at cWidth.
	 */
	public void setValue(ArrayList<HouseImage> images) {
		if (images != null && images.size() != 0) {
			defaultimg.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			int count = images.size();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			if (count <= 0) {
				params.width = cWidth;
			} else {
				params.width = cWidth * images.size();
			}
			// The strip takes the height of the slpidarea container, so slidParams must already be
			// bound.
			params.height = slidParams.getLayoutParams().height;
			mGridView.setLayoutParams(params);
			mGridView.setColumnWidth(cWidth);
			mGridView.setStretchMode(GridView.NO_STRETCH);
			if (count > 0) {
				mGridView.setNumColumns(count);
			} else {
				mGridView.setNumColumns(1);
			}
			imageAdapter = new ImageAdapter(this, images);
			mGridView.setOnItemClickListener(this);
			mGridView.setAdapter(imageAdapter);
		} else {
			mGridView.setVisibility(View.GONE);
			defaultimg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent iImageShow = new Intent(this, RentalContractActivity.class);
		iImageShow.putExtra("which", "5");
		iImageShow.putExtra("position", position);
		startActivity(iImageShow);
	}

	/**
	 * Builds one centre-cropped ImageView per picture, appending to imageViews, and hands them to
	 * Zhang_ViewPagerAndPoint. The frame it returns is added to layout_viewPager.
	 */
	public void initViewPager(ArrayList<HouseImage> images) {
		if (images != null && images.size() != 0) {
			defaultimg.setVisibility(View.GONE);
			for (int i = 0; i < images.size(); i++) {
				System.out.println("圖片地址："+"-------------------"+images.get(i).getPic());
				imageViews.add(getViewPager(images.get(i).getPic()));
			}
			vp = new Zhang_ViewPagerAndPoint(this, imageViews);
			ly = vp.setViewPagerAndPoint();
			layout_viewPager.addView(ly);

		} else {
			defaultimg.setVisibility(View.VISIBLE);
		}
	}

	private ImageView getViewPager(String imageUrl1) {
		ImageView iv = new ImageView(this);
		AsyncBitmapLoader.loadImage(imageUrl1, iv);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return iv;
	}

	// 获取首选项保存的内容;
	public String getSharedPreferenceValue(String key) {
		sp = getSharedPreferences("SETTING_INFO", 0);
		return sp.getString(key, null);
	}

	// 添加或修改首选项的内容;
	public void putSharedPreferenceValue(String key, String value) {
		sp = getSharedPreferences("SETTING_INFO", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Supplies the cells of the photo strip, one per picture, reusing cells through the ViewHolder
	 * tag.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context c, ArrayList<HouseImage> hoursepics) {
			mContext = c;
			this.hoursepics = hoursepics;
		}

		ArrayList<HouseImage> hoursepics;

		@Override
		public int getCount() {
			// An empty list reports one cell, which getView fills with the placeholder background.
			return hoursepics.size() == 0 ? 1 : hoursepics.size();
		}

		@Override
		public HouseImage getItem(int position) {
			return hoursepics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The inflated cell is reused when the grid passes one back. Each image is set to the
		 * scroll view's current height so it fills the strip.
		 */
		@Override
		public View getView(final int position, View contentView, final ViewGroup parent) {
			ViewHolder holder = null;
			if (contentView == null) {
				holder = new ViewHolder();
				contentView = mInflater.inflate(R.layout.gridview_item, null);
				holder.mImg = (ImageView) contentView.findViewById(R.id.mImage);
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}
			if (hoursepics.size() == 0) {
				holder.mImg.setBackgroundResource(R.drawable.temp_pic_bg);
			} else {
				holder.mImg.getLayoutParams().height = mScrollView.getHeight();
				String imageUrl = getItem(position).getPic();
				if (imageUrl != null) {
					
					initImage(imageUrl, holder.mImg);
				}
			}
			return contentView;
		}
	}

	static class ViewHolder {
		ImageView mImg;
	}

	GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

	
	// 地理编码结果
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		baiduMap.clear();
		// 1.添加地图标记覆盖物
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_map_travel)));
		// 2.地图移动到地理编码点
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null) {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			}
		}
		baiduMap.clear();
		// 1.添加地图标记覆盖物
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_category_hotel)));
		// 2.地图移动到地理编码点
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
	}

	

}
