/*
 * Shows a Baidu map where the user picks a location for a listing. onCreate starts a location
 * client that reports bd09ll fixes every second. The listener uses only the first fix: it drops
 * the house marker there and centres the map. After that, each touch the activity receives moves
 * the single marker to the touched point. It also copies that point's latitude and longitude into
 * FriendsRentActivity's static lat and lon, which is how the choice reaches that screen. The
 * changeadd button just finishes the activity, leaving the last picked point in those fields.
 */
package com.torsarex.rentals.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfigeration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.alrador.R;

public class MapZyActivity extends Activity implements View.OnClickListener,OnGetGeoCoderResultListener {

	public static EditText editGeoCodeKey;
	RelativeLayout btn_back;
	Button btn_changeadd;
	String which_ac;
	//定位相关
	LocationClient mLocClient;
	private MyLocationConfigeration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	public MyLocationListenner myListener = new MyLocationListenner();
	// 地图相关
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	Marker marker;
	GeoCoder mSearch = null;
	BaiduMap mBaiduMap = null;
	// UI相关
	MapView mMapView = null;
	
	
	BitmapDescriptor bdGround;
	Bitmap bitmap;
	/**
	 * Rebuilt on each placement; the first fix and every touch both use the same icon and zIndex
	 * 9.
	 */
	OverlayOptions markerOptions;
	
	// 是否首次定位
	boolean isFirstLoc = true;
	CharSequence titleLable = "地理编码功能";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mapzy);
		
		btn_changeadd = (Button) findViewById(R.id.changeadd);
		btn_changeadd.setOnClickListener(this);

		// 初始化地图
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fresh fix every 1000 ms; the listener stays registered until onDestroy stops
		// the client.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		
		//标注房子位置
		bdGround =BitmapDescriptorFactory.fromResource(R.drawable.dtzf_red);
		mBaiduMap.setMyLocationEnabled(true);
		// Zoom level 18 is set here; the first fix later only recentres the map and keeps this
		// zoom.
		MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(18.0F);//缩放级别
		mBaiduMap.setMapStatus(zoomTo);
	}

	// 地图的生命周期处理
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The location client is stopped before the map is destroyed. mMapView is then set to
		// null, so any fix still delivered makes the listener return early instead of touching a
		// destroyed map.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.changeadd:
			finish();
			break;
		default:
                break;
		}
	}

	//定位监听事件
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100.0F)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// 首次定位时在当前位置放置标注并移动地图
			if (isFirstLoc) {
				// Cleared first, so the later fixes that keep arriving every second never move the
				// marker or the map again.
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
				markerOptions = new MarkerOptions().position(ll).icon(bdGround).zIndex(9);
				// clear() removes every overlay, so the map holds exactly one marker at a time.
				mBaiduMap.clear();
				marker = (Marker) (mBaiduMap.addOverlay(markerOptions));
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		// Screen pixels are turned into map coordinates through the current projection, so the
		// result depends on the map's present pan and zoom.
		int x = (int) event.getX();
		int y = (int) event.getY(); 
		Projection projection = mBaiduMap.getProjection();
		android.graphics.Point point=new android.graphics.Point(x,y);
		LatLng touchLatLng = projection.fromScreenLocation(point);
		markerOptions=new MarkerOptions().position(touchLatLng).icon(bdGround).zIndex(9);
		mBaiduMap.clear();
		marker = (Marker) mBaiduMap.addOverlay(markerOptions);
		// The picked point is handed over through static fields of FriendsRentActivity, not
		// returned as an activity result.
		FriendsRentActivity.lat=touchLatLng.latitude;
		FriendsRentActivity.lon=touchLatLng.longitude;
		return super.onTouchEvent(event);
	}

}
