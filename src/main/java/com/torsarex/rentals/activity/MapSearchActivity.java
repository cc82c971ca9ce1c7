/*
 * Shows a Baidu map zoomed to level 12 with one red marker at the geocoded position of the address
 * in the "add" extra, labelled with how many houses were found for it. onStart fetches page 1 of
 * houses for that area on a background thread into the static mFylist, then on the UI thread
 * geocodes the address within Beijing; onGetGeoCodeResult draws the count onto the marker image
 * with watermarkBitmap2 and adds the marker. Tapping the marker opens MapFangyuanShowActivity for
 * the area when houses were found, otherwise shows a toast, and places an empty info window just
 * above it.
 */
package com.torsarex.rentals.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.alrador.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class MapSearchActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, View.OnClickListener {
	// MapView 是地图主控件
	MapView mMapView;
	BaiduMap mBaiduMap;
	CharSequence titleLable = "地理编码功能";
	double lat;
	double lon;
	String add;
	private InfoWindow mInfoWindow;
	/**
	 * Set once the marker is added; while non-null, onStart skips loading again.
	 */
	Marker m;
	JSONObject mapInfo;
	/**
	 * This activity, used as the geocode listener inside the AsyncTask, where this is the task.
	 */
	MapSearchActivity mp;
	/**
	 * Written on the background thread and read in onGetGeoCodeResult, which only runs after
	 * onPostExecute starts the geocode.
	 */
	public static ArrayList<Fangyuaninformation> mFylist;
	RelativeLayout btn_back;
	BitmapDescriptor bdGround;
	Bitmap btn;
	Bitmap btn2;
	/**
	 * bp2 is the red marker image that the house count is drawn onto.
	 */
	Bitmap bp;
	Bitmap bp2;
	/**
	 * True once a geocode succeeds with a non-empty mFylist; it decides what a marker tap does.
	 */
	boolean isHaveFy = false;
	GeoCoder mSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dtzf);
		Intent intent = getIntent();
		add = intent.getStringExtra("add");
		mp = this;
		// 初始化MapView
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15f);
		btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15f);
		btn_back.setOnClickListener(this);
		bp2 = BitmapFactory.decodeResource(getResources(), R.drawable.dtzf_red);
		// Only the zoom is set here; the map is not moved to the marker.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// A fully transparent button is the info window's content, so the window shows
				// nothing visible.
				Button button = new Button(getApplicationContext());
				button.setBackgroundColor(Color.argb(0, 255, 255, 255));
				if (isHaveFy) {
					Intent iShow = new Intent(MapSearchActivity.this,
							MapFangyuanShowActivity.class);
					iShow.putExtra("area", add);
					startActivity(iShow);
				} else {
					Toast.makeText(MapSearchActivity.this, "该小区房源紧俏", 0).show();
				}

				LatLng ll = marker.getPosition();
				Point p = mBaiduMap.getProjection().toScreenLocation(ll);
				// Moving the point 47 pixels up on screen and converting it back to a LatLng
				// places the window above the marker.
				p.y -= 47;
				LatLng llInfo = mBaiduMap.getProjection()
						.fromScreenLocation(p);

				mInfoWindow = new InfoWindow(button, llInfo, null);

				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true marks the click as handled.
				return true;
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view is driven by this activity's lifecycle calls.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The geocoder is released before the map view it reports to.
		if (mSearch != null) {
			mSearch.destroy();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on onStart until a marker has been added; coming back afterwards keeps the
		// existing marker.
		if (m != null) {
			return;
		}
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String info = null;

				try {
					// The area is URL-encoded as UTF-8; any exception is printed and mFylist keeps
					// its previous value.
					mFylist = JsonParse.getFangyuanInfomation(JsonUrl.SEVERIP
							+ JsonUrl.FANGYUAN_URL + "?area=" + URLEncoder.encode(add, "UTF-8")
							+ "&current_page=" + "1");
				} catch (Exception e) {
					e.printStackTrace();
				}

				return info;
			}

			protected void onPreExecute() {
				super.onPreExecute();
				startProgressDialog(MapSearchActivity.this);
			};

			protected void onPostExecute(String result) {
				stopProgressDialog();
				super.onPostExecute(result);

				// 初始化搜索模块，注册搜索事件监听
				if (mSearch != null) {
					mSearch.destroy();
				}
				mSearch = GeoCoder.newInstance();
				mSearch.setOnGetGeoCodeResultListener(mp);
				// The address is always looked up within the city of Beijing.
				mSearch.geocode(new GeoCodeOption().city("北京市").address(add));

			};
		}.execute();

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// No marker is added on failure, so m stays null and the next onStart tries again.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MapSearchActivity.this, "您输入的小区不存在", 0).show();
			isHaveFy = false;
			return;
		}
		if (mFylist != null && mFylist.size() != 0) {
			isHaveFy = true;
		}
		double mLat = result.getLocation().latitude;
		double mLon = result.getLocation().longitude;
			// A null list counts as 0; 12 houses give the label "12".
			btn2 = watermarkBitmap2(bp2, null, (mFylist == null ? 0 : mFylist.size()) + "");
			bdGround = BitmapDescriptorFactory.fromBitmap(btn2);
		// MarkerOptions 地理要素的可视化类
		LatLng llA = new LatLng(mLat, mLon);
		OverlayOptions ooA = new MarkerOptions().position(llA)
				.icon(bdGround).zIndex(9);
		// 在地图上添加Marker，并显示
		m = (Marker) mBaiduMap.addOverlay(ooA);

	}

	/**
	 * Copies src onto a new ARGB_8888 bitmap of the same size, then draws the optional watermark
	 * at the bottom right and the title near the middle; a null src returns null.
	 */
	public static Bitmap watermarkBitmap2(Bitmap src, Bitmap watermark,
			String title) {
		if (src == null) {
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图

		Canvas cv = new Canvas(newb);
		cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
		Paint paint = new Paint();
		if (watermark != null) {
			int ww = watermark.getWidth();
			int wh = watermark.getHeight();
			// The watermark is drawn 5 pixels past both edges: with w 100 and ww 20 it starts at x
			// 85, so its last 5 pixels fall outside.
			cv.drawBitmap(watermark, w - ww + 5, h - wh + 5, paint);// 在src的右下角画入水印
		}
		if (title != null) {
			TextPaint textPaint = new TextPaint();
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(28);
			StaticLayout layout = new StaticLayout(title, textPaint, w,
					Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
			// 按标题长度在图片中部画入title
			switch (title.length()) {
			case 1:
				cv.drawText(title, w / 2 - 8, h / 2 + 2, textPaint);
				break;
			case 2:
				cv.drawText(title, w / 2 - 15, h / 2 + 2, textPaint);
				break;
			default:
				break;
			}
		}
		// A save followed at once by restore leaves the canvas unchanged.
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		return newb;
	}

	/**
	 * Only forward geocoding is requested here, so reverse results never arrive.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

}
