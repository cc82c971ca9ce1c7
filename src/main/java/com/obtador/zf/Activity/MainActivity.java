/*
 * Shows a paged list of rental listings fetched from a server and lets the user narrow it by
 * location, rent range, entry type, room count, house type, picture-only and rent order. onCreate
 * wires the views, then init builds the list and starts the first load through initData. Meanwhile
 * Request fetches the filter options that back the dropdown adapters, tt reads the device location
 * for the "附近" choice, and SendRequest fills the banner. Every filter lives in a field that
 * initData and refresh read when they build the query URL, so each handler changes those fields
 * first and then calls initData. The shared loadGeneration counter lets only the newest search's
 * responses reach the list, and the class also drives the side-drawer animation and a double-back
 * exit.
 */
package com.obtador.zf.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtador.zf.Adapter.AreaAdapter;
import com.obtador.zf.Adapter.EntryAdapter;
import com.obtador.zf.Adapter.RentAdapter;
import com.obtador.zf.Adapter.WeizhiAdapter;
import com.obtador.zf.entity.Area;
import com.obtador.zf.entity.Entry;
import com.obtador.zf.entity.Fangyuaninformation;
import com.obtador.zf.entity.Htype;
import com.obtador.zf.entity.Others;
import com.obtador.zf.entity.Rent;
import com.obtador.zf.entity.RoomCount;
import com.obtador.zf.entity.ShaiXuan;
import com.obtador.zf.entity.SubList;
import com.obtador.zf.entity.Subway;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.AsyncBitmapLoader;
import com.obtador.zf.tools.Message;
import com.obtador.zf.tools.ProgressDialog;
import com.obtador.zf.tools.RequestData;
import com.obtador.zf.tools.ZhuangTailan;
import com.example.aizhizu_forcustomers.RentalAdapter;
import com.alrador.R;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.zf.myzxing.CaptureActivity;

import java.util.ArrayList;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

import org.json.JSONException;

/**
 * The activity is itself the click listener, the item-click listener and the XListView pull
 * listener for its views, so onClick and onItemClick dispatch on the id of the view or list that
 * fired.
 */
