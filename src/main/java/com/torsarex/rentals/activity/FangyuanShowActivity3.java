/*
 * Shows one rental listing in detail. The listing list arrives as a serialized intent extra, and
 * the entry at listIndex fills the title, rent, rental mode, layout, payment terms, pictures and a
 * map marker. onCreate reads the extras and picks listIndex. initViews then binds every view from
 * that entry. initData runs a background task that, for a logged-in user, asks the server whether
 * the listing is collected and who its landlord is, and stores the landlord reply in the static
 * sendAdmin. onClick routes each tap: collecting, calling or texting the landlord from sendAdmin,
 * or opening the map, video, review or chat screens. Several values, such as listIndex, which_Act
 * and isMapOpen, are public static and so shared with other activities.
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
import com.torsarex.rentals.bean.FangYuanXinxi;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.HouseImage;
import com.torsarex.rentals.bean.PanDuan;
import com.torsarex.rentals.bean.RongYun;
import com.torsarex.rentals.bean.Xiangqin;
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
 * 房源详情
 *
 */
public class FangyuanShowActivity3 extends FragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {

	TextView show_title, show_zj, show_date, show_lc, show_name, show_fx,
			show_fygy, show_cx, show_area, show_mj, show_fybh, 
			pjzs;
	ImageView admin_head, show_vedio, icon_sc, btn_back, img_head,
			btn_call, show_rz;
	/**
	 * Set from the caller's extras or from another screen's static list, depending on which_Act;
	 * the views bound in this class are read from mFangyuan_ListXQ, not from this list.
	 */
	public static ArrayList<Fangyuaninformation> mFangyuan_List;
	private ArrayList<Fangyuaninformation> mFyList;
	/**
	 * Detail entries from the "fromJson" extra; every field shown on screen is read from the entry
	 * at listIndex, so listIndex must be below the list's size or binding throws.
	 */
	public static ArrayList<Xiangqin> mFangyuan_ListXQ;
	private AsyncBitmapLoader asyncLoader = null;
	TextView sendadmin_nickname, sendadmin_phone;
	/**
	 * Server reply for the landlord lookup, filled by initData's background task; the call and SMS
	 * actions read user.phone from it and skip their work while it is null.
	 */
	public static JSONObject sendAdmin;
	/**
	 * Index into mFangyuan_ListXQ. onCreate parses it from the "listIndex" string extra and may
	 * replace it with the "list2Index" int extra, and initViews may replace it again with another
	 * screen's static index.
	 */
	public static int listIndex = 1;
	String sendid = "", pj_title, pic_url2, Count;
	LinearLayout layout_userInfo, btn_sc, layout_bottom, layout_pingjia;
	RelativeLayout btn_xlxz, btn_privateletter;
	Button btn_sx, btn_wydp;
	TextView pj_s1, pj_s2, pj_s3, pj_s4, tv_pj_title;
	String status1Counts, status2Counts, status3Counts, status4Counts;
	/**
	 * Sent unchanged as the "state" extra when the review screen opens; nothing in this class
	 * changes it from "0".
	 */
	String PJ_STATE = "0";
	RelativeLayout layout_viewPager;
	/**
	 * Public static; initViews sets it to the current entry's picture list.
	 */
	public static ArrayList<HouseImage> showImage;
	/**
	 * Count from the collect-status reply, kept as text. It stays "0" when the user is logged out
	 * or the request fails before the assignment, and onPostExecute shows the collected icon only
	 * for a non-zero value.
	 */
	String collectIndex = "0";
	boolean isCollect = false, isDeal = false;
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Tap count for the add button, shown as text in gouwuche_zi; it lives only as long as this
	 * activity instance.
	 */
	private int gouwucheshu = 0;
	private SupportMapFragment mBaidu;
	private BaiduMap baiduMap;
	private int list2Index;
	/**
	 * Code of the screen that opened this one, from the "which" extra. In onCreate, "2" and "6"
	 * pick a list extra, and a non-null "name" extra forces "14"; initViews maps 3, 5, 10, 11, 12
	 * and 13 to other screens' static lists.
	 */
	public static String which_Act;
	NetHelper nh;
	GeoCoder mSearch = null;

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page as visible to the Umeng analytics agent; onPause makes the matching end
		// call, so the two stay paired.
		MobclickAgent.onResume(this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private LinearLayout fy_jiaru;
	private TextView gouwuche_zi;
	/**
	 * Picks the bottom bar in initViews: true shows the collect and add-to-cart bar, false shows
	 * the two booking buttons.
	 */
	private Boolean dibu = true;// 判断用来判断显示哪一个底部;
	private Boolean shijiandao = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView and initViews, so initViews takes its booking-buttons branch
		// on this path.
		dibu=false;
		setContentView(R.layout.layout_fyshow);
		btn_zjlxfd=(Button) findViewById(R.id.fyshow_zjlxfd);
		relativeLayoutfd= (RelativeLayout) findViewById(R.id.fangdong);
		relativeLayoutzhuansh=(RelativeLayout) findViewById(R.id.zhuanshu);
		btn_zjlxfd.setOnClickListener(this);
		RelativeLayout ll_Fangyuan = (RelativeLayout) findViewById(R.id.ll_Fangyuan);
		FontManager.changeFonts(ll_Fangyuan, this);
		// Screen width in pixels; cWidth copies it, and setValue makes each picture column exactly
		// this wide.
		measuredWidth = getWindowManager().getDefaultDisplay().getWidth();// 获取当前屏幕的宽度px
		cWidth = measuredWidth;
		mInflater = LayoutInflater.from(this);
		this.asyncLoader = new AsyncBitmapLoader();
		//接收传递过来的房源信息参数
		Intent intent = getIntent();
		// If the "fromJson" extra is missing, this cast yields null and the next line throws, so
		// every caller has to send it.
		FangYuanXinxi extra = (FangYuanXinxi) intent.getSerializableExtra("fromJson");
		mFangyuan_ListXQ =  extra.result.list;
		//接收从哪个页面操作过来的
		 which_Act = intent.getStringExtra("which");
		
		String extra2 = intent.getStringExtra("name");
		String extra3 = intent.getStringExtra("listIndex");
		// The string extra is parsed first; a null or non-numeric value throws here, before any
		// view is set up.
		listIndex = Integer.parseInt(extra3);
		Log.i("ssss","========fangyuanshow===name===="+extra2);
		
		// With a "name" extra the list comes from "mFyList3" and which_Act is forced to "14". No
		// case in initViews' switch matches "14", so the index read here is kept.
		if (extra2!=null) {
			 mFangyuan_List = (ArrayList<Fangyuaninformation>) intent.getSerializableExtra("mFyList3");
			 listIndex = intent.getIntExtra("list2Index", 0);
			 which_Act= "14";
		}
		// This check runs after the "name" branch, so a caller that sends both "name" and which
		// "2" ends up with "14" and skips this branch.
		if (which_Act.equals("2")) {
			mFangyuan_List = (ArrayList<Fangyuaninformation>) intent.getSerializableExtra("mFyList2");
			listIndex = getIntent().getIntExtra("list2Index", 0);
			System.out.println("-----fangyuanshow-----------"+String.valueOf(mFangyuan_List.get(listIndex)));
		}
		if(which_Act.equals("6")){
			mFangyuan_List =  (ArrayList<Fangyuaninformation>) intent.getSerializableExtra("mFyList6");
			listIndex = intent.getIntExtra("list2Index", 0);
		}
		// initViews has to run before initData, because the task's UI callbacks write to
		// fangyuan_fasixin, fangdong_dianhua and the collect views that initViews looks up.
		initViews();
		// Only failures while starting the task reach this catch; network errors happen later on
		// the worker thread and are caught inside the task.
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs the collect-status and landlord lookups off the main thread. Both need the stored login
	 * flag to read "ISLOGIN_TAG_Y" and take uid and token from LoginActivity.jsobj. The task
	 * returns null on every path, so onPostExecute works only from the fields it set: collectIndex
	 * and sendAdmin.
	 */
	protected void initData() throws Exception {

		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String info = null;
				// No earlier listing's landlord stays behind this one's phone and SMS buttons.
				sendAdmin = null;
				try {
					//收藏接口
					if ("ISLOGIN_TAG_Y".equals(
							getSharedPreferenceValue("ISLOGIN_TAG"))) {
						// Query string built by concatenation: hid from the current entry,
						// ctype=1, then uid and token. The reply's "collectCount" is kept as text
						// in collectIndex.
						JSONObject jsonObject = JsonParse.getResult(JsonUrl.SEVERIP
								+ JsonUrl.ISCOLECTION + "?hid="
								+mFangyuan_ListXQ.get(listIndex).hid
								+ "&ctype=1" + "&userid="
								+ LoginActivity.jsobj.getString("uid")
								+ "&token="
								+ LoginActivity.jsobj.getString("token"));
						collectIndex = jsonObject.getString("collectCount");
					}

					//管家电话
					if ("ISLOGIN_TAG_Y".equals(
							getSharedPreferenceValue("ISLOGIN_TAG"))) {
						// The reply is assigned before its phone is read, so sendAdmin keeps it
						// for onPostExecute and the click handlers even if the parsing below
						// throws.
						sendAdmin = JsonParse
								.getResult(JsonUrl.SEVERIP + JsonUrl.SEARCHPhoneByHid
										+ "hid="
										+mFangyuan_ListXQ.get(listIndex).hid
										+ "&userid="
										+ LoginActivity.jsobj.getString("uid"));
						// Takes the first three characters of the landlord's phone; a number
						// shorter than three characters throws, and the catch below absorbs it.
						String shu = sendAdmin.getJSONObject("user")
								.getString("phone").substring(0, 3);
						// For a phone starting with "400" or "010", such as "4001234567", the SMS
						// icon is made invisible. The change is posted to the UI thread because
						// this code runs on the worker thread.
						if (shu.equals("400") || shu.equals("010")) {
							runOnUiThread(new Runnable() {
								public void run() {
									fangyuan_fasixin.setVisibility(View.INVISIBLE);
								}
							});
						}
					} else {
						// Logged-out users see a notice in place of the landlord phone. This also
						// goes through runOnUiThread, since views may only be changed on the main
						// thread.
						runOnUiThread(new Runnable() {
							public void run() {
								fangdong_dianhua.setText("您没有登录");
							}
						});

					}

				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}

				return info;
			}

			protected void onPreExecute() {
				super.onPreExecute();
			};

			// Runs on the main thread after the lookups, so views can be set directly here.
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				//判断是否登录 然后更改view
				try {
					// When a reply is present, NewHomeActivity.ISLOGIN decides the text: 1 shows
					// the landlord phone, and any other value shows the logged-out notice. Without
					// a reply, the text set earlier stays.
					if (sendAdmin != null) {
						if (NewHomeActivity.ISLOGIN == 1) {
							if (sendAdmin.getJSONObject("user").getString(
									"phone") != null) {
								fangdong_dianhua
										.setText("房东电话 : "
												+ sendAdmin.getJSONObject("user")
														.getString("phone"));
							} else {
								fangdong_dianhua.setText("房东电话 :400-0000000");
							}

						} else {
							fangdong_dianhua.setText("您没有登录");
						}
					}
					
					// collectIndex is parsed as an integer. "0" keeps the default icon, and any
					// other count, such as "1", switches to the collected icon and label.
					if (Integer.valueOf(collectIndex) != 0) {
						shouchang_tu.setImageResource(R.drawable.fangyuan_yiguanzhu);
						shouchang_zi
								.setText(" 已收藏");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	//初始化View
	@SuppressLint("NewApi")
	public void initViews() {
		//判断是哪个页面跳转过来的
		switch (Integer.valueOf(which_Act)) {
		// Callers with which_Act 3, 5, 10, 11, 12 or 13 hand over their list and index through
		// static fields on their own activity, and those values replace the ones from onCreate;
		// any other code keeps them. Integer.valueOf throws for a non-numeric which_Act.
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
		case 5:
			mFangyuan_List = MyInfoWdscActivity.mFyList;
			listIndex = MyInfoWdscActivity.listindex;
			break;

		case 3:
			mFangyuan_List = MyInfoWdfbActivity.mFyList;
			listIndex = MyInfoWdfbActivity.listIndex;
			break;

		default:
			break;
		}

		//房源标题
		show_title = (TextView) findViewById(R.id.show_title);
		//发布时间
		fangyuan_shijian = (TextView) findViewById(R.id.fangyuan_shijian);
		// The publish time is shown only when it is present and non-empty; otherwise the layout's
		// text stays.
		String ct = mFangyuan_ListXQ.get(listIndex).ct;
		if (ct!=null&&!ct.equals("")) {
			fangyuan_shijian.setText(ct);
		}
		//租金
		show_zj = (TextView) findViewById(R.id.show_zj);
		TextView yuan=(TextView) findViewById(R.id.yuan);
		// A rent of "0" shows the negotiable label and hides the currency unit; any other string
		// is shown as it is, with the unit visible.
		if(!mFangyuan_ListXQ.get(listIndex).rent.equals("0")){
			show_zj.setText(mFangyuan_ListXQ.get(listIndex).rent);
			yuan.setVisibility(View.VISIBLE);
		}else {
			show_zj.setText("面议");
			yuan.setVisibility(View.GONE);
		}

		// First filled with the area name, then overwritten by the rental-mode switch below for
		// htype 0 to 4; any other htype leaves the area name.
		tv_fyxx_fs = (TextView) findViewById(R.id.fyxx_fs);
		tv_fyxx_fs.setText(mFangyuan_ListXQ.get(listIndex).area);

		//租房方式
		fangyuan_fangshi = (TextView) findViewById(R.id.fangyuan_fangshi);
		// htype is parsed as an integer; for example, "3" sets both views to the master-bedroom
		// label. A non-numeric htype throws.
		switch (Integer.valueOf(mFangyuan_ListXQ.get(listIndex).htype)) {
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

		//朝向
		fangyuan_chaoxiang = (TextView) findViewById(R.id.fangyuan_chaoxiang);
		fangyuan_chaoxiang.setText("朝向："+mFangyuan_ListXQ.get(listIndex).orientation);
		//房源户型
		fangyuan_fangxing = (TextView) findViewById(R.id.fangyuan_fangxing);
		//房源面积
		fangyuan_mianji = (TextView) findViewById(R.id.fangyuan_mianji);
		//房源楼层
		fangyuan_louceng = (TextView) findViewById(R.id.fangyuan_louceng);
		//发布人电话
		fangdong_dianhua = (TextView) findViewById(R.id.fangdong_dianhua);
		fangdong_dianhua.setOnClickListener(this);
		
		fangyuan_dadianhua_id = (ImageView) findViewById(R.id.fangyuan_dadianhua_id);
		fangyuan_dadianhua_id.setOnClickListener(this);
		
		fangyuan_fasixin = (ImageView) findViewById(R.id.fangyuan_fasixin);
		fangyuan_fasixin.setOnClickListener(this);
		//房源描述
		fangyuan_miaoshu = (TextView) findViewById(R.id.fangyuan_miaoshu);
		fangyuan_miaoshu.setText(mFangyuan_ListXQ.get(listIndex).describe);

		
		
		//房源位置
		fangyuan_weizhi = (TextView) findViewById(R.id.fangyuan_weizhi);
		// The location line joins town and area with no separator between them.
		fangyuan_weizhi.setText(mFangyuan_ListXQ.get(listIndex).town
				+ mFangyuan_ListXQ.get(listIndex).area);
        //地图定位
		ditu_dingwei = (LinearLayout) findViewById(R.id.ditu_dingwei);
		// The map area's height is a third of ZhuangTailan.scalX, truncated to int; for example,
		// 1080 gives 360.
		int scalX = (int) (ZhuangTailan.scalX / 3f);
		ditu_dingwei.getLayoutParams().height = scalX;
		//点击地图查看大图
		ditu_dingwei.setOnClickListener(this);
		findViewById(R.id.wydp).setOnClickListener(this);
		
		/**
		 * 房源图片
		 */
		//是否有图
		defaultimg = (ImageView) findViewById(R.id.fy_pic);
		//房源编号
		TextView fy_bianhao = (TextView) findViewById(R.id.fy_bianhao);
		fy_bianhao.setText("房源编号："
				+ mFangyuan_ListXQ.get(listIndex).hid);
		TextView fy_tp_size = (TextView) findViewById(R.id.fy_tp_size);
		// The picture count label is set only when the entry has a picture list; an empty list
		// shows a count of zero.
		if (mFangyuan_ListXQ.get(listIndex).picList != null) {
			//图片数量
			fy_tp_size.setText("共"
					+ mFangyuan_ListXQ.get(listIndex).picList.size() + "张图");
		}

		btn_sc = (LinearLayout) findViewById(R.id.btn_sc);
		btn_sc.setOnClickListener(this);
		//是否收藏
		shouchang_zi = (TextView) findViewById(R.id.shouchang_zi);
		shouchang_tu = (ImageView) findViewById(R.id.shouchang_tu);
		ImageView bangzhu = (ImageView) findViewById(R.id.bangzhu);
		ImageView jiahao = (ImageView) findViewById(R.id.jiahao);
		
		//房源配置
		ImageView fyxx = (ImageView) findViewById(R.id.fyxq);
		ImageView fyms = (ImageView) findViewById(R.id.fyms);
		ImageView chuang= (ImageView) findViewById(R.id.chuang);
		ImageView kongtiao= (ImageView) findViewById(R.id.kongtiao);
		ImageView bingxiang= (ImageView) findViewById(R.id.bingxiang);
		ImageView yigui= (ImageView) findViewById(R.id.yigui);
		ImageView reshuiqi= (ImageView) findViewById(R.id.reshuiqi);
		ImageView nuanqi= (ImageView) findViewById(R.id.nuanqi);
		ImageView xiyiji= (ImageView) findViewById(R.id.xiyiji);
		ImageView kuandai= (ImageView) findViewById(R.id.kuandai);

		//赋值图片（收藏，房源配置）
		Bitmap sc = BitmapFactory.decodeResource(getResources(),
				R.drawable.fangyuan_guanzhu);
		ZhuangTailan.TupianBiFangda(sc, (float) (ZhuangTailan.scalX * 0.35));
		// btn_sc gets 30 percent of scalX; for example, 1080 gives 324.
		int wg3 = (int) (ZhuangTailan.scalX * 0.3);
		DaXiao.Wg3(btn_sc, wg3);
		// Icon sizes are fractions of scalX: one twentieth for the section icons, one tenth for
		// the amenity icons, and one twelfth for the collect, help and plus icons.
		DaXiao.GDing(fyxx, (int) (ZhuangTailan.scalX / 20f));
		DaXiao.GDing(fyms, (int) (ZhuangTailan.scalX / 20f));
		DaXiao.GDing(chuang, (int) (ZhuangTailan.scalX / 10f));
		DaXiao.GDing(bingxiang, (int) (ZhuangTailan.scalX /10f));
		DaXiao.GDing(kongtiao, (int) (ZhuangTailan.scalX / 10f));
		DaXiao.GDing(yigui, (int) (ZhuangTailan.scalX /10f));
		DaXiao.GDing(reshuiqi, (int) (ZhuangTailan.scalX /10f));
		DaXiao.GDing(nuanqi, (int) (ZhuangTailan.scalX /10f));
		DaXiao.GDing(xiyiji, (int) (ZhuangTailan.scalX /10f));
		DaXiao.GDing(kuandai, (int) (ZhuangTailan.scalX /10f));
		DaXiao.GDing(shouchang_tu, (int) (ZhuangTailan.scalX / 12f));
		DaXiao.GDing(bangzhu, (int) (ZhuangTailan.scalX / 12f));
		DaXiao.GDing(jiahao, (int) (ZhuangTailan.scalX / 12f));
		
		//底部
		Bitmap bit = BitmapFactory.decodeResource(getResources(),
				R.drawable.fangyuan_xiabain);
		// The bottom bar's height comes from the fangyuan_xiabain image through
		// ZhuangTailan.adaptive, and the booking buttons below reuse that height.
		int adaptive= ZhuangTailan.adaptive(bit);
		LinearLayout layout_bottom1 = (LinearLayout) findViewById(R.id.layout_bottom1);
		layout_bottom1.getLayoutParams().height = adaptive;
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
		fangyuan_fasixin
				.getLayoutParams().height = (int) (ZhuangTailan.scalX / 7f);
		fangyuan_fasixin
				.getLayoutParams().width = (int) (ZhuangTailan.scalX / 7f);
		fangyuan_dadianhua_id
		.getLayoutParams().height = (int) (ZhuangTailan.scalX / 7f);
		fangyuan_dadianhua_id
		.getLayoutParams().width = (int) (ZhuangTailan.scalX / 7f);

		ImageView iv_shizhong = (ImageView) findViewById(R.id.iv_shizhong);
		iv_shizhong.getLayoutParams().height = (int) (ZhuangTailan.scalX / 20f);
		iv_shizhong.getLayoutParams().width = (int) (ZhuangTailan.scalX / 20f);

		ImageView dingwei = (ImageView) findViewById(R.id.dingwei);
		dingwei.getLayoutParams().height = (int) (ZhuangTailan.scalX / 20f);
		dingwei.getLayoutParams().width = (int) (ZhuangTailan.scalX / 20f);

		//返回按钮
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 12f);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 12f);

		//图片的滚动条
		slidParams = (LinearLayout) findViewById(R.id.slpidarea);
		layout_viewPager = (RelativeLayout) findViewById(R.id.layout_viewPager);
		
		if(dibu){
			btn_sc.setVisibility(View.VISIBLE);
			layout_bottom1.setVisibility(View.VISIBLE);
			//直接加入购物车
			fy_jiaru = (LinearLayout) findViewById(R.id.fy_jiaru);
			fy_jiaru.setOnClickListener(this);
			RelativeLayout gouwuche = (RelativeLayout) findViewById(R.id.gouwuche);
			gouwuche.setOnClickListener(this);
			gouwuche_zi = (TextView) findViewById(R.id.gouwuche_zi);
			DaXiao.GDing(gouwuche_zi, (int) (ZhuangTailan.scalX / 20f));
			// The size of fy_jiaru is known only after a layout pass, so its height is read in a
			// global-layout callback. The callback removes itself on its first call, so it runs
			// once.
			ViewTreeObserver vto = fy_jiaru.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new   ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
			fy_jiaru.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			int width = fy_jiaru.getWidth();
			int height = fy_jiaru.getHeight();
			layout_bottom.getLayoutParams().height = height;
			}
			});
		}else{
			// Hides the booking panel fy_yuekan and wires the "ziji" and "mm" buttons at the
			// bottom bar's adaptive height.
			LinearLayout fy_yuekan = (LinearLayout) findViewById(R.id.fy_yuekan);
			fy_yuekan.setVisibility(View.GONE);
			//自己约
			TextView ziji = (TextView) findViewById(R.id.ziji);
			ziji.setOnClickListener(this);
			ziji.getLayoutParams().height = adaptive;
			//mm
			TextView mm= (TextView) findViewById(R.id.mm);
			mm.setOnClickListener(this);
			mm.getLayoutParams().height = adaptive;
		}
		Bitmap guanjia_mm = BitmapFactory.decodeResource(getResources(),
				R.drawable.fangyuan_mm);
		ZhuangTailan.TupianBiFangda(guanjia_mm, (float) (ZhuangTailan.scalX * 0.65));
		
