/*
 * Shows a Baidu map with markers of item counts fetched from a server, one request per tier of
 * zoom. The first request goes out once the map has loaded. After that, every time the map stops
 * moving, the code records the new centre, clears all overlays, maps the zoom to tier 1, 2 or 3
 * and requests again. AddMarker posts the request, parses the response into quyuList and draws one
 * marker per item whose projected point falls inside the ZhuangTailan.scalX by scalY bounds. Each
 * marker icon is a layout rendered to a bitmap. A marker click looks up the marker's title in
 * quyuList and animates to a closer zoom.
 */
package com.obtador.zf.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.ZhuangTailan;
import com.obtador.zf.tools.resultQuyu;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends Activity {

    // 地图相关
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenners myListener;

    /**
     * Holds the tier of the last finished map move; the marker-click handler reads it to pick the
     * target zoom.
     */
    int zoomlever = 1;  //1区域 2县 3商圈
    Boolean isshanchu = false;
    boolean isFirstLoc = false;
    /**
     * Replaced with a new list at the start of each AddMarker call, so its identity marks the
     * latest request and stale responses can be recognised.
     */
    private List<resultQuyu> quyuList;
    private resultQuyu rs;
    private double MPlat ; // 中心位置
    private double MPlon ;// 中心位置
    private String MPtown = "";  // 中心位置 街道   为之后拼接url参数用
    private String MPdistrict = "";   // 中心位置 县   为之后拼接url参数用
    private LinearLayout tishi;   // 布局


    /**
     * Decoded once in onCreate and passed as the first argument to each icon builder.
     */
    private Bitmap bp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_map);

        myListener = new MyLocationListenners();
        tishi = (LinearLayout) findViewById(R.id.tishi);
        mMapView = (MapView) findViewById(R.id.bmapView);

        // Scans the MapView's direct children for the built-in ZoomControls and hides the first
        // one found.
        View child = null;
        View zoom = null;
        int childcount = mMapView.getChildCount();
        for (int i = 0; i < childcount; i++) {
            child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);

        mBaiduMap = mMapView.getMap();

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);


        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 1000 ms asks the location client for a fix about once per second, each
        // delivered to MyLocationListenners.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();


        // The first markers come from onMapLoaded; every later batch comes from
        // onMapStatusChangeFinish.
        mBaiduMap.setOnMapStatusChangeListener(listener);
        bp = BitmapFactory.decodeResource(getResources(), R.drawable.da_qyu);

        mBaiduMap.setOnMarkerClickListener(mkclick);
        mBaiduMap.setOnMapLoadedCallback(callback);

    }

    /**
     * Tier 1 zooms to 14, which falls in tier 2's range of 13 to 15. Tier 2 zooms to 17, which is
     * tier 3. A tier 3 click matches no case and leaves the map as it is.
     */
    private BaiduMap.OnMarkerClickListener mkclick = new BaiduMap.OnMarkerClickListener() {   //标记点击事件

        @Override
        public boolean onMarkerClick(Marker marker) {
            // The marker title is the item name set in AddMarker, so the coordinate comes from the
            // current quyuList.
            LatLng ll = FindlatlngByTitle(marker.getTitle());
            switch (zoomlever) {
                case 1:
                    MapStatus mMapStatus1 = new MapStatus.Builder()
                            .target(ll).zoom(14f).build();
                    MapStatusUpdate u1 = MapStatusUpdateFactory
                            .newMapStatus(mMapStatus1);
                    mBaiduMap.animateMapStatus(u1);
                    break;
                case 2:
                    MapStatus mMapStatus = new MapStatus.Builder()
                            .target(ll).zoom(17f).build();
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newMapStatus(mMapStatus);
                    mBaiduMap.animateMapStatus(u);
                    break;
            }

            return false;
        }


    };

    /**
     * Draws tier 1 markers once the map has loaded, using the URL without centre parameters.
     */
    BaiduMap.OnMapLoadedCallback callback = new BaiduMap.OnMapLoadedCallback() {   //地图加载完成事件
        @Override
        public void onMapLoaded() {
            AddMarker(1);
        }
    };


    private BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // 更新中心位置
            MPlat = mapStatus.target.latitude;
            MPlon = mapStatus.target.longitude;
            // Removes every overlay, including old markers, before the new tier's markers are
            // requested.
            mBaiduMap.clear();
            // Zoom 12.9 gives tier 1, zoom 13 to 15 inclusive gives tier 2, and zoom 15.1 gives
            // tier 3.
            if (mapStatus.zoom < 13) {
                zoomlever = 1;
            } else if (mapStatus.zoom > 15) {
                zoomlever = 3;
            } else {
                zoomlever = 2;
            }
            // 查询接口
            AddMarker(zoomlever);
            System.out.println("zoom:::::::::::::::::" + mapStatus.zoom);
        }
    };


    /**
     * 二次查询方法
     */
    private void AddMarker(final int zoom) {
        String url;
        // Tier 1 asks for the bare endpoint. Tiers 2 and 3 append the centre lat/lon, district,
        // town and the tier as mapLevel, e.g.
        // "?lat=<MPlat>&lon=<MPlon>&district=...&town=...&mapLevel=2".
        if (zoom == 1) {
            url = JsonUrl.SEVERIP + JsonUrl.QUYU;
        } else {
            url = JsonUrl.SEVERIP + JsonUrl.QUYU + "?lat=" + MPlat + "&lon=" + MPlon + "&district=" + MPdistrict + "&town=" + MPtown + "&mapLevel=" + zoom;
        }
        //加载中样式
        tishi.setVisibility(LinearLayout.VISIBLE);
        quyuList= new ArrayList<resultQuyu>();
        // The callback keeps this reference, so a response can tell whether a newer AddMarker call
        // has since replaced quyuList.
        final List<resultQuyu> requestList = quyuList;
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                tishi.setVisibility(LinearLayout.GONE);
                System.out.println("加载地图失败，请检查您的网络！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> hi) {
                // A newer request has started since this one, so this response is dropped and the
                // newer one draws the markers.
                if (requestList != quyuList) {
                    return;
                }
                //加载中样式
                tishi.setVisibility(LinearLayout.GONE);
                String result = hi.result;
                JSONArray jsa = new JSONArray();

                System.out.println("aaaaaa");
                try {
                    // Expects {"result":{"count_town_by_city":[{"lat","lon","count","name"},
                    // ...]}} with lat and lon as strings. A missing key throws JSONException.
                    // Since drawing only starts after the parse loop, a throw means nothing from
                    // this response is drawn.
                    JSONObject jsob = new JSONObject(result).getJSONObject("result");
                    jsa = jsob.getJSONArray("count_town_by_city");

                    for (int i = 0; i < jsa.length(); i++) {
                        rs = new resultQuyu();
                        rs.setLat(jsa.getJSONObject(i).getString("lat"));
                        rs.setLon(jsa.getJSONObject(i).getString("lon"));
                        rs.setCount(jsa.getJSONObject(i).getInt("count"));
                        rs.setName(jsa.getJSONObject(i).getString("name"));
                        quyuList.add(rs);
                        System.out.println("sssss"+jsa.getJSONObject(i).getString("name"));
                    }

                    if (quyuList.size()>0){
                        for (int i = 0; i < quyuList.size(); i++) {
                            LatLng ll = new LatLng(Double.valueOf(quyuList.get(i).getLat()), Double.valueOf(quyuList.get(i).getLon()));
                            // Converts each coordinate to screen pixels with the map's current
                            // projection. Only points strictly inside (0, scalX) by (0, scalY) get
                            // a marker, so a point exactly at x = 0 is skipped.
                            Projection ppp = mBaiduMap.getProjection();
                            Point pt = ppp.toScreenLocation(ll);
                            System.out.println("pt_xxxxx========" + pt.x + "yyyyyyy========" + pt.y+"========地址："+quyuList.get(i).getName());
                            if (pt.x > 0 && pt.y > 0 && pt.x < ZhuangTailan.scalX && pt.y < ZhuangTailan.scalY) {
                                System.out.println("已经加载------------------"+quyuList.get(i).getName());
                                BitmapDescriptor bdGround;
                                // Tier 1 and any unknown tier use the da_qyu icon with count plus
                                // "套" and the name. Tier 2 uses the zhong_quyu icon with the same
                                // text. Tier 3 uses a smaller zuixiao_quyu icon showing only the
                                // count.
                                switch (zoom) {
                                    case 1:
                                        bdGround = BitmapDescriptorFactory.fromBitmap(xiaoQuYuBitmap(bp, null, String.valueOf(quyuList.get(i).getCount()),quyuList.get(i).getName()));
                                        break;
                                    case 2:
                                        bdGround = BitmapDescriptorFactory.fromBitmap(ZhongBitmap(bp, null, String.valueOf(quyuList.get(i).getCount()),quyuList.get(i).getName()));
                                        break;
                                    case 3:
                                        // 最小级别商圈
                                        bdGround = BitmapDescriptorFactory.fromBitmap(zuixiaoQuYuBitmap(bp, null, String.valueOf(quyuList.get(i).getCount())));
                                        break;
                                    default:
                                        bdGround = BitmapDescriptorFactory.fromBitmap(xiaoQuYuBitmap(bp, null, String.valueOf(quyuList.get(i).getCount()),quyuList.get(i).getName()));
                                        break;
                                }

                                // The title is the item name, which FindlatlngByTitle later
                                // matches on click. Items sharing a name all resolve to the first
                                // one in the list.
                                OverlayOptions option4 = new MarkerOptions()
                                        .position(ll).icon(bdGround).title(quyuList.get(i).getName());
                                mBaiduMap.addOverlay(option4);
                                bdGround.recycle();

                            }else {
                                System.out.println("没有加载------------------"+quyuList.get(i).getName());
                            }

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * 设置中图标
     */
    private Bitmap ZhongBitmap(Bitmap src, Bitmap watermark, String ct,String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.xiaodian, null);
        ImageView iv = (ImageView) view.findViewById(R.id.beijing);
        iv.setImageResource(R.drawable.zhong_quyu);
        TextView count = (TextView) view.findViewById(R.id.count);
        count.setText(ct+"套");
        TextView tt = (TextView) view.findViewById(R.id.title);
        tt.setText(title);
        view.destroyDrawingCache();
        // Forces an exact square of scalX*0.17 pixels; for a scalX of 1080 that is 183.6, cast
        // down to 183. The view is then laid out and its drawing cache is returned as the icon
        // bitmap.
        view.measure(
                View.MeasureSpec.makeMeasureSpec((int) (ZhuangTailan.scalX*0.17),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (ZhuangTailan.scalX*0.17),
                        View.MeasureSpec.EXACTLY));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap1 = view.getDrawingCache();

        return bitmap1;
    }

    /**
     * 设置最小圈图标
     */
    private Bitmap zuixiaoQuYuBitmap(Bitmap src, Bitmap watermark, String ct) {
        View view = LayoutInflater.from(this).inflate(R.layout.zuixiao, null);
        ImageView iv = (ImageView) view.findViewById(R.id.beijing);
        iv.setImageResource(R.drawable.zuixiao_quyu);
        TextView count = (TextView) view.findViewById(R.id.count);
        count.setText(ct);

        view.destroyDrawingCache();
        // Uses a smaller square of scalX*0.1 pixels; for a scalX of 1080 that is 108.
        view.measure(
                View.MeasureSpec.makeMeasureSpec((int) (ZhuangTailan.scalX*0.1),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (ZhuangTailan.scalX*0.1),
                        View.MeasureSpec.EXACTLY));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap1 = view.getDrawingCache();

        return bitmap1;
    }


    /**
     * 设置最大图标
     */
    private Bitmap xiaoQuYuBitmap(Bitmap src, Bitmap watermark, String ct ,String title) {
        // 将布局文件转换成View对象，
        // 也可以直接在view里面对控件操作
        View view = LayoutInflater.from(this).inflate(R.layout.xiaodian, null);
        ImageView iv = (ImageView) view.findViewById(R.id.beijing);
        // Same layout and 0.17 sizing as ZhongBitmap; only the background drawable differs, using
        // da_qyu.
        iv.setImageResource(R.drawable.da_qyu);
        TextView count = (TextView) view.findViewById(R.id.count);
        count.setText(ct+"套");
        TextView tt = (TextView) view.findViewById(R.id.title);
        tt.setText(title);
        view.destroyDrawingCache();
        view.measure(
                View.MeasureSpec.makeMeasureSpec((int) (ZhuangTailan.scalX*0.17),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (ZhuangTailan.scalX*0.17),
                        View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap1 = view.getDrawingCache();

        return bitmap1;
    }

    /**
     * Does a linear scan of the latest request's items and returns the first item whose name
     * equals the title, or null when none matches.
     */
    private LatLng FindlatlngByTitle(String title) {
        int sizeint = quyuList.size();
        LatLng ll = null;
        for (int i = 0; i < sizeint; i++) {
            if (quyuList.get(i).getName().equals(title)) {
                ll = new LatLng(Double.valueOf(quyuList.get(i).getLat()), Double.valueOf(quyuList.get(i).getLon()));
                break;
            }
        }
        return ll;
    }



    @Override
    protected void onPause() {
        // Forwards the activity's pause to the MapView, which the Baidu SDK expects from its host.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the map is destroyed. Setting mMapView to null makes
        // onReceiveLocation ignore any fix that arrives later.
        if (mMapView != null) {
            mLocClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenners implements BDLocationListener {

        /**
         * Pushes each fix to the map's location layer with its accuracy radius and a fixed
         * direction of 100. When isFirstLoc is true it also centres the map on the fix at zoom 16.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(ll).zoom(16f).build();
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(u);
            }
            // 关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