public class MainActivity extends FragmentActivity implements OnClickListener,
		OnItemClickListener, IXListViewListener {
	private DrawerLayout mDrawerLayout;
	private XListView lv;
	private RelativeLayout rl_weizhi, rl_rent, rl_from, rl_more, rl_search,
			rl_liebiao, img_xx, rl_fyk, rl_msg;
	private TextView tv1, tv2, tv3, tv4, tv_title, tv_huosuqiuzu, tv_guanggao;
	private LinearLayout ll_weizhi, ll_yingying, ll_yingying2, ll_tou,
			shaoxuan_more, ll_chan_tu, ll_shen, ll_jiang, ll_shaixuan,
			ll_guangdao;
	private Handler mHandler;
	private ListView lv_tou, lv_1, lv_2, lv_3;
	private ImageView im1, im2, im3, img_touxiang, img_saoma, ck_tu,
			ck_zj_shen, ck_zj_jiang;
	private RentAdapter rentadapter;
	private EntryAdapter entryadapter;
	private AreaAdapter quyu2adapter;
	private WeizhiAdapter weizhiadapter, quyuadapter, subAdapter;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private RentalAdapter adapter;
	/**
	 * Location filters copied straight into the query string. An empty string sends the parameter
	 * with no value; the lv_1 "不限" choice and a search result from LocationDemo reset both to
	 * empty.
	 */
	private String town = "", district = "";
	private ArrayList<Fangyuaninformation> mFyilist;

	private ArrayList<String> weizhi;
	private Animation anim_xz, anim_xz_xia;
	private TextView fx_bx, fx_yj, fx_ej, fx_sanju, fx_sj, lx_bx, lx_zz,
			lx_cw, lx_zw, lx_gd, tv_chong, tv_queding;
	public Fangyuaninformation fyinfo;
	/**
	 * Page number of the last page requested. initData sets it to 1 and each refresh raises it
	 * before its request, so the first load-more asks for page 2.
	 */
	private int pageindex = 0;
	/**
	 * Bumped by every initData and only read by refresh. A response whose captured value no longer
	 * matches belongs to an older search and is dropped.
	 */
	private int loadGeneration = 0;
	/**
	 * Open state of the three dropdown headers: canxz is the location header (im1), canxz_1 the
	 * rent header (im2) and canxz_2 the entry header (im3). Each header's handler clears the other
	 * two, so at most one is true.
	 */
	private boolean canxz, canxz_1, canxz_2;
	/**
	 * Which list lv_2 and lv_3 currently show after a lv_1 choice: 2 means areas with their
	 * sub-areas, 3 means subway lines with their stations.
	 */
	private int listxz = 0;
	/**
	 * What lv_tou currently shows: 0 for the rent ranges, 1 for the entry types. onItemClick uses
	 * it to know which list a position indexes.
	 */
	private int listxz1 = 0;

	/**
	 * Committed filter values that go into every listing query, concatenated without URL encoding.
	 * They change only through item clicks, the "queding" button or a location result.
	 */
	private String maxRent = "";
	private String minRent = "";
	private String entrysc = "";
	private String lat = "";
	private String lon = "";
	private String roomcountsc = "";
	private String htypesc = "";
	private String orderCondition = "";
	/**
	 * Committed picture filter, sent as "true" or as an empty value.
	 */
	private String ispic = "true";
	/**
	 * Committed panel flags, kept so ll_more_refresh can redraw the "more" panel from them. istu
	 * holds the negation of the pending ls_istu it was copied from.
	 */
	boolean isjiangxu = false, issx = false, istu = false, ismore = false;
	private ArrayList<String> quyu;
	/**
	 * Whether initData shows the progress dialog. Pull-to-refresh sets it false, and the dropdown
	 * and location paths set it back to true.
	 */
	public boolean canload = true;
	private ArrayList<SubList> quyu_2;
	private ArrayList<String> sub;
	private String tv_for_more;
	/**
	 * Device coordinates as strings, filled by tt from a last-known fix. They stay empty if no fix
	 * was available, and the "附近" choice copies them into lat and lon.
	 */
	private String mylat = "";
	private String mylon = "";
	/**
	 * Pending selections in the "more" panel. Its buttons change only these, and "queding" copies
	 * them into the committed fields before reloading.
	 */
	private boolean ls_isjiangxu = false, ls_issx = false, ls_istu = false;
	private String ls_ispic = "true";
	private String ls_roomcountsc = "";
	private String ls_orderCondition = "";
	private String ls_htypesc = "";
	private ArrayList<RoomCount> roomcount;
	private ArrayList<Others> other;
	private ArrayList<Subway> subway;
	private ArrayList<Area> area;
	private ArrayList<Htype> htype;
	private ArrayList<Rent> rent;
	private ArrayList<Entry> entry;
	/**
	 * Raw coordinates from the last-known fix in tt, kept alongside their string forms mylat and
	 * mylon.
	 */
	private double latitude = 0, longitude = 0;
	public Dialog mydiaolog;
	private ShaiXuan shaixuan;
	/**
	 * First entry of the banner list loaded by SendRequest. It stays null until that request
	 * succeeds with at least one message.
	 */
	Message message;
	public ArrayList<Message> array;
	/**
	 * Set only in the network branch of tt, so onDestroy removes updates only when a listener was
	 * actually registered.
	 */
	private LocationListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views are bound and listeners set before init, because init starts initData, and its
		// completion touches lv and rl_msg.
		setContentView(R.layout.activity_main);
		UmengUpdateAgent.update(this);
		ZhuangTailan.PingMuH(MainActivity.this);
		img_saoma = (ImageView) findViewById(R.id.img_saoma);
		rl_msg = (RelativeLayout) findViewById(R.id.msg);
		tv_huosuqiuzu = (TextView) findViewById(R.id.tv_shuaxing);
		tv_huosuqiuzu.setOnClickListener(this);
		img_saoma.setOnClickListener(this);

		HouseShowActivity.rukou = 0;
		ll_shaixuan = (LinearLayout) findViewById(R.id.ll_shaixuan);
		ll_shaixuan.setOnClickListener(this);
		tv_guanggao = (TextView) findViewById(R.id.tv_guangdao);
		ll_guangdao = (LinearLayout) findViewById(R.id.guanggao);
		img_xx = (RelativeLayout) findViewById(R.id.xx);
		ll_guangdao.setOnClickListener(this);
		img_xx.setOnClickListener(this);
		rl_fyk = (RelativeLayout) findViewById(R.id.fyk);
		rl_fyk.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		img_touxiang = (ImageView) findViewById(R.id.img_touxiang);
		im1 = (ImageView) findViewById(R.id.im1);
		im2 = (ImageView) findViewById(R.id.im2);
		im3 = (ImageView) findViewById(R.id.im3);
		anim_xz = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.xuanzhuan);
		anim_xz_xia = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.xuanzhuan_xia);
		tv_chong = (TextView) findViewById(R.id.chongzhi);
		tv_queding = (TextView) findViewById(R.id.queding);
		shaoxuan_more = (LinearLayout) findViewById(R.id.shaoxuan_more);
		fx_bx = (TextView) findViewById(R.id.fx_bx);
		fx_yj = (TextView) findViewById(R.id.fx_yj);
		fx_ej = (TextView) findViewById(R.id.fx_ej);
		fx_sanju = (TextView) findViewById(R.id.fx_sj);
		fx_sj = (TextView) findViewById(R.id.fx_siju);
		lx_bx = (TextView) findViewById(R.id.lx_bx);
		lx_zz = (TextView) findViewById(R.id.lx_zz);
		lx_cw = (TextView) findViewById(R.id.lx_cw);
		lx_zw = (TextView) findViewById(R.id.lx_zw);
		lx_gd = (TextView) findViewById(R.id.lx_gd);
		ll_chan_tu = (LinearLayout) findViewById(R.id.ll_tu);
		ll_shen = (LinearLayout) findViewById(R.id.ll_shengxu);
		ll_jiang = (LinearLayout) findViewById(R.id.ll_jiangxu);
		ck_tu = (ImageView) findViewById(R.id.ck_tu);
		ck_zj_jiang = (ImageView) findViewById(R.id.ck_rent_jiang);
		ck_zj_shen = (ImageView) findViewById(R.id.ck_rent_shen);
		rl_search = (RelativeLayout) findViewById(R.id.btn_search);

		rl_search.setOnClickListener(this);
		fx_bx.setOnClickListener(this);
		fx_yj.setOnClickListener(this);
		fx_ej.setOnClickListener(this);
		fx_sanju.setOnClickListener(this);
		fx_sj.setOnClickListener(this);
		lx_bx.setOnClickListener(this);
		lx_zz.setOnClickListener(this);
		lx_cw.setOnClickListener(this);
		lx_zw.setOnClickListener(this);
		lx_gd.setOnClickListener(this);
		ll_chan_tu.setOnClickListener(this);
		ll_shen.setOnClickListener(this);
		ll_jiang.setOnClickListener(this);
		tv_chong.setOnClickListener(this);
		tv_queding.setOnClickListener(this);
		lv_1 = (ListView) findViewById(R.id.lv_1);
		lv_2 = (ListView) findViewById(R.id.lv_2);
		lv_3 = (ListView) findViewById(R.id.lv_3);
		ll_weizhi = (LinearLayout) findViewById(R.id.ll_weizhi);
		ll_yingying = (LinearLayout) findViewById(R.id.yingying);
		ll_yingying2 = (LinearLayout) findViewById(R.id.yingying2);
		ll_tou = (LinearLayout) findViewById(R.id.ll_tou);
		lv_tou = (ListView) findViewById(R.id.lv_tou);
		lv_tou.setOnItemClickListener(this);
		ll_yingying.setOnClickListener(this);
		ll_yingying2.setOnClickListener(this);
		lv_1.setOnItemClickListener(this);
		lv_2.setOnItemClickListener(this);
		lv_3.setOnItemClickListener(this);
		// init runs before Request, so the first listing load is already in flight while the
		// filter options are still being fetched.
		init();
		// Placeholder that Request replaces with the parsed filter options. If that request
		// throws, onPostExecute reads from this instance instead.
		shaixuan = new ShaiXuan();
		Request();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		// The avatar is loaded only when a login JSON is present; a missing "pic" key only prints
		// the stack trace.
		if (LoginActivity.userjson != null) {
			try {
				AsyncBitmapLoader.loadImage(
						LoginActivity.userjson.getString("pic"), img_touxiang);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The location is read once at start-up; mylat and mylon keep whatever it found for later
		// "附近" choices.
		tt();
		this.SendRequest();
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		// initView must run first, because initEvents attaches the slide listener to the
		// mDrawerLayout it finds.
		initView();
		initEvents();
		// The shared ImageLoader is configured with defaults here, before any list adapter can ask
		// it for images.
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(MainActivity.this));
		lv = (XListView) findViewById(R.id.lv);
		rl_weizhi = (RelativeLayout) findViewById(R.id.rl_weizhi);
		rl_rent = (RelativeLayout) findViewById(R.id.rl_rent);
		rl_from = (RelativeLayout) findViewById(R.id.rl_from);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		rl_liebiao = (RelativeLayout) findViewById(R.id.btn_liebiao);
		lv.setXListViewListener(this);
		// Enables the footer, so scrolling to the end calls onLoadMore and from there refresh.
		lv.setPullLoadEnable(true);
		lv.setOnItemClickListener(this);

		rl_liebiao.setOnClickListener(this);
		rl_rent.setOnClickListener(this);
		rl_from.setOnClickListener(this);
		rl_weizhi.setOnClickListener(this);
		rl_more.setOnClickListener(this);

		// Starts empty so refresh's addAll has a list even before the first response arrives.
		mFyilist = new ArrayList<Fangyuaninformation>();
		mHandler = new Handler();
		initData();
	}

	/**
	 * 初始化数据和适配器
	 */
	public void initData() {
		// Every new search restarts at page 1; the next load-more then requests page 2.
		pageindex = 1;
		// Claims a new generation for this search. For example, with the value at 1, choosing a
		// filter makes it 2, and a slower response from generation 1 then fails the check below
		// and is discarded.
		final int gen = ++loadGeneration;
		new AsyncTask<String, Void, String>() {
			private ArrayList<Fangyuaninformation> list;

			@Override
			protected String doInBackground(String... params) {
				try {
					// Fetches page 1 with 10 listings per page and all current filters. Any
					// exception leaves list null, which onPostExecute treats as keeping the
					// previous results.
					list = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP
							+ JsonUrl.FANGYUAN_URL + "?count_per_page=" + 10
							+ "&current_page=" + 1 + "&town=" + town
							+ "&district=" + district + "&minRent="
							+ minRent + "&maxRent=" + maxRent + "&entryType="
							+ entrysc + "&lat=" + lat + "&lon=" + lon
							+ "&roomcount=" + roomcountsc + "&htype="
							+ htypesc + "&orderCondition=" + orderCondition
							+ "&ispic=" + ispic);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is skipped during pull-to-refresh, where the XListView header already
				// shows progress.
				if (canload == true) {
					ShowMydiaolog();
				}
			};

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The refresh header is stopped and the dialog closed before the staleness check,
				// so even a discarded response ends the visible loading state.
				lv.stopRefresh();
				if (canload == true) {
					CloseMydialog();
				}
				// A newer initData has started since this one, so its results would overwrite the
				// newer search and are ignored.
				if (gen != loadGeneration) {
					return;
				}
				// A failed request leaves list null, so the listings already shown stay in place.
				if (list != null) {
					mFyilist = list;
				}

				if (mFyilist != null) {
					// An empty result hides the list and shows the rl_msg placeholder; any result
					// brings the list back.
					if (mFyilist.size() == 0) {
						lv.setVisibility(View.GONE);
						rl_msg.setVisibility(View.VISIBLE);
					} else {
						lv.setVisibility(View.VISIBLE);
						rl_msg.setVisibility(View.GONE);
					}
					// A new adapter replaces the old one instead of being notified, so the list is
					// rebuilt from the new mFyilist and starts again from the top.
					adapter = new RentalAdapter(MainActivity.this, mFyilist);
					lv.setAdapter(adapter);
				}
			};

		}.execute();
	}

	/**
	 * 加载下一页数据
	 */
	public void refresh() {
		// The page number is raised before the request and captured in page, so two quick
		// load-mores ask for pages 2 and 3 rather than the same page twice.
		pageindex++;
		// The generation is captured but not raised, so a refresh that returns after a new search
		// has started is dropped instead of appending to the wrong list.
		final int gen = loadGeneration;
		final int page = pageindex;
		new AsyncTask<String, Void, String>() {
			private ArrayList<Fangyuaninformation> templist;

			@Override
			protected String doInBackground(String... params) {
				try {
					// Same query as initData except for the page number, so pages stay consistent
					// only while the filter fields are unchanged.
					templist = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP
							+ JsonUrl.FANGYUAN_URL + "?count_per_page=" + 10
							+ "&current_page=" + page + "&town=" + town
							+ "&district=" + district + "&minRent="
							+ minRent + "&maxRent=" + maxRent + "&entryType="
							+ entrysc + "&lat=" + lat + "&lon=" + lon
							+ "&roomcount=" + roomcountsc + "&htype="
							+ htypesc + "&orderCondition=" + orderCondition
							+ "&ispic=" + ispic);

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPreExecute() {
				super.onPreExecute();
			};

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Drops pages that belong to an older search.
				if (gen != loadGeneration) {
					return;
				}
				// A failed request (null) is ignored silently, while an empty page means the end
				// of the data and shows a toast.
				if (templist != null) {
					if (templist.size() == 0) {
						Toast.makeText(MainActivity.this, "暂无更多数据",
								Toast.LENGTH_SHORT).show();
					} else {

						// Appends to the list the current adapter was built on, so notifying that
						// adapter is enough to show the new rows.
						mFyilist.addAll(templist);
						adapter.notifyDataSetChanged();
					}
				}

			};

		}.execute();
	}

	@Override
	public void onClick(View arg0) {
		// Every click in the activity arrives here and is routed by view id.
		switch (arg0.getId()) {
		case R.id.btn_liebiao:
			OpenleftMenu();
			break;
		// Opening the search closes the dropdown and the "more" panel first; the chosen place
		// comes back through onActivityResult with request code 103.
		case R.id.btn_search:
			ll_tou.setVisibility(View.GONE);
			if (shaoxuan_more.getVisibility() == View.VISIBLE) {
				shaoxuan_more.setVisibility(View.GONE);
				ismore = false;
			}
			Intent in = new Intent(MainActivity.this, LocationDemo.class);
			// The static field is set before the activity starts so LocationDemo can read it as it
			// opens.
			LocationDemo.rukou = "1";
			startActivityForResult(in, 103);
			break;
		// Location header: any other open header is animated shut and cleared, then this header
		// toggles. Opening it shows lv_1 with the four location choices, and closing it hides the
		// dropdown area ll_tou.
		case R.id.rl_weizhi:
			if (canxz_1 == true) {
				im2.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im2.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
			}
			if (canxz_2 == true) {
				im3.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im3.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
			}
			canxz_1 = false;
			canxz_2 = false;

			if (canxz == false) {
				im1.setBackgroundResource(R.drawable.shaixuan_xia_blue);
				im1.startAnimation(anim_xz);
				anim_xz.setFillAfter(true);
				canload = true;
				shaoxuan_more.setVisibility(View.GONE);
				if (ll_tou.getVisibility() != View.VISIBLE) {
					ll_tou.setVisibility(View.VISIBLE);
				}
				lv_1.setAdapter(weizhiadapter);
				ll_weizhi.setVisibility(View.VISIBLE);
				canxz = true;
			} else {
				im1.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				im1.setBackgroundResource(R.drawable.shaixuan_xia_black);
				ll_tou.setVisibility(View.GONE);
				canxz = false;
			}
			lv_tou.setVisibility(View.GONE);
			break;
		// Rent header: it closes the others, then toggles lv_tou with the rent ranges.
		case R.id.rl_rent:
			if (canxz == true) {
				im1.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im1.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
			}
			if (canxz_2 == true) {
				im3.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im3.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
			}
			canxz = false;
			canxz_2 = false;

			if (canxz_1 == false) {
				im2.setBackgroundResource(R.drawable.shaixuan_xia_blue);
				im2.startAnimation(anim_xz);
				anim_xz.setFillAfter(true);
				canload = true;
				shaoxuan_more.setVisibility(View.GONE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv_tou
						.getLayoutParams(); // 取控件当前布局参数
				// The rent list is given a fixed height of 800 pixels, while the entry list below
				// uses WRAP_CONTENT.
				linearParams.height = 800;
				linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
				lv_tou.setLayoutParams(linearParams);
				// Marks lv_tou as holding rent ranges, so a tap there sets minRent and maxRent.
				listxz1 = 0;
				ll_weizhi.setVisibility(View.GONE);
				lv_tou.setVisibility(View.VISIBLE);
				lv_tou.setAdapter(rentadapter);
				ll_tou.setVisibility(View.VISIBLE);
				canxz_1 = true;
			} else {
				ll_tou.setVisibility(View.GONE);
				im2.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				im2.setBackgroundResource(R.drawable.shaixuan_xia_black);
				canxz_1 = false;
			}

			break;
		// Entry header: same pattern as the rent header, but lv_tou shows the entry types.
		case R.id.rl_from:
			if (canxz == true) {
				im1.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im1.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
			}
			if (canxz_1 == true) {
				im2.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im2.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
			}
			canxz = false;
			canxz_1 = false;

			if (canxz_2 == false) {
				im3.setBackgroundResource(R.drawable.shaixuan_xia_blue);
				im3.startAnimation(anim_xz);
				anim_xz.setFillAfter(true);
				canload = true;
				shaoxuan_more.setVisibility(View.GONE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv_tou
						.getLayoutParams(); // 取控件当前布局参数
				linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
				lv_tou.setLayoutParams(linearParams);
				// Marks lv_tou as holding entry types, so a tap there sets entrysc.
				listxz1 = 1;
				ll_weizhi.setVisibility(View.GONE);
				lv_tou.setVisibility(View.VISIBLE);
				lv_tou.setAdapter(entryadapter);
				ll_tou.setVisibility(View.VISIBLE);
				canxz_2 = true;
			} else {
				ll_tou.setVisibility(View.GONE);
				im3.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				im3.setBackgroundResource(R.drawable.shaixuan_xia_black);
				canxz_2 = false;
			}

			break;
		// Toggles the "more" panel. Closing it this way calls ll_more_refresh, so pending choices
		// not confirmed with "queding" are replaced by the committed ones.
		case R.id.rl_more:
			if (ismore == false) {
				shaoxuan_more.setVisibility(View.VISIBLE);
				ismore = true;
			} else {
				ismore = false;
				shaoxuan_more.setVisibility(View.GONE);
				ll_more_refresh();
			}
			// Closes the one open dropdown header, if any. Because at most one flag is true,
			// checking them in this else-if order covers every case.
			if (canxz_1 == true) {
				im2.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im2.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);

				canxz_1 = false;
			} else if (canxz_2 == true) {
				im3.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im3.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				canxz_2 = false;
			} else if (canxz == true) {
				im1.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im1.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				canxz = false;
			}
			canload = true;
			ll_tou.setVisibility(View.GONE);
			break;
		// Opens the banner message in TiaoZhuanActivity with its link and share fields.
		case R.id.guanggao:
			try {
				// A null message (nothing loaded yet) or a missing login (userjson null) throws
				// inside this block; every exception ends in the catch, which shows the
				// login-required toast.
				String url = message.getUri();
				String context = message.getContext();
				String title = message.getTitle();
				Intent in2 = new Intent(MainActivity.this, TiaoZhuanActivity.class);
				in2.putExtra("type", message.getType());
				in2.putExtra("barname", title);
				in2.putExtra("context", context);
				in2.putExtra("url", url);
				in2.putExtra("shareTitle", message.getShareTitle());
				in2.putExtra("shareContent", message.getShareContent());
				in2.putExtra("shareImageUrl", message.getShareImageUrl());
				// The share link gets the logged-in user's uid appended as a query parameter and an
				// empty token, as the message list's link does: others receive it.
				in2.putExtra("shareUrl", message.getShareUrl() + "?tid="
						+ LoginActivity.userjson.getString("uid") + "&token=");
				startActivity(in2);
			} catch (Exception e) {
				Toast.makeText(MainActivity.this, "登录之后才可以参与活动", 0).show();
				e.printStackTrace();
			}
			break;
		// Hides the banner and then falls through into the fyk case, so closeleftMenu runs for
		// both views.
		case R.id.xx:
			ll_guangdao.setVisibility(View.GONE);
		case R.id.fyk:
			closeleftMenu();
			break;
		// Opens ZukeActivity only with a login JSON present; otherwise it shows a toast.
		case R.id.tv_shuaxing:
			if (LoginActivity.userjson != null) {
				Intent inhs = new Intent(MainActivity.this, ZukeActivity.class);
				startActivity(inhs);
			} else {
				Toast.makeText(MainActivity.this, "请登录后再尝试！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// Tapping the dim overlay closes whichever dropdown header is open and hides the dropdown
		// area.
		case R.id.yingying:
			if (canxz_1 == true) {
				im2.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im2.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				canxz_1 = false;
			} else if (canxz_2 == true) {
				im3.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im3.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				canxz_2 = false;
			} else if (canxz == true) {
				im1.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im1.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				canxz = false;
			}
			ll_tou.setVisibility(View.GONE);
			break;
		// Unlike rl_more, this overlay redraws the panel from the committed filters before
		// toggling it, on both opening and closing.
		case R.id.yingying2:
			ll_more_refresh();
			if (ismore == false) {
				shaoxuan_more.setVisibility(View.VISIBLE);
				ismore = true;

			} else {
				ismore = false;
				shaoxuan_more.setVisibility(View.GONE);
			}
			break;
		// The room-count and type buttons only change the pending ls_ values and button
		// highlights; nothing is queried until "queding".
		case R.id.fx_bx:
			fx_bx();
			break;
		case R.id.fx_yj:
			fx_yj();
			break;
		case R.id.fx_ej:
			fx_ej();
			break;
		case R.id.fx_sj:
			fx_sanj();
			break;
		case R.id.fx_siju:
			fx_sj();
			break;
		case R.id.lx_bx:
			lx_bx();
			break;
		case R.id.lx_zz:
			lx_zz();
			break;
		case R.id.lx_zw:
			lx_zw();
			break;
		case R.id.lx_cw:
			lx_cw();
			break;
		case R.id.lx_gd:
			lx_gd();
			break;
		case R.id.ll_tu:
			ll_ck_tu();
			break;
		case R.id.ll_shengxu:
			ll_sx();
			break;
		case R.id.ll_jiangxu:
			ll_jiangxu();
			break;
		case R.id.chongzhi:
			chongzhi();
			break;
		// Commits the pending panel choices. istu is stored inverted so that ll_more_refresh,
		// which tests istu == false, sets ls_istu back to the same value.
		case R.id.queding:
			isjiangxu = ls_isjiangxu;
			issx = ls_issx;
			istu = !ls_istu;
			ispic = ls_ispic;
			roomcountsc = ls_roomcountsc;
			orderCondition = ls_orderCondition;
			htypesc = ls_htypesc;

			tv_for_more = "";
			// Builds the "more" header label from the committed room count and house type. For
			// example, roomcountsc "2" with htypesc "" gives "二居-不限".
			if (roomcountsc.equals("") || roomcountsc.equals("0")) {
				tv_for_more = "不限";
			} else if (roomcountsc.equals("1")) {
				tv_for_more = "一居";
			} else if (roomcountsc.equals("2")) {
				tv_for_more = "二居";
			} else if (roomcountsc.equals("3")) {
				tv_for_more = "三居";
			} else if (roomcountsc.equals("4")) {
				tv_for_more = "四居";
			}

			// House-type codes match the setters: "1" from lx_zz, "3" from lx_zw, "4" from lx_cw,
			// "5" from lx_gd and "" from lx_bx.
			if (htypesc.equals("1")) {
				tv_for_more = tv_for_more.concat("-整租");
			} else if (htypesc.equals("3")) {
				tv_for_more = tv_for_more.concat("-主卧");
			} else if (htypesc.equals("4")) {
				tv_for_more = tv_for_more.concat("-次卧");
			} else if (htypesc.equals("5")) {
				tv_for_more = tv_for_more.concat("-隔断");
			} else if (htypesc.equals("")) {
				tv_for_more = tv_for_more.concat("-不限");
			}
			ismore = false;
			// When both parts are unrestricted the header shows the default "更多" in black; any
			// restriction shows the built label in blue.
			if (tv_for_more.equals("不限-不限")) {
				tv4.setText("更多");
				tv4.setTextColor(getResources().getColor(R.color.black));
			} else {
				tv4.setText(tv_for_more);
				tv4.setTextColor(getResources().getColor(R.color.blue));
			}
			// The reload starts with the just-committed filters before the panel is hidden.
			initData();
			shaoxuan_more.setVisibility(View.GONE);
			break;
		// Opens the QR scanner only with a login JSON present; otherwise it shows a toast.
		case R.id.img_saoma:
			if (LoginActivity.userjson != null) {
				Intent in_saoma = new Intent(MainActivity.this,
						CaptureActivity.class);
				startActivity(in_saoma);
			} else {
				Toast.makeText(MainActivity.this, "登录后才可以扫码付房租哦~",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Redraws the "more" panel from the committed filters by calling the same setters its buttons
	 * use. This resets the pending ls_ values too, so unconfirmed choices are thrown away.
	 */
	private void ll_more_refresh() {
		if (!(ls_htypesc.equals(htypesc) && ls_isjiangxu == isjiangxu
				&& ls_issx == issx && ls_orderCondition.equals(orderCondition)
				&& ls_roomcountsc.equals("roomcountsc") && !ls_ispic
					.equals(ispic))) {
			if (htypesc.equals("")) {
				lx_bx();
			} else if (htypesc.equals("1")) {
				lx_zz();
			} else if (htypesc.equals("3")) {
				lx_zw();
			} else if (htypesc.equals("4")) {
				lx_cw();
			} else if (htypesc.equals("5")) {
				lx_gd();
			}

			if (roomcountsc.equals("")) {
				fx_bx();
			} else if (roomcountsc.equals("1")) {
				fx_yj();
			} else if (roomcountsc.equals("2")) {
				fx_ej();
			} else if (roomcountsc.equals("3")) {
				fx_sanj();
			} else if (roomcountsc.equals("4")) {
				fx_sj();
			}

			// Restores the rent-order checkboxes. Descending takes priority, and ascending is
			// checked only when descending is off, which matches how ll_jiangxu and ll_sx keep the
			// two exclusive.
			if (isjiangxu == true) {
				ck_zj_shen.setBackgroundResource(R.drawable.weixuan);
				ls_issx = false;
				ls_orderCondition = "rentDesc";
				ck_zj_jiang.setBackgroundResource(R.drawable.yixuan);
				ls_isjiangxu = true;
			} else {
				ck_zj_shen.setBackgroundResource(R.drawable.weixuan);
				ck_zj_jiang.setBackgroundResource(R.drawable.weixuan);
				ls_orderCondition = "";
				ls_isjiangxu = false;
				if (issx == true) {
					ck_zj_jiang.setBackgroundResource(R.drawable.weixuan);
					ls_isjiangxu = false;
					ls_orderCondition = "rentAsc";
					ck_zj_shen.setBackgroundResource(R.drawable.yixuan);
					ls_issx = true;
				}
			}
			// istu is the inverse of the flag it was committed from, so false here means the
			// picture filter was on and the checkbox is shown as selected.
			if (istu == false) {
				ls_ispic = "true";
				ck_tu.setBackgroundResource(R.drawable.youtu_yixuan);
				ls_istu = true;
			} else {
				ls_ispic = "";
				ck_tu.setBackgroundResource(R.drawable.youtu_dx);
				ls_istu = false;
			}
		}
	}

	/**
	 * Toggles the pending picture-only choice between "true" and an empty value, together with its
	 * checkbox image.
	 */
	private void ll_ck_tu() {
		if (ls_istu == false) {
			ls_ispic = "true";
			ck_tu.setBackgroundResource(R.drawable.youtu_yixuan);
			ls_istu = true;
		} else {
			ls_ispic = "";
			ck_tu.setBackgroundResource(R.drawable.youtu_dx);
			ls_istu = false;
		}
	}

	/**
	 * Descending rent toggle. Turning it on clears the pending ascending flag and its checkbox, so
	 * ls_orderCondition only ever holds "rentDesc", "rentAsc" or "".
	 */
	private void ll_jiangxu() {
		ck_zj_shen.setBackgroundResource(R.drawable.weixuan);
		if (ls_isjiangxu == false) {
			ck_zj_shen.setBackgroundResource(R.drawable.weixuan);
			ls_issx = false;
			ls_orderCondition = "rentDesc";
			ck_zj_jiang.setBackgroundResource(R.drawable.yixuan);
			ls_isjiangxu = true;
		} else {
			ls_orderCondition = "";
			ck_zj_jiang.setBackgroundResource(R.drawable.weixuan);
			ls_isjiangxu = false;
		}
	}

	/**
	 * Ascending rent toggle, the mirror of ll_jiangxu: turning it on clears the descending choice.
	 */
	private void ll_sx() {
		ck_zj_jiang.setBackgroundResource(R.drawable.weixuan);
		if (ls_issx == false) {
			ck_zj_jiang.setBackgroundResource(R.drawable.weixuan);
			ls_isjiangxu = false;
			ls_orderCondition = "rentAsc";
			ck_zj_shen.setBackgroundResource(R.drawable.yixuan);
			ls_issx = true;
		} else {
			ls_orderCondition = "";
			ck_zj_shen.setBackgroundResource(R.drawable.weixuan);
			ls_issx = false;
		}
	}

	/**
	 * Pending house type "" (no limit). Each lx_ setter highlights its own button in white on the
	 * selected background and resets the other four.
	 */
	private void lx_bx() {
		ls_htypesc = "";
		lx_zw.setTextColor(getResources().getColor(R.color.black));
		lx_zw.setBackgroundResource(R.drawable.fs_wxz);
		lx_bx.setTextColor(getResources().getColor(R.color.white));
		lx_bx.setBackgroundResource(R.drawable.fs_xz);
		lx_zz.setTextColor(getResources().getColor(R.color.black));
		lx_zz.setBackgroundResource(R.drawable.fs_wxz);
		lx_cw.setTextColor(getResources().getColor(R.color.black));
		lx_cw.setBackgroundResource(R.drawable.fs_wxz);
		lx_gd.setTextColor(getResources().getColor(R.color.black));
		lx_gd.setBackgroundResource(R.drawable.fs_wxz);
	}

	/**
	 * Pending house type "1".
	 */
	private void lx_zz() {
		ls_htypesc = "1";
		lx_zw.setTextColor(getResources().getColor(R.color.black));
		lx_zw.setBackgroundResource(R.drawable.fs_wxz);
		lx_bx.setTextColor(getResources().getColor(R.color.black));
		lx_bx.setBackgroundResource(R.drawable.fs_wxz);
		lx_zz.setTextColor(getResources().getColor(R.color.white));
		lx_zz.setBackgroundResource(R.drawable.fs_xz);
		lx_cw.setTextColor(getResources().getColor(R.color.black));
		lx_cw.setBackgroundResource(R.drawable.fs_wxz);
		lx_gd.setTextColor(getResources().getColor(R.color.black));
		lx_gd.setBackgroundResource(R.drawable.fs_wxz);
	}

	/**
	 * Pending house type "4".
	 */
	private void lx_cw() {
		ls_htypesc = "4";
		lx_zw.setTextColor(getResources().getColor(R.color.black));
		lx_zw.setBackgroundResource(R.drawable.fs_wxz);
		lx_bx.setTextColor(getResources().getColor(R.color.black));
		lx_bx.setBackgroundResource(R.drawable.fs_wxz);
		lx_zz.setTextColor(getResources().getColor(R.color.black));
		lx_zz.setBackgroundResource(R.drawable.fs_wxz);
		lx_cw.setTextColor(getResources().getColor(R.color.white));
		lx_cw.setBackgroundResource(R.drawable.fs_xz);
		lx_gd.setTextColor(getResources().getColor(R.color.black));
		lx_gd.setBackgroundResource(R.drawable.fs_wxz);
	}

	/**
	 * Pending house type "3".
	 */
	private void lx_zw() {
		ls_htypesc = "3";
		lx_zw.setTextColor(getResources().getColor(R.color.white));
		lx_zw.setBackgroundResource(R.drawable.fs_xz);
		lx_bx.setTextColor(getResources().getColor(R.color.black));
		lx_bx.setBackgroundResource(R.drawable.fs_wxz);
		lx_zz.setTextColor(getResources().getColor(R.color.black));
		lx_zz.setBackgroundResource(R.drawable.fs_wxz);
		lx_cw.setTextColor(getResources().getColor(R.color.black));
		lx_cw.setBackgroundResource(R.drawable.fs_wxz);
		lx_gd.setTextColor(getResources().getColor(R.color.black));
		lx_gd.setBackgroundResource(R.drawable.fs_wxz);
	}

	/**
	 * Pending house type "5".
	 */
	private void lx_gd() {
		ls_htypesc = "5";
		lx_zw.setTextColor(getResources().getColor(R.color.black));
		lx_zw.setBackgroundResource(R.drawable.fs_wxz);
		lx_bx.setTextColor(getResources().getColor(R.color.black));
		lx_bx.setBackgroundResource(R.drawable.fs_wxz);
		lx_zz.setTextColor(getResources().getColor(R.color.black));
		lx_zz.setBackgroundResource(R.drawable.fs_wxz);
		lx_cw.setTextColor(getResources().getColor(R.color.black));
		lx_cw.setBackgroundResource(R.drawable.fs_wxz);
		lx_gd.setTextColor(getResources().getColor(R.color.white));
		lx_gd.setBackgroundResource(R.drawable.fs_xz);
	}

	/**
	 * Resets only the pending choices and the panel's look, to no room or type limit, no order and
	 * picture-only on. The committed filters stay as they are until "queding".
	 */
	private void chongzhi() {
		fx_bx.setTextColor(getResources().getColor(R.color.white));
		fx_bx.setBackgroundResource(R.drawable.fx_xz);
		fx_yj.setTextColor(getResources().getColor(R.color.black));
		fx_yj.setBackgroundResource(R.drawable.fx_wxz);
		fx_ej.setTextColor(getResources().getColor(R.color.black));
		fx_ej.setBackgroundResource(R.drawable.fx_wxz);
		fx_sanju.setTextColor(getResources().getColor(R.color.black));
		fx_sanju.setBackgroundResource(R.drawable.fx_wxz);
		fx_sj.setTextColor(getResources().getColor(R.color.black));
		fx_sj.setBackgroundResource(R.drawable.fx_wxz);
		lx_bx.setTextColor(getResources().getColor(R.color.white));
		lx_bx.setBackgroundResource(R.drawable.fs_xz);
		lx_zz.setTextColor(getResources().getColor(R.color.black));
		lx_zz.setBackgroundResource(R.drawable.fs_wxz);
		lx_cw.setTextColor(getResources().getColor(R.color.black));
		lx_cw.setBackgroundResource(R.drawable.fs_wxz);
		lx_zw.setTextColor(getResources().getColor(R.color.black));
		lx_zw.setBackgroundResource(R.drawable.fs_wxz);
		lx_gd.setTextColor(getResources().getColor(R.color.black));
		lx_gd.setBackgroundResource(R.drawable.fs_wxz);
		ck_zj_jiang.setBackgroundResource(R.drawable.weixuan);
		ck_zj_shen.setBackgroundResource(R.drawable.weixuan);
		ck_tu.setBackgroundResource(R.drawable.youtu_yixuan);
		ls_isjiangxu = false;
		ls_issx = false;
		ls_istu = true;
		ls_ispic = "true";
		ls_roomcountsc = "";
		ls_orderCondition = "";
		ls_htypesc = "";
	}

	/**
	 * Only request code 103 from the search screen is handled. The result code is not checked, so
	 * any returned intent applies its coordinates.
	 */
	@Override
	protected void onActivityResult(int requestCode, int arg1, Intent intent) {
		if (requestCode == 103 && intent != null) {
			im1.startAnimation(anim_xz_xia);
			anim_xz_xia.setFillAfter(true);
			im1.setBackgroundResource(R.drawable.shaixuan_xia_black);
			canxz = false;
			tv1.setText("位置");
			tv1.setTextColor(getResources().getColor(R.color.black));
			district = "";
			town = "";
			canload = true;
			// The chosen point replaces the area and district filters, which were cleared just
			// above, so the reload searches only by these coordinates.
			lat = intent.getExtras().getString("lat");
			lon = intent.getExtras().getString("lon");
			String name = intent.getExtras().getString("name");
			tv_title.setText(name);
			initData();

		}
	}

	/**
	 * Pending room count "" (no limit). The fx_ setters follow the same highlight pattern as the
	 * lx_ ones.
	 */
	private void fx_bx() {
		ls_roomcountsc = "";
		fx_bx.setTextColor(getResources().getColor(R.color.white));
		fx_bx.setBackgroundResource(R.drawable.fx_xz);
		fx_yj.setTextColor(getResources().getColor(R.color.black));
		fx_yj.setBackgroundResource(R.drawable.fx_wxz);
		fx_ej.setTextColor(getResources().getColor(R.color.black));
		fx_ej.setBackgroundResource(R.drawable.fx_wxz);
		fx_sanju.setTextColor(getResources().getColor(R.color.black));
		fx_sanju.setBackgroundResource(R.drawable.fx_wxz);
		fx_sj.setTextColor(getResources().getColor(R.color.black));
		fx_sj.setBackgroundResource(R.drawable.fx_wxz);
	}

	/**
	 * Pending room count "1".
	 */
	private void fx_yj() {
		ls_roomcountsc = "1";
		fx_bx.setTextColor(getResources().getColor(R.color.black));
		fx_bx.setBackgroundResource(R.drawable.fx_wxz);
		fx_yj.setTextColor(getResources().getColor(R.color.white));
		fx_yj.setBackgroundResource(R.drawable.fx_xz);
		fx_ej.setTextColor(getResources().getColor(R.color.black));
		fx_ej.setBackgroundResource(R.drawable.fx_wxz);
		fx_sanju.setTextColor(getResources().getColor(R.color.black));
		fx_sanju.setBackgroundResource(R.drawable.fx_wxz);
		fx_sj.setTextColor(getResources().getColor(R.color.black));
		fx_sj.setBackgroundResource(R.drawable.fx_wxz);
	}

	/**
	 * Pending room count "2".
	 */
	private void fx_ej() {
		ls_roomcountsc = "2";
		fx_bx.setTextColor(getResources().getColor(R.color.black));
		fx_bx.setBackgroundResource(R.drawable.fx_wxz);
		fx_yj.setTextColor(getResources().getColor(R.color.black));
		fx_yj.setBackgroundResource(R.drawable.fx_wxz);
		fx_ej.setTextColor(getResources().getColor(R.color.white));
		fx_ej.setBackgroundResource(R.drawable.fx_xz);
		fx_sanju.setTextColor(getResources().getColor(R.color.black));
		fx_sanju.setBackgroundResource(R.drawable.fx_wxz);
		fx_sj.setTextColor(getResources().getColor(R.color.black));
		fx_sj.setBackgroundResource(R.drawable.fx_wxz);
	}

	/**
	 * Pending room count "3".
	 */
	private void fx_sanj() {
		ls_roomcountsc = "3";
		fx_bx.setTextColor(getResources().getColor(R.color.black));
		fx_bx.setBackgroundResource(R.drawable.fx_wxz);
		fx_yj.setTextColor(getResources().getColor(R.color.black));
		fx_yj.setBackgroundResource(R.drawable.fx_wxz);
		fx_ej.setTextColor(getResources().getColor(R.color.black));
		fx_ej.setBackgroundResource(R.drawable.fx_wxz);
		fx_sanju.setTextColor(getResources().getColor(R.color.white));
		fx_sanju.setBackgroundResource(R.drawable.fx_xz);
		fx_sj.setTextColor(getResources().getColor(R.color.black));
		fx_sj.setBackgroundResource(R.drawable.fx_wxz);
	}

	/**
	 * Pending room count "4".
	 */
	private void fx_sj() {
		ls_roomcountsc = "4";
		fx_bx.setTextColor(getResources().getColor(R.color.black));
		fx_bx.setBackgroundResource(R.drawable.fx_wxz);
		fx_yj.setTextColor(getResources().getColor(R.color.black));
		fx_yj.setBackgroundResource(R.drawable.fx_wxz);
		fx_ej.setTextColor(getResources().getColor(R.color.black));
		fx_ej.setBackgroundResource(R.drawable.fx_wxz);
		fx_sanju.setTextColor(getResources().getColor(R.color.black));
		fx_sanju.setBackgroundResource(R.drawable.fx_wxz);
		fx_sj.setTextColor(getResources().getColor(R.color.white));
		fx_sj.setBackgroundResource(R.drawable.fx_xz);
	}

	/**
	 * Handles taps in the listing list and all four filter lists, switched on the list's id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {

		switch (parent.getId()) {
		// listxz1 tells which list lv_tou holds. The position indexes rent or entry directly, so
		// these lists must stay in the order the adapters were built with in Request.
		case R.id.lv_tou:
			if (listxz1 == 0) {
				// The rent range is committed right away and the search reloaded, without going
				// through the "more" panel.
				maxRent = rent.get(position).getMaxRent();
				minRent = rent.get(position).getMinRent();
				initData();
				tv2.setText(rent.get(position).getText());
				tv2.setTextColor(getResources().getColor(R.color.blue));
				ll_tou.setVisibility(View.GONE);
				im2.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im2.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				canxz_1 = false;
			} else if (listxz1 == 1) {
				entrysc = entry.get(position).getValue();
				initData();
				ll_tou.setVisibility(View.GONE);
				tv3.setText(entry.get(position).getText());
				tv3.setTextColor(getResources().getColor(R.color.blue));
				im3.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im3.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				canxz_2 = false;
			}
			break;
		// Positions follow the fixed weizhi list built in Request: 0 不限, 1 区域, 2 地铁, 3 附近.
		case R.id.lv_1:
			switch (position) {
			// "不限" clears every location filter and reloads at once.
			case 0:
				tv_title.setText("房源列表");
				lat = "";
				lon = "";
				district = "";
				town = "";
				initData();
				ll_tou.setVisibility(View.GONE);
				im1.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im1.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				canxz = false;
				tv1.setTextColor(getResources().getColor(R.color.blue));
				tv1.setText("不限");
				break;
			// "区域" only fills the second and third lists. town is preset to the first area, so the
			// search stays unchanged until a lv_3 entry is chosen.
			case 1:
				lat = "";
				lon = "";
				listxz = 2;
				lv_2.setAdapter(quyuadapter);
				if (quyu_2.size() > 0) {
					// Cleared before quyu_2 is refilled, the list this adapter was built on in
					// Request.
					quyu2adapter.clear();
				}
				town = area.get(0).getValue();
				quyu_2.addAll(area.get(0).getSl());// 将区域数据添加到二级适配器
				lv_3.setAdapter(quyu2adapter);
				break;
			// "地铁" fills lv_2 with subway lines and lv_3 with the first line's stations. town and
			// district are cleared only when a station is picked.
			case 2:
				lat = "";
				lon = "";
				listxz = 3;
				lv_2.setAdapter(subAdapter);
				if (quyu_2.size() > 0) {
					quyu2adapter.clear();
				}
				quyu_2.addAll(subway.get(0).getSl());// 将地铁数据添加到二级适配器
				lv_3.setAdapter(quyu2adapter);
				break;
			// "附近" uses the fix from tt. If none was found, lat and lon become empty strings.
			case 3:
				tv_title.setText("房源列表");
				lat = mylat;
				lon = mylon;
				im1.setBackgroundResource(R.drawable.shaixuan_xia_black);
				im1.startAnimation(anim_xz_xia);
				anim_xz_xia.setFillAfter(true);
				canxz = false;
				canload = true;
				initData();
				ll_tou.setVisibility(View.GONE);
				tv1.setText("附近");
				break;
			}
			// The highlight moves to the tapped row for every position, including the choices that
			// close the dropdown.
			weizhiadapter.setSelectedPosition(position);
			weizhiadapter.notifyDataSetInvalidated();
			break;
		// Picking an area or subway line refreshes the third list with its sub-entries. An area
		// also sets town, while a line changes nothing until a station is chosen.
		case R.id.lv_2:
			if (listxz == 2) {
				quyuadapter.setSelectedPosition(position);
				quyuadapter.notifyDataSetInvalidated();
				if (quyu_2.size() > 0) {
					quyu2adapter.clear();
				}
				town = area.get(position).getValue();
				quyu_2.addAll(area.get(position).getSl());// 将区域数据添加到二级适配器
				lv_3.setAdapter(quyu2adapter);
			} else if (listxz == 3) {
				subAdapter.setSelectedPosition(position);
				subAdapter.notifyDataSetInvalidated();
				if (quyu_2.size() > 0) {
					quyu2adapter.clear();
				}
				quyu_2.addAll(subway.get(position).getSl());// 将地铁数据添加到二级适配器
				lv_3.setAdapter(quyu2adapter);
			}

			break;
		// Choosing a sub-entry commits the location filter and reloads.
		case R.id.lv_3:
			if (!tv_title.getText().toString().equals("房源列表")) {
				tv_title.setText("房源列表");
			}

			// In area mode the filter is district, with lat/lon cleared. In subway mode it is the
			// entry's lat/lon, with town and district cleared.
			if (listxz == 2) {
				lat = "";
				lon = "";
				district = quyu_2.get(position).getLon();
			} else if (listxz == 3) {
				town = district = "";
				lat = quyu_2.get(position).getLat();
				lon = quyu_2.get(position).getLon();
			}
			// Row 0 in area mode is labelled with the town value instead of the entry text; in
			// every other case the entry's own text is shown.
			if (position > 0) {
				tv1.setTextColor(getResources().getColor(R.color.blue));
				tv1.setText(quyu_2.get(position).getText());
			} else if (position == 0) {
				if (listxz == 2) {
					tv1.setTextColor(getResources().getColor(R.color.blue));
					tv1.setText(town);
				}

				else {
					tv1.setTextColor(getResources().getColor(R.color.blue));
					tv1.setText(quyu_2.get(position).getText());
				}
			}
			initData();
			ll_tou.setVisibility(View.GONE);
			im1.setBackgroundResource(R.drawable.shaixuan_xia_black);
			im1.startAnimation(anim_xz_xia);
			anim_xz_xia.setFillAfter(true);
			canxz = false;
			canload = true;
			quyu2adapter.setSelectedPosition(position);
			quyu2adapter.notifyDataSetInvalidated();
			break;
		}

	}

	/**
	 * Stops the XListView header and footer and stamps the refresh time.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	/**
	 * Pull-to-refresh reloads page 1 without the progress dialog.
	 */
	@Override
	public void onRefresh() {
		canload = false;
		initData();
		// The header and footer stop after a fixed 2000 ms whether or not the response has
		// arrived; initData also stops the header when it finishes.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Load-more fetches the next page, and the footer is stopped after the same fixed 2000 ms.
	 */
	@Override
	public void onLoadMore() {
		refresh();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Returning to this screen reloads the avatar, so a login or logout made elsewhere shows up
	 * here. Without a login JSON the default image is set.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (LoginActivity.userjson != null) {
			try {
				AsyncBitmapLoader.loadImage(
						LoginActivity.userjson.getString("pic"), img_touxiang);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			img_touxiang.setImageResource(R.drawable.denglu);
		}

	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	/**
	 * Unregisters the network listener from tt so location updates stop once the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationListener != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE))
					.removeUpdates(locationListener);
		}
	}

	/**
	 * The right drawer starts locked closed; the slide callback and OpenRightMenu unlock it.
	 */
	private void initView() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
				Gravity.RIGHT);
	}

	private void initEvents() {
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Child 0 of the DrawerLayout is the main content, which is scaled and shifted as
				// a drawer slides.
				View mContent = mDrawerLayout.getChildAt(0);
				View mMenu = drawerView;
				// slideOffset runs from 0 (closed) to 1 (open). For example, at 0.5 scale is 0.5,
				// so the content shrinks to 0.9, and a left menu is drawn at 0.85 size with alpha
				// 0.8. At 1 the content reaches 0.8 and the menu is full size and opaque.
				float scale = 1 - slideOffset;
				float rightScale = 0.8f + scale * 0.2f;
				// The drawer's view tag decides which side is moving; the left drawer's tag must
				// equal the left_tag string resource.
				if (drawerView.getTag().equals(
						getResources().getString(R.string.left_tag))) {
					float leftScale = 1 - 0.3f * scale;
					ViewHelper.setScaleX(mMenu, leftScale);
					ViewHelper.setScaleY(mMenu, leftScale);
					ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
					// The content moves right by the menu's width times the open fraction,
					// pivoting on its left edge so it shrinks toward the menu.
					ViewHelper.setTranslationX(mContent,
							mMenu.getMeasuredWidth() * (1 - scale));
					ViewHelper.setPivotX(mContent, 0);
					ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);
				} else {
					// Right drawer: unlock it and push the content left by the menu's width times
					// slideOffset, pivoting on its right edge.
					mDrawerLayout.setDrawerLockMode(
							DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
					ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth() * slideOffset);
					ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
					ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);
				}
			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}

			@Override
			public void onDrawerClosed(View drawerView) {

			}
		});
	}

	/**
	 * Opens the right drawer and unlocks it so it can then be swiped shut.
	 */
	public void OpenRightMenu(View view) {
		// 打开右边
		mDrawerLayout.openDrawer(Gravity.RIGHT);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.RIGHT);
	}

	/**
	 * Opens the left drawer and unlocks it for swiping.
	 */
	public void OpenleftMenu() {
		// 打开左边
		mDrawerLayout.openDrawer(Gravity.LEFT);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.LEFT);
	}

	/**
	 * Locking the left drawer closed shuts it, and the unlock right after lets the user swipe it
	 * open again.
	 */
	public void closeleftMenu() {
		// 打开左边
		mDrawerLayout.openDrawer(Gravity.LEFT);
		mDrawerLayout.setDrawerLockMode(
				DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.LEFT);
	}

	/**
	 * Fetches the filter options once and builds every dropdown list and adapter from them.
	 */
	private void Request() {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				try {
					RequestData requestData = new RequestData();
					// Asks for the search conditions with a "ver" parameter of 0 and the method
					// name set below.
					requestData.putParams("ver",0);
					requestData.setMethod("getSearchConditionH");
					shaixuan = JsonParse.GetShaiXuan(JsonUrl.SHAIXUAN
							+ requestData.toData());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPreExecute() {
				super.onPreExecute();
			};

			// Runs on the UI thread, so the lists and adapters that onClick and onItemClick use
			// are replaced in one step.
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				rent = shaixuan.getRent();
				entry = shaixuan.getEntry();
				area = shaixuan.getArea();
				subway = shaixuan.getSubway();
				htype = shaixuan.getHtype();
				other = shaixuan.getOthers();
				roomcount = shaixuan.getRoomcount();
				weizhi = new ArrayList<String>();
				quyu = new ArrayList<String>();
				quyu_2 = new ArrayList<SubList>();
				sub = new ArrayList<String>();

				// This order fixes the position numbers that the lv_1 cases in onItemClick rely
				// on.
				weizhi.add("不限");
				weizhi.add("区域");
				weizhi.add("地铁");
				weizhi.add("附近");
				for (int i = 0; i < area.size(); i++) {
					quyu.add(area.get(i).getText());
				}
				for (int i = 0; i < subway.size(); i++) {
					sub.add(subway.get(i).getText());
				}
				// Adapters built on quyu_2, rent and entry share those lists, so later changes to
				// quyu_2 appear in quyu2adapter.
				rentadapter = new RentAdapter(MainActivity.this, rent);
				entryadapter = new EntryAdapter(MainActivity.this, entry);
				weizhiadapter = new WeizhiAdapter(MainActivity.this, weizhi);
				quyuadapter = new WeizhiAdapter(MainActivity.this, quyu);
				quyu2adapter = new AreaAdapter(MainActivity.this, quyu_2);
				subAdapter = new WeizhiAdapter(MainActivity.this, sub);
			};

		}.execute();
	}

	/**
	 * Creates a new dialog on every call and keeps only the newest in mydiaolog, which
	 * CloseMydialog dismisses.
	 */
	public void ShowMydiaolog() {
		mydiaolog = new ProgressDialog(this, R.style.selectorDialog);
		mydiaolog.show();
	}

	public void CloseMydialog() {
		mydiaolog.dismiss();
	}

	/**
	 * Reads a last-known location once. With GPS enabled it uses the GPS fix; otherwise it
	 * registers a network listener and reads the network fix.
	 */
	private void tt() {
		LocationManager locationManager = (LocationManager) MainActivity.this
				.getSystemService(Context.LOCATION_SERVICE);
		// When GPS is on but has no cached fix, mylat and mylon stay empty and no listener is
		// registered.
		if (locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) { // gps
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location != null) {
				latitude = location.getLatitude(); // 纬度
				longitude = location.getLongitude(); // 经度
				mylat = String.valueOf(latitude);
				mylon = String.valueOf(longitude);
			}

		} else {
			// This listener only logs new positions; mylat and mylon are never updated from it.
			locationListener = new LocationListener() {
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}

				public void onLocationChanged(Location location) {
					if (location != null) {
						Log.e("Map",
								"Location changed : Lat: "
										+ location.getLatitude() + " Lng: "
										+ location.getLongitude());
					}
				}
			};
			// Network updates at most every 1000 ms with no minimum distance; they continue until
			// onDestroy removes the listener.
			locationManager
					.requestLocationUpdates(
							android.location.LocationManager.NETWORK_PROVIDER,
							1000, 0, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude(); // 纬度
				longitude = location.getLongitude(); // 经度
				mylat = String.valueOf(latitude);
				mylon = String.valueOf(longitude);
			}
		}
	}

	/**
	 * Static, so the two-press state is shared by every instance of the class and lasts as long as
	 * the class is loaded.
	 */
	private static boolean isExit = false;

	/**
	 * Back is consumed here, so it never simply finishes the activity; other keys go to the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The first back press shows a toast and opens a 2000 ms window. A second press inside that
	 * window finishes the activity, reports the shutdown to MobclickAgent and ends the process.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			MobclickAgent.onKillProcess(this);
			System.exit(0);
		}
	}

	/**
	 * Loads the banner messages for the current user, sending an empty uid and token when no login
	 * is stored.
	 */
	private void SendRequest() {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... arg0) {
				RequestData rd = new RequestData();
				try {
					String uid = "";
					String token = "";
					// The uid and token are read from the static userjson only when GetUserInfo
					// returns a login; a JSONException is swallowed without output.
					if (LoginActivity.GetUserInfo(MainActivity.this) != null) {
						uid = LoginActivity.userjson.getString("uid");
						token = LoginActivity.userjson.getString("token");
					}
					rd.setMethod("getListByPhone");
					rd.setToken(token);
					rd.setUserId(uid);
					array = JsonParse.GetMessage(JsonUrl.SEVERIPFUSER
							+ JsonUrl.GETMESSAGE + rd.toData2());

				} catch (JSONException e) {
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPreExecute() {
				super.onPreExecute();
			};

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// A null result leaves the banner as it is, an empty list hides it, and otherwise
				// the first message's title is shown and kept in message for the banner click.
				if (array != null) {
					if (array.size() > 0) {
						message = array.get(0);
						tv_guanggao.setText(message.getTitle());
					} else {
						ll_guangdao.setVisibility(View.GONE);
					}
				}

			}

		}.execute();
	}
}
