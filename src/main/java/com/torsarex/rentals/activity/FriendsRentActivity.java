/*
 * Shows a list of friend-rental entries fetched from the server, lets the user narrow it with two
 * drop-down popups and two filter buttons, and looks up a single user by phone or username. Each
 * fetch runs in an AsyncTask: doInBackground writes the parsed entries into the static mFrilist
 * (or tempList for the next page), and onPostExecute calls list1Init to bind a new
 * FriendsrentsAdapter to lv1. Filter choices live in fields (xb_Index, fs_Index, gender_, stype,
 * seclectStr1/2, age, income) that later requests concatenate into query strings. onCreate has to
 * run InitImageView and InitViewPager before initData so that the views, lv1 and the arrow icons
 * exist when results arrive or popups close. Results, coordinates and the looked-up user are kept
 * in public static fields.
 */
package com.torsarex.rentals.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.bean.FriendrentInformation;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.Donghua;
import com.torsarex.rentals.tools.MyDialogZjForlixian;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.XListView;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, list item listener and XListView refresh/load-more
 * listener, so every button, popup row and list callback ends up in a method of this class.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FriendsRentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private ImageView btn_back;
    private Button btn_shaixuan_gd;
    private Button btn_shaixuan;
    /**
     * Set to the first object of result.list from a lookup whose status code is 200, just before
     * SendAdminInfoActivity is started with which "9".
     */
    public static JSONObject userInfo;
    private JSONObject admin_result;
    private JSONObject admin_status;
    /**
     * Width in pixels of the ranking_no1 drawable, used with the screen width to compute offset
     * and the tab step in MyOnPageChangeListener.
     */
    private int bmpW;// 动画图片宽度
    private EditText ed_yhcz;

    private SharedPreferences sp;
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    // 兴趣
    private String[] sxnr_AH = {"篮球", "足球", "电影", "看书", "下棋", "集邮", "电视剧", "游戏", "舞蹈",
            "运动", "旅游", "音乐", "影视", "阅读", "宅", "崇拜", "宠物", "不吸烟"};
    // 暂时存放选中内容
    private boolean[] isAhSeclect = new boolean[18];
    /**
     * One flag per entry of sxnr_ZY (12 entries), indexed by grid position; the array length must
     * match sxnr_ZY or the string rebuild in ItemClickListener goes out of range.
     */
    private boolean[] isZySeclect = new boolean[12];
    // 职业
    private String[] sxnr_ZY = {"学生", "自由职业", "创业者", "IT", "艺术", "体育", "教育", "医疗", "服务业",
            "公务员", "中层", "高管"};
    /**
     * Gender query values indexed by xb_Index: 0 gives "", 1 gives "0", 2 gives "1"; onClick sets
     * 2 for zyxb_nan and 1 for zyxb_nv.
     */
    private String[] zyxb_ = {"", "0", "1",};
    /**
     * stype query values indexed by fs_Index 0..3, so the default index 0 sends stype=-1.
     */
    private String[] zffs_ = {"-1", "0", "1", "2"};
    private LinearLayout viewPager;
    private ListView lv_typeChoose;
    /**
     * Selected segment of the gender bar; stays within 0..2 so it can index zyxb_.
     */
    private int xb_Index = 0;
    /**
     * Selected segment of the rent-type bar; stays within 0..3 so it can index zffs_.
     */
    private int fs_Index = 0;
    /**
     * Set to true once the results of the btn_lijishaixuan_zy filter have been bound.
     */
    private boolean isShaixuan = false;
    /**
     * Popup inflated from popu_xb, whose rows set gender_; opened by btn_typeChoose_fs and cleared
     * to null by xiaoshi.
     */
    private PopupWindow mPop;
    /**
     * Popup inflated from popu_zf, whose rows set stype; opened by btn_typeChoose_gender and
     * cleared to null by xiaoshi.
     */
    private PopupWindow window;
    private RelativeLayout btn_typeChoose_gender;
    private RelativeLayout btn_typeChoose_fs;
    /**
     * Empty-result view, made visible when a filter button's request returns no entries.
     */
    private RelativeLayout layout_null;
    private TextView btn_fredit_queren;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;

    private RelativeLayout zffs_zwhz;
    private TextView zffs_zwhz_tv;
    private RelativeLayout zffs_cwhz;
    private TextView zffs_cwhz_tv;
    /** 不限 */
    private RelativeLayout zffs_bx;
    private TextView zffs_bx_tv;
    private RelativeLayout zffs_zz;
    private TextView zffs_zz_tv;
    private RelativeLayout zyxb_bx;
    private TextView zyxb_bx_tv;
    private RelativeLayout zyxb_nan;
    private TextView zyxb_nan_tv;
    private TextView zyxb_nv_tv;
    private RelativeLayout zyxb_nv;
    private RelativeLayout btn_nlxz;
    private RelativeLayout btn_srxz;
    /** 列表控件 */
    private XListView lv1;
    /**
     * Replaced by list1Init on every full fetch; onLoadMore appends pages to whichever instance is
     * current, so a refresh or new filter drops the appended pages.
     */
    private FriendsrentsAdapter rAdapter;
    /**
     * Each full fetch replaces this reference on the worker thread; onPostExecute reads it after
     * the task finishes. A failed fetch leaves the previous list in place.
     */
    public static ArrayList<FriendrentInformation> mFrilist = new ArrayList<FriendrentInformation>();
    /**
     * GridView
     */
    private GridView gv1;
    private GridView gv2;
    private View view1, view2, view3;
    /**
     * Horizontal gap in pixels that centers the indicator image within a third of the screen
     * width; see InitImageView.
     */
    private int start = 0;
    private int refreshCnt = 0;
    private int offset = 0;// 动画图片偏移量
    /**
     * Index of the tab the indicator is currently on, updated by onPageSelected.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * List row position minus one for the header row, stored before FriendsRentInfoActivity is
     * started.
     */
    public static int listIndex;
    public static int list2ndex;
    /**
     * Static view references are set to null by shifang when the screen is left.
     */
    public static TextView tv_nlxz;
    public static TextView tv_srxz;
    private ImageView zuyou_xiao_zuo;
    private ImageView zuyou_xiao_you;
    public static int LAYOUTSTATE = 0;

    /**
     * Sent as the age and income query parameters by the btn_lijishaixuan_zy filter; both are
     * empty strings unless assigned elsewhere.
     */
    public static String age = "";
    public static String income = "";
    private NetHelper nh;
    /**
     * Copied from NewHomeActivity in onCreate and concatenated into URLs; string concatenation
     * turns a null Double into the text "null".
     */
    public static Double lat;
    public static Double lon;
    private LinearLayout layout_before;
    private RelativeLayout btn_list_gone;
    private LinearLayout layout_list_gone;
    private int page = 1;
    /**
     * Raw response text of the user lookup, written on the worker thread and parsed as JSON in
     * onPostExecute.
     */
    private String admin_info = "";
    /**
     * The page onLoadMore requests. It is incremented before each load and set back to 1 by
     * onRefresh and shaixuan.
     */
    int pageIndex = 1;// 分页页码
    /**
     * Page fetched by onLoadMore; it is reset to an empty list when the request throws, so
     * addMultiesData receives a list object.
     */
    private ArrayList<FriendrentInformation> tempList = new ArrayList<FriendrentInformation>();
    private String[] fs = new String[]{"不限", "求整租", "求主卧", "求次卧"};
    private String[] gender = new String[]{"不限", "男", "女"};
    private List<Map<String, String>> listChoose = new ArrayList<Map<String, String>>();
    /**
     * 默认加载类型
     */
    private int TYPE_STATE = 0;
    /**
     * 出租方式
     */
    private int TYPE_FS = 1;
    /**
     * 性别
     */
    private int TYPE_GENDER = 2;
    /**
     * Room filter code set by the popu_zf rows: "0" for buxian, "15" for hezu, "20" to "24" for
     * zhen1 to zhen5. shaixuan sends it as roomcount and onLoadMore sends it as stype.
     */
    private String stype = "";
    /**
     * Gender filter from the popu_xb rows: "" for no limit, "1" for xb_nan, "0" for xb_nv.
     */
    private String gender_ = "";
    // 存放选择的
    private StringBuffer seclectStr1;
    /**
     * Rebuilt on each job-grid tap, as seclectStr1 is on each hobby-grid tap; until the first tap
     * they are null, and the hobby/job query then carries the text "null".
     */
    private StringBuffer seclectStr2;
    /**
     * Toggle for btn_typeChoose_gender (isOne) and btn_typeChoose_fs (isTwo): true means the next
     * tap opens the popup, false that it closes it. xiaoshi sets the matching flag back to true
     * whenever it dismisses a popup.
     */
    private Boolean isOne = true;
    private Boolean isTwo = true;
    private Spinner mSpinner2;

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_friendsrent);
        RelativeLayout ll_Friends = (RelativeLayout) findViewById(R.id.ll_Friends);
        initFonbts(ll_Friends, FriendsRentActivity.this);
        // permitAll lifts every StrictMode thread check on the main thread, including network and
        // disk access, on SDK levels above 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // 取经纬度
        lat = NewHomeActivity.lat;
        lon = NewHomeActivity.lon;
        // Order matters: InitImageView wires the header buttons and computes offset, InitViewPager
        // creates lv1 and sizes the arrows, and only then does initData start the request whose
        // result is bound to lv1.
        InitImageView();
        InitViewPager();
        // The catch sees only errors raised while starting the task; failures of the request
        // itself are caught inside doInBackground.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Drops references to the list and the two static text views and asks the VM to collect.
     * Called on the back button and on the Back key; after it runs, list1Init skips binding
     * because lv1 is null.
     */
    private void shifang() {
        if (lv1 != null) {
            lv1 = null;
        }
        if (tv_nlxz != null) {
            tv_nlxz = null;
        }
        if (tv_srxz != null) {
            tv_srxz = null;
        }
        System.gc();
    }

    /**
     * 数据初始化
     *
     * @throws Exception
     */
    protected void initData() throws Exception {

        // First load: requests the entries near the stored longitude and latitude, with a progress
        // dialog while it runs; the task's String result is always null and unused.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                String info = null;
                try {
                    mFrilist = JsonParse.getFriendrentInfomation(JsonUrl.SEVERIP
                            + JsonUrl.FRIENDSRENT_URL + "?longitude=" + lon + "&latitude=" + lat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return info;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                startProgressDialog(FriendsRentActivity.this);
            }

            @Override
            protected void onPostExecute(String result) {
                stopProgressDialog();
                super.onPostExecute(result);

                stopProgressDialog();
                list1Init();
            }
        }.execute();

    }

    /**
     * rAdapter绑定
     */
    public void list1Init() {
        // Builds a new adapter over the current mFrilist on each call, so the list shows exactly
        // the last full fetch; it does nothing when mFrilist or lv1 is null.
        if (mFrilist != null) {
            rAdapter = new FriendsrentsAdapter(FriendsRentActivity.this, mFrilist);
            if (lv1 != null) {
                lv1.setAdapter(rAdapter);
            }
        }
    }

    public void xzInit() {

        // Both arrow icons become squares of scalX/30 pixels; for example scalX 1080 gives 36 by
        // 36. The float quotient is truncated by the int cast.
        zuyou_xiao_zuo = (ImageView) findViewById(R.id.zuyou_xiao_zuo);
        ViewGroup.LayoutParams lp2 = zuyou_xiao_zuo.getLayoutParams();
        lp2.width = (int) (ZhuangTailan.scalX / 30);
        lp2.height = (int) (ZhuangTailan.scalX / 30);
        zuyou_xiao_you = (ImageView) findViewById(R.id.zuyou_xiao_you);
        ViewGroup.LayoutParams lp3 = zuyou_xiao_you.getLayoutParams();
        lp3.width = (int) (ZhuangTailan.scalX / 30);
        lp3.height = (int) (ZhuangTailan.scalX / 30);

    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        // vPager is a plain LinearLayout: the basic list page is inflated and added to it
        // directly, with no pager adapter involved.
        viewPager = (LinearLayout) findViewById(R.id.vPager);
        view1 = getLayoutInflater().inflate(R.layout.childlayout_friendsrent_jiben, null);
        // xzInit sizes arrow views found in the activity layout, which xiaoshi and the popup
        // toggles later rotate.
        xzInit();
        lv1 = (XListView) view1.findViewById(R.id.listview_jiben);
        // Enabling pull-to-load is what makes XListView call onLoadMore at the end of the list.
        lv1.setPullLoadEnable(true);
        lv1.setOnItemClickListener(this);
        lv1.setXListViewListener(this);
        viewPager.addView(view1);
    }

    /**
     * 初始化头标
     */
    private void InitImageView() {
        btn_typeChoose_gender = (RelativeLayout) findViewById(R.id.btn_typeChoose_gender);
        btn_typeChoose_gender.setOnClickListener(this);
        btn_typeChoose_fs = (RelativeLayout) findViewById(R.id.btn_typeChoose_fs);
        btn_typeChoose_fs.setOnClickListener(this);
        btn_fredit_queren = (TextView) findViewById(R.id.btn_fredit_queren);
        btn_fredit_queren.setOnClickListener(this);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        ViewGroup.LayoutParams lp1 = btn_back.getLayoutParams();
        // The back icon becomes a square of scalX/15 pixels, e.g. 72 by 72 when scalX is 1080.
        lp1.width = (int) (ZhuangTailan.scalX / 15);
        lp1.height = (int) (ZhuangTailan.scalX / 15);
        btn_back.setOnClickListener(this);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ranking_no1);
        bmpW = bmp.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: a 1080-pixel screen and a 100-pixel image give (360 - 100) / 2 = 130, centering
        // the image in the first third.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        ed_yhcz = (EditText) findViewById(R.id.ed_yhcz);
        // Lets Enter in the search box start a lookup by phone number; returning false leaves the
        // key for the EditText's own handling.
        ed_yhcz.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //只在按下时响应，避免一次按键触发两次
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //响应事件处理
                    if (!ed_yhcz.getText().toString().trim().equals("")) {
                        // admin_info is written on the worker thread and parsed in onPostExecute.
                        // If the request throws, the field stays empty and parsing fails.
                        new AsyncTask<String, Void, String>() {
                            @Override
                            protected String doInBackground(String... params) {
                                admin_info = "";
                                try {
                                    // The phone parameter is appended to SEARCHADMIN with "&",
                                    // using the trimmed text read on the worker thread.
                                    admin_info = JsonParse.queryStringForPost(JsonUrl.SEVERIP
                                            + JsonUrl.SEARCHADMIN + "&phone=" + ed_yhcz.getText().toString().trim());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                startProgressDialog(FriendsRentActivity.this);
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                super.onPostExecute(result);
                                stopProgressDialog();
                                JSONObject admininfo = null;
                                // The response must hold status.code; code 200 leads to
                                // result.list[0] and the detail screen, and any other number shows
                                // the not-found toast.
                                try {admininfo = new JSONObject(admin_info);
                                    admin_status = admininfo.getJSONObject("status");
                                    String code = admin_status.getString("code");
                                    if (Integer.valueOf(code) == 200) {
                                        admin_result = admininfo.getJSONObject("result");
                                        userInfo = admin_result.getJSONArray("list").getJSONObject(0);
                                        Intent iInfo = new Intent(FriendsRentActivity.this, SendAdminInfoActivity.class);
                                        iInfo.putExtra("which", "9");
                                        startActivity(iInfo);
                                    } else {
                                        Toast.makeText(FriendsRentActivity.this, "没有筛选到您查找的用户", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.execute();
                    } else {
                        Toast.makeText(FriendsRentActivity.this, "您还没有输入好友手机号", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes first, then releases the views; the activity is already finishing when
            // shifang runs.
            case R.id.btn_back:
                finish();
                shifang();
                break;
            // Hobby/job filter: shows the list, hides the intro and empty views, and fetches five
            // entries matching the gender and rent-type bars plus the selected hobby and job
            // strings.
            case R.id.btn_lijishaixuan_gd:
                lv1.setVisibility(View.VISIBLE);
                layout_before.setVisibility(View.GONE);
                layout_null.setVisibility(View.GONE);
           		 if(NetHelper.IsHaveInternet(this)){
        		new AsyncTask<String, Void, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        try {
                            String info = null;
                            // Example: xb_Index 2, fs_Index 1 and no grid taps give
                            // ?gender=1&stype=0&hobby=null&job=null&count_per_page=5.
                            String userinfo = "?gender=" + zyxb_[xb_Index] + "&stype=" + zffs_[fs_Index] + "&hobby="
                                    + seclectStr1 + "&job=" + seclectStr2 +"&count_per_page=" + "5";
                            try {
                                mFrilist = JsonParse
                                        .getFriendrentInfomation(JsonUrl.SEVERIP + JsonUrl.FRIENDSRENT_URL + userinfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        startProgressDialog(FriendsRentActivity.this);// 调用方法
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        stopProgressDialog();
                        // For an empty result the list is hidden and the empty view shown;
                        // list1Init still binds an empty adapter.
                        if (mFrilist.size() == 0) {
                            lv1.setVisibility(View.GONE);
                            layout_null.setVisibility(View.VISIBLE);
                            layout_before.setVisibility(View.GONE);
                        }
                        list1Init();
                    }
                }.execute();
        		 }else{Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();}
                break;
            // Gender "no limit" segment: index 0 maps to "", and all three segments are repainted
            // so that only this one is highlighted.
            case R.id.zyxb_bx:
                xb_Index = 0;
                zyxb_bx.setBackgroundResource(R.drawable.bottomtabbutton_left);
                zyxb_nan.setBackgroundResource(R.drawable.bottomtabbutton_white);
                zyxb_nv.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
                zyxb_bx_tv.setTextColor(Color.WHITE);
                zyxb_nan_tv.setTextColor(Color.BLACK);
                zyxb_nv_tv.setTextColor(Color.BLACK);
                break;
            // "Nan" segment: index 2 maps to gender "1"; only the other two segments change
            // background here.
            case R.id.zyxb_nan:
                xb_Index = 2;
                zyxb_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
                zyxb_nv.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
                zyxb_bx_tv.setTextColor(Color.BLACK);
                zyxb_nan_tv.setTextColor(Color.WHITE);
                zyxb_nv_tv.setTextColor(Color.BLACK);
                break;
            // "Nv" segment: index 1 maps to gender "0".
            case R.id.zyxb_nv:
                xb_Index = 1;
                zyxb_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
                zyxb_nan.setBackgroundResource(R.drawable.bottomtabbutton_white);
                zyxb_nv.setBackgroundResource(R.drawable.bottomtabbutton_rightred);
                zyxb_bx_tv.setTextColor(Color.BLACK);
                zyxb_nan_tv.setTextColor(Color.BLACK);
                zyxb_nv_tv.setTextColor(Color.WHITE);
                break;

            // Opens the picker with which "1"; 463 opens it with which "2".
            case R.id.btn_zynl:
                Intent iDialog = new Intent(this, MyDialogZjForlixian.class);
                iDialog.putExtra("which", "1");
                startActivity(iDialog);
                break;
            case R.id.btn_zysr:
                Intent iDialog1 = new Intent(this, MyDialogZjForlixian.class);
                iDialog1.putExtra("which", "2");
                startActivity(iDialog1);
                break;
            // Rent-type index 0 maps to stype "-1"; the other three segments are reset to their
            // unselected look.
            case R.id.zffs_bx:
                fs_Index = 0;
                Log.i("tt", "=====ss==");
                zffs_zz.setBackgroundResource(R.drawable.bottomtabbutton_white);
                zffs_zwhz.setBackgroundResource(R.drawable.bottomtabbutton_white);
                zffs_cwhz.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
                zffs_bx_tv.setTextColor(Color.WHITE);
                zffs_zz_tv.setTextColor(Color.BLACK);
                zffs_zwhz_tv.setTextColor(Color.BLACK);
                zffs_cwhz_tv.setTextColor(Color.BLACK);
                break;
            // Index 1 maps to stype "0".
            case R.id.zffs_zz:
                fs_Index = 1;
                zffs_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
                zffs_zwhz.setBackgroundResource(R.drawable.bottomtabbutton_white);
                zffs_cwhz.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
                zffs_bx_tv.setTextColor(Color.BLACK);
                zffs_zz_tv.setTextColor(Color.WHITE);
                zffs_zwhz_tv.setTextColor(Color.BLACK);
                zffs_cwhz_tv.setTextColor(Color.BLACK);
                break;
            // Index 2 maps to stype "1".
            case R.id.zffs_zwhz:
                fs_Index = 2;
                zffs_bx.setBackgroundResource(R.drawable.bottomtabbutton_leftwhite);
                zffs_zz.setBackgroundResource(R.drawable.bottomtabbutton_white);
                zffs_cwhz.setBackgroundResource(R.drawable.bottomtabbutton_rightwhite);
                zffs_bx_tv.setTextColor(Color.BLACK);
                zffs_zz_tv.setTextColor(Color.BLACK);
                zffs_zwhz_tv.setTextColor(Color.WHITE);
                zffs_cwhz_tv.setTextColor(Color.BLACK);
                break;
            // Index 3 maps to stype "2", and the last segment takes the red background.
            case R.id.zffs_cwhz:
                fs_Index = 3;
                zffs_bx.setBackgroundResource(R.drawable.bottomtabbutton_white);
                zffs_zz.setBackgroundResource(R.drawable.bottomtabbutton_white);
                zffs_zwhz.setBackgroundResource(R.drawable.bottomtabbutton_white);
                zffs_cwhz.setBackgroundResource(R.drawable.bottomtabbutton_rightred);
                zffs_bx_tv.setTextColor(Color.BLACK);
                zffs_zz_tv.setTextColor(Color.BLACK);
                zffs_zwhz_tv.setTextColor(Color.BLACK);
                zffs_cwhz_tv.setTextColor(Color.WHITE);
                break;
            // Age/income filter: like the hobby/job filter, but sends the static income and age.
            // Example with defaults: ?gender=&stype=-1&income=&age=&count_per_page=5.
            case R.id.btn_lijishaixuan_zy:
                lv1.setVisibility(View.VISIBLE);
                layout_before.setVisibility(View.GONE);
                layout_null.setVisibility(View.GONE);
        		 if(NetHelper.IsHaveInternet(getApplicationContext())){
        			 new AsyncTask<String, Void, String>() {
							@Override
							protected String doInBackground(String... params) {
								String info;
								try {
									info = null;
									String userinfo = "?gender=" + zyxb_[xb_Index] + "&stype=" + zffs_[fs_Index] + "&income="
                                            + income + "&age=" + age + "&count_per_page=" + "5";
	                                try {
	                                    mFrilist = JsonParse.getFriendrentInfomation(JsonUrl.SEVERIP
	                                            + JsonUrl.FRIENDSRENT_URL + userinfo);
	
	                                } catch (Exception e) {
	                                    e.printStackTrace();
	                                }
		
								} catch (Exception e) {
									e.printStackTrace();
								}
								return null;
							}
                
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    startProgressDialog(FriendsRentActivity.this);// 调用方法
                }
                
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    stopProgressDialog();
                    // Unlike the other filter, lv1 is left visible on an empty result while the
                    // empty view is shown.
                    if (mFrilist.size() == 0) {
                        layout_null.setVisibility(View.VISIBLE);
                        layout_before.setVisibility(View.GONE);
                    }
                    list1Init();
                    isShaixuan = true;
                }
            }.execute();
        		 }else{Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();}
                break;
            // Lookup by username from the same search box; an empty box shows a toast and sends
            // nothing.
            case R.id.btn_fredit_queren:
                if (!ed_yhcz.getText().toString().trim().equals("")) {
                    new AsyncTask<String, Void, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            try {
                                // Here admin_info is not cleared before the request, so a failed
                                // request leaves the text of the previous lookup to be parsed.
                                admin_info = JsonParse.queryStringForPost(JsonUrl.SEVERIP
                                        + JsonUrl.SEARCHADMIN + "count_per_page=" + "5" + "&username="
                                        + ed_yhcz.getText().toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            startProgressDialog(FriendsRentActivity.this);
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            stopProgressDialog();
                            JSONObject admininfo = null;
                            try {
                                admininfo = new JSONObject(admin_info);
                                admin_status = admininfo.getJSONObject("status");
                                String code = admin_status.getString("code");
                                if (Integer.valueOf(code) == 200) {
                                    admin_result = admininfo.getJSONObject("result");
                                    userInfo = admin_result.getJSONArray("list").getJSONObject(0);
                                    Intent iInfo = new Intent(FriendsRentActivity.this, SendAdminInfoActivity.class);
                                    iInfo.putExtra("which", "9");
                                    startActivity(iInfo);
                                } else {
                                    Toast.makeText(FriendsRentActivity.this, "该用户不存在哦，快邀请TA加入", Toast.LENGTH_SHORT)
                                            .show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }.execute();
                } else {
                    Toast.makeText(this, "您还没有输入手机号哦", Toast.LENGTH_SHORT).show();
                }

                break;
            // Opens or closes the popu_xb popup (gender rows) and turns the left arrow; isTwo
            // records which of the two the next tap does.
            case R.id.btn_typeChoose_fs:
                if (isTwo) {
                    openPopupwin(v);
                    Donghua.Xuanzhuan(zuyou_xiao_zuo, "rotation", 0.0f, 180, 300);
                    isTwo = false;
                } else {
                    xiaoshi();
                    isTwo = true;
                }

                break;
            // Opens or closes the popu_zf popup (room rows) and turns the right arrow, tracked by
            // isOne.
            case R.id.btn_typeChoose_gender:
                if (isOne) {
                    openPopupwinixngbie(v);
                    Donghua.Xuanzhuan(zuyou_xiao_you, "rotation", 0.0f, 180, 300);
                    isOne = false;
                } else {
                    xiaoshi();
                    isOne = true;
                }
                break;
            // Each popup row stores its value, closes the popup and refetches page 1 through
            // shaixuan with the new gender_ or stype.
            case R.id.xb_buxian:
                gender_ = "";
                xiaoshi();
                shaixuan();
                break;
            case R.id.xb_nan:
                gender_ = "1";
                xiaoshi();
                shaixuan();
                break;
            case R.id.xb_nv:
                gender_ = "0";
                xiaoshi();
                shaixuan();
                break;
            // Room rows: buxian sends roomcount 0, hezu 15, and zhen1 to zhen5 send 20 to 24.
            case R.id.buxian:
                stype = "0";
                xiaoshi();
                shaixuan();
                break;
            case R.id.hezu:
                stype = "15";
                xiaoshi();
                shaixuan();
                break;
            case R.id.zhen1:
                stype = "20";
                xiaoshi();
                shaixuan();
                break;
            case R.id.zhen2:
                stype = "21";
                xiaoshi();
                shaixuan();
                break;
            case R.id.zhen3:
                stype = "22";
                xiaoshi();
                shaixuan();
                break;
            case R.id.zhen4:
                stype = "23";
                xiaoshi();
                shaixuan();
                break;
            case R.id.zhen5:
                stype = "24";
                xiaoshi();
                shaixuan();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Runs for Back only, before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            shifang();
        }
        // Returning the superclass result keeps the default Back behavior, so the activity still
        // finishes after shifang.
        return super.onKeyDown(keyCode, event);

    }

    // 关闭已弹出的选择框
    private void xiaoshi() {
        // Closes whichever popup is open, turns its arrow from 180 back to 360, clears the
        // reference and sets its toggle flag to true so the next header tap reopens it. Calling it
        // with nothing open changes nothing.
        if ((window != null) && window.isShowing()) {
            Donghua.Xuanzhuan(zuyou_xiao_you, "rotation", 180.0f, 360, 300);
            window.dismiss();
            window = null;
            isOne = true;
        }
        if ((mPop != null) && mPop.isShowing()) {
            Donghua.Xuanzhuan(zuyou_xiao_zuo, "rotation", 180.0f, 360, 300);
            mPop.dismiss();
            mPop = null;
            isTwo = true;
        }
    }

    private void openPopupwinixngbie(View v) {
        // Closing any open popup first keeps at most one popup on screen.
        xiaoshi();
        View view = getLayoutInflater().inflate(R.layout.popu_zf, null);
        // The popup is half of scalX wide, shown under the tapped header; its rows route back to
        // onClick, which sets stype.
        window = new PopupWindow(view, (int) (ZhuangTailan.scalX / 2.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        RelativeLayout buxian = (RelativeLayout) view.findViewById(R.id.buxian);
        buxian.setOnClickListener(this);

        RelativeLayout zhengzu = (RelativeLayout) view.findViewById(R.id.hezu);
        zhengzu.setOnClickListener(this);

        RelativeLayout zhen1 = (RelativeLayout) view.findViewById(R.id.zhen1);
        zhen1.setOnClickListener(this);
        RelativeLayout zhen2 = (RelativeLayout) view.findViewById(R.id.zhen2);
        zhen2.setOnClickListener(this);
        RelativeLayout zhen3 = (RelativeLayout) view.findViewById(R.id.zhen3);
        zhen3.setOnClickListener(this);
        RelativeLayout zhen4 = (RelativeLayout) view.findViewById(R.id.zhen4);
        zhen4.setOnClickListener(this);
        RelativeLayout zhen5 = (RelativeLayout) view.findViewById(R.id.zhen5);
        zhen5.setOnClickListener(this);
        window.showAsDropDown(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the activity itself receives closes open popups before the default handling.
        xiaoshi();
        return super.onTouchEvent(event);
    }

    private void openPopupwin(View v) {
        xiaoshi();
        View view = getLayoutInflater().inflate(R.layout.popu_xb, null);
        // Same size and placement as the room popup; its three rows set gender_ in onClick.
        mPop = new PopupWindow(view, (int) (ZhuangTailan.scalX / 2.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setOutsideTouchable(true);
        RelativeLayout xb_buxian = (RelativeLayout) view.findViewById(R.id.xb_buxian);
        xb_buxian.setOnClickListener(this);

        RelativeLayout xb_nan = (RelativeLayout) view.findViewById(R.id.xb_nan);
        xb_nan.setOnClickListener(this);

        RelativeLayout xb_nv = (RelativeLayout) view.findViewById(R.id.xb_nv);
        xb_nv.setOnClickListener(this);
        mPop.showAsDropDown(v);

    }

    /**
     * Always requests page 1 with 15 per page; pageIndex is set back to 1 here.
     */
    private void shaixuan() {
        // Without a network connection it shows a toast and leaves pageIndex and the list
        // unchanged.
        if(NetHelper.IsHaveInternet(this)){
            pageIndex = 1;
			new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					String info;
					try {
						info = null;
						Log.i("ssss", "=====stype1====="+stype);
						String userinfo = "?gender="
	                            + gender_ + "&roomcount=" + stype + "&current_page=" + 1
	                            + "&count_per_page=" + 15;
	
	                    try {
	                        mFrilist = JsonParse.getFriendrentInfomation(JsonUrl.SEVERIP
	                                + JsonUrl.FRIENDSRENT_URL + userinfo);
	
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
		
		@Override
		protected void onPreExecute() {
		    super.onPreExecute();
		    startProgressDialog(FriendsRentActivity.this);// 调用方法
		}
		
		@Override
		protected void onPostExecute(String result) {
		    super.onPostExecute(result);
		    stopProgressDialog();
		    list1Init();
		}
	}.execute();
		}else{Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();}
    }

    /**
     * ListView条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Position 0 is the header row, so a tap at position 3 stores listIndex 2 before
        // FriendsRentInfoActivity is opened. Open popups are closed first, and no network means a
        // toast instead.
        if (arg2 != 0) {// 第0项是列表头部
            xiaoshi();
            if (NetHelper.IsHaveInternet(this)) {
                switch (arg0.getId()) {
                    case R.id.listview_jiben:
                        listIndex = arg2 - 1;
                        Intent i = new Intent(this, FriendsRentInfoActivity.class);
                        i.putExtra("which", "0");
                        startActivity(i);
                        break;

                }
            } else {
                Toast.makeText(FriendsRentActivity.this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        switch (arg0.getId()) {
        }
    }

    // 使菜单已被选择过的项反选
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Flips the flag of the tapped cell and recolors its text, then rebuilds the matching
            // selection string from all set flags in array order, each entry followed by "-"; e.g.
            // cells 0 and 2 of the hobby grid give sxnr_AH[0]-sxnr_AH[2]-. The position must be
            // below 18 for the hobby grid and below 12 for the job grid.
            TextView text1;
            switch (arg0.getId()) {
                case R.id.friendsrent_grid_01:
                    text1 = (TextView) arg1.findViewById(R.id.item_tv);
                    if (isAhSeclect[arg2]) {

                        text1.setTextColor(Color.BLACK);
                        isAhSeclect[arg2] = false;
                    } else {
                        text1.setTextColor(Color.rgb(255, 145, 144));
                        isAhSeclect[arg2] = true;
                    }
                    seclectStr1 = new StringBuffer();
                    for (int i = 0; i < isAhSeclect.length; i++) {
                        if (isAhSeclect[i]) {
                            seclectStr1.append(sxnr_AH[i] + "-");
                        }
                    }
                    break;
                case R.id.friendsrent_grid_02:
                    TextView text2;
                    text2 = (TextView) arg1.findViewById(R.id.item_tv);
                    if (isZySeclect[arg2]) {

                        text2.setTextColor(Color.BLACK);
                        isZySeclect[arg2] = false;
                    } else {
                        text2.setTextColor(Color.rgb(255, 145, 144));
                        isZySeclect[arg2] = true;
                    }
                    seclectStr2 = new StringBuffer();
                    for (int i = 0; i < isZySeclect.length; i++) {
                        if (isZySeclect[i]) {
                            seclectStr2.append(sxnr_ZY[i] + "-");
                        }
                    }
                    break;

            }

        }

    }

    /**
     * ViewPager切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between two tab positions; with offset 130 and bmpW 100 it is 360, a third of a
         * 1080-pixel screen. Evaluated when the listener is built, so offset and bmpW must already
         * be set.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Builds a slide from the current tab's slot to the new one, e.g. from tab 0 to tab 2
            // with one 360 is 0 to 720 pixels, then records the new index.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);

            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
        }

    }

    /**
     * 填充ViewPager页卡的Adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Views shown as pages, in order; position indexes straight into this list.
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
            // The page object returned is the view itself, which is why isViewFromObject compares
            // by identity.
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

    private void onLoad() {
        // Looks lv1 up again from view1, so the refresh and load indicators can still be stopped
        // after shifang has cleared the field.
        lv1 = (XListView) view1.findViewById(R.id.listview_jiben);
        lv1.stopRefresh();
        lv1.stopLoadMore();
    }

    /**
     * Pull-to-refresh: resets pageIndex to 1 and refetches with no query parameters and no
     * progress dialog; the XListView header shows progress until onLoad stops it.
     */
    @Override
    public void onRefresh() {

        try {
            pageIndex = 1;

            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    String info = null;
                    try {
                        mFrilist = JsonParse.getFriendrentInfomation(JsonUrl.SEVERIP + JsonUrl.FRIENDSRENT_URL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return info;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);

                    list1Init();
                    onLoad();
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no network it shows a toast and stops the indicator without changing pageIndex.
     */
    @Override
    public void onLoadMore() {
        if(NetHelper.IsHaveInternet(this)){
        try {
            // Incremented before the request, so after a refresh or a filter (page 1) the first
            // load-more asks for page 2; a failed request still advances the page and appends an
            // empty list.
            pageIndex++;

            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    String info = null;
                    try {
                    	Log.i("aaaa", "=====stype1====="+stype);
                        // Example: pageIndex 2, gender_ "1" and stype "20" request
                        // count_per_page=15&current_page=2&gender=1&stype=20 plus the coordinates.
                        tempList = JsonParse.getFriendrentInfomation(JsonUrl.SEVERIP
                                + JsonUrl.FRIENDSRENT_URL + "?longitude=" + lon + "&latitude=" + lat + "&count_per_page="
                                + 15 + "&current_page=" + pageIndex+ "&gender=" + gender_+ "&stype=" + stype);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tempList = new ArrayList<FriendrentInformation>();
                    }
                    return info;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // Appends to the current adapter; rAdapter must already have been created by
                    // list1Init.
                    rAdapter.addMultiesData(tempList);
                    onLoad();
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }else{Toast.makeText(this, "网络连接错误，请检查后重试", Toast.LENGTH_SHORT).show();onLoad();}
    }

    public String getSharedPreferenceValue(String key) {
        // Reads from the "SETTING_INFO" preferences file and returns null when the key is absent.
        sp = getSharedPreferences("SETTING_INFO", MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * 向preferencesValue中存值
     *
     * @param key
     * @param value
     */
    public void putSharedPreferenceValue(String key, String value) {
        sp = getSharedPreferences("SETTING_INFO", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }
}
