/*
 * Shows rental listings fetched as JSON from the server in a refreshable, auto-loading list. It
 * also offers a slide-in filter panel (room type, rental method, rent band, region) and an area
 * search box that suggests names from a local database. Each fetch runs in an AsyncTask that
 * replaces mFyList2 or fills tempList off the UI thread, then rebinds or extends the RentalAdapter
 * in onPostExecute. SxState, pageIndex, the filter strings and lat/lon are shared by all fetches:
 * filtering, searching and refreshing reset pageIndex, and getMoreFy rebuilds its next-page query
 * from them. InitImageView must run before InitViewPager, whose setup uses views found there.
 */
package com.torsarex.rentals.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.autolistview.widget.AutoListView;
import com.torsarex.rentals.bean.AreaInfo;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.DatabaseManager;
import com.torsarex.rentals.tools.Donghua;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.MyDialogSubway;
import com.torsarex.rentals.tools.MyDialogZj;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.XListView;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ListsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnTouchListener, AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {
	/**
	 * The list inside the filter page. It is looked up in InitViewPager, so it is still null
	 * during the first list2Init call in onCreate. onDestroy sets it to null again.
	 */
	private AutoListView lv2;
	private int lv2_count;

	private EditText ed_xqsx;
	private TextView fysx_fx_bx_tv, fysx_fx_1_tv, fysx_fx_2_tv, fysx_fx_3_tv,
			fysx_fx_4_tv;
	private RelativeLayout fysx_fx_bx, fysx_fx_1, fysx_fx_2, fysx_fx_3,
			fysx_fx_4;
	private RelativeLayout zffs_bx, zffs_1, zffs_2, zffs_3;
	private TextView zffs_bx_tv, zffs_1_tv, zffs_2_tv, zffs_3_tv;
	private Button btn_jibenshaixuan;
	private TextView tv_dtxz;
	private Button  btn_ljsx;
	private ImageView btn_back, iv_shaixuan, iv_shan, imageView;
	private LinearLayout layout_shaixuan;
	private int bmpW;
	/**
	 * Position of the tapped listing, sent together with the whole list to the detail screen.
	 */
	private int list2Index = -1;
	private int list3Index = -1;
	private RelativeLayout layout_null, btn_fabu;
	private ListView lv_area;
	private View view1, view2, view3, view4, viewview, view;
	
	private ViewPager viewPager; // 对应的viewPager
	private List<View> views; // 页面列表
	
	// 分页相关
	private boolean isLoading = true;

	private int offset = 0; // 动画图片偏移量
	private int currIndex = 0; // 当前页卡编号
	/**
	 * Room-count values sent as roomcount and chosen by fx_Index. The "no limit" button selects
	 * index 0, and buttons fysx_1 to fysx_4 select 1 to 4.
	 */
	private String[] fx = { "-1", "1", "2", "3", "4" }; // 房型
	/**
	 * Read by shaixuan through fs_Index. Index 0 belongs to the "no limit" rental-method button.
	 */
	private String[] fs = { "-1", "0", "1", "2" }; // 租房方式
	private int fx_Index = 0; // 房型下标
	private int fs_Index = 0; // 方式下标
	/**
	 * These filter strings are concatenated into query strings as they are, so an empty string
	 * sends the parameter with no value.
	 */
	private String town = ""; // 城市
	private String distract = "";// 区域
	private String zffs = ""; // 租房方式
	private String zffx = ""; // 房型
	private String maxRent = ""; // 最高租金
	private String minRent = ""; // 最低租金
	/**
	 * Tap counter whose parity drives the filter panel: odd shows the panel, even shows the list.
	 * Example: 0, then tap the icon gives 1 (panel), filter gives 2 (list), tap the icon gives 3
	 * (panel again).
	 */
	private int LAYOUTSTATE = 0; // 点击状态
	/**
	 * Last page of the main list already requested. getMoreFy increments it before asking, so
	 * after a reset to 1 the next load-more asks for page 2.
	 */
	private int pageIndex = 1; // 默认 全部第一页
	/**
	 * Page counter for the currIndex 1 branch of getMoreFy; only freshFy resets it.
	 */
	private int pageIndexJ = 1; // 默认 经纪人第一页
	/**
	 * Set from the region dialog result (request 10) and sent with filtered, searched, refreshed
	 * and paged requests. It stays empty until a region is chosen.
	 */
	private String lat = ""; // 纬度
	private String lon = ""; // 经度
	private int viewIndex = 0;
	/**
	 * getMoreFy reads this to decide which query the next page repeats. The Enter key and
	 * suggestion taps set 2, shaixuan sets 1, and nothing in this class sets it back to 0.
	 */
	private int SxState = 0; // 筛选条件状态 0默认状态 1 筛选状态 2搜索状态
	/**
	 * Rows for the suggestion list, one map per area under the key "area"; rebuilt on every text
	 * change.
	 */
	private ArrayList<Map<String, Object>> areaList = new ArrayList<Map<String, Object>>();
	private boolean areaListisShow = false; // 表示地区列表有无显示
	private TextView textView1, textView2, textView3, zjTextview,
			 btn_fy_map, btn_qyxz;
	private RelativeLayout rl_yinchang,btn_zjxz;

	/**
	 * Together with isOnItem, this guards listing taps. A tap on the position already in progress,
	 * or one made while isOnItem is false, is ignored. Both are restored once the detail screen
	 * has been started.
	 */
	private int count = -1;
	private int zjIndex = 0; // 筛选条件 默认 不限
	/**
	 * The scroll trigger clears this before calling getMoreFy, and getMoreFy's onPostExecute sets
	 * it again. loadDatalist only checks it, so while a scroll-started fetch is pending neither
	 * path starts another one.
	 */
	private Boolean isPanDuan = true; // 判断 加载更多 重复执行
	private Boolean isXia = true;
	/**
	 * True until the filter panel has been opened once. While it is true, MyOnClickListener waits
	 * for a layout pass before animating.
	 */
	private Boolean isFaBoolean = true;
	private Boolean isOnItem = true;

	private RelativeLayout linearLayout1;
	private ImageView btn_edit_quren;
	private RelativeLayout btn_listgone,btn_mm;
	/**
	 * Full result of the last suggestion query. lv_area positions index straight into it, because
	 * the adapter rows are built from its first 15 entries in order.
	 */
	private List<AreaInfo> arealist2;
	private DatabaseManager dbManager;
	// 判断手指触点的相对坐标
	private float x_tmp1 = 0;
	private float y_tmp1 = 0;
	private float x_tmp2 = 0;
	private float y_tmp2 = 0;
	private String name;
	String userid;
	String utoken;
	private String houseListInfo = "";
	private List<Fangyuaninformation> listlv = new ArrayList<Fangyuaninformation>();

	// 房源集合
	private ArrayList<Fangyuaninformation> mFyList2;
	private RentalAdapter rAdapter_pt; // 房源 普通适配器
	private RentalAdapter rAdapter_jj; // 房源 经纪人适配器
	private NetHelper nh; // 网络连接
	/**
	 * Handler bound to the UI thread in onCreate; onRefresh uses it to post freshFy.
	 */
	private Handler mHandler;

	private SharedPreferences sp;
	private boolean isXiangxia = true;

	private RelativeLayout zhu_ll;//底部栏的布局
	private View vBaise;//背景
	/**
	 * Empties the data lists and adapters, then drops view references; pageIndex goes back to 1.
	 */
	@Override
	protected void onDestroy() {
		pageIndex = 1;
		if (mFyList2 != null) {
			mFyList2.clear();
			mFyList2 = null;
		}
		if (areaList != null) {
			areaList.clear();
			areaList = null;
		}
		if (tempList != null) {
			tempList.clear();
			tempList = null;
		}
		if (rAdapter_pt != null) {
			rAdapter_pt.cleaar();
			rAdapter_pt = null;
		}
		if (rAdapter_jj != null) {
			rAdapter_jj.cleaar();
		}
		// getMoreFy, freshFy, shaixuan and the Enter search all check lv2 before updating.
		// Clearing it here makes their results no-ops if they arrive after the screen is gone.
		if (lv2 != null) {
			lv2 = null;
		}
		if (view1 != null) {
			view1 = null;
		}
		if (layout_null != null) {
			layout_null = null;
		}
		if (lv_area != null) {
			lv_area = null;
		}
		if (btn_zjxz != null) {
			btn_zjxz = null;
		}
		if (btn_jibenshaixuan != null) {
			btn_jibenshaixuan = null;
		}
		if (btn_mm != null) {
			btn_mm = null;
		}
		finish();
		super.onDestroy();
	}

	/**
	 * Reads an optional "name" flag and a serialized listing list from the Intent. A non-null name
	 * switches the screen into search-first mode: focused box, delayed keyboard, visible clear
	 * icon, and no initial download.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lists);
		Log.i("ssss", "=========listactivity========");
		RelativeLayout rl_list = (RelativeLayout) this
				.findViewById(R.id.rl_list);
		initFonbts(rl_list,this);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");

		mFyList2 = (ArrayList<Fangyuaninformation>) intent
				.getSerializableExtra("mFyList2");

		// lv2 does not exist yet here, so list2Init only builds the adapter. The later call at the
		// end of onCreate attaches it once the list view has been found.
		if (mFyList2 != null) {
			list2Init();
		} else {
			mFyList2 = new ArrayList<Fangyuaninformation>();
		}

		nh = new NetHelper();
		mHandler = new Handler();

		vBaise = findViewById(R.id.baise);

		zhu_ll=(RelativeLayout) findViewById(R.id.zhu_ll);
		zhu_ll.setVisibility(View.VISIBLE);

		viewview=findViewById(R.id.view);

		// Order matters: InitImageView finds lv_area, view, iv_shaixuan and btn_listgone, which
		// the search box listeners, InitViewPager and the name check below all use.
		InitImageView(); // 设置上面按钮
		InitTextView();
		InitViewPager();

		// A name equal to "1" hides the filter icon, leaving only search.
		if (name != null && name.equals("1")) {
			iv_shaixuan.setVisibility(View.GONE);
		}

		try {
			// A supplied non-empty list is shown as it is. An empty or missing list is downloaded
			// only when no name was given, since search mode waits for the user's query.
			if (mFyList2 == null || mFyList2.size() == 0) {
				if (name == null) {
					Log.i("ssss", "=====loaddata==");
					loadData();
				}
			} else {
				Log.i("ssss", "=====myfylist==" + name);
				list2Init();
			}
		} catch (Exception e) {
			Toast.makeText(this, "房源列表加载失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Applies a page result posted as a Message. what 0 replaces tempList, 1 appends to it, and 2
	 * leaves it unchanged. Every case then reports the page size to the list and redraws, so
	 * msg.obj must be a non-null list for every what value.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<Fangyuaninformation> result = (List<Fangyuaninformation>) msg.obj;
			switch (msg.what) {
			case 0:
				lv2.onRefreshComplete();
				tempList.clear();
				tempList.addAll(result);
				break;
			case 1:
				lv2.onLoadComplete();

				tempList.addAll(result);
				break;
			case 2:
				break;
			}
			lv2.setResultSize(result.size());
			rAdapter_pt.notifyDataSetChanged();
		}
	};

	/**
	 * Downloads page 1 at 20 per page, but only when mFyList2 is empty. If the request throws,
	 * mFyList2 keeps its previous empty list, and list2Init on the UI thread binds whatever is
	 * there.
	 */
	public void loadData() throws Exception {
		if (mFyList2.size() <= 0) {
			new AsyncTask<String, Void, String>() {
				@Override
				protected void onPreExecute() { // 此方法运行在UI线程
					super.onPreExecute();
				}

				@Override
				protected String doInBackground(String... params) { // 此方法运行在分别线程
					try {
						mFyList2 = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP
								+ JsonUrl.FANGYUAN_URL
								+ "?count_per_page="+20+"&current_page="+1);

					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// 调用listviewInit初始化列表
					list2Init();
				}
			}.execute();
		}
	}

	public void getFyInfo(List<Fangyuaninformation> list, String url) {
		list = new ArrayList<Fangyuaninformation>();
		try {
			list = JsonParse.getFangyuanInfomation(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 筛选观察界面初始化
	 */
	public void fxViewInit() {
		// 输入框
		ed_xqsx = (EditText) this.findViewById(R.id.ed_xqsx);
		// Wires the search box and the room-type and region controls of the filter page. It needs
		// view1 inflated, and vBaise, lv_area, view and btn_listgone already found.
		ed_xqsx.setOnClickListener(this);
		
		// In search mode the box gets focus at once. The keyboard is requested from a one-shot
		// Timer 998 ms later, and cancel then ends the Timer's thread.
		if(name!=null){
			vBaise.setVisibility(View.VISIBLE);
			ed_xqsx.setFocusableInTouchMode(true);
			ed_xqsx.requestFocus();
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

			@Override
			public void run() {
			InputMethodManager inputManager =
			(InputMethodManager)ed_xqsx.getContext().getSystemService(Context. INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(ed_xqsx, 0);
			timer.cancel();
			}

			}, 998);
		}
		
		// All three callbacks hide the suggestion list, its backdrop and the dismiss layer when
		// the box is empty. Only onTextChanged with text present shows them and runs a new
		// database lookup through areaLianxiang, once per change.
		ed_xqsx.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (ed_xqsx.getText().length() < 1) {
					lv_area.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
					btn_listgone.setVisibility(View.GONE);
				} else {
					btn_listgone.setVisibility(View.VISIBLE);
					areaLianxiang();
					areaListisShow = true;
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (ed_xqsx.getText().length() < 1) {
					lv_area.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
					btn_listgone.setVisibility(View.GONE);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (ed_xqsx.getText().length() < 1) {
					lv_area.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
					btn_listgone.setVisibility(View.GONE);
				}
			}
		});
		// Enter starts a search on key-down only, so one press runs one request. Returning true
		// consumes it; other keys return false and reach the text box normally.
		ed_xqsx.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				ed_xqsx.requestFocus();
				ed_xqsx.setCursorVisible(true);// 再次点击任然能出现光标
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					SxState = 2;
					pageIndex = 1;
					// sx_area keeps the query so that getMoreFy in search state can repeat it for
					// later pages.
					sx_area = ed_xqsx.getText().toString();
					layout_null.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
					layout_shaixuan.setVisibility(View.GONE);
					// A new empty list is assigned before the request, so a request that throws
					// leads to the empty-result layout instead of the old listings.
					mFyList2 = new ArrayList<Fangyuaninformation>();
					new AsyncTask<String, Void, String>() {
						@Override
						protected void onPreExecute() { // 此方法运行在UI线程
							super.onPreExecute();
							startProgressDialog(ListsActivity.this);
						}
						@Override
						protected String doInBackground(String... params) { // 此方法运行在分别线程
							String info = null;
							try {
								// The area text is URL-encoded as UTF-8 so that non-ASCII area
								// names survive in the query string.
								mFyList2 = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP
										+ JsonUrl.FANGYUAN_URL + "?area="
										+ URLEncoder.encode(ed_xqsx.getText().toString().trim(), "UTF-8"));

							} catch (Exception e) {
								e.printStackTrace();
							}
							return info;
						}
						@Override
						protected void onPostExecute(String result) { // 此方法运行在UI线程
							super.onPostExecute(result);
							stopProgressDialog();
							// If the activity was destroyed meanwhile (lv2 is null), nothing is
							// updated.
							if (mFyList2 == null || lv2 == null) {
								return;
							}
							if (mFyList2.size() == 0) {
								lv2.setVisibility(View.GONE);
								layout_null.setVisibility(View.VISIBLE);
								layout_shaixuan.setVisibility(View.GONE);
							} else {
								// 调用listviewInit初始化列表
								list2Init();
								lv2.setVisibility(View.VISIBLE);
							}
						}
					}.execute();

					return true;
				}
				return false;
			}
		});

		iv_shan = (ImageView) findViewById(R.id.iv_shan);
		// Clears the query: sends a delete key, empties the text, and makes the box unfocusable.
		// Tapping the box runs onClick, which restores focus.
		iv_shan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置一个keyevent，挪用KeyEvent.KEYCODE_DEL，就是删除键的功能。
				KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL);
				ed_xqsx.onKeyDown(KeyEvent.KEYCODE_DEL, event);
				ed_xqsx.setText("");
				ed_xqsx.setFocusable(false);
			}
		});

		// Region button; its dialog is started with request code 3.
		btn_qyxz = (TextView) view1.findViewById(R.id.btn_qyxz);
		btn_qyxz.setOnClickListener(this);
		fysx_fx_bx = (RelativeLayout) view1.findViewById(R.id.fysx_bx);
		fysx_fx_1 = (RelativeLayout) view1.findViewById(R.id.fysx_1);
		fysx_fx_2 = (RelativeLayout) view1.findViewById(R.id.fysx_2);
		fysx_fx_3 = (RelativeLayout) view1.findViewById(R.id.fysx_3);
		fysx_fx_4 = (RelativeLayout) view1.findViewById(R.id.fysx_4);
		fysx_fx_bx_tv = (TextView) view1.findViewById(R.id.fysx_bx_tv);
		fysx_fx_1_tv = (TextView) view1.findViewById(R.id.fysx_1_tv);
		fysx_fx_2_tv = (TextView) view1.findViewById(R.id.fysx_2_tv);
		fysx_fx_3_tv = (TextView) view1.findViewById(R.id.fysx_3_tv);
		fysx_fx_4_tv = (TextView) view1.findViewById(R.id.fysx_4_tv);
		// Map-region label; its dialog result (request 10) sets the label text and lat/lon.
		tv_dtxz = (TextView) view1.findViewById(R.id.btn_dtxz);
		
		btn_mm=(RelativeLayout) view1.findViewById(R.id.btn_mm);
		btn_mm.setOnClickListener(this);
		tv_dtxz.setOnClickListener(this);
		
		
		
		// 事件处理
		// 房源筛选
		fysx_fx_bx.setOnClickListener(this);
		fysx_fx_1.setOnClickListener(this);
		fysx_fx_2.setOnClickListener(this);
		fysx_fx_3.setOnClickListener(this);
		fysx_fx_4.setOnClickListener(this);

	}

	/**
	 * Finds the rental-method buttons and the apply-filter button inside view1, so it must run
	 * after view1 is inflated, as InitViewPager does.
	 */
	public void zffsViewInit() {
		// 租房方式筛选
		zffs_bx = (RelativeLayout) view1.findViewById(R.id.zffs_bx);
		zffs_1 = (RelativeLayout) view1.findViewById(R.id.zffs_1);
		zffs_2 = (RelativeLayout) view1.findViewById(R.id.zffs_2);
		zffs_3 = (RelativeLayout) view1.findViewById(R.id.zffs_3);
		zffs_bx_tv = (TextView) view1.findViewById(R.id.fs_bx);
		zffs_1_tv = (TextView) view1.findViewById(R.id.fs_zz);
		zffs_2_tv = (TextView) view1.findViewById(R.id.fs_zwhz);
		zffs_3_tv = (TextView) view1.findViewById(R.id.fs_cwhz);

		// 事件处理
		zffs_bx.setOnClickListener(this);
		zffs_1.setOnClickListener(this);
		zffs_2.setOnClickListener(this);
		zffs_3.setOnClickListener(this);

		// The apply button hides the list and runs shaixuan with the current selections.
		btn_jibenshaixuan = (Button) view1.findViewById(R.id.btn_lijishaixuan);
		btn_jibenshaixuan.setOnClickListener(this);
	}

	/**
	 * 初始化房员列表2
	 */
	public void list2Init() {

		// Builds a new adapter around the current mFyList2 on every call and attaches it only if
		// lv2 exists. A null list shows a no-results toast and leaves the previous adapter in
		// place.
		if (mFyList2 != null) {
			rAdapter_pt = new RentalAdapter(this, mFyList2);
			// 加载Listview
			if (rAdapter_pt != null && lv2 != null)
				lv2.setAdapter(rAdapter_pt);
		} else {
			Toast.makeText(this, "抱歉没有筛选到您想要的结果", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		// The pager holds a single page, view1, which contains the filter panel, the listing list
		// and the empty-result layout.
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		// view1 must be inflated before fxViewInit and zffsViewInit, which look up their views
		// inside it.
		view1 = inflater.inflate(R.layout.childlayout_lists_shaixuan, null);
		fxViewInit(); //
		zffsViewInit();

		lv2 = (AutoListView) view1.findViewById(R.id.listview_shaixuan);
		// AutoListView calls onLoads for load-more and onRefresh for pull-to-refresh.
		lv2.setOnLoadListener(this);
		lv2.setOnRefreshListener(this);
		lv2.setOnItemClickListener(this);
		lv2.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 距列表底部还有18项时自动加载更多

				if (firstVisibleItem == (totalItemCount - 18) && isPanDuan) {

					// Fires only when the first visible row is exactly 18 from the end. For
					// example, with 40 rows loaded it fires when row 22 reaches the top. With
					// fewer than 18 rows the target is negative and never matches, so loading then
					// relies on onLoads. isPanDuan is cleared first because onScroll keeps
					// reporting the same position.
					try {
						System.out.println("我执行了"+pageIndex);
						isPanDuan = false;
						getMoreFy();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				System.err.println(firstVisibleItem + "+++++++++++"
						+ visibleItemCount + "----------" + totalItemCount);
			}
		});

		/*** 条件筛选 */
		layout_shaixuan = (LinearLayout) view1
				.findViewById(R.id.layout_before);
		// Shown instead of the list when a query returns no listings.
		layout_null = (RelativeLayout) view1.findViewById(R.id.issx);

		btn_zjxz = (RelativeLayout) view1.findViewById(R.id.btn_zfzj);
		btn_zjxz.setOnClickListener(this);
		zjTextview = (TextView) view1.findViewById(R.id.tv_zfzj);

		views.add(view1);

		viewPager.setAdapter(new MyViewPagerAdapter(views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener()); // 设置OnPageChangeListener监听viewpager滑动

		// Search mode shows the clear icon and the dismiss layer at once. btn_listgone comes from
		// InitImageView, so that method must already have run.
		if (name != null) {
			iv_shan.setVisibility(View.VISIBLE);
			btn_listgone.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * @category 初始化顶部按钮
	 */
	private void InitTextView() {
	}

	/**
	 * @category 初始化按键
	 */
	private void InitImageView() {

		// Icon sizes are derived from ZhuangTailan.scalX: the filter icon is a square of scalX/5
		// and the back icon a square of scalX/15.
		iv_shaixuan = (ImageView) findViewById(R.id.iv_shaixuan);
		iv_shaixuan.getLayoutParams().height = (int) (ZhuangTailan.scalX / 5.0f);
		iv_shaixuan.getLayoutParams().width = (int) (ZhuangTailan.scalX / 5.0f);
		// MyOnClickListener(0) toggles between the filter panel and the list.
		iv_shaixuan.setOnClickListener(new MyOnClickListener(0));
		btn_edit_quren = (ImageView) findViewById(R.id.btn_edit_quren);
		btn_edit_quren.setOnClickListener(this);
		lv_area = (ListView) findViewById(R.id.lv_area);
		lv_area.setOnItemClickListener(this);
		view=findViewById(R.id.view);
		btn_listgone = (RelativeLayout) findViewById(R.id.btn_listgone);
		btn_listgone.setOnClickListener(this);
		// The dismiss layer starts hidden and appears together with suggestions.
		btn_listgone.setVisibility(View.GONE);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0f);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0f);
		btn_back.setOnClickListener(this);
		linearLayout1 = (RelativeLayout) findViewById(R.id.linearLayout1);
		linearLayout1.setVisibility(View.VISIBLE);
		rl_yinchang = (RelativeLayout) findViewById(R.id.rl_yinchang);
		rl_yinchang.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 设置控件点击所触发的事件
	 */
	@Override
	public void onClick(View v) {

		// Room-type and rental-method taps only store fx_Index or fs_Index and repaint the
		// buttons. The chosen button gets a selected background and white text; the others get
		// white backgrounds and black text. The choice takes effect only when btn_lijishaixuan
		// runs shaixuan.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_edit_quren: // 查看地图按钮
			Intent iMap = new Intent(this, MapActivity.class);
			startActivity(iMap);
			break;
		// Tapping the box restores the focusability removed by the clear icon or by onTouch, and
		// shows the clear icon.
		case R.id.ed_xqsx:
			ed_xqsx.setFocusable(true);
			ed_xqsx.setFocusableInTouchMode(true);
			ed_xqsx.requestFocus();
			iv_shan.setVisibility(View.VISIBLE);
			break;
		case R.id.zffs_bx: // 租房方式 不限
			fs_Index = 0;
			zffs_bx.setBackgroundResource(R.drawable.bottomtabbutton_left); // 背景
			zffs_1.setBackgroundResource(R.drawable.bottomtabbutton_white);
			zffs_2.setBackgroundResource(R.drawable.bottomtabbutton_white);
			zffs_3.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);

			zffs_bx_tv.setTextColor(Color.WHITE);// 字体颜色
			zffs_1_tv.setTextColor(Color.BLACK);
			zffs_2_tv.setTextColor(Color.BLACK);
			zffs_3_tv.setTextColor(Color.BLACK);

			break;
		case R.id.btn_mm:
			Intent iQz=new Intent(ListsActivity.this, FabuQzActivity.class);
			startActivity(iQz);
			break;
		case R.id.btn_qyxz: // 区域选择
			Intent iDiaSub = new Intent(this, MyDialogSubway.class);
			iDiaSub.putExtra("which", "3");
			startActivityForResult(iDiaSub, 3);
			break;
		case R.id.btn_dtxz: // 全市筛选
			// Request 10; its result supplies the region label and lat/lon.
			Intent iDia = new Intent(this, MyDialogSubway.class);
			iDia.putExtra("which", "Lists");
			startActivityForResult(iDia, 10);
			break;
		case R.id.btn_zfzj: // 租房租金筛选
			// Request 0; its result index becomes zjIndex, which shaixuan turns into a rent range.
			Intent iChange = new Intent(this, MyDialogZj.class);
			iChange.putExtra("which", "0");
			startActivityForResult(iChange, 0);
			break;
		case R.id.fysx_bx: // 房型 不限
			fx_Index = 0;
			fysx_fx_bx.setBackgroundResource(R.drawable.bottomtabbutton_left);
			fysx_fx_1.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_2.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_3.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_4.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
			fysx_fx_bx_tv.setTextColor(Color.rgb(255, 255, 255));
			fysx_fx_1_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_2_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_3_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_4_tv.setTextColor(Color.rgb(0, 0, 0));
			break;
		case R.id.fysx_1:
			fx_Index = 1;
			fysx_fx_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
			fysx_fx_1.setBackgroundResource(R.drawable.bottomtabbutton_leftred);
			fysx_fx_2.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_3.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_4.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
			fysx_fx_bx_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_1_tv.setTextColor(Color.rgb(255, 255, 255));
			fysx_fx_2_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_3_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_4_tv.setTextColor(Color.rgb(0, 0, 0));
			break;
		case R.id.fysx_2:
			fx_Index = 2;
			fysx_fx_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
			fysx_fx_1.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_2.setBackgroundResource(R.drawable.bottomtabbutton_leftred);
			fysx_fx_3.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_4.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
			fysx_fx_bx_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_2_tv.setTextColor(Color.rgb(255, 255, 255));
			fysx_fx_1_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_3_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_4_tv.setTextColor(Color.rgb(0, 0, 0));
			break;
		case R.id.fysx_3:
			fx_Index = 3;
			fysx_fx_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
			fysx_fx_1.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_2.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_3.setBackgroundResource(R.drawable.bottomtabbutton_leftred);
			fysx_fx_4.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
			fysx_fx_bx_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_3_tv.setTextColor(Color.rgb(255, 255, 255));
			fysx_fx_2_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_1_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_4_tv.setTextColor(Color.rgb(0, 0, 0));
			break;
		case R.id.fysx_4:
			fx_Index = 4;
			fysx_fx_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
			fysx_fx_1.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_2.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_3.setBackgroundResource(R.drawable.bottomtabbutton_white);
			fysx_fx_4.setBackgroundResource(R.drawable.bottomtabbutton_rightred);
			fysx_fx_bx_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_4_tv.setTextColor(Color.rgb(255, 255, 255));
			fysx_fx_2_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_1_tv.setTextColor(Color.rgb(0, 0, 0));
			fysx_fx_3_tv.setTextColor(Color.rgb(0, 0, 0));
			break;
		case R.id.zffs_1:
			fs_Index = 1;
			zffs_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
			zffs_1.setBackgroundResource(R.drawable.bottomtabbutton_leftred);
			zffs_2.setBackgroundResource(R.drawable.bottomtabbutton_white);
			zffs_3.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
			zffs_bx_tv.setTextColor(Color.BLACK);
			zffs_1_tv.setTextColor(Color.WHITE);
			zffs_2_tv.setTextColor(Color.BLACK);
			zffs_3_tv.setTextColor(Color.BLACK);
			break;
		case R.id.zffs_2:
			fs_Index = 2;
			zffs_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
			zffs_1.setBackgroundResource(R.drawable.bottomtabbutton_white);
			zffs_2.setBackgroundResource(R.drawable.bottomtabbutton_leftred);
			zffs_3.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
			zffs_bx_tv.setTextColor(Color.BLACK);
			zffs_1_tv.setTextColor(Color.BLACK);
			zffs_2_tv.setTextColor(Color.WHITE);
			zffs_3_tv.setTextColor(Color.BLACK);
			break;
		case R.id.zffs_3:
			fs_Index = 3;
			zffs_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
			zffs_1.setBackgroundResource(R.drawable.bottomtabbutton_white);
			zffs_2.setBackgroundResource(R.drawable.bottomtabbutton_white);
			zffs_3.setBackgroundResource(R.drawable.bottomtabbutton_rightred);
			zffs_bx_tv.setTextColor(Color.BLACK);
			zffs_1_tv.setTextColor(Color.BLACK);
			zffs_2_tv.setTextColor(Color.BLACK);
			zffs_3_tv.setTextColor(Color.WHITE);
			break;
		/** 点击筛选按钮 调用简单筛选 */
		case R.id.btn_lijishaixuan:
			lv2.setVisibility(View.GONE);
			shaixuan();
			break;
		case R.id.btn_listgone://地区列表的背景
			lv_area.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			btn_listgone.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 返回值
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored, and only request codes 0 and 10 are read.
		if (data != null) {
			switch (requestCode) {
			case 0: // 租房租金筛选
				// arg2 defaults to 0 when absent, which shaixuan treats as no rent limit.
				zjIndex = data.getIntExtra("arg2", 0);
				zjTextview.setText(data.getStringExtra("zj"));
				break;
			case 10: // 区域选择

				String str=data.getStringExtra("buxian");
				// A non-empty "buxian" extra resets the label only; lat and lon keep their earlier
				// values.
				if (str!=null&&!str.equals("")) {
					tv_dtxz.setText("不限");
				}else {

				tv_dtxz.setText(data.getStringExtra("diquming"));

				// These coordinates are sent with every later filter, refresh and paged request.
				lon = data.getStringExtra("lon");
				lat = data.getStringExtra("lat");
				}
				break;
			}
		}
	}

	/**
	 * 继承OnItemClick监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// Every tap is ignored with a toast when NetHelper reports no connection.
		if (NetHelper.IsHaveInternet(getApplicationContext())) {

		switch (arg0.getId()) {
		case R.id.listview_shaixuan:
			Log.i("ssss", "listview_shaixuan");
			// Logged-out users get MyDialog with which "20" instead of the detail screen.
			if (NewHomeActivity.ISLOGIN==0) {
				Intent iDia = new Intent(this, MyDialog.class);
				iDia.putExtra("which", "20");
				startActivity(iDia);
				break;
			}
			// The whole list and the tapped position go to FangyuanShowActivity under request code
			// 2.
			if (isOnItem&&position!=count) {
				count=position;
				isOnItem=false;

			list2Index = position;
			Intent i = new Intent(this, FangyuanShowActivity.class);

			 i.putExtra("which", "2");
			 i.putExtra("list2Index", list2Index);
			 Bundle bud = new Bundle();
			 bud.putSerializable("mFyList2", mFyList2);
			 i.putExtras(bud);
			 startActivityForResult(i, 2);
			isOnItem=true;
			count=-1;
			}

			break;
		case R.id.lv_area: // 选择区域 填入 editview 进行搜索
			 Log.i("ssss", "lv_area");
			btn_edit_quren.setVisibility(View.VISIBLE);
			vBaise.setVisibility(View.GONE);
			// Suggestion positions map straight onto arealist2, because the rows were built from
			// its first entries in the same order.
			areaListIndex = position;
			btn_listgone.setVisibility(View.GONE);
			SxState = 2;
			pageIndex = 1;
			sx_area = arealist2.get(areaListIndex).getArea();
			ed_xqsx.setText(arealist2.get(areaListIndex).getArea());

			lv_area.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			btn_listgone.setVisibility(View.GONE);
			layout_null.setVisibility(View.GONE);
			lv2.setVisibility(View.VISIBLE);
			layout_shaixuan.setVisibility(View.GONE);
			// As in the Enter search, an empty list is assigned first, so a failed request shows
			// the empty-result layout.
			mFyList2 = new ArrayList<Fangyuaninformation>();
			new AsyncTask<String, Void, String>() {
				@Override
				protected void onPreExecute() { // 此方法运行在UI线程
					super.onPreExecute();
					startProgressDialog(ListsActivity.this);
				}

				@Override
				protected String doInBackground(String... params) { // 此方法运行在分别线程
					String info = null;
					try {
						// This query asks for 20 per page, which matches what getMoreFy requests
						// in search state.
						mFyList2 = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP
								+ JsonUrl.FANGYUAN_URL + "?area="
								+ ed_xqsx.getText().toString().trim()+"&count_per_page="+20);

					} catch (Exception e) {
						e.printStackTrace();
					}
					return info;
				}

				@Override
				protected void onPostExecute(String result) { // 此方法运行在UI线程
					super.onPostExecute(result);
					stopProgressDialog();
					if (mFyList2 != null) {
						if (mFyList2.size() == 0) {
							lv2 = (AutoListView) view1
									.findViewById(R.id.listview_shaixuan);
							lv2.setVisibility(View.GONE);
							layout_null.setVisibility(View.VISIBLE);
							layout_shaixuan.setVisibility(View.GONE);
						} else {
							// 调用listviewInit初始化列表
							list2Init();
						}
					}
				}
			}.execute();

			break;
		}
		} else {
			Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Redraws the normal-list adapter after a page is appended or the list is refreshed.
	 */
	private void onLoad() {
		rAdapter_pt.notifyDataSetChanged();
	}

	/**
	 * 下拉刷新
	 * */
	@Override
	public void onRefresh() {
		// freshFy is posted with no delay, so it runs after the current callback returns. When
		// offline, the refresh is marked complete at once with a toast.
		if (NetHelper.IsHaveInternet(this)) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					try {
						freshFy();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ListsActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}
				}
			}, 0);
		} else {
			lv2.onRefreshComplete();
			Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 加载更多
	 * */
	public void loadDatalist(int refresh) {
		// Called by onLoads. It starts a page fetch only when the device is online and no
		// scroll-started fetch is pending.
		if (NetHelper.IsHaveInternet(this)) {
			try {
				if (isPanDuan) {
					getMoreFy();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Holds the most recently fetched page until it is appended to the adapter.
	 */
	private ArrayList<Fangyuaninformation> tempList = new ArrayList<Fangyuaninformation>();
	/**
	 * Position of the last tapped suggestion in arealist2.
	 */
	private int areaListIndex = 0;

	/**
	 * Advances the page counter before the request, then fetches the next page for the current
	 * mode. With currIndex 0, SxState picks the query: 1 uses the filter parameters with position
	 * and 25 per page, 0 adds count_per_page=20, and 2 also adds lat/lon and the area. currIndex 1 uses pageIndexJ with
	 * status=2.
	 */
	public void getMoreFy() throws Exception {
		try {
			new AsyncTask<String, Void, String>() {
				@Override
				protected void onPreExecute() { // 此方法运行在UI线程
					super.onPreExecute();

				}

				@Override
				protected String doInBackground(String... params) {
					String info = null;
					try {
						if (currIndex == 0) {
							// The counter moves forward before the request and is not rolled back
							// on failure. For example, after page 1, a failed request for page 2
							// leaves the next attempt asking for page 3.
							pageIndex++;

							if (SxState == 1) { // 筛选处理
								tempList = JsonParse
										.getFangyuanInfomation(JsonUrl.SEVERIP
												+ JsonUrl.FANGYUAN_URL
												+ "?current_page=" + pageIndex
												+ "&town=" + town + "&district="
												+ distract + "&minRent="
												+ minRent + "&maxRent="
												+ maxRent + "&roomcount="
												+ zffx + "&lat=" + lat + "&lon=" + lon
												+ "&count_per_page=" + 25);
							} else if (SxState == 0) { // 普通列表 处理
								tempList = JsonParse
										.getFangyuanInfomation(JsonUrl.SEVERIP
												+ JsonUrl.FANGYUAN_URL
												+ "?current_page=" + pageIndex
												+ "&town=" + town + "&district="
												+ distract + "&minRent="
												+ minRent + "&maxRent="
												+ maxRent+"&count_per_page="+20
												+ "&roomcount="+ zffx);
							}
							else if (SxState == 2) { // 搜索处理
								tempList = JsonParse
										.getFangyuanInfomation(JsonUrl.SEVERIP
												+ JsonUrl.FANGYUAN_URL
												+ "?current_page=" + pageIndex
												+ "&town=" + town + "&district="
												+ distract + "&minRent="
												+ minRent + "&maxRent="
												+ maxRent
												+ "&roomcount="+ zffx+"&count_per_page="+20+"&lat="+lat+"&lon="+lon
												+ "&area=" + URLEncoder.encode(sx_area.trim(), "UTF-8"));
							}

						} else if (currIndex == 1) { // 经济人
							pageIndexJ++;
							tempList = JsonParse
									.getFangyuanInfomation(JsonUrl.SEVERIP
											+ JsonUrl.FANGYUAN_URL + "?current_page="
											+ pageIndexJ + "&status=2"
											+ "&town=" + town + "&district="
											+ distract + "&minRent=" + minRent
											+ "&maxRent=" + maxRent
											+ "&roomcount=" + zffx+ "&count_per_page="+15+"&lat="+lat+"&lon="+lon+"&count_per_page="+25);

						}
					} catch (Exception e) {
						// A failed request yields an empty page, so onPostExecute still completes
						// the load and re-enables loading.
						tempList = new ArrayList<Fangyuaninformation>();
						e.printStackTrace();
					}
					return info;
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					if (lv2 != null) {
						lv2.onLoadComplete();
						Log.i("ssss", "tempList===="+tempList.size());
						// The list is told how many rows came back; an empty page reports 0.
						lv2.setResultSize(tempList.size());
						isPanDuan = true; // 重新允许加载更多（自动）
						// 调用listviewInit初始化列表
						if (currIndex == 0) {
							// currIndex picks which adapter receives the page. onLoad then redraws
							// rAdapter_pt in either case.
							rAdapter_pt.addMultiesData(tempList);
							onLoad();
						} else if (currIndex == 1) {
							rAdapter_jj.addMultiesData(tempList);
							onLoad();
						}
					}
				}
			}.execute();
		} catch (Exception e) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Resets both page counters and clears town, district, rental method, room type and rent, then
	 * reloads page 1 with only lat/lon at 25 per page. SxState and sx_area are left unchanged, so
	 * later pages still follow the last mode with the cleared filter strings.
	 */
	public void freshFy() throws Exception {
		pageIndex = 1;
		pageIndexJ = 1;
		town = ""; // 城市
		distract = "";// 区域
		zffs = ""; // 租房方式
		zffx = ""; // 房型
		maxRent = ""; // 最高租金
		minRent = "";
		try {

			if (currIndex == 0) {
				new AsyncTask<String, Void, String>() {
					@Override
					protected String doInBackground(String... params) {
						try {
							mFyList2 = new ArrayList<Fangyuaninformation>();
							mFyList2 = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP
									+ JsonUrl.FANGYUAN_URL + "?lat=" + lat + "&lon=" + lon+"&count_per_page="+25);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						// Nothing is touched if the activity was destroyed meanwhile.
						if (lv2 != null) {
							list2Init();
							onLoad();
							lv2.onRefreshComplete();
						}
					}
				}.execute();
			} else if (currIndex == 1) {
				onLoad();
				lv2.onRefreshComplete();
			}

		} catch (Exception e) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * Search text saved when a search starts. getMoreFy reads it in state 2, and both search paths
	 * set it before entering that state.
	 */
	private String sx_area;

	/**
	 * 区域联想
	 */
	public void areaLianxiang() {
		// Opens the local area database and matches the current box text. At most 15 rows are
		// shown (indices 0 to 14). If the query returns null, the suggestion list keeps its
		// previous adapter and visibility.
		dbManager = new DatabaseManager(this);
		areaList = new ArrayList<Map<String, Object>>();
		arealist2 = dbManager.queryAll(ed_xqsx.getText().toString());
		if (arealist2 != null) {
			for (int i = 0; i < arealist2.size(); i++) {
				if (i == 15) {
					break;
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("area", arealist2.get(i).getArea());
				areaList.add(map);
			}
			// Each row's "area" value is shown in textView1 of item_area.
			SimpleAdapter adapter = new SimpleAdapter(this, areaList,
					R.layout.item_area, new String[] { "area" },
					new int[] { R.id.textView1 });
			lv_area.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			lv_area.setAdapter(adapter);
		}
	}

	/**
	 * Touches that no child view consumes hide the suggestions. Returning false leaves the event
	 * unhandled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		lv_area.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		areaListisShow = false;

		return false;
	}

	private void OnTouchModeChangeListener() {
		lv_area.setVisibility(View.GONE);
		areaListisShow = false;
	}

	public void shaixuan() {
		// Adding one keeps LAYOUTSTATE's parity in step with the panel, which is hidden here, so
		// the next icon tap reopens it.
		LAYOUTSTATE += 1;
		// Paging restarts here. The filter request carries no current_page, and the next getMoreFy
		// in state 1 asks for page 2.
		pageIndex = 1;
		layout_null.setVisibility(View.GONE);
		layout_shaixuan.setVisibility(View.GONE);
		new AsyncTask<String, Void, String>() {
			@Override
			protected void onPreExecute() { // 此方法运行在UI线程
				super.onPreExecute();
				startProgressDialog(ListsActivity.this);
			}

			@Override
			protected String doInBackground(String... params) {
				// 此方法运行在分别线程
				try {
					String info = null;
					// State 1 makes later pages repeat this filter query.
					SxState = 1;
					// 获取租金
					switch (zjIndex) {
					// zjIndex maps to a rent band: 0 clears both bounds, 3 gives minRent 1500 and
					// maxRent 2000, and 9 gives minRent 8000 with no maximum. Any other value
					// keeps the previous strings.
					case 0:
						minRent = "";
						maxRent = "";
						break;
					case 1:
						maxRent = "1000";
						minRent = "500";
						break;
					case 2:
						maxRent = "1500";
						minRent = "1000";
						break;
					case 3:
						maxRent = "2000";
						minRent = "1500";
						break;
					case 4:
						maxRent = "2500";
						minRent = "2000";
						break;
					case 5:
						maxRent = "3000";
						minRent = "2500";
						break;
					case 6:
						maxRent = "4000";
						minRent = "3000";
						break;
					case 7:
						maxRent = "6000";
						minRent = "4000";
						break;
					case 8:
						maxRent = "8000";
						minRent = "6000";
						break;
					case 9:
						minRent = "8000";
						maxRent = "";
						break;
					}

					// fs and fx turn the selected button indices into query values.
					zffs = fs[fs_Index];
					zffx = fx[fx_Index];
					String urlinfo = ""
							+ "?town=" + town + "&district="
							+ distract + "&minRent=" + minRent + "&maxRent="
							+ maxRent
							+ "&roomcount=" + zffx
							+ "&lat=" + lat + "&lon=" + lon
							+ "&count_per_page="+25;

					// An empty list is assigned first, so a failed request shows the empty-result
					// layout.
					mFyList2 = new ArrayList<Fangyuaninformation>();
					mFyList2 = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP
							+ JsonUrl.FANGYUAN_URL + urlinfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) { // 此方法运行在UI线程
				super.onPostExecute(result);
				stopProgressDialog();
				if (mFyList2 == null || lv2 == null) {
					return;
				}
				if (mFyList2.size() == 0) {
					layout_null.setVisibility(View.VISIBLE);
					layout_shaixuan.setVisibility(View.GONE);
				} else {
					// 调用listviewInit初始化列表
					list2Init();
					lv2.setVisibility(View.VISIBLE);
				}
			}

		}.execute();
	}

	/**
	 * 从SP中取值 外部活动可调
	 */
	public String getSharedPreferenceValue(String key) {
		// 获取对象
		sp = getSharedPreferences("SETTING_INFO",
				Context.MODE_PRIVATE);
		// Returns null when the key has never been stored in SETTING_INFO.
		return sp.getString(key, null);
	}

	/**
	 * 修改SP某一个值 外部活动可调用
	 */
	public void putSharedPreferenceValue(String key, String value) {
		// 获取对象
		sp = getSharedPreferences("SETTING_INFO",
				Context.MODE_PRIVATE);
		// 保存
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes the change synchronously on the calling thread.
		editor.commit();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches right of x = 200, in the touched view's own pixel coordinates, end editing:
		// focus is cleared, the clear icon is hidden and the box becomes unfocusable until it is
		// tapped again.
		float x = event.getX();
		event.getY();
		if (x > 200) {
			ed_xqsx.clearFocus();
			iv_shan.setVisibility(View.INVISIBLE);
			 ed_xqsx.setFocusable(false);
		}
		// Returning false lets the view handle the touch as usual.
		return false;
	}

	/**
	 * 委图按钮设置（监听点击）
	 */
	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * Index of the pager page this listener selects; only 0 and 1 have any behaviour.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
			// Creating the listener also sets viewIndex to its index.
			viewIndex = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
			if (index == 0) {
				viewIndex = 0;
				LAYOUTSTATE += 1;
				// An even count shows the list and animates the panel starting from its own
				// height, while the empty-result layout is hidden.
				if (LAYOUTSTATE % 2 == 0) {
					lv2.setVisibility(View.VISIBLE);
					Donghua.Xuanzhuan(layout_shaixuan, "translationY", layout_shaixuan.getHeight()+0.0f, 0,500);
					layout_null.setVisibility(View.GONE);
				} else {
					layout_shaixuan.setVisibility(View.VISIBLE);
					// The first opening waits for a global layout pass, and that listener removes
					// itself so it runs only once. Clearing isFaBoolean then lets later openings
					// animate straight away.
					if (isFaBoolean) {
						// 实际执行的是OnGlobalLayoutListener这个接口
						ViewTreeObserver vto = layout_shaixuan
								.getViewTreeObserver();
						vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								layout_shaixuan.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);

								// 这里的getHeight()一定要到当前线程结束后
								// 才能获取到，不然为0
								int height = layout_shaixuan
										.getHeight();
								int width = layout_shaixuan.getWidth();
								Donghua.Xuanzhuan(layout_shaixuan, "translationY", -layout_shaixuan.getHeight()+0.0f, 0,500);
								isFaBoolean=false;
							}
						});
					}else {
						Donghua.Xuanzhuan(layout_shaixuan, "translationY", -layout_shaixuan.getHeight()+0.0f, 0,500);
					}
					lv2.setVisibility(View.GONE);
					layout_null.setVisibility(View.GONE);
				}
			} else if (index == 1) {
				viewIndex = 1;
				rl_yinchang.setVisibility(View.VISIBLE);
				linearLayout1.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * ViewPager适配器
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		/**
		 * Pages are the views themselves. instantiateItem adds the view and returns it as the key,
		 * so isViewFromObject is an identity check, and destroyItem removes that same view.
		 */
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * 为viewpager添加翻页监听事件
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * one and two are computed once when the listener is built, from offset and bmpW as they
		 * are at that moment.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		private int lastValue = -1;

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				if (currIndex == 1) {
					new TranslateAnimation(one, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					new TranslateAnimation(0, one, 0, 0);
				}
				break;

			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	/**
	 * Sends AutoListView's load-more request through the connectivity and pending-fetch checks in
	 * loadDatalist.
	 */
	@Override
	public void onLoads() {
		// 载入更多
		loadDatalist(1);
	}

	@Override
	public void onLoadMore() {

	}

}
