/*
 * Shows the detail page of one rental listing, picked by index from a listing array passed in
 * through the launching Intent. onCreate stores that array and index in static fields, then
 * initViews fills the labels, sizes icons from ZhuangTailan.scalX and centers a Baidu map on the
 * listing. After that, initData runs a background task that, for a logged-in user, fetches the
 * favorite count and the publisher record into the static sendAdmin. onPostExecute then shows the
 * publisher's phone and the favorite state. onClick routes taps to video, favorite, publisher,
 * call, SMS, map, review and customer-service chat handlers, several of which read sendAdmin and
 * so depend on that fetch having finished.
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
import com.zaltavo.view.FontManager;
import com.google.gson.Gson;
import com.torsarex.rentals.bean.FangYuanXinxi;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.HouseImage;
import com.torsarex.rentals.bean.HouseImagelist;
import com.torsarex.rentals.bean.PanDuan;
import com.torsarex.rentals.bean.RongYun;
import com.torsarex.rentals.bean.Xiangqin;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.base.ui.Zhang_ViewPagerAndPoint;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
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

public class FangyuanShowActivity2 extends FragmentActivity implements View.OnClickListener , AdapterView.OnItemClickListener,OnGetGeoCoderResultListener {
	/**
	 * Position in mFangyuan_List of the listing on screen, parsed from the "listIndex" extra;
	 * every listing lookup in this class indexes with it, and being static it holds the value from
	 * the most recently created instance.
	 */
	public static int listIndex = -1;
	/**
	 * Static guard shared by the map tap listener and the ditu_dingwei handler: once true, further
	 * taps open no new map screen, across instances as well.
	 */
	public static boolean isMapOpen = false;
	NetHelper nh;
	private AsyncBitmapLoader asyncLoader = null;
	private ImageAdapter imageAdapter;
	public static int measuredHieght;
	public static int measuredWidth;
	String Count;
	/**
	 * Screen width in pixels, captured in onCreate and used by setValue as the width of each
	 * gallery column.
	 */
	private int cWidth;

	ImageView img_head;
	TextView sendadmin_phone;
	TextView sendadmin_nickname;
	ImageView admin_head;
	TextView pj_s1;
	TextView pj_s2;
	TextView pj_s3;
	TextView pj_s4;

	ImageView btn_back;
	TextView show_title;
	TextView show_name;

	TextView show_area;
	TextView show_cx;
	TextView show_mj;
	TextView show_zj;
	TextView show_fybh;
	TextView show_date;
	TextView show_fygy;
	TextView show_lc;
	TextView tv_pj_title;
	TextView show_fx;
	LinearLayout slidParams;
	ImageView show_rz;
	private LayoutInflater mInflater;
	private GridView mGridView;
	private HorizontalScrollView mScrollView;
	ImageView show_vedio;
	ImageView btn_sc;
	public static String which_Act;
	ImageView icon_sc;
	Button btn_wydp;
	/**
	 * Publisher record from the SEARCHUSER request; the phone label, call and SMS handlers read
	 * its "phone" key, and it stays null when the user is not logged in or the request fails.
	 */
	public static JSONObject sendAdmin;
	/**
	 * Listings taken from the FangYuanXinxi "fromJson" extra; only the entry at listIndex is
	 * displayed.
	 */
	public static ArrayList<Xiangqin> mFangyuan_List;
	public static ArrayList<HouseImagelist> showImage;
	Zhang_ViewPagerAndPoint vp;
	ImageView layout_bottom;
	String sendid = "" ;
	SharedPreferences sp;
	/**
	 * Passed unchanged as the "state" extra to FangyuanAddPjActivity.
	 */
	String PJ_STATE = "0" ;
	/**
	 * Favorite count returned by the ISCOLECTION request as a string; "0" (the default, also kept
	 * when logged out) leaves the favorite icon as is, any other number switches it to the
	 * favorited image.
	 */
	String collectIndex = "0" ;
	ImageView btn_call;
	boolean isCollect = false;
	boolean isDeal = false;
	TextView pjzs ;
	String status1Counts ;
	String status2Counts;
	String status3Counts ;
	String status4Counts ;
	Button btn_sx ;
	RelativeLayout layout_viewPager ;
	RelativeLayout btn_xlxz ;
	RelativeLayout btn_privateletter;
	String pic_url2 ;
	String pj_title ;
	LinearLayout layout_userInfo;
	FrameLayout ly ;
	LinearLayout layout_pingjia ;
	private ImageView defaultimg;
	/**
	 * Filled by initViewPager with one view per image URL; it is not cleared, so a second call
	 * appends to the views from the first.
	 */
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	private SupportMapFragment mBaidu;
	private BaiduMap baiduMap;
	private LinearLayout ditu_dingwei;
	private int list2Index;
	private TextView fangyuan_shijian;
	private TextView fangyuan_weizhi;
	private TextView fangyuan_mianji;
	private TextView fangyuan_louceng;
	private TextView fangyuan_chaoxiang;
	private TextView fangyuan_fangshi;
	private TextView fangyuan_fangxing;
	private TextView fangdong_dianhua;
	private ImageView fangyuan_dadianhua_id;
	private ImageView fangyuan_fasixin;
	private TextView fangyuan_miaoshu;
	private ArrayList<Fangyuaninformation> mFyList;
	GeoCoder mSearch = null;

	@Override
	protected void onResume() {
		super.onResume();
		// 统计时长
		MobclickAgent.onResume(this);
	}

	/**
	 * Paired with the MobclickAgent.onResume call in onResume so the analytics library can measure
	 * time spent on this screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fyshow);
		Log.i("aaaa", "=======sss====");
		RelativeLayout ll_Fangyuan = (RelativeLayout) findViewById(R.id.ll_Fangyuan);
		// 为布局内的控件设置字体
		FontManager.changeFonts(ll_Fangyuan, this);
		// Both the instance cWidth and the static measuredWidth receive the display width in
		// pixels.
		cWidth = measuredWidth = getWindowManager().getDefaultDisplay()
				.getWidth();
		mInflater = LayoutInflater.from(this);
		asyncLoader = new AsyncBitmapLoader();

		Intent intent = getIntent();
		which_Act = intent.getStringExtra("which");
		// The index arrives as a String extra; Integer.parseInt throws NumberFormatException on
		// null or non-numeric text, and nothing here catches it, so launchers must supply a
		// numeric "listIndex".
		String index = intent.getStringExtra("listIndex");
		listIndex = Integer.parseInt(index);
		FangYuanXinxi fyxinxi = (FangYuanXinxi) intent
				.getSerializableExtra("fromJson");
		// The FangYuanXinxi extra must carry a non-null result.list, since every later lookup
		// reads mFangyuan_List.
		mFangyuan_List = fyxinxi.result.list;

		// 初始化控件
		initViews();
		// 获取数据
		try {
			// Must run after initViews: the background task and onPostExecute write to
			// fangyuan_fasixin, fangdong_dianhua and btn_sc, which initViews assigns.
			initData();
		} catch (Exception e) {
			e.printStackTrace();
			// Duration 0 equals Toast.LENGTH_SHORT; this catch only sees failures while starting
			// the task, because errors inside doInBackground are caught there.
			Toast.makeText(this, "网络异常", 0).show();
		}
	}

	/**
	 * Starts an AsyncTask that issues up to two blocking GET requests through JsonParse.getResult,
	 * each URL built by plain string concatenation of SEVERIP, an endpoint path and query
	 * parameters, then updates the views in onPostExecute on the main thread.
	 */
	protected void initData() throws Exception {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				// Never reassigned, so onPostExecute always receives null and works from the
				// fields collectIndex and sendAdmin instead.
				String info = null;
				// No earlier listing's publisher stays behind this one's phone and SMS buttons.
				sendAdmin = null;
				try {
					// The login state lives in the SETTING_INFO preferences; a missing key reads
					// as null, which fails this equals check and counts as logged out.
					if ("ISLOGIN_TAG_Y".equals(
							getSharedPreferenceValue("ISLOGIN_TAG"))) {
						// Example request: SEVERIP + ISCOLECTION + "?hid=<listing
						// hid>&ctype=1&userid=<uid>&token=<token>", with uid and token read from
						// LoginActivity.jsobj; the reply's "collectCount" becomes collectIndex.
						JSONObject obj = JsonParse
								.getResult(new StringBuilder()
										.append(JsonUrl.SEVERIP)
										.append(JsonUrl.ISCOLECTION)
										.append("?hid=")
										.append(mFangyuan_List
												.get(listIndex).hid)
										.append("&ctype=1")
										.append("&userid=")
										.append(LoginActivity.jsobj
												.getString("uid"))
										.append("&token=")
										.append(LoginActivity.jsobj
												.getString("token"))
										.toString());

						collectIndex = obj.getString("collectCount");
					}
					if ("ISLOGIN_TAG_Y".equals(
							getSharedPreferenceValue("ISLOGIN_TAG"))) {
						// Looks up the listing's publisher by its sendid, passing the current
						// user's uid; the returned object is stored before the phone is inspected
						// below.
						sendAdmin = JsonParse.getResult(new StringBuilder()
								.append(JsonUrl.SEVERIP)
								.append(JsonUrl.SEARCHUSER).append("?uid=")
								.append(mFangyuan_List.get(listIndex).sendid)
								.append("&userid=")
								.append(LoginActivity.jsobj.getString("uid"))
								.toString());

						// Takes the first three characters of the phone; a phone shorter than
						// three characters throws here, and the outer catch swallows it while
						// sendAdmin keeps the fetched record.
						String shu = sendAdmin.getString("phone").substring(0,
								3);
						// When the prefix is "400" or "010", the SMS icon is hidden; the call
						// button stays available.
						if (shu.equals("400") || shu.equals("010")) {
							// doInBackground runs off the main thread, so view changes are posted
							// with runOnUiThread.
							runOnUiThread(new Runnable() {
								public void run() {
									fangyuan_fasixin.setVisibility(View.INVISIBLE);
								}
							});
						}
					    
					}else{
						runOnUiThread(new Runnable() {
							public void run() {
								fangdong_dianhua.setText("您没有登录哦");
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					// A null sendAdmin leaves the phone label unchanged; a non-null one shows the
					// phone only if NewHomeActivity.ISLOGIN is 1, a login flag separate from the
					// preference checked in doInBackground.
					if (sendAdmin != null) {
						if (NewHomeActivity.ISLOGIN == 1) {
							fangdong_dianhua.setText("房东电话 : " +sendAdmin.getString("phone"));
						}else{
							fangdong_dianhua.setText("您没有登录");
						}
					}
					// Example: a collectCount of "2" parses to 2 and shows the favorited image;
					// "0" keeps the default icon.
					if (Integer.valueOf(collectIndex) != 0) {
						btn_sc.setImageResource(R.drawable.fangyuan_yiguanzhu);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/**
	 * Binds the views, fills them from the listing at listIndex, sizes icons relative to
	 * ZhuangTailan.scalX and sets up the embedded map with a marker; it reads mFangyuan_List, so
	 * onCreate must set that and listIndex first.
	 */
	@SuppressLint("NewApi")
	public void initViews() {
		show_title = (TextView) findViewById(R.id.show_title);//房源标题
		fangyuan_shijian = (TextView) findViewById(R.id.fangyuan_shijian);
		// Only the first ten characters of ct are shown; a null or empty ct leaves the layout's
		// text, but a non-empty ct shorter than ten characters throws from substring.
		String ct = mFangyuan_List.get(listIndex).ct;
		if(!(ct==null) && !ct.equals("")){
			String substring = ct.substring(0, 10);
			fangyuan_shijian.setText(substring);
		}
		show_zj = (TextView) findViewById(R.id.show_zj);
		TextView yuan = (TextView) findViewById(R.id.yuan);
		// A rent of "0" shows the negotiable text and hides the unit label; any other value is
		// shown as given with the unit visible.
		if (!mFangyuan_List.get(listIndex).rent.equals("0")) {
			show_zj.setText(mFangyuan_List.get(listIndex).rent);
			yuan.setVisibility(View.VISIBLE);
		} else {
			show_zj.setText("面议");
			yuan.setVisibility(View.GONE);
		}
		fangyuan_fangshi = (TextView) findViewById(R.id.fangyuan_fangshi);
		// htype is parsed with Integer.valueOf; values 0 to 4 pick a rental-mode label, and any
		// other number leaves the layout's default text.
		switch (Integer.valueOf(mFangyuan_List.get(listIndex).htype)) {
		case 0:
			fangyuan_fangshi.setText("租住方式：未发布");
			break;
		case 1:
			fangyuan_fangshi.setText("租住方式：整 租");
			break;
		case 2:
			fangyuan_fangshi.setText("租住方式：转 租");
			break;
		case 3:
			fangyuan_fangshi.setText("租住方式：主 卧");
			break;
		case 4:
			fangyuan_fangshi.setText("租住方式：次 卧");
			break;
		}
		fangyuan_chaoxiang = (TextView) findViewById(R.id.fangyuan_chaoxiang);
		fangyuan_chaoxiang.setText("朝向："
				+ mFangyuan_List.get(listIndex).orientation);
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
		fangyuan_miaoshu.setText(mFangyuan_List.get(listIndex).describe);
		fangyuan_weizhi = (TextView) findViewById(R.id.fangyuan_weizhi);
		fangyuan_weizhi.setText(mFangyuan_List.get(listIndex).town+mFangyuan_List.get(listIndex).area);
		/**
		 * 地图定位
		 */
		ditu_dingwei = (LinearLayout) findViewById(R.id.ditu_dingwei);
		// The map container is one third of scalX tall.
		ditu_dingwei.getLayoutParams().height = (int) (ZhuangTailan.scalX/3f);
		ditu_dingwei.setOnClickListener(this);
		
		
		btn_sc = (ImageView) findViewById(R.id.shouchang_tu);
		btn_sc.setOnClickListener(this);
		
		
		// The bottom bar's height comes from ZhuangTailan.adaptive applied to the decoded
		// background bitmap, so the bar tracks that image's scaled size.
		Bitmap lsc = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.fangyuan_xiabain);
		int adaptive = ZhuangTailan.adaptive(lsc);
		LinearLayout layout_bottom1 = (LinearLayout) findViewById(R.id.layout_bottom1);
		layout_bottom1.getLayoutParams().height = adaptive;
		ImageView fangzi = (ImageView) findViewById(R.id.fangzi);
		// Icon sizes are fixed fractions of scalX: with a scalX of 1080, these icons are 108 px,
		// the call and SMS icons 154 px, the clock and pin 54 px and the back button 90 px.
		fangzi.getLayoutParams().height = (int) (ZhuangTailan.scalX/10f);
		fangzi.getLayoutParams().width = (int) (ZhuangTailan.scalX/10f);
		ImageView mianji = (ImageView) findViewById(R.id.mianji);
		mianji.getLayoutParams().height = (int) (ZhuangTailan.scalX/10f);
		mianji.getLayoutParams().width = (int) (ZhuangTailan.scalX/10f);
		ImageView louceng = (ImageView) findViewById(R.id.louceng);
		louceng.getLayoutParams().height = (int) (ZhuangTailan.scalX/10f);
		louceng.getLayoutParams().width = (int) (ZhuangTailan.scalX/10f);
		fangyuan_fasixin.getLayoutParams().height = (int) (ZhuangTailan.scalX/7f);
		fangyuan_fasixin.getLayoutParams().width = (int) (ZhuangTailan.scalX/7f);
		fangyuan_dadianhua_id.getLayoutParams().height = (int) (ZhuangTailan.scalX/7f);
		fangyuan_dadianhua_id.getLayoutParams().width = (int) (ZhuangTailan.scalX/7f);
		ImageView iv_shizhong = (ImageView) findViewById(R.id.iv_shizhong);
		iv_shizhong.getLayoutParams().height = (int) (ZhuangTailan.scalX/20f);
		iv_shizhong.getLayoutParams().width = (int) (ZhuangTailan.scalX/20f);
		ImageView dingwei = (ImageView) findViewById(R.id.dingwei);
		dingwei.getLayoutParams().height = (int) (ZhuangTailan.scalX/20f);
		dingwei.getLayoutParams().width = (int) (ZhuangTailan.scalX/20f);
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX/12f);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX/12f);
		slidParams = (LinearLayout) findViewById(R.id.slpidarea);

		layout_viewPager = (RelativeLayout) findViewById(R.id.layout_viewPager);
		layout_bottom = (ImageView) findViewById(R.id.layout_bottom);
		layout_bottom.setOnClickListener(this);
		defaultimg = (ImageView) findViewById(R.id.fy_pic);
		
		LatLng GEO_SHENGZHENG;
		// Both coordinate strings must be non-null and non-empty to be used; otherwise the map
		// centers on a fixed fallback coordinate, and non-numeric text makes Double.valueOf throw.
		if(mFangyuan_List.get(listIndex).latitude != null
				&&  mFangyuan_List.get(listIndex).longitude != null
				&& !mFangyuan_List.get(listIndex).latitude.equals("")
				&& !mFangyuan_List.get(listIndex).longitude.equals("")){
			GEO_SHENGZHENG = new LatLng(Double.valueOf(mFangyuan_List.get(listIndex).latitude), Double.valueOf(mFangyuan_List.get(listIndex).longitude));
		}else{
			GEO_SHENGZHENG = new LatLng(39.915378, 116.4048437);
		}
		BaiduMapOptions op = new BaiduMapOptions();
		op.compassEnabled(false);//禁止指南针
		op.zoomControlsEnabled(false);
		//构建MapStatusUpdate对象，用于改变地图状态
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(//地图可见区域的状态
		      new MapStatus.Builder()
		          .target(GEO_SHENGZHENG)//设置新的中心点,地图中心点
		          .zoom(18f)//设置地图缩放级别。
		          .build());
		// The map comes from the fragment declared in the layout as R.id.baidu_ditu; the
		// newInstance call below returns a separate fragment that is not kept.
		mBaidu = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.baidu_ditu);
		SupportMapFragment.newInstance(op);//创建地图支持的地图Fragment
		baiduMap = mBaidu.getBaiduMap();
		baiduMap.getUiSettings();
		// A tap anywhere on the map opens FangyuanShowMapActivity titled with the listing's area,
		// subject to the isMapOpen guard.
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			
			public void onMapClick(LatLng arg0) {
				
				if (!isMapOpen) {
					isMapOpen = true;
				Intent i = new Intent(FangyuanShowActivity2.this,FangyuanShowMapActivity.class);
				i.putExtra("isshiwo", false);
				i.putExtra("title", mFangyuan_List.get(listIndex).area);
				startActivity(i);
				}
			}
			
			// Returning false leaves POI taps to the map's default handling.
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
		});
		// Centers the map on the listing at zoom level 18 before the marker is added.
		baiduMap.setMapStatus(mMapStatusUpdate);
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.map_category_hotel));

		// zIndex 9 draws this marker above overlays with lower indices.
		MarkerOptions ooa = new MarkerOptions().position(GEO_SHENGZHENG).icon(bd)
				.zIndex(9);
		baiduMap.addOverlay(ooa);
		mGridView = (GridView) findViewById(R.id.mGridView);
		mScrollView = (HorizontalScrollView) findViewById(R.id.mScrollView);
		mScrollView.setHorizontalScrollBarEnabled(false);

		show_vedio = (ImageView) findViewById(R.id.show_vedio);
		show_vedio.setOnClickListener(this);

		// roomcount is split on "-": "3-2-1" shows 3 rooms, 2 halls, 1 bath; "2" fills the missing
		// parts with 0; "-" splits to an empty array and shows all zeros; four or more parts leave
		// the label untouched.
		String[] fx = mFangyuan_List.get(listIndex).roomcount.split("-");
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
		}
		
		fangyuan_mianji.setText(mFangyuan_List.get(listIndex).size + "㎡");//面积
		fangyuan_louceng.setText(mFangyuan_List.get(listIndex).floor +  "层");//楼层
		
		show_title.setText(mFangyuan_List.get(listIndex).title);
		// Any non-empty video URL swaps in the video icon that the show_vedio tap uses to open the
		// player.
		if (!(mFangyuan_List.get(listIndex).video.equals(""))) {
			show_vedio.setImageResource(R.drawable.video_01);
		}

	}

	/**
	 * Wraps the bitmap with the single-argument BitmapDrawable constructor, which takes no
	 * Resources and so no resource-based density.
	 */
	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		return (Drawable) bd;
	}

	/**
	 * Hands the URL and target view to the static AsyncBitmapLoader.loadImage; the gallery adapter
	 * calls it for every visible cell.
	 */
	private void initImage(String iamgeUrl, ImageView imagveview) {
		AsyncBitmapLoader.loadImage(iamgeUrl, imagveview);
	}

	/**
	 * Dispatches taps by view id; the favorite, publisher and chat handlers need the login
	 * preference, and the favorite, video and publisher handlers also check connectivity first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.show_vedio:
			if (NetHelper.IsHaveInternet(this)) {
				Intent iVideo = new Intent(this, FangyuanShowVideoActivity.class);
				iVideo.putExtra("url",
						mFangyuan_List.get(listIndex).video);
				startActivity(iVideo);
			} else {
				Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.shouchang_tu:
			// Checks connectivity before login, so an offline user only sees the network toast and
			// is not sent to the login screen.
			if (NetHelper.IsHaveInternet(this)) {
				if ("ISLOGIN_TAG_Y".equals(
						getSharedPreferenceValue("ISLOGIN_TAG"))) {
					try {
						HttpUtils utils = new HttpUtils();
						// The favorite request sends uid and token from LoginActivity.jsobj with
						// the listing hid and ctype "1" as POST body fields.
						RequestParams param = new RequestParams();
						param.addBodyParameter("userid", LoginActivity.jsobj
								.getString("uid"));
						param.addBodyParameter("token", LoginActivity.jsobj
								.getString("token"));
						param.addBodyParameter("hid",
								mFangyuan_List.get(listIndex).hid);
						param.addBodyParameter("ctype", "1");

						utils.send(HttpRequest.HttpMethod.POST,
								new StringBuilder().append(JsonUrl.SEVERIP)
										.append(JsonUrl.SHOWCANG_URLM)
										.toString(), param,
								new RequestCallBack<String>() {

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										// A failed favorite request shows no message and clears
										// NewHomeActivity.isChengGong, the flag the chat handler
										// uses to decide whether to open chat directly.
										NewHomeActivity.isChengGong = false;
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> Info) {
										String result = Info.result;
										Gson gson = new Gson();
										try {
											// Status code "200" is treated as a new favorite; any
											// other parsed code still shows the favorited icon but
											// reports it as already saved, and an unparseable
											// reply shows the retry toast.
											if ("200".equals(gson.fromJson(result,
													PanDuan.class).status.code)) {
												btn_sc.setImageResource(R.drawable.fangyuan_yiguanzhu);
												Toast.makeText(
														FangyuanShowActivity2.this,
														"您收藏了此房源",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												btn_sc.setImageResource(R.drawable.fangyuan_yiguanzhu);
												Toast.makeText(
														FangyuanShowActivity2.this,
														"您已经收藏过此房源",
														Toast.LENGTH_SHORT)
														.show();
											}
										} catch (Exception e) {
											Toast.makeText(
													FangyuanShowActivity2.this,
													"收藏失败，请重试",
													Toast.LENGTH_SHORT).show();
										}
									}
								});
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						Toast.makeText(this, "收藏失败，请重试", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(this, "您尚未登录，请先登录", Toast.LENGTH_SHORT)
					.show();
					// A logged-out user is sent to LoginActivity and this screen is closed, so
					// after logging in they come back to the previous screen rather than this
					// listing.
					Intent iLogin = new Intent(this,
							LoginActivity.class);
					startActivity(iLogin);
					finish();
				}
			} else {
				Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
			}

			break;
		
		case R.id.fangdong_dianhua:
			if (NetHelper.IsHaveInternet(this)) {
				if ("ISLOGIN_TAG_Y".equals(
						getSharedPreferenceValue("ISLOGIN_TAG"))) {
					// Opens the publisher info screen with "which" set to "0"; nothing is passed
					// about the publisher beyond that extra.
					Intent sendInfo = new Intent(this, SendAdminInfoActivity.class);
					sendInfo.putExtra("which", "0");
					startActivity(sendInfo);
				} else {
					Toast.makeText(this, "您尚未登录，请先登录", Toast.LENGTH_SHORT)
							.show();
					Intent iLogin = new Intent(this,
							LoginActivity.class);
					iLogin.putExtra("time", "0");
					startActivity(iLogin);
					finish();
				}
			} else {
				Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
			}
		
		break;
		// Both ids share this branch; ACTION_CALL dials at once and needs the CALL_PHONE
		// permission. If sendAdmin is still null, the lookup throws and the empty catch swallows
		// it, so the tap does nothing.
		case R.id.fangyuan_dadianhua_id:
		case R.id.btn_call:
			if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
				try {
					if (sendAdmin.getString("phone")!=null&&!sendAdmin.getString("phone").equals("")) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse(new StringBuilder()
										.append("tel:")
										.append(sendAdmin.getString("phone")
												.toString()).toString()));
						startActivity(intent);
					}else {
						Toast.makeText(this, "没有电话号", Toast.LENGTH_SHORT).show();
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
			// Opens the SMS app addressed to the publisher's phone with an empty body; before
			// sendAdmin is loaded the tap does nothing.
			if (sendAdmin != null) {
				try {
					Uri uri = Uri.parse("smsto:"+sendAdmin.getString("phone"));
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra("sms_body", "");
					startActivity(intent);
		}catch (Exception e) { }
			}
			break;
		//地图定位
		case R.id.ditu_dingwei:
				// Shares the isMapOpen guard with the map click listener.
				if (!isMapOpen) {
					isMapOpen = true;
				Intent i = new Intent(this,FangyuanShowMapActivity.class);
				i.putExtra("title", mFangyuan_List.get(listIndex).area);
				i.putExtra("isshiwo", false);
				startActivity(i);
				}
				break;
		// Opens the review screen for this listing's hid with PJ_STATE; unlike the favorite
		// branch, a logged-out user is sent to login without closing this screen.
		case R.id.wydp:
			if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
				Intent iADD = new Intent(this, FangyuanAddPjActivity.class);
				iADD.putExtra("hid", mFangyuan_List.get(listIndex).hid);
				iADD.putExtra("state", PJ_STATE);
				startActivity(iADD);
			} else {
				Toast.makeText(this, "您尚未登录，请先登录", Toast.LENGTH_SHORT)
						.show();
				Intent iLogin = new Intent(this,
						LoginActivity.class);
				iLogin.putExtra("time", "0");
				startActivity(iLogin);
			}
			break;
		// 聊天图标层
		case R.id.layout_bottom:
			// Opens customer-service chat in one of three ways: directly if
			// NewHomeActivity.isChengGong is set, otherwise with a chat token cached in the "test"
			// preferences, otherwise after a POST to RONGYUN_TOKEN that fetches, caches and
			// applies a new token.
			if ("ISLOGIN_TAG_Y".equals(getSharedPreferenceValue("ISLOGIN_TAG"))) {
				if (NewHomeActivity.isChengGong) {
					String rong_token = NewHomeActivity.rong_token;
					RongIM.getInstance().startCustomerServiceChat(
							FangyuanShowActivity2.this,
							NewHomeActivity.customerServiceId, "爱直租贴心管家");
				} else {
					SharedPreferences sharedPreferences = getSharedPreferences(
							"test", Context.MODE_PRIVATE);
					String rongyun_token = sharedPreferences.getString(
							"rongyun_token", "");
					// An empty cached token, the default when the key is absent, triggers the
					// token request; a later tap then finds the cached value and skips it.
					if (rongyun_token == null||rongyun_token.equals("")) {
						try {
							HttpUtils utils = new HttpUtils();
							RequestParams param = new RequestParams();
							param.addBodyParameter("userid", LoginActivity.jsobj
									.getString("uid"));
							param.addBodyParameter("token", LoginActivity.jsobj
									.getString("token"));
							
							utils.send(HttpRequest.HttpMethod.POST, JsonUrl.RONGYUN_TOKEN,
									param, new RequestCallBack<String>() {

										@Override
										public void onFailure(
												HttpException arg0, String arg1) {
											Toast.makeText(getApplicationContext(), 
													"获取数据失败", 0).show();
											NewHomeActivity.isChengGong = false;
										}

										@Override
										public void onSuccess(
												ResponseInfo<String> Info) {

											String result = Info.result;
											Gson gson = new Gson();
											RongYun rongYun = gson.fromJson(
													result, RongYun.class);

											// Only status code "200" caches the token and opens
											// chat; any other code just clears isChengGong, with
											// no message to the user.
											if (rongYun.status.code
													.equals("200")) {
												NewHomeActivity.rong_token = rongYun.result.rong_token;
												SharedPreferences mySharedPreferences = getSharedPreferences(
														"test",
														Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = mySharedPreferences
														.edit();

												editor.putString(
														"rongyun_token",
														NewHomeActivity.rong_token);

												// commit writes the token synchronously before chat
												// starts, so the next tap reads it from the cache.
												editor.commit();
												NewHomeActivity.isChengGong = true;

												RongIM.getInstance()
														.startCustomerServiceChat(
																FangyuanShowActivity2.this,
																NewHomeActivity.customerServiceId,
																"爱直租贴心管家");
											} else {
												NewHomeActivity.isChengGong = false;
											}
										}

									});

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Reusing the cached token sets the shared NewHomeActivity.rong_token and
						// marks isChengGong, so later taps take the direct path.
						NewHomeActivity.rong_token = rongyun_token;

						RongIM.getInstance().startCustomerServiceChat(
								FangyuanShowActivity2.this,
								NewHomeActivity.customerServiceId, "爱直租贴心管家");
						NewHomeActivity.isChengGong = true;
					}
				}
			} else {
				Intent iMyinfo = new Intent(this, LoginActivity.class);
				iMyinfo.putExtra("time", "isnotlogin");
				startActivity(iMyinfo);
				Toast.makeText(this, "您尚未登录，请先登录", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A tap on gallery cell arg2 opens RentalContractActivity with that position plus the "which"
	 * value "5" and the "map" value "1".
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent iImageShow = new Intent(this, RentalContractActivity.class);
		iImageShow
				.putExtra("which", "5");
		iImageShow.putExtra("map", "1");
		iImageShow.putExtra("position", arg2);
		startActivity(iImageShow);
	}

	public void setValue(ArrayList<HouseImagelist> picList) {
		// A null or empty list hides the grid and shows the default image; otherwise each picture
		// gets a full-screen-width column in a grid wide enough to scroll horizontally.
		if (picList==null || picList.size()==0) {
			mGridView.setVisibility(View.GONE);
			defaultimg.setVisibility(View.VISIBLE);
		} else {
			defaultimg.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			
			int count = picList.size();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			/**
			 * 防止没图片的情况下显示默认一个图片
			 */
			if (count <= 0) {
				params.width = cWidth;
			} else {
				// Example: three pictures on a 1080 px wide screen give a 3240 px grid of three
				// 1080 px columns inside mScrollView.
				params.width = cWidth * picList.size();
			}
			// The grid takes its height from the slpidarea container, so the pictures fill that
			// strip.
			params.height = slidParams.getLayoutParams().height;
			mGridView.setLayoutParams(params);
			mGridView.setColumnWidth(cWidth);
			// NO_STRETCH keeps each column at exactly cWidth instead of spreading the grid's spare
			// width over the columns.
			mGridView.setStretchMode(GridView.NO_STRETCH);
			if (count > 0) {
				mGridView.setNumColumns(count);
			} else {
				mGridView.setNumColumns(1);
			}
			
			imageAdapter = new ImageAdapter(this, picList);
			mGridView.setOnItemClickListener(this);
			mGridView.setAdapter(imageAdapter);
		}
	}

	/**
	 * Supplies one cell per picture; its images are fetched through initImage as the grid binds
	 * cells.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;
		ArrayList<HouseImagelist> hoursepics ;
		
		public ImageAdapter(Context c,ArrayList<HouseImagelist> picList ) {
			mContext = c;
			hoursepics = picList;
		}

		public int getCount() {
			// Reports one cell for an empty list so the grid can show a single placeholder image.
			return hoursepics.size() == 0?1:hoursepics.size();
		}

		public HouseImagelist getItem(int arg0) {
			return hoursepics.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int arg0, View contentView, ViewGroup arg2) {
			ViewHolder holder = null;
			// Reuses a recycled cell's ViewHolder from its tag, so findViewById runs only when a
			// cell is first inflated.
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
				// Each picture is stretched to the scroll view's current height; a null pic URL
				// leaves the cell's previous image in place.
				holder.mImg.getLayoutParams().height = mScrollView
						.getHeight();
				String imageUrl = getItem(arg0).pic;
				if (imageUrl != null) {
					initImage(imageUrl, holder.mImg);
				}
			}
			return contentView;
		}
	}

	/**
	 * Caches the image view of a grid cell so a recycled view does not need another lookup.
	 */
	static class ViewHolder {
		ImageView mImg;
	}

	/**
	 * 初始化viewpager
	 */
	public void initViewPager(ArrayList<HouseImage> imagesUrl) {
		// A null or empty list shows the default image; otherwise each URL becomes a
		// center-cropped ImageView, and Zhang_ViewPagerAndPoint turns the collected views into a
		// FrameLayout that is added to layout_viewPager.
		if(imagesUrl== null ||imagesUrl.size()==0){
			defaultimg.setVisibility(View.VISIBLE);
		}else {
			defaultimg.setVisibility(View.GONE);
			for (int i = 0; i < imagesUrl.size(); i++) {
				System.out.println("圖片地址：-------------------"+imagesUrl.get(i).getPic());
				imageViews.add(getViewPager(imagesUrl.get(i).getPic()));
			}
			vp = new Zhang_ViewPagerAndPoint(FangyuanShowActivity2.this, imageViews);
			ly = vp.setViewPagerAndPoint();
			layout_viewPager.addView(ly);
		}
		
	}

	/**
	 * 初始化imageviews
	 */
	private ImageView getViewPager(String imageUrl) {
		// The image is requested before the scale type is set; CENTER_CROP fills the pager page
		// and crops any overflow.
		ImageView iv = new ImageView(this);
		AsyncBitmapLoader.loadImage(imageUrl, iv);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);// 显示图片
		return iv;
	}

	/**
	 * Loader for sharedPreferences
	 */
	public String getSharedPreferenceValue(String key) {
		// Reads from the private SETTING_INFO file and returns null for a missing key; callers
		// compare with "ISLOGIN_TAG_Y".equals(...), so null counts as logged out.
		sp = getSharedPreferences("SETTING_INFO", Context.MODE_PRIVATE);
		String value = sp.getString(key, null);
		return value;
	}

	/**
	 * Writes to the same SETTING_INFO file that getSharedPreferenceValue reads; commit saves
	 * synchronously before returning.
	 */
	public void putSharedPreferenceValue(String key, String value) {
		sp = getSharedPreferences("SETTING_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Removes every overlay, including the listing marker added in initViews, then marks the
	 * geocoded location with the travel icon and recenters on it.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		baiduMap.clear();
        baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_travel)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		
	}

	/**
	 * Clears all overlays, marks result.getLocation() with the same hotel icon initViews uses and
	 * recenters there; drawing does not depend on the result's error field.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
		}
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_category_hotel)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		
	}
}