		//地图
		LatLng GEO_SHENGZHENG;
				// The entry's latitude and longitude are used only when both are non-null and
				// non-empty; otherwise the map falls back to fixed coordinates. A non-numeric
				// value throws in Double.valueOf.
				if(mFangyuan_ListXQ.get(listIndex).latitude!=null && 
						mFangyuan_ListXQ.get(listIndex).longitude!=null && 
						!mFangyuan_ListXQ.get(listIndex).latitude.equals("")&& 
								!mFangyuan_ListXQ.get(listIndex).longitude.equals("")){
				GEO_SHENGZHENG = new LatLng(Double.valueOf(mFangyuan_ListXQ.get(listIndex).latitude), Double.valueOf(mFangyuan_ListXQ.get(listIndex).longitude));
				}else{
					GEO_SHENGZHENG = new LatLng(39.915378, 116.4048437);
				}
				
			BaiduMapOptions options = new BaiduMapOptions();
			options.compassEnabled(false);
			options.zoomControlsEnabled(false);
			MapStatusUpdate mMapStatusUpdate =  MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(GEO_SHENGZHENG).zoom(18).build());
			// The map shown is the fragment declared in the layout under baidu_ditu, looked up by
			// id.
			mBaidu = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.baidu_ditu);
			SupportMapFragment newInstance = SupportMapFragment.newInstance(options);
			baiduMap = mBaidu.getBaiduMap();
			baiduMap.getUiSettings(); 
			// Tapping the map opens the full map screen. The static isMapOpen flag makes repeated
			// taps start only one screen, and the listing and index are handed over through
			// FangyuanShowActivity2's static fields before startActivity.
			baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				
				@Override
				public boolean onMapPoiClick(MapPoi arg0) {
					return false;
				}
				
				@Override
				public void onMapClick(LatLng arg0) {
					if(!isMapOpen){
						isMapOpen = true;
						Intent i= new Intent(FangyuanShowActivity3.this,FangyuanShowMapActivity.class);
						i.putExtra("title", mFangyuan_ListXQ.get(listIndex).area);
						i.putExtra("isshiwo", false);
						FangyuanShowActivity2.mFangyuan_List = mFangyuan_ListXQ;
						FangyuanShowActivity2.listIndex = listIndex;
						startActivity(i);
					}
				}
			});
			
			// Centres on the listing at zoom level 18, then adds the hotel-style marker at the
			// same point with z-index 9.
			baiduMap.setMapStatus(mMapStatusUpdate);
			BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
			getResources(), R.drawable.map_category_hotel));
			MarkerOptions ooa = new MarkerOptions().position(GEO_SHENGZHENG).icon(bdGround).zIndex(9);
			baiduMap.addOverlay(ooa);
			//房源图片
			mGridView = (GridView) findViewById(R.id.mGridView);
			mScrollView = (HorizontalScrollView) findViewById(R.id.mScrollView);
			mScrollView.setHorizontalScrollBarEnabled(false);
			show_vedio = (ImageView) findViewById(R.id.show_vedio);
			show_vedio.setOnClickListener(this);
			// Builds the picture strip from the entry's pictures. setValue needs mGridView,
			// mScrollView, defaultimg and slidParams, all of which are looked up above.
			setValue(mFangyuan_ListXQ.get(listIndex).picList);
			showImage = mFangyuan_ListXQ.get(listIndex).picList;
			//房源户型
			String[] fx = mFangyuan_ListXQ.get(listIndex).roomcount.split("-");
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
				fangyuan_fangxing.setText(fx[0] + "室" + fx[1] + "厅" + fx[2]
						+ "卫");
				break;
			default:
				break;
			}
			
			
			
			//房源面积
			fangyuan_mianji.setText(mFangyuan_ListXQ.get(listIndex).size + "㎡");
			//楼层
			fangyuan_louceng.setText(mFangyuan_ListXQ.get(listIndex).floor
					+ "层");
			//标题
			show_title.setText(mFangyuan_ListXQ.get(listIndex).title);
			//是否有视频
			if (!mFangyuan_ListXQ.get(listIndex).video
					.equals("")) {
				show_vedio.setImageResource(R.drawable.video_01);
			}

			System.out.println(mFangyuan_ListXQ.get(listIndex).area
					+ mFangyuan_ListXQ.get(listIndex).district
					+ mFangyuan_ListXQ.get(listIndex).town);
			
			
			
			tv_fyxx_xq = (TextView) findViewById(R.id.fyxx_xiaoqu);
			tv_fyxx_xq.setText(mFangyuan_ListXQ.get(listIndex).area);
			tv_fyxx_dz = (TextView) findViewById(R.id.fyxx_dz);
			tv_fyxx_dz.setText(mFangyuan_ListXQ.get(listIndex).town
					+ mFangyuan_ListXQ.get(listIndex).district);
			tv_fyxx_qy = (TextView) findViewById(R.id.fyxx_qy);
			// The region reads "town-district" when town is present, and just the district
			// otherwise.
			if (mFangyuan_ListXQ.get(listIndex).town != null) {
				tv_fyxx_qy.setText(mFangyuan_ListXQ.get(listIndex).town + "-"
						+ mFangyuan_ListXQ.get(listIndex).district);
			} else {
				tv_fyxx_qy.setText(mFangyuan_ListXQ.get(listIndex).district);
			}

			tv_fyxx_hx = (TextView) findViewById(R.id.fyxx_hx);
			// Copies the text just built from roomcount, so the roomcount switch has to run before
			// this line.
			tv_fyxx_hx.setText(fangyuan_fangxing.getText());
			tv_fyxx_yj = (TextView) findViewById(R.id.fyxx_yj);
			// Payment codes map to deposit-and-pay labels; for example, "103" gives one deposit
			// with three periods paid. Unlisted codes, and a null or empty type, leave the layout
			// text.
			String paytype = mFangyuan_ListXQ.get(listIndex).payType;
			if (paytype != null && paytype.length() > 0) {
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
			tv_fyxx_mj.setText(mFangyuan_ListXQ.get(listIndex).size + "㎡");
			tv_fyxx_lc = (TextView) findViewById(R.id.fyxx_lc);
			tv_fyxx_lc.setText(mFangyuan_ListXQ.get(listIndex).floor + "层");
	}

	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		Drawable d = (Drawable) bd;
		return d;
	}

	/**
	 * One handler serves every view registered with setOnClickListener(this), and the view id
	 * picks the action. Most actions first check the stored login flag and send logged-out users
	 * to LoginActivity.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();

			break;

		case R.id.show_vedio:
			//播放视频
			if (NetHelper.IsHaveInternet(FangyuanShowActivity3.this)) {
				Intent iVideo = new Intent(
						FangyuanShowActivity3.this,
						FangyuanShowVideoActivity.class);
				iVideo.putExtra("url",
						mFangyuan_ListXQ.get(listIndex).video);
				startActivity(iVideo);
			} else {
				Toast.makeText(FangyuanShowActivity3.this,
						"网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
			}
			break;

		// The collect request posts uid, token, hid and ctype 1 to the collect URL. The callbacks
		// below update the collect views directly.
		case R.id.btn_sc:
			if (NetHelper.IsHaveInternet(FangyuanShowActivity3.this)) {

				if ("ISLOGIN_TAG_Y".equals(
						getSharedPreferenceValue("ISLOGIN_TAG"))) {
					try {

						HttpUtils utils = new HttpUtils();
						RequestParams param = new RequestParams();
						param.addBodyParameter("userid", 
								LoginActivity.jsobj.getString("uid"));
						param.addBodyParameter("token", 
								LoginActivity.jsobj.getString("token"));
						param.addBodyParameter("hid", 
								mFangyuan_ListXQ.get(listIndex).hid);
						param.addBodyParameter("ctype", "1");

						utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP
								+ JsonUrl.SHOWCANG_URLM, param,
								new RequestCallBack<String>() {

									@Override
									public void onFailure(HttpException e,
											String arg1) {
										// A failed collect request sets
										// NewHomeActivity.isChengGong to false, the same flag the
										// chat action reads, and shows nothing.
										NewHomeActivity.isChengGong = false;
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> Info) {
										String result = Info.result;
										Gson gson = new Gson();
										try {
											PanDuan json_senduser = gson
													.fromJson(result,
															PanDuan.class);
											// Code "2701" gets the already-collected toast, and
											// any other parsed reply gets the newly-collected
											// toast. Both show the collected icon; only a reply
											// that fails to parse shows the failure toast.
											if ("2701".equals(json_senduser.status.code)) {
												shouchang_tu.setImageResource(R.drawable.fangyuan_yiguanzhu);
												shouchang_zi
														.setText(" 已收藏");
												Toast.makeText(
														FangyuanShowActivity3.this,
														"您已经收藏过此房源",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												shouchang_tu.setImageResource(R.drawable.fangyuan_yiguanzhu);
												shouchang_zi
														.setText(" 已收藏");
												Toast.makeText(
														FangyuanShowActivity3.this,
														"您收藏了此房源",
														Toast.LENGTH_SHORT)
														.show();
											}
										} catch (Exception e) {
											Toast.makeText(
													FangyuanShowActivity3.this,
													"收藏失败，请重试",
													Toast.LENGTH_SHORT).show();

										}
									}
								});
					} catch (JSONException e1) {
						e1.printStackTrace();
					} catch (Exception e1) {
						Toast.makeText(FangyuanShowActivity3.this,
								"收藏失败，请重试", Toast.LENGTH_SHORT).show();

					}
				} else {
					Toast.makeText(FangyuanShowActivity3.this,
							"您尚未登录，请先登录", Toast.LENGTH_SHORT).show();
					// Logged-out users are sent to login, and this screen is finished.
					intent = new Intent(FangyuanShowActivity3.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				Toast.makeText(FangyuanShowActivity3.this,
						"网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fangdong_dianhua:
			if (NetHelper.IsHaveInternet(FangyuanShowActivity3.this)) {

				if ("ISLOGIN_TAG_Y".equals(
						getSharedPreferenceValue("ISLOGIN_TAG"))) {
					intent = new Intent(FangyuanShowActivity3.this,
							SendAdminInfoActivity.class);
					intent.putExtra("which", "0");
					// Passes the landlord reply to the info screen through
					// FangyuanShowActivity.sendAdmin, a static field on another class, before
					// starting that screen.
					FangyuanShowActivity.sendAdmin = sendAdmin;
					startActivity(intent);
				} else {
					Toast.makeText(FangyuanShowActivity3.this, "您尚未登录，请先登录",
							Toast.LENGTH_SHORT).show();
					intent = new Intent(FangyuanShowActivity3.this,
							LoginActivity.class);
					intent.putExtra("time", "0");
					startActivity(intent);
					finish();
				}
			} else {
				Toast.makeText(FangyuanShowActivity3.this,
						"网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
			}
			break;

		// The phone is read again for each check. If sendAdmin is still null or has no user
		// object, the exception is swallowed and the tap does nothing. A non-empty phone starts
		// ACTION_CALL directly, which the platform allows only with the call-phone permission.
		case R.id.fangyuan_dadianhua_id:
		case R.id.btn_call:
			if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
				try {
					Log.i("ssss","======sendAdmin====="+sendAdmin.getJSONObject("user").getString("phone"));
					
					if(sendAdmin.getJSONObject("user").getString("phone")!=null &&
							!sendAdmin.getJSONObject("user").getString("phone").equals("") ){
						Intent intent2 = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + sendAdmin.getJSONObject("user")
										.getString("phone")));
						startActivity(intent2);
					}else{
						Toast.makeText(FangyuanShowActivity3.this, "电话号未公开", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
			} else {
				Intent iMyinfo = new Intent(FangyuanShowActivity3.this,
						LoginActivity.class);
				iMyinfo.putExtra("time", "isnotlogin");
				startActivity(iMyinfo);
				Toast.makeText(FangyuanShowActivity3.this, "请先登录",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.fangyuan_fasixin:

			// Opens a messaging app addressed to the landlord phone with an empty body; before
			// sendAdmin arrives, the tap does nothing.
			if (sendAdmin != null) {
				try {
					Uri uri = Uri.parse("smsto:"
							+ sendAdmin.getJSONObject("user").getString(
									"phone"));
					intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "");
					startActivity(intent);
				} catch (Exception e) {
				}
			}
			break;
			
			/************房东和转让信息******************/
		case R.id.fyshow_zjlxfd:
				// Shows the landlord panel and hides the transfer panel; this handler only
				// switches in that one direction.
				relativeLayoutzhuansh.setVisibility(View.GONE);
				relativeLayoutfd.setVisibility(View.VISIBLE);
			break;
		/***********地图定位*****************************/
		case R.id.ditu_dingwei:
			// Same hand-off as the map tap listener: isMapOpen lets only one map screen start, and
			// the listing reaches it through FangyuanShowActivity2's static fields.
			if(!isMapOpen){
				isMapOpen = true;
				Intent i= new Intent(FangyuanShowActivity3.this,FangyuanShowMapActivity.class);
				i.putExtra("title", mFangyuan_ListXQ.get(listIndex).area);
				i.putExtra("isshiwo", false);
				FangyuanShowActivity2.mFangyuan_List = mFangyuan_ListXQ;
				FangyuanShowActivity2.listIndex = listIndex;
				startActivity(i);
			}
			
			break;
			//在线咨询
		case R.id.layout_bottom1:
			Log.i("aaaa", "=====ss====layout_bottom1===========");
			// ==============登录token
			if ("ISLOGIN_TAG_Y".equals(
					getSharedPreferenceValue("ISLOGIN_TAG"))) {

				// Chat login takes one of three paths. A cached success flag opens the
				// customer-service chat at once. Otherwise a rongyun_token saved in the "test"
				// preferences is reused. If there is neither, a token is fetched from the server,
				// saved, and the chat opened.
				if (NewHomeActivity.isChengGong) {
					String rong_token = NewHomeActivity.rong_token;
					RongIM.getInstance().startCustomerServiceChat(this,
							NewHomeActivity.customerServiceId, "安居贴心管家");
				} else {
					SharedPreferences sharedPreferences = getSharedPreferences(
							"test", Context.MODE_PRIVATE);
					String rongyun_token = sharedPreferences.getString(
							"rongyun_token", "");
					if (rongyun_token != null && !rongyun_token.equals("")) {
						NewHomeActivity.rong_token = rongyun_token;
						RongIM.getInstance().startCustomerServiceChat(this,
								NewHomeActivity.customerServiceId, "安居贴心管家");
						NewHomeActivity.isChengGong = true;
					} else {
						try {
							HttpUtils utils = new HttpUtils();
							RequestParams param = new RequestParams();
							param.addBodyParameter("userid", LoginActivity.jsobj
									.getString("uid"));
							param.addBodyParameter("token", LoginActivity.jsobj
									.getString("token"));
							// The token request posts uid and token from LoginActivity.jsobj; a
							// network failure shows a toast and clears the success flag.
							utils.send(HttpRequest.HttpMethod.POST,
									JsonUrl.RONGYUN_TOKEN, param,
									new RequestCallBack<String>() {

										@Override
										public void onFailure(HttpException arg0,
												String arg1) {
											Toast.makeText(getApplicationContext(),
													"获取数据失败", Toast.LENGTH_SHORT)
													.show();
											NewHomeActivity.isChengGong = false;
										}

										@Override
										public void onSuccess(
												ResponseInfo<String> Info) {
											String result = Info.result;
											Gson gson = new Gson();
											RongYun rongYun = gson.fromJson(
													result, RongYun.class);
											// On a "200" reply, the token is stored in
											// NewHomeActivity.rong_token and in the "test"
											// preferences under rongyun_token, so later taps take
											// the saved-token path. Any other code only clears the
											// success flag.
											if (rongYun.status.code.equals("200")) {
												NewHomeActivity.rong_token = rongYun.result.rong_token;
												SharedPreferences mySharedPreferences = getSharedPreferences(
														"test", Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = mySharedPreferences
														.edit();
												editor.putString("rongyun_token",
														NewHomeActivity.rong_token);
												editor.commit();
												NewHomeActivity.isChengGong = true;
												RongIM.getInstance()
														.startCustomerServiceChat(
																FangyuanShowActivity3.this,
																NewHomeActivity.customerServiceId,
																"安居贴心管家");

											} else {
												NewHomeActivity.isChengGong = false;
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			} else {
				Intent iMyinfo = new Intent(FangyuanShowActivity3.this,
						LoginActivity.class);
				iMyinfo.putExtra("time", "isnotlogin");
				startActivity(iMyinfo);
				Toast.makeText(FangyuanShowActivity3.this, "您尚未登录，请先登录",
						Toast.LENGTH_SHORT).show();
			}

			break;
			//直接加入购物车
		case R.id.fy_jiaru:
			// Each tap adds one to the local counter and shows it; for example, the third tap
			// shows 3.
			gouwuche_zi.setVisibility(View.VISIBLE);
			gouwucheshu++;
			// 把信息封装成json数组
			ParamUtils.changeArrayDateToJson("addLeaseService", null);
			//数量改变
			gouwuche_zi.setText(gouwucheshu + "");
			break;
		case R.id.gouwuche:
			Toast.makeText(FangyuanShowActivity3.this, "购物车", Toast.LENGTH_SHORT)
			.show();
			break;
		case R.id.ziji:
			Intent ShenHeJie1 = new Intent(this,ShenHeJie.class);
			startActivity(ShenHeJie1);
			Toast.makeText(FangyuanShowActivity3.this, "自己约", Toast.LENGTH_SHORT)
			.show();
			break;
		case R.id.mm:
			Intent yuekan =new Intent(this, YuekanShijian.class);
			startActivity(yuekan);
			Toast.makeText(FangyuanShowActivity3.this, "mm约", Toast.LENGTH_SHORT)
			.show();
			break;
			//评价
		case R.id.wydp:

			// The review screen gets the listing's hid and PJ_STATE. Logged-out users go to login
			// with time "0", and unlike the collect action, this screen stays open.
			if ("ISLOGIN_TAG_Y".equals(
					getSharedPreferenceValue("ISLOGIN_TAG"))) {

				intent = new Intent(FangyuanShowActivity3.this,
						FangyuanAddPjActivity.class);
				intent.putExtra("hid", mFangyuan_ListXQ.get(listIndex).hid);
				intent.putExtra("state", PJ_STATE);
				startActivity(intent);

			} else {
				Toast.makeText(FangyuanShowActivity3.this, "您尚未登录，请先登录",
						Toast.LENGTH_SHORT).show();
				intent = new Intent(FangyuanShowActivity3.this,
						LoginActivity.class);
				intent.putExtra("time", "0");
				startActivity(intent);

			}

			break;
			
		case R.id.buxihuan:
			// Shows ykDialog styled with myDialogTheme.
			ykDialog  dialog=new ykDialog(this, R.style.myDialogTheme);
			dialog.show();
			break;
		default:
			break;
		}
	}

	private HorizontalScrollView mScrollView;
	private GridView mGridView;
	private LayoutInflater mInflater;
	private ImageAdapter imageAdapter;
	private int cWidth;
	private ImageView defaultimg;
	LinearLayout slidParams;
	private TextView tv_fyxx_xq;
	private TextView tv_fyxx_dz;
	private TextView tv_fyxx_qy;
	private TextView tv_fyxx_hx;
	private TextView tv_fyxx_yj;
	private TextView tv_fyxx_mj;
	private TextView tv_fyxx_lc;
	private TextView tv_fyxx_fs;
	private TextView fangyuan_miaoshu;
	private TextView fangyuan_weizhi;
	private LinearLayout ditu_dingwei;
	private ImageView fangyuan_fasixin;
	private TextView fangyuan_louceng;
	private TextView fangyuan_mianji;
	private TextView fangyuan_fangxing;
	private TextView fangyuan_shijian;
	private TextView fangyuan_chaoxiang;
	private ImageView fangyuan_dadianhua_id;
	private TextView fangyuan_fangshi;
	private TextView fangdong_dianhua;
	private TextView shouchang_zi;
	private ImageView shouchang_tu;
	private Button btn_zjlxfd;
	RelativeLayout relativeLayoutfd;
	RelativeLayout relativeLayoutzhuansh;
	/**
	 * Set once in onCreate from the default display width.
	 */
	public static int measuredWidth;
	public static int measuredHieght;
	private ImageView imgmmbz;
	/**
	 * Guard shared by both map-opening paths. It is set to true just before the map screen starts,
	 * and being public static, it outlives this activity instance.
	 */
	public static boolean isMapOpen = false;
	private Button bt_mmbz;

	/**
	 * Feeds the horizontal picture grid, one cell per picture, loading each picture by its URL.
	 */
	public class ImageAdapter extends BaseAdapter { // 房源详情的图片适配器，

		Context mContext;
		ArrayList<HouseImage> hoursepics;

		public ImageAdapter(Context c, ArrayList<HouseImage> hoursepics) {
			mContext = c;
			this.hoursepics = hoursepics;
		}

		@Override
		public int getCount() {
			// An empty list still reports one cell, which getView fills with the placeholder
			// background; for example, 0 pictures give 1 cell and 4 pictures give 4.
			return hoursepics.size() == 0 ? 1 : hoursepics.size();
		}

		@Override
		public HouseImage getItem(int arg0) {
			return hoursepics.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View contentView, ViewGroup arg2) {
			ViewHolder holder;
			// Reuses a recycled cell through its ViewHolder tag, and inflates gridview_item only
			// when there is none to reuse.
			if (contentView == null) {
				holder = new ViewHolder();
				contentView = mInflater.inflate(R.layout.gridview_item, null);
				holder.mImg = (ImageView) contentView
						.findViewById(R.id.mImage);
				contentView.setTag(holder);
			} else
				holder = (ViewHolder) contentView.getTag();

			if (hoursepics.size() == 0) {
				holder.mImg.setBackgroundResource(R.drawable.temp_pic_bg);
			} else {
				// Each picture takes the scroll view's current height; before the first layout
				// pass, getHeight returns 0.
				holder.mImg.getLayoutParams().height = mScrollView.getHeight();

				// Pictures without a URL are skipped, and no load is started for them.
				String imageUrl = getItem(arg0).getPic();
				if (imageUrl != null)
					initImage(imageUrl, holder.mImg);
			}
			return contentView;
		}

	}

	static class ViewHolder {
		ImageView mImg;
	}

	private void initImage(String imageUrl, ImageView imageview) {
		AsyncBitmapLoader.loadImage(imageUrl, imageview);
		
		
	}

	/**
	 * A null or empty list hides the grid and shows defaultimg. Otherwise the grid is laid out as
	 * one row inside the horizontal scroll view, with one screen-wide column per picture.
	 */
	public void setValue(ArrayList<HouseImage> hoursepics) {
		if ((hoursepics == null) || (hoursepics.size() == 0)) {
			mGridView.setVisibility(View.GONE);
			defaultimg.setVisibility(View.VISIBLE);
		} else {
			defaultimg.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			// The width is cWidth times the picture count; for example, 4 pictures on a 1080-pixel
			// screen give a 4320-pixel grid with four 1080-pixel columns.
			int count = hoursepics.size();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cWidth,
					LinearLayout.LayoutParams.FILL_PARENT);
			if (count <= 0)
				params.width = cWidth;
			else
				params.width = cWidth * hoursepics.size();
			// The height comes from slidParams' layout params, so it follows the slpidarea layout
			// value, not a measured size.
			params.height = slidParams.getLayoutParams().height;
			mGridView.setLayoutParams(params); // 重点
			mGridView.setColumnWidth(cWidth); // 重点
			// NO_STRETCH keeps each column at exactly cWidth, so each picture fills one screen
			// width as the strip scrolls.
			mGridView.setStretchMode(GridView.NO_STRETCH);
			if (count > 0)
				mGridView.setNumColumns(count); // 重点
			else
				mGridView.setNumColumns(1); // 重点
			imageAdapter = new ImageAdapter(this, hoursepics);
			mGridView.setOnItemClickListener(this);
			mGridView.setAdapter(imageAdapter);
		}

	}

	/**
	 * Only the tapped position is sent to RentalContractActivity, along with "map" set to "111"
	 * and "which" set to "5".
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) { // 点击显示图片列表的某一张，进入大图片显示界面

		Intent iImageShow = new Intent(FangyuanShowActivity3.this,
				RentalContractActivity.class);
		iImageShow.putExtra("map", "111");
		iImageShow.putExtra("which", "5");
		iImageShow.putExtra("position", position);
		startActivity(iImageShow);

	}

	/**
	 * Creates one ImageView per picture, hands them to Zhang_ViewPagerAndPoint, and adds the
	 * returned frame to layout_viewPager. imageViews is a field that is not cleared here, so a
	 * second call appends to the views from the first.
	 */
	public void initViewPager(final ArrayList<HouseImage> showImage) {
		
		if ((showImage == null) || (showImage.size() == 0)) {
			defaultimg.setVisibility(View.VISIBLE);
		} else {
			defaultimg.setVisibility(View.GONE);
			for (int i = 0; i < showImage.size(); i++) {
				System.out
						.println("图片地址：-------------------" + showImage.get(i).getPic());
				imageViews.add(getViewPager(showImage.get(i).getPic()));
			}
			vp=new Zhang_ViewPagerAndPoint(this, imageViews);
			ly= vp.setViewPagerAndPoint();
			layout_viewPager.addView(ly);
		}
	}

	Zhang_ViewPagerAndPoint vp;
	FrameLayout ly;

	// 根据图片地址生成ImageView
	private ImageView getViewPager(String imageUrl1) {
		// Starts an async load into a fresh ImageView and returns the view at once; CENTER_CROP
		// fills the page and trims the overflow.
		ImageView iv = new ImageView(FangyuanShowActivity3.this);

		AsyncBitmapLoader.loadImage(imageUrl1, iv);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

		return iv;
	}

	// 存储数据
	public String getSharedPreferenceValue(String key) {
		// Reads from the "SETTING_INFO" file, and a missing key returns null. Every login check
		// compares with "ISLOGIN_TAG_Y".equals(...), so null counts as logged out.
		sp = getSharedPreferences("SETTING_INFO", MODE_PRIVATE);
		return sp.getString(key, null);
	}

	/**
	 * commit writes synchronously and returns only after the value is stored.
	 */
	public void putSharedPreferenceValue(String key, String value) {
		sp = getSharedPreferences("SETTING_INFO", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	SharedPreferences sp;

	/**
	 * Clears every overlay, including the listing marker, then places a travel icon at the
	 * geocoded point and recentres the map there.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
		
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_map_travel)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
	}

	/**
	 * Does the same as the forward result but with the hotel icon; the location comes straight
	 * from the result.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
		}
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_category_hotel)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
	}
}
