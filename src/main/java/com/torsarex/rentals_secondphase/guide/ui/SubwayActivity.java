/*
 * Lists rentals near one subway station, using the station name, latitude and longitude from the
 * launching intent. loadData fetches the first result list in the background and installs it
 * through subwayListInit. Each pull-to-load-more calls getMoreFy, which requests the next page and
 * appends it to the same adapter. A tapped row's index is stored in the static listIndex before
 * FangyuanShowActivity is opened with the tag "13".
 */
package com.torsarex.rentals_secondphase.guide.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.activity.FangyuanShowActivity;
import com.torsarex.rentals.activity.RentalAdapter;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.XListView;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.base.ui.SecondPhaseBaseActivity;
import com.alrador.R;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SubwayActivity extends SecondPhaseBaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	///////////////////////////////////控件&变量声明区///////////////////////////////////////////
	RelativeLayout btn_back;
	
	XListView lv_subwayList;
	TextView tv_station_name;
	
	/**
	 * This value is read only once, in setListener, when the scroll listener is built. Changing it
	 * later does not affect that listener.
	 */
	public static boolean isLoading = true;
	
	String station_name;
	String station_lat;
	String station_lon;
	
	/**
	 * The first request sends no page parameters. getMoreFy increments this counter before each
	 * request, so the first load-more asks for page 2.
	 */
	private int pageIndex = 1;
	/**
	 * This static list holds the first-page results and is replaced on each loadData call. It is
	 * null after a failed fetch.
	 */
	public static ArrayList<Fangyuaninformation> subwayInfoList = new ArrayList<Fangyuaninformation>();
	ArrayList<Fangyuaninformation>tempList = new ArrayList<Fangyuaninformation>();
	/**
	 * This holds the zero-based position of the last tapped row, derived in onItemClick.
	 */
	public static int listIndex = 0;
	RentalAdapter rAdapter_subway;
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_subway);
		station_name = getIntent().getStringExtra("station_name");
		station_lat = getIntent().getStringExtra("station_lat");
		station_lon = getIntent().getStringExtra("station_lon");
		
		initView();
		setListener();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}
	@Override
	public void initView() {
		tv_station_name = (TextView)findViewById(R.id.station_name);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back_station);
		// The back button is a square sized from ZhuangTailan.scalX. For example, 1080 / 15 gives
		// 72 px per side.
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15.0F);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15.0F);
		lv_subwayList = (XListView)findViewById(R.id.listview_jingjia);
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(this);
		lv_subwayList.setPullLoadEnable(true);
		lv_subwayList.setOnItemClickListener(this);
		lv_subwayList.setXListViewListener(this);
		// With both flags true, Universal Image Loader pauses image loading while the list scrolls
		// or flings.
		lv_subwayList.setOnScrollListener(new PauseOnScrollListener(
				AsyncBitmapLoader.getImageLoaderInstanse(), isLoading, isLoading));
	}

	@Override
	public void initData() {
		tv_station_name.setText(station_name+"站附近");
		try {
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleMsg(Message msg) {
		
		
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch(arg0.getId()){
		case R.id.btn_back_station:
			this.finish();
			break;
		}
	}

	public void loadData() throws Exception {
		new AsyncTask<String, Void, String>() {
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected String doInBackground(String... arg0) {
				try {
					// If this throws, subwayInfoList is set to null so no earlier
					// contents are shown.
					subwayInfoList = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP+ JsonUrl.FANGYUAN_URL+"?lat="+station_lat+"&lon="+station_lon);
				} catch (Exception e) {
					subwayInfoList = null;
					e.printStackTrace();
				}
				return null;
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// This runs on the UI thread after the fetch, so the adapter can be set or the
				// empty-result toast shown here.
				subwayListInit();
			}
		}.execute();
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		try {
			getMoreFy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// List positions are shifted down by one, and position 0 is clamped. So position 0 or 1
		// gives index 0, and position 5 gives index 4.
		if(arg2 == 0){
			listIndex = arg2;
		}else{
			listIndex = arg2-1;
		}
		Intent iFy = new Intent(SubwayActivity.this,FangyuanShowActivity.class);
		// Only the tag "13" travels in the intent. The selected item is passed through the static
		// listIndex.
		iFy.putExtra("which", "13");
		startActivity(iFy);
	}
	public void getMoreFy() throws Exception {
		try {
			new AsyncTask<String, Void, String>() {
				protected void onPreExecute() {
					super.onPreExecute();
				}

				protected String doInBackground(String... arg0) {
					String info = null;
					try {
						// The counter is raised before the request is made. For example, the
						// second load-more requests page 3 with 20 items per page.
						pageIndex++;
						tempList = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP + 
								JsonUrl.FANGYUAN_URL + 
								"?current_page="+ pageIndex  + 
								"&count_per_page="+ 20+
								"&lat="+station_lat+"&lon="+station_lon);
					} catch (Exception e) {
						// On failure an empty list is used, so nothing is appended, but onLoad
						// still runs and the load-more indicator stops.
						tempList = new ArrayList<Fangyuaninformation>();
						e.printStackTrace();
					}
					return info;
				}

				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					rAdapter_subway.addMultiesData(tempList);
					onLoad();
				}
			}.execute();
		} catch (Exception e) {
			// This catch only sees exceptions from creating or starting the task. Errors inside
			// the background fetch are handled there.
			Toast.makeText(SubwayActivity.this, "网络异常", 0)
					.show();
			e.printStackTrace();
		}
	}
	
	private void onLoad() {
		// Both the refresh and load-more indicators are stopped, whichever one triggered the load.
		lv_subwayList.stopRefresh();
		lv_subwayList.stopLoadMore();
		lv_subwayList.setRefreshTime("刚刚");
	}
	
	public void subwayListInit(){
		// An adapter is created only when the first fetch returned a list. Otherwise only a
		// no-results toast is shown.
		if(subwayInfoList!=null){
			rAdapter_subway = new RentalAdapter(SubwayActivity.this, subwayInfoList);
			lv_subwayList.setAdapter(rAdapter_subway);
		}else{
			Toast.makeText(SubwayActivity.this, "抱歉没有筛选到您想要的结果", 0).show();
		}
	}
}
