/*
 * Shows one listing's location on a Baidu map and marks it. onCreate reads the listing at the
 * static index of FangyuanShowActivity's static list, or of FangyuanShowActivity2's when the
 * "isshiwo" extra is false. It centres the camera at zoom 18 and starts a reverse geocode; the
 * callback clears the map, drops a marker at the returned location and pans there. Coordinates
 * that are empty or "0" fall back to the lat/lon fields. Leaving by the back button or the back
 * key clears the isMapOpen flags of three listing screens before finishing.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfigeration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;
import com.umeng.analytics.MobclickAgent;

public class  FangyuanShowMapActivity extends Activity implements OnGetGeoCoderResultListener,View.OnClickListener{
	
	GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	BaiduMap mBaiduMap = null;
	MapView mMapView = null;
	BitmapDescriptor mCurrentMarker;
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	private MyLocationConfigeration.LocationMode mCurrentMode;
	MapStatusUpdate ms = null;
	String title = null;
	TextView tv_title;
	
	/**
	 * Fallback centre, stored as strings and parsed with Float.valueOf whenever a listing has no
	 * usable coordinates.
	 */
	String  lat= "39.915378";
	String lon = "116.4048437";
	/**
	 * Chooses which screen's list the listing is read from; the "isshiwo" extra defaults to true,
	 * so an intent without it reads FangyuanShowActivity.
	 */
	private boolean booleanExtra;
	
	RelativeLayout btn_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before setContentView because the layout inflates the MapView
		// found below.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.layout_faangyuanshowmap);
		title = getIntent().getStringExtra("title");
	   booleanExtra = getIntent().getBooleanExtra("isshiwo", true);
		
		mCurrentMode = MyLocationConfigeration.LocationMode.NORMAL;
		mMapView = (MapView)findViewById(R.id.bmapView);
		
		btn_back = (RelativeLayout)findViewById(R.id.btn_back);
		// The back button is made square, one fifteenth of ZhuangTailan.scalX on each side.
		btn_back.getLayoutParams().width = (int)(ZhuangTailan.scalX/15);
		btn_back.getLayoutParams().height = (int)(ZhuangTailan.scalX/15);
		tv_title=(TextView)findViewById(R.id.textView_title);
		tv_title.setText(title);
		btn_back.setOnClickListener(this);
		
		mBaiduMap = mMapView.getMap();
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// This activity receives both geocode callbacks below, so it is registered before
		// reverseGeoCode is issued at the end of onCreate.
		mSearch.setOnGetGeoCodeResultListener(this);
		//判断从哪一个activity跳过来
		if(booleanExtra){
			LatLng ptCenter =null;
			// An empty latitude or longitude skips any camera move here and only queries the
			// fallback point; the camera moves later, in the reverse-geocode callback.
			if(FangyuanShowActivity.mFangyuan_List.get(FangyuanShowActivity.listIndex).getLatitude().equals("")||
					FangyuanShowActivity.mFangyuan_List.get(FangyuanShowActivity.listIndex).getLongitude().toString().equals("")){
				ptCenter = new LatLng((Float.valueOf(lat)), Float.valueOf(lon));
			}else{
				// A "0" in either coordinate counts as missing: the camera is centred on the
				// fallback point at zoom 18, and that point is queried.
				if(FangyuanShowActivity.mFangyuan_List.get(FangyuanShowActivity.listIndex).getLatitude().equals("0")|
						FangyuanShowActivity.mFangyuan_List.get(FangyuanShowActivity.listIndex).getLongitude().toString().equals("0")){
					LatLng cenpt = new LatLng(Float.valueOf((Float.valueOf(lat))),Float.valueOf(Float.valueOf(lon)));
					MapStatus mMapStatus = new MapStatus.Builder()
					.target(cenpt)
					.zoom(18)
					.build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					
					mBaiduMap.setMapStatus(mMapStatusUpdate);
					ptCenter = new LatLng((Float.valueOf(lat)), Float.valueOf(lon));
				}else{
					// Otherwise the stored strings are parsed as floats, so they must be numeric;
					// e.g. latitude "31.2" and longitude "121.5" centre the map at (31.2, 121.5),
					// zoom 18, and that point goes to the reverse geocoder.
					LatLng cenpt = new LatLng(Float.valueOf(FangyuanShowActivity.mFangyuan_List.get(FangyuanShowActivity.listIndex).getLatitude().toString()),Float.valueOf(FangyuanShowActivity.mFangyuan_List.get(FangyuanShowActivity.listIndex).getLongitude().toString()));
					MapStatus mMapStatus = new MapStatus.Builder()
					.target(cenpt)
					.zoom(18)
					.build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					
					mBaiduMap.setMapStatus(mMapStatusUpdate);
					ptCenter = new LatLng((Float.valueOf(FangyuanShowActivity.mFangyuan_List.get(FangyuanShowActivity.listIndex).getLatitude().toString())), Float.valueOf(FangyuanShowActivity.mFangyuan_List.get(FangyuanShowActivity.listIndex).getLongitude().toString()));
				}
			}
			// 通过百度地图提出来的地址查找
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		}else{//从room信息那儿过来的
			LatLng ptCenter =null;
			// Same three cases as the branch above, but read from FangyuanShowActivity2's list
			// through public latitude and longitude fields instead of getters.
			if(FangyuanShowActivity2.mFangyuan_List.get(FangyuanShowActivity2.listIndex).latitude.equals("")||
					FangyuanShowActivity2.mFangyuan_List.get(FangyuanShowActivity2.listIndex).longitude.toString().equals("")){
				ptCenter = new LatLng((Float.valueOf(lat)), Float.valueOf(lon));
			}else{
				if(FangyuanShowActivity2.mFangyuan_List.get(FangyuanShowActivity2.listIndex).latitude.equals("0")|
						FangyuanShowActivity2.mFangyuan_List.get(FangyuanShowActivity2.listIndex).longitude.toString().equals("0")){
					LatLng cenpt = new LatLng(Float.valueOf((Float.valueOf(lat))),Float.valueOf(Float.valueOf(lon)));
					MapStatus mMapStatus = new MapStatus.Builder()
					.target(cenpt)
					.zoom(18)
					.build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					
					mBaiduMap.setMapStatus(mMapStatusUpdate);
					ptCenter = new LatLng((Float.valueOf(lat)), Float.valueOf(lon));
				}else{
					LatLng cenpt = new LatLng(Float.valueOf(FangyuanShowActivity2.mFangyuan_List.get(FangyuanShowActivity2.listIndex).latitude.toString()),
							Float.valueOf(FangyuanShowActivity2.mFangyuan_List.get(FangyuanShowActivity2.listIndex).longitude.toString()));
					MapStatus mMapStatus = new MapStatus.Builder()
					.target(cenpt)
					.zoom(18)
					.build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					
					mBaiduMap.setMapStatus(mMapStatusUpdate);
					ptCenter = new LatLng((Float.valueOf(FangyuanShowActivity2.mFangyuan_List.get(FangyuanShowActivity2.listIndex).latitude.toString())), Float.valueOf(FangyuanShowActivity2.mFangyuan_List.get(FangyuanShowActivity2.listIndex).longitude.toString()));
				}
			}
			// 通过百度地图提出来的地址查找
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		}
	}
	
	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
		// Ends the MobclickAgent analytics page session that onResume opens.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		// The geocoder is released before the MapView that its results draw on.
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result or any error code leaves the map untouched.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		// Clearing first leaves only one marker on the map.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_map_travel)));
		// newLatLng pans to the point and keeps the current zoom.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		String strInfo = String.format("纬度：%f 经度：%f",
				result.getLocation().latitude, result.getLocation().longitude);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A failed lookup returns early, so an unresolvable point leaves the camera where onCreate
		// set it, with no marker.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		mBaiduMap.clear();
		// The marker goes where the search places the queried point and uses the hotel icon, not
		// the travel icon of the forward-geocode callback.
		mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_category_hotel)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// All three flags are reset, whichever screen opened this map, before finishing.
			FangyuanShowActivity.isMapOpen = false;
			FangyuanShowActivity2.isMapOpen = false;
			FangyuanShowActivity3.isMapOpen = false;
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key resets the same flags as the back button; the method returns false for
		// every key code.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FangyuanShowActivity.isMapOpen = false;
			FangyuanShowActivity2.isMapOpen = false;
			FangyuanShowActivity3.isMapOpen = false;
			finish();
		}
		return false;
	}
	
}
