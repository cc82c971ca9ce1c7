/*
 * Shows a Baidu map of rental listing counts for the city set in NewHomeActivity.city (北京 or 上海)
 * and lets the user drill down from district markers to circle markers to small dot markers, or
 * switch to subway-line and station markers. onCreate fills the per-city tables, builds the map
 * and its listeners, then starts LjiaZai with region JSON taken from NewHomeActivity.Mapresult or
 * posted for afresh. Marker taps go through OnMarker, which calls Shuju, Shuju1 or markerListener;
 * these post to the server and start LQuanZi, LQuanZi1 or an anonymous station task. All tasks
 * share the marker lists, the map and a set of Boolean gates that onClick, the zoom listener and
 * onKeyDown clear before cancelling tasks, so a running loop stops adding markers at its next
 * check. When the lixian extra is present, long presses, station taps and circle taps fill three
 * address slots (c, then b, then a), which are returned with result code 101.
 */
package com.torsarex.rentals.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.torsarex.rentals.bean.MapInfo;
import com.torsarex.rentals.bean.Mapbidui;
import com.torsarex.rentals.bean.Quyu;
import com.torsarex.rentals.bean.ShangQuan;
import com.torsarex.rentals.bean.ShangQuan1;
import com.torsarex.rentals.bean.SubwayInfo;
import com.torsarex.rentals.bean.Xinxi;
import com.torsarex.rentals.bean.Xinxi1;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.DatabaseManager;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.torsarex.rentals_secondphase.guide.ui.SubwayActivity;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity and map host for every mode. It is also the geocoder listener for onGetGeoCodeResult
 * and the click listener for every button wired in onCreate.
 */
@SuppressLint("NewApi")
public class MapActivity extends BaseActivity implements OnGetGeoCoderResultListener, View.OnClickListener {
    /**
     * Last district marker tapped while isQunzi was true. The zoom listener reuses it to request
     * that district's circles again when the zoom settles between 9 and 11 while isShuju is set.
     */
    public static Marker Qmarker = null;
    private Animation animation;
    private RelativeLayout layout;
    private RelativeLayout layout1;
    private MapView mapView;
    private RelativeLayout btn_back;
    private TextView btn_fresh;
    private TextView btn_subway;

    private JSONObject mapInfo;
    private JSONObject subwayMapInfo;
    private AsyncTask mapAsyncTask;
    /**
     * True while district or circle markers are shown and false in subway mode. waBitmap uses it
     * to pick the icon, and OnMarker uses it to route a tap to markerListener instead of the
     * district and circle branches.
     */
    private Boolean isDitie = true;
    /**
     * Filled by LjiaZai from the server list: one MapInfo per town-count pair, in list order.
     */
    private ArrayList<MapInfo> MapList = new ArrayList<MapInfo>();
    private ArrayList<MapInfo> MapList2 = new ArrayList<MapInfo>();
    /**
     * One Mapbidui per townInfo row, built once by TianjiaShuju. LjiaZai matches server town names
     * against it to find coordinates, so a town missing from townInfo gets no marker.
     */
    private ArrayList<Mapbidui> MapBiduiList = new ArrayList<Mapbidui>();
    /**
     * Line keys in the same order as column 0 of subwayInfo. markerListener uses a key's position
     * as countx, which xiaoQuYuBitmap then uses as an index into resid.
     */
    private List<String> listxian = new ArrayList<String>();

    private ObjectAnimator animator;


    private BaiduMap baiduMap;

    private BitmapDescriptor bdA;
    private BitmapDescriptor bdB;
    private BitmapDescriptor bdC;
    /**
     * Line icons indexed by the subwayInfo row. Both city tables have 17 rows, matching the 17
     * entries here, so resid[i] in LDiTie and resid[countx] in xiaoQuYuBitmap stay in range.
     */
    private int[] resid = {R.drawable.line_111, R.drawable.line_2, R.drawable.line_4, R.drawable.line_5, R.drawable.line_6, R.drawable.line_8, R.drawable.line_9, R.drawable.line_10, R.drawable.line_13, R.drawable.line_14, R.drawable.line_15, R.drawable.line_yz, R.drawable.line_bt, R.drawable.line_fs, R.drawable.line_cp, R.drawable.line_jc, R.drawable.line_4};

    private LayoutInflater factory;
    private MapStatusUpdate ms = null;
    /**
     * Reset by LjiaZai and incremented per forward-geocode callback.
     */
    private int Index = 0;
    /**
     * Set at the start of the station task's background work and checked before each station
     * marker is added. init, the subway button and a district marker tap clear it.
     */
    private boolean isload = false;
    /**
     * True after Shuju1 succeeds. OnMarker then opens MapFangyuanShowActivity with area and
     * district instead of drilling down further.
     */
    private boolean isList = false;
    private MapActivity mp;
    private String[] lonlat;
    private Boolean isQuanzi = true;
    private int shijian = 100;
    private boolean isfast = true;
    private boolean isKuaisu = false;
    private boolean isShuawo = false;
    private int Count = 0;
    /**
     * Pause in milliseconds between markers in LQuanZi and LQuanZi1. It gives the gates a chance
     * to be cleared between additions.
     */
    private int SHUIMIAN = 15;

    /**
     * Per-town counts from the region JSON. Each map holds town names as keys and counts as
     * values. It is kept so that init can restart LjiaZai without a new request.
     */
    private List<Map<String, String>> count_town_by_city;


    /**
     * Small-area entries from the last Shuju1 response, read by LQuanZi1 by index.
     */
    private List<Xinxi1> city;
    //知道各个区域的坐标
    private String[][] townInfo;
    //知道各个地铁站的名字  坐标  线路
    private String[][] subwayInfo;

    private List<Marker> markerZidingyi = new ArrayList<Marker>();
    /**
     * District markers and circle or dot markers share this list. Each loader removes the existing
     * entries from the map before drawing its own.
     */
    private List<Marker> markerList = new ArrayList<Marker>();
    private List<Marker> markerNList = new ArrayList<Marker>();
    /**
     * Station markers added by the anonymous task in markerListener. init and LDiTie remove them
     * from the map.
     */
    private List<Marker> stationMarkerNList = new ArrayList<Marker>();

    /**
     * One marker per subway line, added by LDiTie. Tapped line markers carry titles of the form
     * "3-i-line".
     */
    private List<Marker> subwayMarkerList = new ArrayList<Marker>();
    /**
     * Every station of every line parsed from the subway JSON by LDiTie. It is rebuilt on each run
     * and filtered by line when station markers are drawn.
     */
    private List<SubwayInfo> subwayInfoList = new ArrayList<SubwayInfo>();
    /**
     * The map view actually created in onCreate and added to rl_View. Its lifecycle is forwarded
     * in onResume and onDestroy.
     */
    private MapView mMapView;
    private MapView mMapView2;
    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    private InfoWindow window;
    private TextView didian_c;
    private TextView didian_b;
    private TextView didian_a;
    private RelativeLayout didian_c_ll;
    private RelativeLayout didian_b_ll;
    private RelativeLayout didian_a_ll;
    private RelativeLayout xia;

    private LinkedList<Xinxi> list;


    private Marker m;
    private Marker m1;

    private Marker mMarkerA;
    private Marker mMarkerB;
    private Marker mMarkerC;

    private int height;
    private Map<String, String> lineCount = new HashMap<String, String>();
    /**
     * Extra from the starting intent. When non-null, the screen runs in the slot-filling mode: the
     * bottom bar and top bar are hidden, long presses are handled and results go back with code
     * 101.
     */
    private String lixian;
    /**
     * Slot counter: 1 fills slot c, 2 fills slot b, 3 fills slot a. Filling c or b advances it,
     * and the delete buttons set it back to the freed slot.
     */
    private int li_shijian;
    /**
     * True while a tap on a district marker should fetch circles (Shuju). Shuju's success sets it
     * false so the next tap treats the marker as a circle.
     */
    private Boolean isQunzi = true;
    private Boolean isShan = false;
    private Boolean isBug = false;

    /**
     * Displayed text of slots a, b and c. The text is compared in lixianzhao to reject a duplicate
     * address and returned in the result intent.
     */
    private String didian_as = "";
    private String didian_bs = "";
    private String didian_cs = "";
    private int statusBarHeight;
    /**
     * Slot coordinates as "_lon,lat;", e.g. "_116.3,39.9;". They are returned in the result
     * intent, and a deleted slot becomes "".
     */
    private String didian_c_zuobiao = null;
    private String didian_b_zuobiao = null;
    private String didian_a_zuobiao = null;
    private Class<?> c = null;
    private Object obj = null;
    private Field field = null;

    private int x = 0;
    /**
     * Status bar height in pixels, read by reflection in onCreate. It stays 0 if the lookup
     * throws.
     */
    private int sbar = 0;
    /**
     * Marker taps are ignored while this is false. Loaders set it true as they add each marker, so
     * a tap only counts once something is on the map.
     */
    private Boolean isDianji = false;
    private Boolean isDubug = false;
    /**
     * Set by a long press so that lixianzhao also drops a pin for the chosen slot; lixianzhao
     * resets it before returning.
     */
    private Boolean shiFouChangAn = false;
    /**
     * Set while circle data for Qmarker is being loaded by Shuju1's path. The zoom listener uses
     * it to decide whether a zoom to 9–11 should reload Qmarker's circles.
     */
    private Boolean isShuju = false;
    private TextView textView;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Last parsed Shuju1 response. It is set to null when parsing throws, so the success check
     * below sees the failure.
     */
    private ShangQuan1 fromJson = null;
    private Boolean isShiFouSanQuanZiJuXu = false; //是否三阶段圈子加载
    private Boolean isShiFouQuanZiJuXu = true; //是否二阶段圈子加载
    private Boolean isShiFouDQuanZiJuXu = true;//是否一阶段圈子加载
    /**
     * Set when circles are being shown. A later zoom to levels 7–9 then returns the map to the
     * district view.
     */
    private Boolean isQuYutou = false;
    /**
     * Set when a subway line is tapped. A later zoom to levels 7–9 then reloads the subway-line
     * markers.
     */
    private Boolean isDiTietou = false;
    private Boolean isShiFouQuYuJuXu = true; //是否开启区域加载
    private Boolean isShiFouDiTieJuXu = true; //是否开启地铁加载
    /**
     * Click and task counter, only printed.
     */
    private int xx = 0;
    /**
     * Coordinates and addresses of the filled slots, written by lixianzhao: slot c writes lona,
     * lata and addra; slot b writes the b fields; slot a writes lonc, latc and addrc.
     */
    public static String lona;
    public static String lonb;
    public static String lonc;
    public static String lata;
    public static String latb;
    public static String latc;
    public static String addrc;
    public static String addrb;
    public static String addra;

