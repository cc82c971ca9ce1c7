/*
 * Shows a bottom-anchored window, half the screen tall, that lists the houses for the area and
 * district passed in the launching Intent. initData posts both values to the server, Gson turns
 * the reply into a FangYuanXinxi, and list1init binds its house list to the XListView through a
 * new adapter. Pull-up loading posts the next page and appends it to result2, which is the same
 * list object held by fromJson, so the object sent to the detail screen on a tap covers every page
 * loaded. Refresh and load more also run delayed tasks on mHandler that fill the static mFylist,
 * and tapping the arrow image switches the window between half and full height.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torsarex.rentals.bean.FangYuanXinxi;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.bean.Xiangqin;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.XListView;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;

public class MapFangyuanShowActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	RelativeLayout btn_back;
	private ArrayList<Xiangqin> result2;
	private FangYuanXinxi fromJson;
	private String area;
	private String district;
	TextView tv_title;
	XListView lv;
	NetHelper nh;
	private Handler mHandler;
	/**
	 * Last page counted: 0 at start, set to 1 by refresh and raised by the delayed load-more task;
	 * load more asks the server for pageIndex + 1.
	 */
	int pageIndex;
	/**
	 * Tapped row position less one, also passed to the detail screen as a string extra.
	 */
	public static int listIndex;
	/**
	 * Static, so it keeps counting across instances; each refresh raises it and copies it into
	 * start.
	 */
	private static int refreshCnt = 0;
	private int start = 0;
	/**
	 * Passed as both the pause-on-scroll and pause-on-fling flags of PauseOnScrollListener; it is
	 * read once in init, so changing it later does not reach the listener already set.
	 */
	public static boolean isLoading = true;

	/**
	 * Refresh replaces this list with page 1; load more appends each later page to it.
	 */
	public static ArrayList<Fangyuaninformation> mFylist;

	/**
	 * d and p are kept so onClick can resize the window without fetching them again.
	 */
	private Display d;
	private WindowManager.LayoutParams p;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both callbacks of initData stop this dialog, so it stays up until the first request
		// ends.
		startProgressDialog(MapFangyuanShowActivity.this);
		setContentView(R.layout.layout_mapfy);
		System.out.println("hhhhhhhhh");

		Intent intent = getIntent();
		area = intent.getStringExtra("area");
		district = intent.getStringExtra("district");
		ll_zhu = (LinearLayout) findViewById(R.id.ll_zhu);
		// 设置窗口尺寸
		WindowManager m = getWindowManager();
		d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// For example, a display 1920 pixels tall gives a window 960 pixels tall.
		p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
		p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
		p.alpha = 1.0f; // 设置本身透明度
		p.dimAmount = 0.5f; // 设置黑暗度
		getWindow().setAttributes(p); // 设置生效
		getWindow().setGravity(Gravity.BOTTOM); // 设置靠下

		rl_iv = (ImageView) findViewById(R.id.rl_iv);
		rl_iv.setOnClickListener(this);
		mHandler = new Handler();
		// init must run first: the request callback binds the list to lv, which init looks up.
		init();
		initData();
	}

	protected void initData() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("area", area);
		params.addBodyParameter("district", district);
		utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP + JsonUrl.QUNZILIST,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						stopProgressDialog();
						Toast.makeText(getApplicationContext(), "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> ploadResp) {
						stopProgressDialog();
						String result = ploadResp.result;
						Gson gson = new Gson();
						// A reply that is not valid JSON makes fromJson throw, which skips the
						// checks below.
						FangYuanXinxi reply = gson.fromJson(result, FangYuanXinxi.class);
						// An empty body or a reply without the house list keeps the rows shown.
						if (reply == null || reply.result == null || reply.result.list == null) {
							Toast.makeText(getApplicationContext(), "获取数据失败",
									Toast.LENGTH_SHORT).show();
							return;
						}
						fromJson = reply;
						// result2 is the same list object as fromJson.result.list, not a copy.
						result2 = fromJson.result.list;
						list1init(result2);
					}
				});

	}

	public void init() {
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		// The back button is square, one fifteenth of ZhuangTailan.scalX on each side; a scalX of
		// 1080 gives 72 pixels.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15f);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15f);
		btn_back.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.show_name_map);
		tv_title.setText(district);
		lv = (XListView) findViewById(R.id.listview_map);
		lv.setPullLoadEnable(true);
		lv.setOnItemClickListener(this);
		lv.setXListViewListener(this);
		lv.setOnScrollListener(new PauseOnScrollListener(AsyncBitmapLoader
				.getImageLoaderInstanse(), isLoading, isLoading));
	}

	private LinearLayout ll_zhu;
	private ImageView rl_iv;
	/**
	 * True while the window is full height; each tap on rl_iv flips it.
	 */
	private Boolean isQuan = false;

	@Override
	public void onClick(View arg0) {
		Animation rotateAnimation;
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_iv:
			if (!isQuan) {
				p.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕的1.0
				p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
				p.alpha = 1.0f; // 设置本身透明度
				p.dimAmount = 0.5f; // 设置黑暗度
				getWindow().setAttributes(p); // 设置生效
				isQuan = true;
				// A zero duration with fill-after turns the arrow by 180 degrees at once and keeps
				// it turned.
				rotateAnimation = new RotateAnimation(0, 180,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(0);
				rotateAnimation.setFillAfter(true);
				rl_iv.startAnimation(rotateAnimation);

			} else {
				p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
				p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
				p.alpha = 1.0f; // 设置本身透明度
				p.dimAmount = 0.5f; // 设置黑暗度
				getWindow().setAttributes(p); // 设置生效
				isQuan = false;
				// Rotating from 0 to 0 with fill-after puts the arrow back to its starting angle.
				rotateAnimation = new RotateAnimation(0, 0,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(0);
				rotateAnimation.setFillAfter(true);
				rl_iv.startAnimation(rotateAnimation);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * A new adapter replaces the old one on every call; load more hands it the list with the new
	 * page added.
	 */
	public void list1init(ArrayList<Xiangqin> result2) {
		RentalAdapterlist rAdapter = new RentalAdapterlist(this, result2);
		lv.setAdapter(rAdapter);

	}

	/**
	 * Ends both the header and footer animations; every path that finishes a refresh or a load
	 * that reached the server calls it.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		if (NetHelper.IsHaveInternet(MapFangyuanShowActivity.this)) {
			// The Handler was created in onCreate, so this task runs two seconds later on the main
			// thread.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					start = ++refreshCnt;
					// Resetting to 1 makes the next load more ask for page 2.
					pageIndex = 1;
					// The list shows the community's houses, so those are loaded again.
					initData();
					try {
						mFylist = new ArrayList<Fangyuaninformation>();
						// The new page replaces the static mFylist. On an exception the header
						// stops and a toast says so.
						mFylist = JsonParse
								.getFangyuanInfomation(JsonUrl.SEVERIP
										+ JsonUrl.FANGYUAN_URL + "?district="
										+ district + "&current_page=" + "1");
						onLoad();
					} catch (Exception e) {
						e.printStackTrace();
						onLoad();
						Toast.makeText(getApplicationContext(), "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}, 2000);
		} else {
			Toast.makeText(MapFangyuanShowActivity.this, "网络连接错误，请检查后重试",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetHelper.IsHaveInternet(MapFangyuanShowActivity.this)) {
			HttpUtils utils = new HttpUtils();
			RequestParams param = new RequestParams();
			param.addBodyParameter("district", district);
			// The district's page after the last one loaded; the delayed task below then counts it.
			param.addBodyParameter("current_page", (pageIndex + 1) + "");
			utils.send(HttpRequest.HttpMethod.POST,
					JsonUrl.SEVERIP + JsonUrl.FANGYUANJIAZAI, param,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							onLoad();
							Toast.makeText(getApplicationContext(), "获取数据失败",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> ploadResp) {
							String result = ploadResp.result;
							Gson gson = new Gson();
							FangYuanXinxi page = gson.fromJson(result,
									FangYuanXinxi.class);
							// A status code of 1003 is shown as the end of the data.
							if (page != null && page.status.code.equals("1003")) {
								Toast.makeText(MapFangyuanShowActivity.this,
										"没有数据了", 0).show();
							} else if (page == null || page.result == null || page.result.list == null) {
								// An empty body or a reply without the house list ends the footer.
								onFailure(null, null);
							} else {
								// result2 is fromJson's list, so a tapped row still finds its
								// house there.
								result2.addAll(page.result.list);
								// Rebinding with the grown list shows the old rows followed by the
								// new page.
								list1init(result2);
								onLoad();
							}

						}
					});
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						pageIndex++;
						ArrayList<Fangyuaninformation> tempList = JsonParse
								.getFangyuanInfomation(JsonUrl.SEVERIP
										+ JsonUrl.FANGYUAN_URL + "?district="
										+ district + "&current_page="
										+ pageIndex);
						// Appends the page's items in the order received.
						for (int i = 0; i < tempList.size(); i++) {
							mFylist.add(tempList.get(i));

						}
						onLoad();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 1000);
		} else {
			Toast.makeText(MapFangyuanShowActivity.this, "网络连接错误，请检查后重试",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping position 1 gives index 0, the first house in fromJson's list.
		listIndex = position - 1;
		Intent iShow = new Intent(MapFangyuanShowActivity.this,
				FangyuanShowActivity3.class);
		Bundle bundle = new Bundle();
		// The whole reply is sent, with listIndex picking the house; "which" is sent as "10".
		bundle.putSerializable("fromJson", fromJson);
		iShow.putExtras(bundle);
		iShow.putExtra("listIndex", listIndex + "");
		iShow.putExtra("which", "10");
		startActivity(iShow);
	}

	@Override
	protected void onDestroy() {
		// Sets the push_up pair of animations for this screen's close.
		overridePendingTransition(R.anim.push_up_out, R.anim.push_up_in);
		super.onDestroy();
	}

}
