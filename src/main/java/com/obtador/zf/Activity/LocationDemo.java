/*
 * Lets the user find a place on a Baidu map and returns the chosen point of interest to the
 * calling screen. The LocationClient centres the map on the first fix. Each time the map stops
 * moving, its centre is reverse-geocoded and a nearby POI search refills the list; typing an
 * address geocodes it and searches around the match in the same way. Tapping a list row builds a
 * result Intent whose keys and result code depend on the static rukou, then finishes. rukou is
 * read in onCreate and onItemClick, so it must be set before the Activity starts. onDestroy
 * releases the map, location client and PoiSearch and nulls mMapView, which makes late callbacks
 * return early.
 */
package com.obtador.zf.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.obtador.zf.Adapter.listAdapter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.alrador.R;

import java.util.ArrayList;

public class LocationDemo extends Activity implements OnGetPoiSearchResultListener, AdapterView.OnItemClickListener {
    // 定位相关
    public static String rukou = "0";//入口

    /**
     * Public static values set by each successful reverse geocode: town gets the address's
     * district and district gets the first business circle.
     */
    public static String town = "";
    public static String district = "";
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private ListView lv;
    private listAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so onGetPoiResult fills it in place and
     * then notifies the adapter.
     */
    private ArrayList<PoiInfo> PoiInfolist;
    ImageButton img;
    Animation animation, animationx;
    EditText tv_didian;
    private double lat, lon;
    private TextView didian_a, didian_b, didian_c;
    /**
     * Public static coordinates and names of the up to three marked places, written by lizhao as
     * strings built from qzlat and qzlon.
     */
    public static String lona, lonb, lonc, lata, latb, latc;
    public static String addra, addrb, addrc;
    /**
     * After a delete these are reset from the emptied TextView, so a removed place no longer
     * counts as a duplicate.
     */
    private String didian_as = "", didian_bs = "", didian_cs = "";//用于地点去重判断，不是ui显示
    Button bt;
    /**
     * Set when a delete lowers li_shijian; lizhao reads it to decide whether to move back a slot.
     */
    Boolean isshanchu = false;
    ImageButton search;
    RelativeLayout btn, btn_back;
    private LinearLayout tishi;
    /**
     * One marker per slot; a slot's marker is added only if its field is null, and delete removes
     * and nulls it.
     */
    Marker markerA, markerB, markerC;
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Number of filled slots, from 0 to 3; slots fill in the order C, B, A.
     */
    int li_shijian = 0;
    private RelativeLayout didian_a_ll, didian_b_ll, didian_c_ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化地图
        SDKInitializer.initialize(getApplicationContext());
        // The SDK is initialised before the layout that holds the MapView is inflated, as the
        // Baidu map SDK requires.
        setContentView(R.layout.activity_location);