    private Boolean isShiFouYouQuYu = false;


    //区域图标
    private Bitmap bp;
    //圈子和地铁线路图标
    private Bitmap bp1;
    //小点
    private Bitmap bp2;
    private OverlayOptions ooB;
    private OverlayOptions ooC;
    private OverlayOptions ooD;
    /**
     * Handles to the running loaders, kept so that mode switches and the back key can cancel them.
     */
    private LQuanZi quanZi;
    private LQuanZi1 quanZi1;
    private LDiTie diTie;
    private LjiaZai ljiaZai;
    private TextView tishi;
    /**
     * Title of the circle marker whose small areas were last requested, passed on as "district"
     * when a dot is tapped.
     */
    private String district;
    private double lat;
    private double lon;
    private String title;
    private DatabaseManager dm;
    /**
     * Position in listxian of the last tapped subway line; it picks the icon in xiaoQuYuBitmap. It
     * starts at 1.
     */
    private int countx = 1;


    /**
     * Builds the screen in order: the city tables, layout and slot views, then the map and
     * listeners, then the region data that starts LjiaZai. TianjiaShuju must run after the
     * townInfo table is set, because it reads that table.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getApplicationContext());

        // Chooses the district and line tables by city name. Each townInfo row is {name, lat,
        // lon}, and each subwayInfo row is {line key, lat, lon, label}.
        if (NewHomeActivity.city.equals("北京")) {
            townInfo = new String[][]{{"海淀", "39.966493", "116.305096"}, {"朝阳", "39.962511", "116.479295"}, {"东城", "39.935076", "116.423528"}, {"西城", "39.919583", "116.373511"}, {"丰台", "39.865553", "116.291873"}, {"石景山", "39.912057", "116.228632"}, {"大兴", "39.734062", "116.346777"}, {"通州", "39.916927", "116.662693"}, {"房山", "39.754923", "116.150156"}, {"宣武", "39.89507", "116.364015"}, {"崇文", "39.888704", "116.422082"}, {"顺义", "40.139418", "116.661821"}, {"昌平", "40.227612", "116.236384"}, {"门头沟", "39.946754", "116.105303"}, {"密云", "40.483913", "117.075365"}, {"延庆", "40.465943", "115.986337"}, {"平谷", "40.147352", "117.129161"}};
            subwayInfo = new String[][]{{"1", "39.915", "116.404575", "一号线"}, {"2", "39.926289", "116.362031", "二号线"}, {"4", "39.952843", "116.33271", "四号线"}, {"5", "40.045258", "116.422397", "五号线"}, {"6", "39.933814", "116.53623", "六号线"}, {"8", "40.030675", "116.374679", "八号线"}, {"9", "39.889982", "116.332998", "九号线"}, {"10", "39.884224", "116.467815", "十号线"}, {"13", "40.031558", "116.332135", "十三线"}, {"14", "39.863846", "116.243598", "十四线"}, {"15", "40.144828", "116.608095", "十五线"}, {"亦庄线", "39.803563", "116.517258", "亦庄线"}, {"八通线", "39.914336", "116.609245", "八通线"}, {"房山线", "39.770296", "116.210253", "房山线"}, {"昌平线", "40.16468", "116.290741", "昌平线"}, {"机场快轨", "39.992212", "116.492537", "机场线"}, {"大兴线", "39.757429", "116.337884", "大兴线"}};
            // listxian repeats subwayInfo column 0 in the same order, so a line's position here
            // equals its row and its resid index.
            listxian.clear();
            listxian.add("1");
            listxian.add("2");
            listxian.add("4");
            listxian.add("5");
            listxian.add("6");
            listxian.add("8");
            listxian.add("9");
            listxian.add("10");
            listxian.add("13");
            listxian.add("14");
            listxian.add("15");
            listxian.add("亦庄线");
            listxian.add("八通线");
            listxian.add("房山线");
            listxian.add("昌平线");
            listxian.add("机场快轨");
            listxian.add("大兴线");
        } else if (NewHomeActivity.city.equals("上海")) {

            townInfo = new String[][]{{"松江", "31.021245", "121.226791"}, {"静安", "31.235381", "121.454756"}, {"长宁", "31.213301", "121.387616"}, {"虹口", "31.282497", "121.491919"}, {"闵行", "31.093538", "121.425024"}, {"卢湾", "31.213348", "121.481238"}, {"宝山", "31.398623", "121.409041"}, {"南汇", "31.052602", "121.769956"}, {"青浦", "31.130862", "121.091425"}, {"浦东", "31.230895", "121.638481"}, {"闸北", "31.288044", "121.457769"}, {"嘉定", "31.364338", "121.251014"}, {"奉贤", "30.915122", "121.560642"}, {"普陀", "31.263743", "121.398443"}, {"金山", "30.835081", "121.248408"}, {"黄浦", "31.227203", "121.496072"}, {"徐汇", "31.169152", "121.446235"}, {"杨浦", "31.30451", "121.535717"}, {"崇明", "31.633565", "121.535398"}};
            subwayInfo = new String[][]{{"磁悬浮", "31.209155", "121.563913", "磁悬浮"}, {"1号线", "31.298815", "121.45656", "一号线"}, {"2号线", "31.220485", "121.393671", "二号线"}, {"3号线", "31.376563", "121.499387", "三号线"}, {"4号线", "31.200335", "121.470148", "四号线"}, {"5号线", "31.051134", "121.416485", "五号线"}, {"6号线", "31.353883", "121.593445", "六号线"}, {"7号线", "31.363427", "121.368889", "七号线"}, {"8号线", "31.320923", "121.538559", "八号线"}, {"9号线", "31.136309", "121.237259", "九号线"}, {"10号线", "31.036209", "121.237259", "十号线"}, {"10号线支线", "31.327743", "121.513177", "十号线支线"}, {"11号线", "31.196049", "121.373597", "十一号线"}, {"11号线支线", "31.383236", "121.234404", "十一号线支线"}, {"12号线", "31.294335", "121.168602", "十二号支线"}, {"13号线", "31.268949", "121.645202", "十三号线"}, {"16号线", "30.965002", "121.85722", "十六号线"}};
            listxian.clear();
            listxian.add("磁悬浮");
            listxian.add("1号线");
            listxian.add("2号线");
            listxian.add("3号线");
            listxian.add("4号线");
            listxian.add("5号线");
            listxian.add("6号线");
            listxian.add("7号线");
            listxian.add("8号线");
            listxian.add("9号线");
            listxian.add("10号线");
            listxian.add("10号线支线");
            listxian.add("11号线");
            listxian.add("11号线支线");
            listxian.add("12号线");
            listxian.add("13号线");
            listxian.add("16号线");
        }

        // The layout must be set before any findViewById below.
        setContentView(R.layout.layout_dtzf);
        // The progress dialog shown here is closed when LjiaZai is constructed or starts.
        startProgressDialog(MapActivity.this);
        RelativeLayout rl_map = (RelativeLayout) findViewById(R.id.rl_map);
        initFonbts(rl_map, this);

        // 获取状态栏高度
        height = ZhuangTailan.getStatusHeight(this);
        mp = this;

        // A non-zero icon size from NewHomeActivity is saved to the "test" preferences; otherwise
        // the saved value is read back, so icons keep their size when the home screen has not set
        // it.
        if (NewHomeActivity.changdu != 0) {
            SharedPreferences mySharedPreferences = getSharedPreferences("test",
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("changdu", NewHomeActivity.changdu + "");
            editor.commit();
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("test",
                    MODE_PRIVATE);
            // The value was stored as text such as "120.0", so it is parsed as a float and
            // truncated to int; a missing key gives 0.
            NewHomeActivity.changdu = (int) Float.parseFloat(sharedPreferences.getString("changdu", "0.0"));

        }
        // Reads the platform's status_bar_height dimension id by reflection and turns it into
        // pixels. Any failure is only logged, and sbar stays 0.
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Intent intent = getIntent();
        lixian = intent.getStringExtra("lixian");
        xia = (RelativeLayout) findViewById(R.id.xia);
        final RelativeLayout login_top_layout = (RelativeLayout) findViewById(R.id.login_top_layout);
        login_top_layout.setVisibility(View.VISIBLE);
        LinearLayout zhong = (LinearLayout) findViewById(R.id.zhong);
        zhong.setVisibility(View.VISIBLE);
        ImageView guanbi = (ImageView) findViewById(R.id.guanbis);
        guanbi.setVisibility(View.GONE);
        final RelativeLayout shangquan = (RelativeLayout) findViewById(R.id.shangquan);
        shangquan.setVisibility(View.GONE);
        final RelativeLayout ditie = (RelativeLayout) findViewById(R.id.ditie);
        ditie.setVisibility(View.GONE);
        tishi = (TextView) findViewById(R.id.tishi);
        // Slot-filling mode: hide the normal top and middle bars, show the close, subway and
        // circle buttons, and preload the slots from the intent.
        if (lixian != null) {
            // Only the first visit (lixian_cishu == 1) shows the hint: it fades in while moving
            // from y 0 to 200 over 5 s. The background thread later fades it out.
            if (NewHomeActivity.lixian_cishu == 1) {
                tishi.setVisibility(View.VISIBLE);
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", 0f, 200f);
                ObjectAnimator.ofPropertyValuesHolder(tishi, pvhX, pvhY).setDuration(5000).start();
            }
            login_top_layout.setVisibility(View.GONE);
            zhong.setVisibility(View.GONE);
            final ArrayList<String> listExtra = intent
                    .getStringArrayListExtra("list");
            final ArrayList<String> list_zuobiao = intent.getStringArrayListExtra("list_zuobiao");
            // Button sizes are fractions of ZhuangTailan.scalX: one sixth for the close button and
            // one fifth for the subway and circle buttons.
            guanbi.getLayoutParams().width = (int) ((int) ZhuangTailan.scalX / 6);
            guanbi.getLayoutParams().height = (int) ((int) ZhuangTailan.scalX / 6);
            guanbi.setVisibility(View.VISIBLE);
            guanbi.setOnClickListener(this);
            // The slot counter starts from the lixian extra; each of the first two preloaded
            // entries below then advances it. For example, "1" with two entries ends at 3, so the
            // next pick fills slot a.
            li_shijian = Integer.parseInt(lixian);
            //地点删除
            ImageView shanchu_didiana = (ImageView) findViewById(R.id.shanchu_didiana);
            shanchu_didiana.setOnClickListener(this);

            ImageView shanchu_didianb = (ImageView) findViewById(R.id.shanchu_didianb);
            shanchu_didianb.setOnClickListener(this);
            ImageView shanchu_didianc = (ImageView) findViewById(R.id.shanchu_didianc);
            shanchu_didianc.setOnClickListener(this);
            didian_c = (TextView) findViewById(R.id.didian_c);
            didian_b = (TextView) findViewById(R.id.didian_b);
            didian_a = (TextView) findViewById(R.id.didian_a);
            didian_c_ll = (RelativeLayout) findViewById(R.id.didian_c_ll);
            didian_b_ll = (RelativeLayout) findViewById(R.id.didian_b_ll);
            didian_a_ll = (RelativeLayout) findViewById(R.id.didian_a_ll);

            ditie.getLayoutParams().width = (int) ((int) ZhuangTailan.scalX / 5);
            ditie.getLayoutParams().height = (int) ((int) ZhuangTailan.scalX / 5);
            ditie.setVisibility(View.VISIBLE);
            ditie.setOnClickListener(this);
            shangquan.getLayoutParams().width = (int) ((int) ZhuangTailan.scalX / 5);
            shangquan.getLayoutParams().height = (int) ((int) ZhuangTailan.scalX / 5);
            shangquan.setVisibility(View.VISIBLE);
            shangquan.setOnClickListener(this);

            // 让底部搜索商圈的按钮消失
            xia.setVisibility(View.GONE);
            login_top_layout.setVisibility(View.GONE);
            zhong.setVisibility(View.GONE);

            // Entry 0 goes to slot c, entry 1 to slot b, and any later entry to slot a, so a
            // fourth entry would overwrite the third.
            if (listExtra != null && listExtra.size() > 0) {
                for (int x = 0; x < listExtra.size(); x++) {
                    switch (x) {
                        case 0:
                            didian_c_ll.setVisibility(View.VISIBLE);
                            didian_c.setText(listExtra.get(x));
                            didian_cs = didian_c.getText().toString();
                            // list_zuobiao is read at the same index as list, so both lists must
                            // have matching lengths.
                            didian_c_zuobiao = list_zuobiao.get(x);
                            li_shijian = li_shijian + 1;
                            break;
                        case 1:
                            didian_b_ll.setVisibility(View.VISIBLE);
                            didian_b.setText(listExtra.get(x));
                            didian_bs = didian_b.getText().toString();
                            didian_b_zuobiao = list_zuobiao.get(x);
                            li_shijian = li_shijian + 1;
                            break;
                        default:
                            didian_a_ll.setVisibility(View.VISIBLE);
                            didian_a.setText(listExtra.get(x));
                            didian_as = didian_a.getText().toString();
                            didian_a_zuobiao = list_zuobiao.get(x);
                            break;
                    }
                }
            }

        }
        dm = new DatabaseManager(this);
        // 初始化地图
        layout = (RelativeLayout) findViewById(R.id.rl_View);
        layout1 = (RelativeLayout) findViewById(R.id.rl_View2);
        // The compass and zoom controls are turned off before the MapView is created, because the
        // options are only read at construction.
        BaiduMapOptions options = new BaiduMapOptions();
        options.compassEnabled(false);
        options.zoomControlsEnabled(false);
        mMapView = new MapView(this, options);
        layout.addView(mMapView);
        mBaiduMap = mMapView.getMap();
        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        // The back button is a fifteenth of ZhuangTailan.scalX on each side.
        btn_back.getLayoutParams().width = (int) ((int) ZhuangTailan.scalX / 15);
        btn_back.getLayoutParams().height = (int) ((int) ZhuangTailan.scalX / 15);
        btn_back.setOnClickListener(this);
        btn_fresh = (TextView) findViewById(R.id.fresh);
        btn_fresh.setOnClickListener(this);
        btn_subway = (TextView) findViewById(R.id.btn_subway);
        btn_subway.setOnClickListener(this);

        // Base icons: bp for districts, bp1 for circles and subway lines, and bp2 for dots and
        // stations.
        bp = BitmapFactory.decodeResource(getResources(), R.drawable.da_quyu);
        bp1 = BitmapFactory.decodeResource(getResources(), R.drawable.zhong_quyu);
        bp2 = BitmapFactory.decodeResource(getResources(), R.drawable.zuixiao_quyu);

        // Prefetches the subway JSON off the main thread so LDiTie can skip its own request;
        // LDiTie fetches only when subwayMapInfo is still null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    subwayMapInfo = JsonParse.getResult((JsonUrl.SEVERIP + JsonUrl.SUBWAY));
                    // The first visit advances lixian_cishu to 2 so the hint shows once. It then
                    // waits 7 s after the fetch and, in slot-filling mode, fades the hint back out
                    // on the UI thread.
                    if (NewHomeActivity.lixian_cishu == 1) {
                        NewHomeActivity.lixian_cishu = 2;
                        Thread.sleep(7000);
                        if (lixian != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", 200f, 0f);
                                    ObjectAnimator.ofPropertyValuesHolder(tishi, pvhX, pvhY).setDuration(5000).start();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Map centre for the city; any other city leaves the centre null.
        LatLng cenpt = null;
        if (NewHomeActivity.city.equals("上海")) {
            cenpt = new LatLng(31.2363, 121.480237);
        } else if (NewHomeActivity.city.equals("北京")) {
            cenpt = new LatLng(39.915143, 116.403891);
        }
        //定义地图状态
        MapStatusUpdate mMapStatusUpdate;
        // The view starts at zoom 12, the same level init and the subway button return to.
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(cenpt).zoom(12).build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(new OnMarker());
        // The zoom listener switches modes when a gesture settles. A zoom of 9–11 reloads
        // Qmarker's circles, and a zoom of 7–9 goes back to districts or subway lines, depending
        // on which drill-down is active.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                System.out.println(mapStatus.zoom + "级别");
                // The zoom is truncated to int, so 11.8 counts as 11. If Qmarker is gone, isShuju
                // is cleared so the next pass skips this branch.
                if (isShuju && (int) mapStatus.zoom >= 9 && (int) mapStatus.zoom <= 11) {
                    if (Qmarker != null) {
                        System.out.println("s");
                        if (ljiaZai != null) {
                            ljiaZai.cancel(true);
                            isShiFouQuYuJuXu = false;
                            isShiFouDQuanZiJuXu = true;
                        }
                        // The district loader is stopped and circle drawing is re-enabled before
                        // Shuju runs; the return skips the 7–9 handling for this event.
                        Shuju(Qmarker);
                        return;
                    } else {
                        isShuju = false;
                    }
                }
                // Levels 7 to 9 inclusive after truncation; for example, 9.4 counts as 9 and falls
                // in both this range and the one above.
                if ((int) mapStatus.zoom <= 9 && (int) mapStatus.zoom >= 7) {
                    System.out.println("我进来了" + isShiFouQuYuJuXu);
                    // The same reset that the circle button does in onClick: other loaders are
                    // cancelled, only the district gate is left open, and init redraws the
                    // districts.
                    if (isQuYutou == true) {
                        System.out.println("a");
                        if (!isShuju) {
                            isDiTietou = false;
                            isQuYutou = false;
                            if (diTie != null) {
                                diTie.cancel(true);
                            }
                            if (quanZi1 != null) {
                                quanZi1.cancel(true);
                            }
                            if (quanZi != null) {
                                quanZi.cancel(true);
                            }
                            isShiFouDiTieJuXu = false;
                            isShiFouQuYuJuXu = true;
                            isShiFouDQuanZiJuXu = false;
                            isShiFouSanQuanZiJuXu = false;
                            isList = false;
                            isQunzi = true;
                            if (lixian == null) {
                                btn_fresh.setTextColor(Color.rgb(52, 188, 227));
                                btn_subway.setTextColor(Color.rgb(145, 145, 145));
                            }
                            isShuawo = false;
                            isKuaisu = false;
                            init();
                        }

                    }
                    // The same steps as the subway button in onClick: other loaders are cancelled,
                    // only the subway gate is left open, zoom returns to 12 and LDiTie redraws the
                    // lines.
                    if (isDitie == false && isDiTietou == true) {
                        isDiTietou = false;
                        isQuYutou = false;
                        if (ljiaZai != null) {
                            ljiaZai.cancel(true);
                        }
                        if (quanZi1 != null) {
                            quanZi1.cancel(true);
                        }
                        if (quanZi != null) {
                            quanZi.cancel(true);
                        }
                        isShiFouDQuanZiJuXu = false;
                        isShiFouQuanZiJuXu = false;
                        isShiFouQuYuJuXu = false;
                        isShiFouDiTieJuXu = true;
                        isShiFouSanQuanZiJuXu = false;
                        isList = false;
                        isQunzi = true;
                        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12);
                        mBaiduMap.setMapStatus(msu);
                        if (lixian == null) {
                            btn_subway.setTextColor(Color.rgb(52, 188, 227));
                            btn_fresh.setTextColor(Color.rgb(145, 145, 145));
                        }
                        isKuaisu = true;
                        isload = false;
                        isShuawo = false;
                        isDitie = false;
                        if (lixian == null) {
                            btn_subway.setTextColor(Color.rgb(52, 188, 227));
                            btn_fresh.setTextColor(Color.rgb(145, 145, 145));
                        }
                        diTie = (LDiTie) new LDiTie().execute();
                    }
                }


            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
                System.out.println(arg0.zoom + ":::::::");
            }
        });

        // Long presses and the pin icon are only needed when slots can be filled.
        if (lixian != null) {
            bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

            mBaiduMap.setOnMapLongClickListener(new myOnMapLongClickListener());
        }
        System.out.println();
        // Requires townInfo, so it runs after the city branch above.
        TianjiaShuju();
        isDitie = true;
        // Region JSON already fetched by NewHomeActivity is reused; otherwise it is posted for
        // below. Both paths parse it into Quyu and start LjiaZai.
        if (NewHomeActivity.Mapresult != null && !NewHomeActivity.Mapresult.equals("")) {
            Gson gson = new Gson();
            Quyu quyu = null;
            try {
                // A parse failure leaves quyu null, so the toast appears twice: once in the catch
                // and once in the else branch.
                quyu = gson.fromJson(NewHomeActivity.Mapresult, Quyu.class);
            } catch (Exception e) {
                Toast.makeText(MapActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
            if (quyu != null) {
                count_town_by_city = quyu.result.count_town_by_city;
                if (lixian != null) {
                    // 让底部搜索商圈的按钮消失
                    xia.setVisibility(View.GONE);
                }
                ljiaZai = (LjiaZai) new LjiaZai(count_town_by_city).execute();

            } else {
                Toast.makeText(MapActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The response arrives later on the UI thread, so LjiaZai starts only after
            // count_town_by_city is set.
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP + JsonUrl.QUYU,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> Info) {
                            // 拿到服务器返回的json数据
                            String result = Info.result;
                            Gson gson = new Gson();
                            Quyu quyu = null;
                            try {
                                quyu = gson.fromJson(result, Quyu.class);
                            } catch (Exception e) {
                                Toast.makeText(MapActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }

                            if (quyu != null) {
                                count_town_by_city = quyu.result.count_town_by_city;
                                // 判断是否离线运行
                                if (lixian != null) {
                                    // 让底部搜索商圈的按钮消失
                                    xia.setVisibility(View.GONE);

                                }

                                ljiaZai = (LjiaZai) new LjiaZai(count_town_by_city).execute();

                            } else {
                                Toast.makeText(MapActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }


                        }

                    });
        }

    }

    /**
     * Puts an address into the slot chosen by li_shijian, rejects an address already held by
     * another slot, drops a pin when the call comes from a long press, and records the text and
     * "_lon,lat;" coordinate. Slot c and slot b advance the counter to the next slot.
     */
    private void lixianzhao(double lat2, double lon2, String address) {
        LatLng point = new LatLng(lat2, lon2);
        if (li_shijian == 1) {
            // Slot c compares against slots a and b. Each slot checks the other two, so an address
            // can sit in only one slot.
            if (address.equals(didian_as) || address.equals(didian_bs)) {
                Toast.makeText(this, "不能输入重复的地点", Toast.LENGTH_SHORT).show();
            } else {

                // Only a long press sets shiFouChangAn. A circle tap fills the slot without a pin,
                // and an old pin for the slot is removed before the new one is added.
                if (lixian != null && shiFouChangAn == true) {
                    if (mMarkerC != null) {
                        mMarkerC.remove();
                        mMarkerC = null;
                    }
                    ooC = new MarkerOptions().position(point).icon(bdA);
                    mMarkerC = (Marker) (mBaiduMap.addOverlay(ooC));
                }
                didian_c_ll.setVisibility(View.VISIBLE);
                didian_c.setText(address);
                // Longitude first, e.g. lat 39.91, lon 116.40 gives "_116.4,39.91;".
                didian_c_zuobiao = "_" + lon2 + "," + lat2 + ";";
                didian_cs = didian_c.getText().toString();

                Log.i("ssss", "aaaa");
                this.addra = didian_cs;
                this.lona = String.valueOf(lon2);
                this.lata = String.valueOf(lat2);

                // Moves on to slot b for the next pick.
                li_shijian = li_shijian + 1;
            }
        } else if (li_shijian == 2) {
            if (address.equals(didian_cs) || address.equals(didian_as)) {
                Toast.makeText(this, "不能输入重复的地点", Toast.LENGTH_SHORT).show();
            } else {
                if (lixian != null && shiFouChangAn == true) {
                    if (mMarkerB != null) {
                        mMarkerB.remove();
                        mMarkerB = null;
                    }
                    ooB = new MarkerOptions().position(point).icon(bdA);
                    mMarkerB = (Marker) (mBaiduMap.addOverlay(ooB));
                }
                didian_b_ll.setVisibility(View.VISIBLE);
                didian_b.setText(address);
                didian_b_zuobiao = "_" + lon2 + "," + lat2 + ";";
                didian_bs = didian_b.getText().toString();

                this.addrb = didian_bs;
                this.lonb = String.valueOf(lon2);
                this.latb = String.valueOf(lat2);
                li_shijian = li_shijian + 1;

            }
        } else if (li_shijian == 3) {
            if (address.equals(didian_bs) || address.equals(didian_cs)) {
                Toast.makeText(this, "不能输入重复的地点", Toast.LENGTH_SHORT).show();
            } else {
                if (lixian != null && shiFouChangAn == true) {
                    if (mMarkerA != null) {
                        mMarkerA.remove();
                        mMarkerA = null;
                    }
                    ooD = new MarkerOptions().position(point).icon(bdA);
                    mMarkerA = (Marker) (mBaiduMap.addOverlay(ooD));
                }
                didian_a_ll.setVisibility(View.VISIBLE);

                didian_a.setText(address);
                didian_a_zuobiao = "_" + lon2 + "," + lat2 + ";";
                didian_as = didian_a.getText().toString();

                this.addrc = didian_as;
                this.lonc = String.valueOf(lon2);
                this.latc = String.valueOf(lat2);


                // If slot c or b was emptied by a delete button, the same address is put there too
                // by a recursive call with the counter set back to that slot.
                if (didian_cs == null || didian_cs.equals("")) {
                    li_shijian = 1;
                    lixianzhao(lat2, lon2, address);
                }
                if (didian_bs == null || didian_bs.equals("")) {
                    li_shijian = 2;
                    lixianzhao(lat2, lon2, address);
                }
            }
        }
        // Cleared so that the next circle tap does not drop a pin.
        shiFouChangAn = false;
    }


    /**
     * Requests the circles of a tapped district by posting its title as "town". On success it
     * centres on the marker at zoom 14.5 and starts LQuanZi; each failure only shows a toast.
     */
    private void Shuju(final Marker marker) {
        // isQuYutou marks circles as shown so that zooming out to 7–9 returns to districts.
        isShuju = false;
        isQuYutou = true;
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();

        params.addBodyParameter("town", marker.getTitle());
        utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
                JsonUrl.SEVERIP + JsonUrl.QUNZI, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> Info) {
                        // 拿到服务器返回的json数据
                        String result2 = Info.result;
                        Gson gson = new Gson();
                        try {
                            ShangQuan fromJson = gson.fromJson(result2,
                                    ShangQuan.class);

                            if (fromJson != null) {
                                list = fromJson.result.count_town_by_city;
                                LatLng cenpt = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);

                                // 14.5 is close enough for circles to separate; Shuju1 goes on to
                                // 15 for the dots.
                                MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(14.5f).build();
                                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                                if (mBaiduMap == null) {
                                    mBaiduMap = mMapView.getMap();
                                }
                                mBaiduMap.setMapStatus(mMapStatusUpdate);
                                // isQunzi is cleared so the next tap on a circle goes to Shuju1 or
                                // lixianzhao, and isDianji ignores taps until LQuanZi adds a
                                // marker.
                                isQunzi = false;
                                isDianji = false;
                                quanZi = (LQuanZi) new LQuanZi(list, marker).execute();


                            } else {
                                Toast.makeText(MapActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                });

    }