        lv = (ListView) findViewById(R.id.lv);
        PoiInfolist = new ArrayList<PoiInfo>();
        adapter = new listAdapter(this, PoiInfolist);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        img = (ImageButton) findViewById(R.id.hh);
        animation = AnimationUtils.loadAnimation(this, R.anim.tantiao);
        animationx = AnimationUtils.loadAnimation(this, R.anim.tantiao_xia);
        tv_didian = (EditText) findViewById(R.id.didian);
        // The hint replaces the layout's default only for entry "2"; other entries keep the
        // default hint.
        if (rukou.equals("2")) {
            tv_didian.setHint("您目前在哪上班？");
        }
        search = (ImageButton) findViewById(R.id.search);
        getIntent().getStringArrayListExtra("list");
        tishi = (LinearLayout) findViewById(R.id.tishi);
        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clistener);
        search.setOnClickListener(clistener);
        // Only the DONE action is handled: it hides the keyboard and runs the same search as the
        // search button. Returning false for other actions leaves them to the default handling.
        tv_didian.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE://如果动作是完成
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(tv_didian.getWindowToken(), 0);
                        SearchArea();
                        flag = true;
                        break;
                }
                return flag;
            }
        });
        mMapView = (MapView) findViewById(R.id.bmapView);
        //不显示缩放控件
        int childCount = mMapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // POI results arrive asynchronously in onGetPoiResult, because this Activity is the
        // registered listener.
        mSearch = PoiSearch.newInstance();
        mSearch.setOnGetPoiSearchResultListener(this);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // GPS is enabled, coordinates come in the bd09ll type used by the map, and a fix is
        // requested every 1000 ms.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // 设置地图状态改变监听
        mBaiduMap.setOnMapStatusChangeListener(listener);

        mBaiduMap.setOnMarkerClickListener(listener2);
        ImageView shanchu_didiana = (ImageView) findViewById(R.id.shanchu_didiana);
        shanchu_didiana.setOnClickListener(clistener);
        ImageView shanchu_didianb = (ImageView) findViewById(R.id.shanchu_didianb);
        shanchu_didianb.setOnClickListener(clistener);
        ImageView shanchu_didianc = (ImageView) findViewById(R.id.shanchu_didianc);
        shanchu_didianc.setOnClickListener(clistener);
        didian_c = (TextView) findViewById(R.id.didian_c);
        didian_b = (TextView) findViewById(R.id.didian_b);
        didian_a = (TextView) findViewById(R.id.didian_a);
        didian_c_ll = (RelativeLayout) findViewById(R.id.didian_c_ll);
        didian_b_ll = (RelativeLayout) findViewById(R.id.didian_b_ll);
        didian_a_ll = (RelativeLayout) findViewById(R.id.didian_a_ll);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Pushes each fix to the map's my-location layer. Only the first fix moves the camera,
         * which animates to the fix at zoom 16.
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
            // The flag is cleared before animating, so later fixes, which arrive every second,
            // never pull the map back.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(16).build();
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(u);
            }
            mBaiduMap.setMyLocationEnabled(false);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Handles back, search, and the delete icons of the three slots.
     */
    private View.OnClickListener clistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    LocationDemo.this.finish();
                    break;
                case R.id.search:
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tv_didian.getWindowToken(), 0);
                    SearchArea();
                    break;
                case R.id.shanchu_didiana:

                    // Deleting a slot removes its marker from the map, clears and hides its row,
                    // and frees one slot in the count.
                    if (markerA != null) {

                        markerA.remove();
                        markerA = null;
                    }

                    didian_a.setText("");
                    // The guard keeps li_shijian from going below 0 when an empty slot is deleted.
                    if (li_shijian > 0) {
                        li_shijian--;
                        isshanchu = true;
                    }
                    // The text was just cleared, so the slot's duplicate-check string becomes
                    // empty.
                    didian_as = didian_a.getText().toString();
                    didian_a_ll.setVisibility(View.GONE);
                    break;
                case R.id.shanchu_didianb:

                    if (markerB != null) {
                        markerB.remove();
                        markerB = null;
                    }
                    didian_b.setText("");
                    if (li_shijian > 0) {
                        li_shijian--;
                        isshanchu = true;
                    }
                    didian_bs = didian_b.getText().toString();
                    didian_b_ll.setVisibility(View.GONE);
                    break;
                case R.id.shanchu_didianc:

                    if (markerC != null) {
                        markerC.remove();
                        markerC = null;
                    }
                    didian_c.setText("");

                    if (li_shijian > 0) {
                        li_shijian--;
                        isshanchu = true;

                    }
                    didian_cs = didian_c.getText().toString();
                    didian_c_ll.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Shows the marker's title in an InfoWindow placed slightly north of the marker. For a marker
     * at latitude 39.9000 the window is anchored at 39.9024, with no extra vertical pixel offset.
     * Returning true marks the click as handled.
     */
    private BaiduMap.OnMarkerClickListener listener2 = new BaiduMap.OnMarkerClickListener() {
        @SuppressLint("ResourceAsColor")
        public boolean onMarkerClick(final Marker marker) {
            bt.setText(marker.getTitle());
            LatLng ll = new LatLng(marker.getPosition().latitude + 0.0024, marker.getPosition().longitude);

            InfoWindow mInfoWindow = new InfoWindow(btn, ll, 0);
            mBaiduMap.showInfoWindow(mInfoWindow);
            return true;
        }
    };

    /**
     * Searches for POIs matching a fixed keyword within 2000 m of the given point; results arrive
     * in onGetPoiResult.
     */
    public void searchButtonProcess(LatLng ll) {
        mSearch.searchNearby(new PoiNearbySearchOption().location(ll)
                .keyword("小区").radius(2000));
    }

    private BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         * @param status 地图状态改变开始时的地图状态
         */
        public void onMapStatusChangeStart(MapStatus status) {
            // Any info window from a marker click is hidden as soon as the map starts to move.
            mBaiduMap.hideInfoWindow();
        }

        /**
         * 地图状态变化中
         * @param status 当前地图状态
         */
        public void onMapStatusChange(MapStatus status) {

        }

        /**
         * 地图状态改变结束
         * @param status 地图状态改变结束后的地图状态
         */
        @Override
        public void onMapStatusChangeFinish(final MapStatus status) {
            // Puts the cursor at the end of the search text, then animates the centre icon and
            // stores the new map centre in qzlat and qzlon for the nearby search.
            if (tv_didian.getText() instanceof Spannable) {
                Spannable spanText = (Spannable) tv_didian.getText();
                Selection.setSelection(spanText, tv_didian.getText().length());
            }
            img.startAnimation(animation);
            qzlat = status.target.latitude;
            qzlon = status.target.longitude;
            // 实例化一个地理编码查询对象
            final GeoCoder mSearch = GeoCoder.newInstance();
            // 设置反地理编码位置坐标
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                    .location(status.target);
            // 发起反地理编码请求(经纬度->地址信息)
            boolean code = mSearch.reverseGeoCode(reverseGeoCodeOption);
            // The hint view is shown while the lookup runs and hidden once a nearby search has
            // been started.
            tishi.setVisibility(View.VISIBLE);
            img.setClickable(false);
            // 设置地址查询监听
            if (code) {
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult arg0) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
                        // The one-shot GeoCoder is destroyed first, so it is released even when
                        // the result is discarded.
                        mSearch.destroy();
                        // A null mMapView means onDestroy has already run, so the result is
                        // dropped.
                        if (mMapView == null || arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR
                                || arg0.getAddressDetail() == null) {
                            return;
                        }
                        String street = arg0.getAddressDetail().street;
                        town = arg0.getAddressDetail().district;
                        String circle = arg0.getBusinessCircle();
                        // Takes the first comma-separated business circle. For "A,B" district
                        // becomes "A"; a null circle is treated as "", which splits to [""], so
                        // district becomes "".
                        String tt[] = (circle == null ? "" : circle).split(",");
                        district = tt[0];
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(tv_didian.getWindowToken(), 0);
                        if (!street.equals(tv_didian.getText())) {

                            // Searches around the stored centre from the moment the map stopped,
                            // not the map's current centre.
                            searchButtonProcess(new LatLng(qzlat, qzlon));

                            tishi.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                mSearch.destroy();
            }

        }
    };
    /**
     * Centre of the map when it last stopped moving; read by the reverse-geocode callback and by
     * lizhao.
     */
    double qzlat, qzlon;
    private PoiSearch mSearch = null;

    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {

    }

    /**
     * On a failed or null result the list keeps its previous contents. On success it is replaced
     * by every returned POI in order.
     */
    @Override
    public void onGetPoiResult(PoiResult arg0) {
        if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {

            return;
        } else {
            PoiInfolist.clear();
            for (PoiInfo poi : arg0.getAllPoi()) {
                PoiInfolist.add(poi);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 将预览图标显示在地图指定位置
     */
    private void lizhao() {
        // Marks the stored map centre with the search text as title and puts it in the next free
        // slot, in the order C, B, A. A new entry whose text equals another slot's text is
        // rejected with a toast, and once all three slots are full only a toast is shown.
        LatLng point = new LatLng(qzlat, qzlon);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.didian);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).title(tv_didian.getText().toString());

        // The first slot needs no duplicate check, and its marker is only created when none
        // exists.
        if (li_shijian == 0) {
            if (isshanchu == true) {
                isshanchu = false;
            }
            didian_cs = tv_didian.getText().toString();
            didian_c_ll.setVisibility(View.VISIBLE);
            didian_c.setText(didian_cs);
            if (markerC == null) {
                markerC = (Marker) mBaiduMap.addOverlay(option);
            }
            addrc = didian_cs;
            lonc = String.valueOf(qzlon);
            latc = String.valueOf(qzlat);
            li_shijian++;

        } else if (li_shijian == 1) {
            // After a delete the count is moved back one step and lizhao runs again, so the place
            // lands in the slot that was freed.
            if (isshanchu == true) {
                li_shijian = 0;
                isshanchu = false;
                lizhao();

            }
            didian_bs = tv_didian.getText().toString();
            // The duplicate check compares the search text with the other two slots' saved
            // strings.
            if (!(didian_bs.equals(didian_cs) || didian_bs.equals(didian_as))) {
                didian_b_ll.setVisibility(View.VISIBLE);
                didian_c_ll.setVisibility(View.VISIBLE);
                didian_b.setText(didian_bs);
                if (markerB == null) {
                    markerB = (Marker) mBaiduMap.addOverlay(option);
                }
                addrb = didian_bs;
                lonb = String.valueOf(qzlon);
                latb = String.valueOf(qzlat);
                li_shijian++;
            } else {
                Toast.makeText(this, "不能输入重复的地点", Toast.LENGTH_SHORT).show();
            }

        } else if (li_shijian == 2) {
            // Same step back as the slot B case, moving the count from 2 to 1 before running
            // again.
            if (isshanchu == true) {
                li_shijian = 1;
                isshanchu = false;
                lizhao();

            }
            didian_as = tv_didian.getText().toString();
            if (!(didian_as.equals(didian_cs) || didian_as.equals(didian_bs))) {
                if (markerA == null) {
                    markerA = (Marker) mBaiduMap.addOverlay(option);
                }
                didian_a_ll.setVisibility(View.VISIBLE);
                didian_b_ll.setVisibility(View.VISIBLE);
                didian_a.setText(didian_as);

                addra = didian_as;
                lona = String.valueOf(qzlon);
                lata = String.valueOf(qzlat);
                li_shijian++;
            } else {
                Toast.makeText(this, "不能输入重复的地点", Toast.LENGTH_SHORT).show();
            }

        } else if (li_shijian == 3) {
            // Three is the maximum; a place must be deleted before another can be marked.
            Toast.makeText(this, "最多标记三个地址，如需修改请删除已选择地点",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Each entry code maps to its own result code: "0" to 101, "1" to 103, "2" to 102 and "3"
        // to 201. Name, latitude and longitude are sent as strings.
        if (rukou.equals("0")) {
            Intent intent = new Intent();
            intent.putExtra("name",
                    PoiInfolist.get(arg2).name);
            intent.putExtra("lat",
                    String.valueOf(PoiInfolist.get(arg2).location.latitude));
            intent.putExtra("lon",
                    String.valueOf(PoiInfolist.get(arg2).location.longitude));
            setResult(101, intent);
        } else if (rukou.equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("name",
                    PoiInfolist.get(arg2).name);
            intent.putExtra("lat",
                    String.valueOf(PoiInfolist.get(arg2).location.latitude));
            intent.putExtra("lon",
                    String.valueOf(PoiInfolist.get(arg2).location.longitude));
            setResult(103, intent);
        } else if (rukou.equals("2")) {
            // Entry "2" uses keys with the "sb" prefix instead of name, lat and lon.
            Intent intent = new Intent();
            intent.putExtra("sbname",
                    PoiInfolist.get(arg2).name);
            intent.putExtra("sblat",
                    String.valueOf(PoiInfolist.get(arg2).location.latitude));
            intent.putExtra("sblon",
                    String.valueOf(PoiInfolist.get(arg2).location.longitude));
            setResult(102, intent);
        } else if (rukou.equals("3")) {
            Intent intent = new Intent();
            intent.putExtra("name",
                    PoiInfolist.get(arg2).name);
            intent.putExtra("lat",
                    String.valueOf(PoiInfolist.get(arg2).location.latitude));
            intent.putExtra("lon",
                    String.valueOf(PoiInfolist.get(arg2).location.longitude));
            setResult(201, intent);
        }

        // The Activity finishes even when rukou matches none of the codes, in which case no result
        // is set.
        finish();
    }

    /**
     * 搜索函数
     */
    private void SearchArea() {
        // An empty field does nothing. Otherwise the text is geocoded within a fixed city, and on
        // a match the map jumps there at zoom 16 and a nearby search runs around that point.
        if (!tv_didian.getText().toString().equals("")) {

            // As in the map-move listener, a one-shot GeoCoder is used and destroyed in its
            // callback or when the request is refused.
            final GeoCoder mSearch = GeoCoder.newInstance();
            // 设置地址信息；city 设置城市，address 设置地址信息
            GeoCodeOption geoCodeOption = new GeoCodeOption().city("北京").address(tv_didian.getText().toString());
            // 发起正向地址解释请求(地址信息->经纬度)
            boolean code = mSearch.geocode(geoCodeOption);
            // 设置地址查询监听
            if (code) {
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {
                        mSearch.destroy();
                        if (mMapView == null) {
                            return;
                        }
                        // No coordinates for the address means no match, so the user gets a toast
                        // and the map stays where it is.
                        if (result.getLocation() == null) {
                            toast();
                        } else {
                            MapStatus mMapStatus = new MapStatus.Builder().target(result.getLocation()).zoom(16).build();
                            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                            // setMapStatus moves the map at once, without the animation used for
                            // the first location fix.
                            mBaiduMap.setMapStatus(mMapStatusUpdate);
                            searchButtonProcess(result.getLocation());

                        }

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

                    }
                });
            } else {
                // The request was not accepted, so no callback will come to destroy the GeoCoder;
                // it is released here.
                mSearch.destroy();
            }
        }
    }

    // 提示函数
    private void toast() {
        Toast.makeText(this, "抱歉，您输入的地址未找到匹配地址！", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        // The MapView's lifecycle calls follow the Activity's, as the map SDK requires.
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
        // 退出时销毁定位
        mLocClient.stop();
        // Stops the location updates and releases the PoiSearch before the map itself is
        // destroyed.
        mSearch.destroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling the view is what makes the mMapView == null checks in the location and geocode
        // callbacks drop results that arrive after destruction.
        mMapView = null;
        super.onDestroy();
    }
}