    /**
     * Requests the small areas of a tapped circle by posting its title as "district". On success
     * it centres at zoom 15, sets isList so the next tap opens listings, and starts LQuanZi1.
     */
    private void Shuju1(String string, final Marker marker) {
        // Set before the request, so a zoom to 9–11 during or after this drill-down reloads
        // Qmarker's circles.
        isShuju = true;
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The tapped circle's title is kept for the listing screen that a later dot tap opens.
        district = marker.getTitle();
        System.out.println(string + "00000000000000");
        params.addBodyParameter("district", string);
        utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,
                JsonUrl.SEVERIP + JsonUrl.QUNZI, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> Info) {
                        // 拿到服务器返回的json数据
                        String result1 = Info.result;
                        Gson gson = new Gson();
                        try {
                            // fromJson is a field, so it is cleared when parsing fails.
                            fromJson = gson.fromJson(result1,
                                    ShangQuan1.class);
                        } catch (Exception e) {
                            fromJson = null;
                            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                        }


                        if (fromJson != null) {
                            isQunzi = false;
                            isList = true;
                            isDianji = false;
                            LatLng cenpt = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                            MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
                            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                            mBaiduMap.setMapStatus(mMapStatusUpdate);
                            // LQuanZi1 draws only when isShiFouSanQuanZiJuXu is true, which
                            // OnMarker sets when it cancels a running LQuanZi.
                            quanZi1 = (LQuanZi1) new LQuanZi1(fromJson, marker).execute();
                        } else {
                            Toast.makeText(MapActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }


                    }

                });

    }

    /**
     * Copies each townInfo row into MapBiduiList as town, lat, lon. It is called once, so the list
     * holds one entry per district of the chosen city.
     */
    private void TianjiaShuju() {
        for (int i = 0; i < townInfo.length; i++) {

            MapBiduiList.add(new Mapbidui(townInfo[i][0], townInfo[i][1],
                    townInfo[i][2]));
        }


    }


    /**
     * The map view is resumed together with the activity, as the map SDK requires.
     */
    @Override
    protected void onResume() {
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    /**
     * The map is destroyed before its child views are removed, and the container is emptied so the
     * MapView is detached before the activity ends.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.removeAllViews();
        }
        if (layout != null) {
            layout.removeAllViews();
        }
        if (btn_back != null) {
            btn_back = null;
        }
        System.gc();
        super.onDestroy();
    }


    /**
     * 把带名称和数量的布局渲染成marker图片
     */
    private Bitmap waBitmap(Bitmap src, Bitmap watermark, int resid, String title, String count) {
        // Renders the quanzi layout into a square bitmap of NewHomeActivity.changdu × 1.2 pixels,
        // e.g. changdu 100 gives 120×120, showing title and count.
        isDubug = true;
        factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.quanzi, null);
        ImageView beijing = (ImageView) view.findViewById(R.id.beijing);
        beijing.getLayoutParams().height = (int) (NewHomeActivity.changdu * 1.2);
        beijing.getLayoutParams().width = (int) (NewHomeActivity.changdu * 1.2);
        TextView city = (TextView) view.findViewById(R.id.city);
        city.setText(title);
        TextView count1 = (TextView) view.findViewById(R.id.count);
        count1.setText(count);

        // In subway mode the line icon resid is used as the background; otherwise the passed
        // bitmap (bp or bp1) is.
        if (isDitie == false) {
            beijing.setImageResource(resid);
        } else {
            beijing.setImageBitmap(src);
        }
        view.destroyDrawingCache();
        // 把view转化成bitmap
        view.measure(View.MeasureSpec.makeMeasureSpec((int) (NewHomeActivity.changdu * 1.2),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                (int) (NewHomeActivity.changdu * 1.2), View.MeasureSpec.EXACTLY));
        System.out.println(resid + title + " " + count + "  " + NewHomeActivity.changdu * 1.2);

        // Measuring with EXACTLY and laying out at the origin lets the detached view be drawn
        // without a parent.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The drawing cache bitmap is returned as is; callers recycle it once the marker has been
        // added.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    //生成带数量的小点图片
    private Bitmap xiaoQuYuBitmap(Bitmap src, Bitmap watermark, String count) {
        // Same technique as waBitmap, with the xiaodian layout at changdu × 0.9 pixels, e.g. 90×90
        // for 100. The background is the icon of the line at countx and the label is count plus
        // "套".
        final View view = LayoutInflater.from(this).inflate(R.layout.xiaodian,
                null);
        ImageView beijing = (ImageView) view.findViewById(R.id.beijing);
        beijing.getLayoutParams().height = (int) (NewHomeActivity.changdu * 0.9);
        beijing.getLayoutParams().width = (int) (NewHomeActivity.changdu * 0.9);
        beijing.setImageResource(resid[countx]);
        TextView count1 = (TextView) view.findViewById(R.id.count);
        count1.setText(count + "套");
        view.destroyDrawingCache();
        // 把view转化成bitmap
        view.measure(View.MeasureSpec.makeMeasureSpec((int) (NewHomeActivity.changdu * 0.9),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                (int) (NewHomeActivity.changdu * 0.9), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap1 = view.getDrawingCache();
        return bitmap1;
    }


    /**
     * 区域坐标转化回调
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // The decoded position is not stored; only the callback count in Index changes.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            double latitude = result.getLocation().latitude;
            double longitude = result.getLocation().longitude;
        }
        Index++;
    }

    /**
     * 反向地理编码，不提供
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

    }


    /**
     * Routes the buttons: back closes, the circle and subway buttons switch mode, the close button
     * returns the slots, and the three delete buttons empty a slot.
     */
    @Override
    public void onClick(View v) {
        xx++;
        System.out.println(xx + "点击了多少次");
        switch (v.getId()) {
            // Plain close with a slide-left transition and no result.
            case R.id.btn_back:
                finish();
                this.overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);

                break;
            // Returns to districts: the subway and circle loaders are cancelled, and their gates
            // are closed so that loops still running stop adding markers, while the district gate
            // is opened for init.
            case R.id.shangquan:
            case R.id.fresh:
                isDiTietou = false;
                isQuYutou = false;
                if (diTie != null) {
                    diTie.cancel(true);
                }
                if (quanZi1 != null) {
                    quanZi1.cancel(true);
                }
                if (quanZi != null) {
                    quanZi.cancel(true);
                }
                isShiFouDiTieJuXu = false;
                isShiFouQuYuJuXu = true;
                isShiFouDQuanZiJuXu = false;
                isShiFouSanQuanZiJuXu = false;
                isList = false;
                isQunzi = true;
                // Button colours mark the active mode and are only changed outside slot-filling
                // mode.
                if (lixian == null) {
                    btn_fresh.setTextColor(Color.rgb(52, 188, 227));
                    btn_subway.setTextColor(Color.rgb(145, 145, 145));
                }
                isShuawo = false;
                isKuaisu = false;
                init();
                break;
            // Switches to subway lines: district and circle loaders are cancelled and gated off,
            // zoom returns to 12, isDitie becomes false, and LDiTie draws one marker per line.
            case R.id.ditie:
            case R.id.btn_subway:
                isDiTietou = false;
                isQuYutou = false;
                if (ljiaZai != null) {
                    ljiaZai.cancel(true);
                }
                if (quanZi1 != null) {
                    quanZi1.cancel(true);
                }
                if (quanZi != null) {
                    quanZi.cancel(true);
                }
                isShiFouDQuanZiJuXu = false;
                isShiFouQuanZiJuXu = false;
                isShiFouQuYuJuXu = false;
                isShiFouDiTieJuXu = true;
                isShiFouSanQuanZiJuXu = false;
                isList = false;
                isQunzi = true;
                MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12);
                mBaiduMap.setMapStatus(msu);
                if (lixian == null) {
                    btn_subway.setTextColor(Color.rgb(52, 188, 227));
                    btn_fresh.setTextColor(Color.rgb(145, 145, 145));
                }
                isKuaisu = true;
                isload = false;
                isShuawo = false;
                isDitie = false;
                if (lixian == null) {
                    btn_subway.setTextColor(Color.rgb(52, 188, 227));
                    btn_fresh.setTextColor(Color.rgb(145, 145, 145));
                }

                diTie = (LDiTie) new LDiTie().execute();
                break;
            // Stops every loader, then returns all three slot texts and coordinates with result
            // code 101 to the caller.
            case R.id.guanbis:
                if (ljiaZai != null) {
                    ljiaZai.cancel(true);
                }
                if (diTie != null) {
                    diTie.cancel(true);
                }
                if (quanZi1 != null) {
                    quanZi1.cancel(true);
                }
                if (quanZi != null) {
                    quanZi.cancel(true);
                }
                isShiFouDiTieJuXu = false;
                isShiFouDQuanZiJuXu = false;
                isShiFouQuanZiJuXu = false;
                isShiFouQuYuJuXu = false;
                isShiFouSanQuanZiJuXu = false;
                Intent intent = new Intent();
                intent.putExtra("didian_as", didian_as);
                intent.putExtra("didian_bs", didian_bs);
                intent.putExtra("didian_cs", didian_cs);
                intent.putExtra("didian_a_zuobiao", didian_a_zuobiao);
                intent.putExtra("didian_b_zuobiao", didian_b_zuobiao);
                intent.putExtra("didian_c_zuobiao", didian_c_zuobiao);
                setResult(101, intent);
                finish();
                break;
            // Empties slot c and points the counter at it, so the next pick fills c; the pin and
            // any open bubble are removed too.
            case R.id.shanchu_didianc:
                if (mMarkerC != null) {
                    System.out.println(li_shijian + " 删除时c" + mMarkerC.getTitle());
                    mMarkerC.remove();
                    mMarkerC = null;
                    mBaiduMap.hideInfoWindow();
                }
                isShan = true;
                didian_b.getText().toString();
                didian_a.getText().toString();
                didian_c.setText("");
                li_shijian = 1;
                didian_c_ll.setVisibility(View.GONE);
                didian_cs = didian_c.getText().toString();
                didian_c_zuobiao = "";
                break;
            // Same as the slot c branch, for slot b; the counter goes to 2.
            case R.id.shanchu_didianb:
                if (mMarkerB != null) {
                    System.out.println(li_shijian + " 删除时b" + mMarkerB.getTitle());
                    mMarkerB.remove();
                    mMarkerB = null;
                    mBaiduMap.hideInfoWindow();
                }
                isShan = true;
                didian_b.setText("");
                li_shijian = 2;
                didian_b_ll.setVisibility(View.GONE);
                didian_bs = didian_b.getText().toString();
                didian_b_zuobiao = "";
                break;
            // Same for slot a; the counter goes to 3.
            case R.id.shanchu_didiana:
                if (mMarkerA != null) {
                    System.out.println(li_shijian + " 删除时a" + mMarkerA.getTitle());
                    mMarkerA.remove();
                    mMarkerA = null;
                    mBaiduMap.hideInfoWindow();
                }
                isShan = true;
                didian_a.setText("");
                li_shijian = 3;
                didian_a_ll.setVisibility(View.GONE);
                didian_as = didian_a.getText().toString();
                didian_a_zuobiao = "";
                break;

            default:
                break;
        }

    }

    /**
     * Returns the map to the district view: every marker list is removed from the map, the camera
     * is recentred at zoom 12, and LjiaZai redraws from count_town_by_city.
     */
    private void init() {
        Count += 1;
        // isDitie true makes waBitmap use the district bitmap and makes OnMarker use the district
        // branch again.
        isDitie = true;
        isload = false;
        // The lists are only removed from the map, not emptied, so later passes call remove on
        // markers that are already gone.
        if (markerNList.size() > 0) {
            for (int i = 0; i < markerNList.size(); i++) {
                System.out.println(markerNList.get(i) + "上");

                markerNList.get(i).remove();
                System.out.println(markerNList.get(i) + "下");
            }

        }
        if (markerList.size() > 0) {
            for (int i = 0; i < markerList.size(); i++) {

                markerList.get(i).remove();

            }

        }

        if (subwayMarkerList.size() > 0) {
            for (int i = 0; i < subwayMarkerList.size(); i++) {

                subwayMarkerList.get(i).remove();

            }

        }

        if (stationMarkerNList.size() > 0) {
            for (int i = 0; i < stationMarkerNList.size(); i++) {
                stationMarkerNList.get(i).remove();
            }

        }

        LatLng cenpt = null;
        if (NewHomeActivity.city.equals("上海")) {
            cenpt = new LatLng(31.2363, 121.480237);
        } else if (NewHomeActivity.city.equals("北京")) {
            cenpt = new LatLng(39.915143, 116.403891);
        }
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        ljiaZai = (LjiaZai) new LjiaZai(count_town_by_city).execute();
    }


    /**
     * Handles taps in subway mode by the type prefix of the marker title: 2 opens a district
     * listing, 3 draws a line's stations, and 4 fills a slot or opens the station screen.
     * Afterwards an empty bubble is shown 47 pixels above the marker.
     */
    public void markerListener(Marker marker) throws Exception {
        final Button button = new Button(getApplicationContext());
        final String titles = marker.getTitle();
        // Titles are split on "-", e.g. "3-4-6" gives type 3, index 4 and line "6";
        // "4-12-116.33-39.95-name" gives type 4, index 12, lon, lat and station name.
        final String[] indexType = titles.split("-");
        int index = Integer.valueOf(indexType[1]);
        button.setBackgroundColor(Color.alpha(255));

        switch (Integer.valueOf(indexType[0])) {
            case 2:
                // 区域
                isload = false;

                // Type 2 opens the listing screen for the town at that index of MapList2.
                Intent iShow = new Intent(this, MapFangyuanShowActivity.class);
                iShow.putExtra("dis", MapList2.get(index).getTown());

                startActivity(iShow);
                this.overridePendingTransition(R.anim.push_up_in,
                        R.anim.push_up_out);
                break;
            // A line marker was tapped: isDiTietou is set so that zooming to 7–9 reloads lines,
            // countx is set to the line's position for the dot icon, and the line loader is
            // stopped.
            case 3:
                // 地铁
                isDiTietou = true;
                String subname = marker.getTitle();
                final String substring = indexType[2];


                // No break, so with duplicate keys the last match wins; for example, "8" in the
                // Beijing list gives countx 5, which selects resid[5].
                for (int x = 0; x < listxian.size(); x++) {
                    if (substring.equals(listxian.get(x).toString())) {
                        countx = x;
                    }
                }
                if (diTie != null) {
                    diTie.cancel(true);
                }
                isShiFouDiTieJuXu = false;


                LatLng cenpt = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                // Zoom 14 centred on the line marker, so that its stations are visible.
                MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(14).build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

                mBaiduMap.setMapStatus(mMapStatusUpdate);

                // Removes the line markers, then adds one dot marker for each station of the
                // tapped line, titled "4-i-lon-lat-station" so a later tap can read it back.
                new AsyncTask<String, Void, String>() {

                    @Override
                    protected String doInBackground(String... params) {
                        isload = true;
                        if (lixian != null) {
                            if (subwayMarkerList.size() > 0) {

                                for (int j = 0; j < subwayMarkerList.size(); j++) {

                                    subwayMarkerList.get(j).remove();
                                }
                            }
                        } else {
                            if (subwayMarkerList.size() > 0) {

                                for (int j = 0; j < subwayMarkerList.size(); j++) {

                                    subwayMarkerList.get(j).remove();
                                }
                            }
                        }
                        m = null;
                        for (int i = 0; i < subwayInfoList.size(); i++) {
                            if (isload) {
                                // Stations are matched by line key, e.g. every SubwayInfo whose
                                // line is "6" when the title was "3-4-6".
                                if (indexType[2].equals(subwayInfoList.get(i).getLine())) {
                                    Bitmap btn3 = xiaoQuYuBitmap(bp2, null, subwayInfoList.get(i).getCount());
                                    BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(btn3);
                                    double mLon1 = Double.valueOf(subwayInfoList.get(i).getLon());
                                    double mLat1 = Double.valueOf(subwayInfoList.get(i).getLat());
                                    LatLng llA = new LatLng(mLat1, mLon1);
                                    OverlayOptions ooA = new MarkerOptions()
                                            .position(llA).icon(bdGround).zIndex(9);

                                    String str = "4-" + i + "-" + subwayInfoList.get(i).getLon() + "-" + subwayInfoList.get(i).getLat() + "-" +  subwayInfoList.get(i).getStation();
                                    try {

                                        m1 = (Marker) (mBaiduMap.addOverlay(ooA));
                                        // The bitmap and descriptor are recycled after addOverlay,
                                        // so each marker gets its own descriptor.
                                        btn3.recycle();
                                        bdGround.recycle();
                                        m1.setTitle(str);
                                        stationMarkerNList.add(m1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            }
                        }

                        return null;
                    }

                    protected void onPreExecute() {
                        super.onPreExecute();
                        startProgressDialog(MapActivity.this);
                    }

                    ;

                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        stopProgressDialog();
                    }

                    ;
                }.execute();
                break;
            // A station tap: in slot-filling mode the station name and "_lon,lat;" go into the
            // current slot; otherwise SubwayActivity opens with the name and coordinates.
            case 4:
                // The station name and its coordinate are stored in the current slot.
                if (lixian != null) {
                    // Slots c and b advance the counter; slot a does not, so later station taps
                    // replace slot a.
                    if (li_shijian == 1) {
                        didian_c_ll.setVisibility(View.VISIBLE);
                        didian_c.setText(indexType[4]);
                        didian_cs = didian_c.getText().toString();
                        didian_c_zuobiao = "_" + indexType[2] + "," + indexType[3] + ";";
                        li_shijian = li_shijian + 1;
                    } else if (li_shijian == 2) {
                        didian_b_ll.setVisibility(View.VISIBLE);
                        didian_b.setText(indexType[4]);
                        didian_bs = didian_b.getText().toString();
                        didian_b_zuobiao = "_" + indexType[2] + "," + indexType[3] + ";";
                        li_shijian = li_shijian + 1;
                    } else if (li_shijian == 3) {
                        didian_a_ll.setVisibility(View.VISIBLE);
                        didian_a.setText(indexType[4]);
                        didian_as = didian_a.getText().toString();
                        didian_a_zuobiao = "_" + indexType[2] + "," + indexType[3] + ";";
                    }

                } else {
                    Intent iStation = new Intent(this, SubwayActivity.class);

                    iStation.putExtra("station_name", indexType[4]);
                    iStation.putExtra("station_lon", indexType[2]);
                    iStation.putExtra("station_lat", indexType[3]);
                    startActivity(iStation);
                }


                break;
            default:
                break;
        }


        // 在marker上方显示气泡
        LatLng ll = marker.getPosition();
        // The marker's screen point is moved up 47 pixels and converted back, so the bubble
        // appears above the icon rather than on it.
        Point p = mBaiduMap.getProjection().toScreenLocation(ll);
        p.y = p.y - 47;
        LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
        InfoWindow.OnInfoWindowClickListener listener = null;
        // The bubble holds a blank, fully transparent button and has no click listener.
        mInfoWindow = new InfoWindow(button, llInfo, listener);

        mBaiduMap.showInfoWindow(mInfoWindow);

    }

    /**
     * Routes every marker tap. A slot pin shows its street in a bubble. Other taps are ignored
     * until isDianji is set, then go by mode: subway, dot listing, district drill-down, or circle
     * drill-down or slot fill. Exceptions show a network toast.
     */
    class OnMarker implements BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {

            try {

                // Only slot pins dropped by long presses are compared here; any other marker falls
                // to the else branch.
                if (lixian != null && (marker == mMarkerA || marker == mMarkerB || marker == mMarkerC)) {
                    final GeoCoder mSearch = GeoCoder.newInstance();
                    // The bubble sits 0.0005 degrees of latitude below the pin.
                    final LatLng latLng = new LatLng(marker.getPosition().latitude - 0.0005, marker.getPosition().longitude);
                    ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(marker.getPosition());
                    // The listener is set after the request is made; if the request is rejected,
                    // the geocoder is destroyed at once.
                    boolean reverseGeoCode = mSearch.reverseGeoCode(reverseGeoCodeOption);
                    if (reverseGeoCode) {
                        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                            @Override
                            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                            }

                            @Override
                            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                // The geocoder is released before the result is checked, so each
                                // lookup uses a fresh instance.
                                mSearch.destroy();
                                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR || reverseGeoCodeResult.getAddressDetail() == null) {
                                    return;
                                }
                                String street = reverseGeoCodeResult.getAddressDetail().street;
                                final Button button = new Button(getApplicationContext());
                                button.setBackgroundResource(R.drawable.popup);
                                button.setText(street);
                                // The InfoWindow is created and shown on the UI thread; tapping it
                                // hides it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        window = new InfoWindow(button, latLng, new InfoWindow.OnInfoWindowClickListener() {
                                            @Override
                                            public void onInfoWindowClick() {
                                                mBaiduMap.hideInfoWindow();
                                            }
                                        });

                                        mBaiduMap.showInfoWindow(window);
                                    }
                                });

                            }
                        });
                    } else {
                        mSearch.destroy();
                    }
                } else {
                    // Title and position are saved in fields, since lixianzhao and Shuju1 read
                    // them.
                    if (isDianji) {
                        title = marker.getTitle();
                        lat = marker.getPosition().latitude;
                        lon = marker.getPosition().longitude;
                        System.out.println(isDitie + "+isDitie");
                        if (!isDitie) {
                            markerListener(marker);
                        } else {
                            if (isList) {
                                Intent iShow = new Intent(MapActivity.this, MapFangyuanShowActivity.class);
                                iShow.putExtra("area", marker.getTitle());
                                iShow.putExtra("district", district);
                                startActivity(iShow);
                                MapActivity.this.overridePendingTransition(R.anim.push_up_in,
                                        R.anim.push_up_out);
                            } else {
                                // A district tap: the district loader is stopped, circle drawing
                                // is enabled, the marker is kept as Qmarker for the zoom listener,
                                // and circles are requested.
                                if (isQunzi) {
                                    if (ljiaZai != null) {
                                        ljiaZai.cancel(true);
                                        isShiFouQuYuJuXu = false;
                                        isShiFouDQuanZiJuXu = true;
                                    }
                                    Qmarker = marker;
                                    Shuju(marker);
                                } else {
                                    // A circle tap fills a slot in slot-filling mode; otherwise
                                    // the circle loader is stopped and the small-area loader is
                                    // enabled before Shuju1.
                                    if (lixian != null) {
                                        lixianzhao(lat, lon, title);
                                    } else {
                                        if (quanZi != null) {
                                            quanZi.cancel(true);
                                            isShiFouDQuanZiJuXu = false;
                                            isShiFouSanQuanZiJuXu = true;
                                        }
                                        isKuaisu = true;
                                        Shuju1(title, marker);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MapActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

            }
            // Returning true consumes the tap, so the map does not apply its own marker handling.
            return true;
        }
    }

    /**
     * In slot-filling mode, reverse-geocodes the long-pressed point and passes its street to
     * lixianzhao with the pressed coordinates.
     */
    class myOnMapLongClickListener implements BaiduMap.OnMapLongClickListener {
        @Override
        public void onMapLongClick(LatLng point) {
            lat = point.latitude;
            lon = point.longitude;
            // Tells lixianzhao to drop a pin for this pick.
            shiFouChangAn = true;
            final GeoCoder mSearch = GeoCoder.newInstance();
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(point);
            boolean reverseGeoCode = mSearch.reverseGeoCode(reverseGeoCodeOption);
            if (reverseGeoCode) {
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        mSearch.destroy();
                        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR || reverseGeoCodeResult.getAddressDetail() == null) {
                            return;
                        }
                        String streets = reverseGeoCodeResult.getAddressDetail().street;
                        // lat and lon are fields written at the press, so they describe the most
                        // recent long press when the result arrives.
                        lixianzhao(lat, lon, streets.toString());
                    }
                });
            } else {
                mSearch.destroy();
            }
        }
    }

    /**
     * 耗时操作线程
     */
    class LjiaZai extends AsyncTask<Object, Object, Object> {
        /**
         * District loader: flattens the town counts, then adds a waBitmap marker at the townInfo
         * coordinates of each known town, titled with the town name.
         */
        private List<Map<String, String>> count_town_by_city;
        private int count;

        /**
         * Runs on the caller's thread before execute: it closes the progress dialog and blocks
         * marker taps until the first district marker is placed.
         */
        public LjiaZai(List<Map<String, String>> count_town_by_city) {
            stopProgressDialog();
            xx++;
            System.out.println("xx是多少" + xx);
            this.count_town_by_city = count_town_by_city;
            Count += 1;
            isDianji = false;
            isShiFouYouQuYu = true;
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            // If the district gate was closed by a switch to subway or circles before this
            // started, nothing is drawn.
            if (isShiFouQuYuJuXu) {
                try {
                    if (count_town_by_city != null) {
                        Index = 0;
                        MapList.clear();
                        // Each map may hold several entries; e.g. [{"海淀":"120","朝阳":"95"}] gives
                        // two MapInfo items in the map's key order.
                        for (int i = 0; i < count_town_by_city.size(); i++) {
                            Set<String> keySet = count_town_by_city.get(i).keySet();
                            Iterator<String> it = keySet.iterator();
                            while (it.hasNext()) {
                                String town = it.next();
                                String count = count_town_by_city.get(i).get(town);
                                MapList.add(new MapInfo(town, count));

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //绘制区域
                if (!isShuawo) {
                    // Empty town names are skipped. isShuawo is cleared on each switch back to
                    // districts, so this block runs in the paths shown.
                    for (int i = 0; i < MapList.size(); i++) {
                        if (!MapList.get(i).getTown().equals("")) {
                            for (int j = 0; j < MapBiduiList.size(); j++) {
                                // The gate is rechecked for each pair, so a cancel mid-loop stops
                                // further markers. A town with two townInfo rows would get two
                                // markers.
                                if (MapBiduiList.get(j).getTown()
                                        .equals(MapList.get(i).getTown())
                                        && isShiFouQuYuJuXu) {
                                    double mLon = Double.valueOf(MapBiduiList
                                            .get(j).getLon());
                                    double mLat = Double.valueOf(MapBiduiList
                                            .get(j).getLat());
                                    // The label is the count plus "套", e.g. "120套".
                                    Bitmap btn1 = waBitmap(bp, null, 0, MapList.get(i).getTown().trim(), MapList.get(i).getCount().trim() + "套");
                                    Log.i("ssss", "cccccc=========" + MapList.get(i).getCount());
                                    BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(btn1);
                                    LatLng llA = new LatLng(mLat, mLon);
                                    OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdGround);
                                    String str = MapBiduiList.get(j).getTown();
                                    // Taps are enabled as soon as the first marker exists.
                                    isDianji = true;
                                    m = (Marker) (mBaiduMap.addOverlay(ooA));
                                    btn1.recycle();
                                    bdGround.recycle();
                                    m.setTitle(str);
                                    markerList.add(m);
                                }
                            }
                        }
                    }
                }

                // Re-opens circle drawing, so a district tap after this load can run LQuanZi.
                isShiFouDQuanZiJuXu = true;

            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            stopProgressDialog();
        }
    }

    /**
     * 耗时操作线程
     */
    class LDiTie extends AsyncTask<Object, Object, Object> {

        /**
         * Subway loader: builds subwayInfoList from the subway JSON, removes district, circle and
         * station markers, and adds one marker per subwayInfo row with the summed count of that
         * line's stations.
         */
        @Override
        protected Object doInBackground(Object... arg0) {
            // With the subway gate closed, isDitie is cleared and the colours show the district
            // button as active.
            if (isShiFouDiTieJuXu) {
                try {
                    // Fetches only when the onCreate prefetch has not finished or failed.
                    if (subwayMapInfo == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        subwayMapInfo = JsonParse.getResult((JsonUrl.SEVERIP + JsonUrl.SUBWAY));
                    }
                    if (subwayMapInfo != null) {
                        JSONArray subwayArray;
                        try {
                            // The "list" field is itself JSON text; each entry has a subwayName
                            // and a station array of count, lon, lat and stationName.
                            subwayArray = new JSONArray(subwayMapInfo.getString("list"));

                            // Emptied before refilling, so repeated runs do not duplicate
                            // stations.
                            subwayInfoList.removeAll(subwayInfoList);
                            for (int i = 0; i < subwayArray.length(); i++) {
                                JSONObject subwayObj = subwayArray.getJSONObject(i);
                                String subwayLine = subwayObj.getString("subwayName");

                                System.out.println("地铁线路" + subwayLine);
                                JSONArray stationList = subwayObj.getJSONArray("station");
                                for (int j = 0; j < stationList.length(); j++) {
                                    JSONObject infoObj = stationList.getJSONObject(j);
                                    SubwayInfo subwayInfo = new SubwayInfo();
                                    subwayInfo.setCount(infoObj.getString("count"));
                                    subwayInfo.setLine(subwayLine);
                                    subwayInfo.setLon(infoObj.getString("lon"));
                                    subwayInfo.setLat(infoObj.getString("lat"));
                                    subwayInfo.setStation(infoObj.getString("stationName"));
                                    subwayInfoList.add(subwayInfo);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        if (factory != null) {
                            factory = null;
                        }
                        int count = 0;

                        if (markerList.size() > 0) {
                            for (int x = 0; x < markerList.size(); x++) {
                                markerList.get(x).remove();
                            }
                        }
                        if (stationMarkerNList.size() > 0) {
                            for (int j = 0; j < stationMarkerNList.size(); j++) {
                                stationMarkerNList.get(j).remove();
                            }
                        }

                        if (isShiFouDiTieJuXu) {
                            m = null;
                            // One marker per row of the city's line table, in table order; the
                            // gate is checked per row so that a mode switch stops the loop.
                            for (int i = 0; i < subwayInfo.length; i++) {
                                    if (isShiFouDiTieJuXu) {
                                        // 累加该线路所有站点的房源数
                                        for (int k = 0; k < subwayInfoList.size(); k++) {
                                            // Sums station counts for the line, e.g. stations with
                                            // 3, 5 and 0 give "8". A count that is not an integer
                                            // throws and ends the whole run through the outer
                                            // catch.
                                            if (subwayInfo[i][0].equals(subwayInfoList.get(k).getLine())) {
                                                int countx = Integer.valueOf(subwayInfoList.get(k).getCount());
                                                count += countx;
                                            }
                                        }
                                        double mLon = Double.valueOf(subwayInfo[i][2]);
                                        double mLat = Double.valueOf(subwayInfo[i][1]);
                                        Bitmap btn = waBitmap(bp1, null, resid[i], subwayInfo[i][3], String.valueOf(count));
                                        // Reset so the next line starts from zero.
                                        count = 0;
                                        BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(btn);

                                        LatLng llA = new LatLng(mLat, mLon);
                                        OverlayOptions ooA;
                                        // If building the options throws, the icon is rendered
                                        // again with the count, which is already 0 at this point.
                                        try {
                                            ooA = new MarkerOptions()
                                                    .position(llA).icon(bdGround);
                                        } catch (Exception e) {
                                            BitmapDescriptor bdGround1;
                                            bdGround1 = BitmapDescriptorFactory.fromBitmap(waBitmap(bp1, null, resid[i], subwayInfo[i][3], String.valueOf(count)));
                                            ooA = new MarkerOptions()
                                                    .position(llA).icon(bdGround1);

                                        }
                                        // Title "3-row-key", e.g. "3-11-亦庄线", which markerListener
                                        // splits to find the line.
                                        String str = "3-" + i + "-" + subwayInfo[i][0];
                                        System.out.println(subwayInfo[i][0] + "线");
                                        if (isShiFouDiTieJuXu) {
                                            isDianji = true;
                                            m = (Marker) (mBaiduMap.addOverlay(ooA));
                                            btn.recycle();
                                            bdGround.recycle();
                                            m.setTitle(str);
                                            subwayMarkerList.add(m);
                                        }

                                    }
                            }
                        }
                    } else {
                        // The subway JSON could not be fetched, so the district mode's colours are
                        // shown.
                        isDitie = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btn_fresh.setTextColor(Color.rgb(52, 188, 227));
                                btn_subway.setTextColor(Color.rgb(145, 145, 145));
                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                isDitie = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_fresh.setTextColor(Color.rgb(52, 188, 227));
                        btn_subway.setTextColor(Color.rgb(145, 145, 145));
                    }
                });
            }

            return null;
        }

        /**
         * Shows the progress dialog and marks subway mode before the background work starts, so
         * waBitmap picks line icons.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            startProgressDialog(MapActivity.this);
            Count += 1;
            isDitie = false;
            // An empty MapStatus leaves the camera unchanged apart from what the builder fills in
            // by default.
            MapStatus ms = new MapStatus.Builder().build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.setMapStatus(u);


        }

        ;

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            stopProgressDialog();
        }

        ;
    }


    /**
     * 耗时操作线程
     */
    class LQuanZi extends AsyncTask<Object, Object, Object> {
        /**
         * Circle loader: removes the markers in markerList and adds one bp1 marker per circle from
         * Shuju's response, titled with the circle name.
         */
        private LinkedList<Xinxi> list2;
        private Marker marker;

        public LQuanZi(LinkedList<Xinxi> list, Marker marker) {
            this.list2 = list;
            this.marker = marker;
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            // Shuju's success is the only caller; the gate is closed by mode switches and by a
            // circle tap.
            if (isShiFouDQuanZiJuXu) {


                List<Marker> list3 = new ArrayList<Marker>();
                int count = list2.size();
                if (markerList.size() > 0) {
                    for (int x = 0; x < markerList.size(); x++) {
                        markerList.get(x).remove();
                    }
                }
                m = null;
                isShiFouQuanZiJuXu = true;
                // The text check is always true for an int, so only count != 0 decides whether to
                // draw.
                if (!TextUtils.isEmpty(count + "") && count != 0) {
                    for (int i = 0; i < count; i++) {
                        try {
                            if (isShiFouDQuanZiJuXu) {

                                double mLon1 = Double.valueOf(list2.get(i).lon);
                                double mLat1 = Double.valueOf(list2.get(i).lat);
                                LatLng llA1 = new LatLng(mLat1, mLon1);
                                Bitmap btn = waBitmap(bp1, null, 0, list2.get(i).name.trim(), list2.get(i).count.trim() + "套");
                                BitmapDescriptor bdGround = BitmapDescriptorFactory
                                        .fromBitmap(btn);
                                MarkerOptions ooa = new MarkerOptions().position(llA1).icon(bdGround).zIndex(9);
                                String str = list2.get(i).name;
                                // The pause lets a gate change made on the UI thread take effect
                                // before the marker is added.
                                Thread.sleep(SHUIMIAN);
                                // Rechecked after the pause, so a circle or mode tap during the
                                // pause prevents this marker.
                                if (isShiFouDQuanZiJuXu) {
                                    isDianji = true;
                                    m = (Marker) (mBaiduMap.addOverlay(ooa));
                                    btn.recycle();
                                    bdGround.recycle();
                                    m.setTitle(str);
                                    markerList.add(m);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A bad entry, such as a non-numeric coordinate, is skipped and the
                            // rest are drawn.
                            continue;
                        }
                    }
                }

                isfast = true;

            }
            return null;
        }

        protected void onPreExecute() {
            startProgressDialog(MapActivity.this);
            super.onPreExecute();
            isfast = false;

        }

        ;

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            stopProgressDialog();
        }

        ;
    }

    /**
     * 耗时操作线程
     */
    class LQuanZi1 extends AsyncTask<Object, Object, Object> {
        /**
         * Dot loader: removes the circle markers and adds one small xiaoQuYuBitmap marker per area
         * from Shuju1's response, titled with the area name.
         */
        private ShangQuan1 fromJson1;
        private Marker marker;


        public LQuanZi1(ShangQuan1 fromJson2, Marker marker2) {
            fromJson1 = fromJson2;
            marker = marker2;

        }

        @Override
        protected Object doInBackground(Object... arg0) {
            if (isShiFouSanQuanZiJuXu) {


                // Kept in the city field so that the loop reads entries by index.
                city = fromJson1.result.count_town_by_city;

                int count = fromJson1.result.count_town_by_city.size();
                if (markerList.size() > 0) {

                    for (int x = 0; x < markerList.size(); x++) {

                        markerList.get(x).remove();

                    }

                }


                if (!TextUtils.isEmpty(count + "") && count != 0) {

                    for (int i = 0; i < count; i++) {

                        try {
                            if (isShiFouSanQuanZiJuXu) {

                                double mLon1 = Double.valueOf(city.get(i).lon);
                                double mLat1 = Double.valueOf(city.get(i).lat);
                                LatLng llA1 = new LatLng(mLat1, mLon1);
                                // The dot icon uses the line icon at countx, which still holds the
                                // last tapped subway line, or 1 if none has been tapped.
                                Bitmap btn = xiaoQuYuBitmap(bp2, null, city.get(i).count);
                                BitmapDescriptor bdGround = BitmapDescriptorFactory
                                        .fromBitmap(btn);
                                MarkerOptions ooa = new MarkerOptions().position(llA1).icon(bdGround).zIndex(9);
                                String str = city.get(i).name;
                                Thread.sleep(SHUIMIAN);
                                if (isShiFouSanQuanZiJuXu) {
                                    isDianji = true;
                                    m = (Marker) (mBaiduMap.addOverlay(ooa));
                                    btn.recycle();
                                    bdGround.recycle();
                                    m.setTitle(str);
                                    markerList.add(m);
                                }
                            }

                        } catch (Exception e) {
                            // On a failing entry the marker listener is reinstalled and isQunzi
                            // cleared, so the next tap still goes to the circle branch; the loop
                            // moves on.
                            mBaiduMap.setOnMarkerClickListener(new OnMarker());
                            isQunzi = false;
                            isBug = true;

                            continue;
                        }
                    }
                }

                isfast = true;

            }
            return null;
        }

        protected void onPreExecute() {
            startProgressDialog(MapActivity.this);
            super.onPreExecute();
            isfast = false;
        }

        ;

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            stopProgressDialog();
        }

        ;
    }

    /**
     * The back key ends the screen; other keys get the default handling. In picker mode the three slots are returned with
     * result code 101 first. All loaders are cancelled and their flags cleared. Returning false
     * leaves the key event unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // In slot-filling mode the slots are returned before the cancellations; finish only
        // requests the close, so the steps below still run.
        if (lixian != null) {
            Intent intent = new Intent();
            intent.putExtra("didian_as", didian_as);
            intent.putExtra("didian_bs", didian_bs);
            intent.putExtra("didian_cs", didian_cs);
            intent.putExtra("didian_a_zuobiao", didian_a_zuobiao);
            intent.putExtra("didian_b_zuobiao", didian_b_zuobiao);
            intent.putExtra("didian_c_zuobiao", didian_c_zuobiao);
            setResult(101, intent);
            finish();
        }
        if (ljiaZai != null) {
            ljiaZai.cancel(true);
        }
        if (diTie != null) {
            diTie.cancel(true);
        }
        if (quanZi1 != null) {
            quanZi1.cancel(true);
        }
        if (quanZi != null) {
            quanZi.cancel(true);
        }
        isShiFouDiTieJuXu = false;
        isShiFouDQuanZiJuXu = false;
        isShiFouQuanZiJuXu = false;
        isShiFouQuYuJuXu = false;
        finish();
        return false;
    }
}
