/*
 * Shows the details of one rent request posted by another member and handles the actions on it.
 * onCreate uses the "which" extra to pick the list of requests and the index to show. It either
 * copies them from static fields of the calling screen or fetches them by uid. initView then binds
 * the views and fills them from the selected entry and the user JSON it carries. initData asks the
 * server in the background whether the logged-in user has already collected the entry. onClick
 * handles back, collect, opening the poster's profile, calling and private messaging; collect,
 * profile, call and message first check the login flag in the SETTING_INFO preferences, and all
 * server calls send the uid and token held in the static LoginActivity.jsobj.
 */
package com.torsarex.rentals.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsarex.rentals.bean.FriendrentInformation;
import com.torsarex.rentals.bean.SL;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.AsyncBitmapLoader;
import com.torsarex.rentals.tools.NetHelper;
import com.torsarex.rentals.tools.ZhuangTailan;
import com.torsarex.rentals_secondphase.guide.base.ui.RoundImageView;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.alrador.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租友信息界面
 */
@SuppressLint("NewApi")
public class FriendsRentInfoActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Bound in initView but not otherwise read here.
     */
    LinearLayout layout_bottom;
    /**
     * 离开返回按钮
     */
    RelativeLayout btn_back;
    /**
     * Address rows, one for each of the first three addresses of the request; initView makes one
     * visible for each address present.
     */
    private LinearLayout didian1, didian2, didian3;
    /**
     * Response code of the last collect request, written on the worker thread and read in
     * onPostExecute; it stays null when the request or its parsing fails.
     */
    String code_sc;
    /**
     * 拨打电话按钮
     */
    ImageView btn_phone;
    /**
     * 收藏按钮
     */
    RelativeLayout btn_sc;
    /**
     * 给对方发私信按钮
     */
    RelativeLayout btn_privateletter;
    /**
     * Shows the poster's "signature" field from userObj.
     */
    private TextView geren_qianming;
    /**
     * 名字
     */
    TextView zy_info_nickname;
    /**
     * 是否认证
     */
    ImageView isrz;
    /**
     * 性别
     */
    ImageView zy_info_sex;
    /**
     * 求租类型(整租或合租)
     */
    ImageView zy_info_type;
    /**
     * 期望
     */
    TextView zy_info_qy;
    /**
     * 租金
     */
    TextView zy_info_zj;
    /**
     * 房型
     */
    TextView zy_info_fx;
    /**
     * 电话号
     */
    TextView zy_info_dh;
    /**
     * 个人说明
     */
    TextView zy_info_gy;
    /**
     * 小区名加行政区名
     */
    TextView zy_info_xzx;
    /**
     * Receives the first address of the request. The second and third go into zy_info_sq and
     * zy_info_qy, whatever their own field comments say.
     */
    private TextView zf_info_xz;
    /**
     * 商圈
     */
    TextView zy_info_sq;
    /**
     * 对方用户的详细信息
     */
    public static JSONObject sendAdimin;
    /**
     * 头像
     */
    RoundImageView pic;
    /**
     * Copy of the poster's "phone" field. The call button compares it against empty and against
     * the placeholder text the server returns for a hidden number.
     */
    String phoneNum;
    /**
     * 个人详细信息
     */
    RelativeLayout admin_info;
    /**
     * 记录传入的值i
     */
    String which_Act;
    /**
     * 获取收藏状态
     */
    String collectIndex = "0";
    /**
     * Reassigned on every preference read or write, so it only holds the last preferences handle
     * used.
     */
    SharedPreferences sp;
    /**
     * Poster's profile, parsed from the selected entry's user string in initView. The call and
     * message actions read uid, nickname and phone from it again later.
     */
    JSONObject userObj;
    AsyncBitmapLoader asyncLoader;

    /**
     * Server base address passed as the "SIP" extra. It is used only for the collection-state
     * query when which is "3"; every other request uses JsonUrl.SEVERIP.
     */
    String sip;

    TextView zy_info_title;

    NetHelper nh;

    /**
     * 租友发布详细信息
     */
    List<FriendrentInformation> mFrilist = new ArrayList<FriendrentInformation>();

    /**
     * Position in mFrilist of the entry on screen. It stays 0 unless copied from the calling
     * screen, so the "1" path shows the first fetched entry.
     */
    int listIndex = 0;

    /**
     * Order matters: the list must be chosen before initView indexes into it, and initView must
     * bind btn_sc before initData's task can change its background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendrent_info);

        LinearLayout friends = (LinearLayout) findViewById(R.id.friends);
        initFonbts(friends,this);
        // Relaxes the thread policy so that the blocking fetches made in onCreate and onClick on
        // the UI thread are not rejected by StrictMode.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        //设置背景自适应
        Bitmap map = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_grxx);
        // The background container's height comes from ZhuangTailan.adaptive applied to the
        // decoded background image.
        int height1 = ZhuangTailan.adaptive(map);

        LinearLayout ll_bg_zy = (LinearLayout) findViewById(R.id.ll_bg_zy);
        ll_bg_zy.getLayoutParams().height = height1;


        //小灰人自适应
        ImageView fr_pic = (ImageView) findViewById(R.id.fr_pic);
        // The avatar is kept square at a fifth of ZhuangTailan.scalX on each side.
        fr_pic.getLayoutParams().width = (int) (ZhuangTailan.scalX / 5);
        fr_pic.getLayoutParams().height = (int) (ZhuangTailan.scalX / 5);


        ImageView zf_info_type = (ImageView) findViewById(R.id.zf_info_type);
        // The rent-type badge is scalX/6 wide and scalX/10 high, a 5:3 box; with a scalX of 720
        // that is 120 by 72 pixels.
        zf_info_type.getLayoutParams().width = (int)(ZhuangTailan.scalX / 6);
        zf_info_type.getLayoutParams().height = (int)(ZhuangTailan.scalX / 10);


        //接受传递来的服务器地址
        Intent intent_sip = getIntent();
        sip = intent_sip.getStringExtra("SIP");

        //根据传递来的值不同i，判断Data对象来自何处
        Intent intent = getIntent();
        which_Act = intent.getStringExtra("which");
        // The "which" extra must be a numeric string. "0" takes the list and index from
        // FriendsRentActivity, "3" from MyInfoWdscActivity and "4" from MyInfoWdfbActivity, so
        // those static fields must be set before this screen starts. "1" loads the rent requests
        // of the member whose "uid" is passed (blocking, allowed above) and shows the newest, or
        // closes with the profile's own message when there is none. Any other value keeps the
        // empty list.
        switch (Integer.valueOf(which_Act)) {
            case 0:
                mFrilist = FriendsRentActivity.mFrilist;
                listIndex = FriendsRentActivity.listIndex;
                break;
            case 1:
                try {
                    // If this call throws, mFrilist keeps its initial empty list, so the isEmpty
                    // check below closes the screen instead of letting initView index into
                    // nothing.
                    mFrilist = JsonParse.getFriendrentInfomation(JsonUrl.SEVERIP + JsonUrl.QZINFORMATION
                            + "?uid=" + intent.getStringExtra("uid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mFrilist.isEmpty()) {
                    Toast.makeText(this, "TA最近没有发布新的消息", Toast.LENGTH_SHORT).show();
                    finish();
                    // Returning here stops initView and initData from running on an empty list
                    // after finish.
                    return;
                }
                break;
            case 3:
                mFrilist = MyInfoWdscActivity.mFrlist;
                listIndex = MyInfoWdscActivity.listindex;
                break;
            case 4:
                mFrilist = MyInfoWdfbActivity.mFrList;
                listIndex = MyInfoWdfbActivity.listIndex;
                break;

            default:
                break;
        }
        initView();
        // 获取收藏状态
        try {
            // Only the creation or start of the task can throw here; failures during the request
            // are caught inside doInBackground, so they never reach this toast.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FriendsRentInfoActivity.this, "网络异常", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Runs the collection-state query off the UI thread. The result travels through the
     * collectIndex field, not the task's return value, and onPostExecute reads it after the
     * progress dialog closes.
     */
    protected void initData() throws Exception {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                String info = null;
                try {
                    String severip = JsonUrl.SEVERIP;
                    // Entries opened from MyInfoWdscActivity ("3") are checked against the server
                    // given in the SIP extra.
                    if (which_Act.equals("3")) {
                        severip = sip;
                    }

                    // With no login flag stored, getSharedPreferenceValue returns null and this
                    // call throws. The catch below absorbs it, so collectIndex stays "0" and the
                    // button keeps its default look.
                    if (getSharedPreferenceValue("ISLOGIN_TAG").equals(
                            "ISLOGIN_TAG_Y")) {
                        // 获取收藏状态
                        JSONObject sendObject = JsonParse
                                .getResult(severip
                                        + JsonUrl.ISCOLECTION
                                        + "?hid="
                                        + mFrilist.get(listIndex).getSid()
                                        + "&ctype=2"
                                        + "&userid="
                                        + LoginActivity.jsobj.getString("uid")
                                        + "&token="
                                        + LoginActivity.jsobj
                                        .getString("token"));
                        // The server's collectCount. Any value other than "0" later marks the
                        // entry as collected; it must be a numeric string for onPostExecute to
                        // parse.
                        collectIndex = sendObject.getString("collectCount");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return info;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                startProgressDialog(FriendsRentInfoActivity.this);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // With collectCount "0" the collect button keeps its layout background; any other
                // number, for example "1", switches it to the collected image.
                stopProgressDialog();

                // 收藏状态
                if (Integer.valueOf(collectIndex) != 0) {
                    // 已经被收藏过
                    btn_sc.setBackgroundResource(R.drawable.uncollected_ed);
                }

            }
        }.execute();
    }

    /**
     * Binds every view, registers this activity as click listener, and fills the fields from
     * mFrilist.get(listIndex). listIndex must be a valid position in the list. A JSONException
     * from a missing user key stops filling at that point but keeps what was already set.
     */
    public void initView() {
        LinearLayout taren_xinxi = (LinearLayout) findViewById(R.id.taren_xinxi);
        taren_xinxi.setOnClickListener(this);


        RelativeLayout zuyou_dianhua = (RelativeLayout) findViewById(R.id.zuyou_dianhua);
        zuyou_dianhua.setOnClickListener(this);


        RelativeLayout zuyou_sixin = (RelativeLayout) findViewById(R.id.zuyou_sixin);
        zuyou_sixin.setOnClickListener(this);


        ImageView dadianhua_id = (ImageView) findViewById(R.id.dadianhua_id);
        // The call and message icons are square at a twelfth of scalX.
        dadianhua_id.getLayoutParams().width = (int)(ZhuangTailan.scalX / 12);
        dadianhua_id.getLayoutParams().height = (int)(ZhuangTailan.scalX / 12);


        ImageView fasixin_id = (ImageView) findViewById(R.id.fasixin_id);
        fasixin_id.getLayoutParams().width = (int)(ZhuangTailan.scalX / 12);
        fasixin_id.getLayoutParams().height = (int)(ZhuangTailan.scalX / 12);


        isrz = (ImageView) findViewById(R.id.isrz);
        // 个人私信
        btn_privateletter = (RelativeLayout) findViewById(R.id.layout_bottom_fr);
        btn_privateletter.setOnClickListener(this);
        geren_qianming = (TextView) findViewById(R.id.geren_qianming);
        // 个人详细信息
        admin_info = (RelativeLayout) findViewById(R.id.admin_info);
        admin_info.setOnClickListener(this);
        // 返回键
        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        // The back button is square at a fifteenth of scalX.
        btn_back.getLayoutParams().width = (int) (ZhuangTailan.scalX / 15);
        btn_back.getLayoutParams().height = (int) (ZhuangTailan.scalX / 15);
        btn_back.setOnClickListener(this);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        // 打电话给对方
        btn_phone = (ImageView) findViewById(R.id.phone);
        btn_phone.setOnClickListener(this);
        zy_info_nickname = (TextView) findViewById(R.id.zf_info_nickname);
        zy_info_sex = (ImageView) findViewById(R.id.zf_info_sex);

        didian1 = (LinearLayout) findViewById(R.id.didian1);
        didian2 = (LinearLayout) findViewById(R.id.didian2);
        didian3 = (LinearLayout) findViewById(R.id.didian3);

        zy_info_qy = (TextView) findViewById(R.id.zf_info_qy);
        zy_info_zj = (TextView) findViewById(R.id.zf_info_zj);
        zy_info_fx = (TextView) findViewById(R.id.zf_info_fx);
        zy_info_dh = (TextView) findViewById(R.id.zf_info_dh);
        zy_info_gy = (TextView) findViewById(R.id.zf_info_gy);


        zy_info_type = (ImageView) findViewById(R.id.zf_info_type);
        zy_info_xzx = (TextView) findViewById(R.id.zf_info_xzx);
        zf_info_xz = (TextView) findViewById(R.id.zf_info_xz);
        zy_info_sq = (TextView) findViewById(R.id.zf_info_sq);
        pic = (RoundImageView) findViewById(R.id.fr_pic);

        // 收藏
        btn_sc = (RelativeLayout) findViewById(R.id.btn_zysc);
        btn_sc.setOnClickListener(this);

        try {
            // The entry carries its poster as a JSON string; nickname, signature, authstatus, pic,
            // gender, phone and uid are read from it.
            userObj = new JSONObject(mFrilist.get(listIndex).getUser());
            // The rent text and the address rows are both filled only when maxrent is present and
            // non-empty. Otherwise both keep their layout defaults.
            if (mFrilist.get(listIndex).getMaxrent() != null
                    && !mFrilist.get(listIndex).getMaxrent().equals("")) {
                if ("0".equals(mFrilist.get(listIndex).getMinrent())
                        && "0".equals(mFrilist.get(listIndex).getMaxrent())) {
                    // Both bounds "0" reads as no limit. A non-zero minimum with a "0" maximum is
                    // shown as the open top band. Any other pair prints as a range, for example
                    // min "2000" and max "3000" gives "2000-3000 元/月".
                    zy_info_zj.setText("不限");
                } else if (!"0".equals(mFrilist.get(listIndex).getMinrent())
                        && "0".equals(mFrilist.get(listIndex).getMaxrent())) {
                    zy_info_zj.setText("8000元以上/月");
                } else {
                    zy_info_zj.setText(mFrilist.get(listIndex).getMinrent()
                            + "-" + mFrilist.get(listIndex).getMaxrent() + " 元/月");
                }
                /**
                 * 地址列表，最多显示三个
                 */

                if (mFrilist.get(listIndex).getLas() != null) {
                    System.out.println("mFrilist.get(listIndex).getLas().size()"+mFrilist.get(listIndex).getLas().size());
                    // Entries after the third fall through to default and are not shown. A list of
                    // two, for example, reveals didian1 and didian2 and leaves didian3 hidden.
                    for (int x = 0; x < mFrilist.get(listIndex).getLas().size(); x++) {
                        switch (x) {
                            case 0:
                                didian1.setVisibility(View.VISIBLE);
                                zf_info_xz.setText(((SL) mFrilist.get(listIndex).getLas().get(0)).getAddr());
                                break;
                            case 1:
                                didian2.setVisibility(View.VISIBLE);
                                zy_info_sq.setText(((SL) mFrilist.get(listIndex).getLas().get(1)).getAddr());
                                break;
                            case 2:
                                didian3.setVisibility(View.VISIBLE);
                                zy_info_qy.setText(((SL) mFrilist.get(listIndex).getLas().get(2)).getAddr());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            zy_info_nickname.setText(userObj.getString("nickname"));//名字

            geren_qianming.setText(userObj.getString("signature"));//个人签名

            zy_info_gy.setText(mFrilist.get(listIndex).getDescribe());//个性

            //房型
            if ("15".equals(mFrilist.get(listIndex).getRoomcount())) {
                // Roomcount codes map to text: "15" is shared and "20" to "24" are whole-flat one
                // to four-plus rooms. Any other value leaves the room-type text as the layout set
                // it.
                zy_info_fx.setText("合租");
            } else if ("20".equals(mFrilist.get(listIndex).getRoomcount())) {
                zy_info_fx.setText("整租一居");
            } else if ("21".equals(mFrilist.get(listIndex).getRoomcount())) {
                zy_info_fx.setText("整租二居");
            } else if ("22".equals(mFrilist.get(listIndex).getRoomcount())) {
                zy_info_fx.setText("整租三居");
            } else if ("23".equals(mFrilist.get(listIndex).getRoomcount())) {

                zy_info_fx.setText("整租四居");
            } else if ("24".equals(mFrilist.get(listIndex).getRoomcount())) {
                zy_info_fx.setText("整租四居以上");

            }

            // authstatus must be a numeric string. Only 2 reveals the badge, and other values
            // leave it as the layout set it.
            switch (Integer.valueOf(userObj.getString("authstatus").toString())) {// 2为认证通过
                case 2:
                    isrz.setVisibility(View.VISIBLE);
                    break;


                default:
                    break;
            }
            if (!userObj.getString("pic").equals("")) {// 不用匹配男女头像
                AsyncBitmapLoader.loadImage(userObj.getString("pic"), pic);
            } else {
                // With no picture URL, gender picks the default avatar: 0 is the female head and 1
                // the male head. Any other value leaves the avatar unset.
                switch (Integer.valueOf(userObj.getString("gender"))) {
                    case 0:
                        pic.setImageResource(R.drawable.head_famale);
                        break;
                    case 1:
                        pic.setImageResource(R.drawable.head_male);
                        break;
                    default:
                        break;
                }
            }
            zy_info_gy.setText(mFrilist.get(listIndex).getDescribe());//个性


            //求整合租

            if (mFrilist.get(listIndex).getRoomcount() == null || mFrilist.get(listIndex).getRoomcount().equals("")) {
                // An empty or missing roomcount gets the shared-rent badge, the same as code 15.
                // Any other number, for example "21", gets the whole-rent badge.
                zy_info_type.setImageResource(R.drawable.qiu_he_zu);
            } else {

                switch (Integer.valueOf(mFrilist.get(listIndex).getRoomcount())) {
                    case 15:
                        zy_info_type.setImageResource(R.drawable.qiu_he_zu);
                        break;
                    default:
                        zy_info_type.setImageResource(R.drawable.qiu_zheng_zu);
                        break;
                }
            }

            switch (Integer.valueOf(userObj.getString("gender"))) { // 0女、1男

                case 0:
                    // Unlike the avatar, the gender mark is set as a background. Values other than
                    // 0 and 1 leave it blank.
                    zy_info_sex.setBackgroundResource(R.drawable.ic_user_famale2);
                    break;
                case 1:
                    zy_info_sex.setBackgroundResource(R.drawable.ic_user_male2);
                    break;
                default:
                    break;
            }
            zy_info_dh.setText(userObj.getString("phone"));//个人电话
            // Kept separately from the text view so that the call buttons can test it without
            // reading the view.
            phoneNum = userObj.getString("phone");


            if (phoneNum.equals("对方没有公开电话")) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches on the clicked view's id. Every network request here except collect runs
     * synchronously on the UI thread, or, for the message POST, through the xUtils callback.
     */
    @Override
    public void onClick(View v) {
        Intent iMyinfo;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_zysc:
                // The literal comes first in equals, so a null preference counts as not logged in
                // instead of throwing.
                if ("ISLOGIN_TAG_Y".equals(
                        getSharedPreferenceValue("ISLOGIN_TAG"))) {
                    new AsyncTask<String, Void, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            String info = null;
                            // Cleared before each request so that a code left over from an earlier
                            // tap cannot be mistaken for this one's result.
                            code_sc = null;
                            try {
                                // 收藏请求
                                JSONObject sendObject = JsonParse
                                        .getStatus(JsonUrl.SEVERIP
                                                + JsonUrl.SHOWCANG_URL
                                                + "?userid="
                                                + LoginActivity.jsobj
                                                .getString("uid")
                                                + "&token="
                                                + LoginActivity.jsobj
                                                .getString("token")
                                                + "&ctype=2"
                                                + "&hid="
                                                + mFrilist
                                                .get(listIndex)
                                                .getSid());
                                // The status code is kept as a string and parsed only in
                                // onPostExecute.
                                code_sc = sendObject.getString("code");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            startProgressDialog(FriendsRentInfoActivity.this);
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            stopProgressDialog();
                            super.onPostExecute(result);

                            // 请求失败时没有返回码，按收藏失败处理
                            switch (code_sc == null ? -1 : Integer.valueOf(code_sc)) {
                                // For example, a response with code "2701" shows the
                                // already-followed message without changing the button. Only 200
                                // switches it to the collected image.
                                case 200:
                                    btn_sc.setBackgroundResource(R.drawable.uncollected_ed);
                                    Toast.makeText(
                                            FriendsRentInfoActivity.this,
                                            "您收藏了此信息", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                case 2701:
                                    Toast.makeText(
                                            FriendsRentInfoActivity.this,
                                            "您已经关注过此用户", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                default:
                                    Toast.makeText(
                                            FriendsRentInfoActivity.this,
                                            "收藏失败，请重试", Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                            }
                        }
                    }.execute();
                } else {
                    Toast.makeText(FriendsRentInfoActivity.this, "您尚未登录，请先登录",
                            Toast.LENGTH_SHORT).show();
                    // This path passes "0" as the "time" extra, while the call and message paths
                    // pass "isnotlogin".
                    Intent iLogin = new Intent(this, LoginActivity.class);
                    iLogin.putExtra("time", "0");
                    startActivity(iLogin);
                }

                break;

            case R.id.taren_xinxi:
            case R.id.admin_info:
                // The network check comes before the login check, so with no connection only the
                // connection message appears, even when logged out.
                if (NetHelper.IsHaveInternet(FriendsRentInfoActivity.this)) {
                    if ("ISLOGIN_TAG_Y".equals(
                            getSharedPreferenceValue("ISLOGIN_TAG"))) {
                        try {
                            // The lookup result goes into the static sendAdimin before
                            // SendAdminInfoActivity starts. If the lookup throws or returns
                            // nothing, a message is shown and the screen does not open.
                            sendAdimin = JsonParse.getResult(JsonUrl.SEVERIP
                                    + JsonUrl.SEARCHUSER + "?uid="
                                    + mFrilist.get(listIndex).getUid()
                                    + "&userid="
                                    + LoginActivity.jsobj.getString("uid"));
                            if (sendAdimin == null) {
                                Toast.makeText(FriendsRentInfoActivity.this, "获取用户信息失败",
                                        Toast.LENGTH_SHORT).show();
                                // A break inside the try leaves the whole switch, so no intent is
                                // built and SendAdminInfoActivity is not started.
                                break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(FriendsRentInfoActivity.this, "获取用户信息失败",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(FriendsRentInfoActivity.this, "获取用户信息失败",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        iMyinfo = new Intent(FriendsRentInfoActivity.this,
                                SendAdminInfoActivity.class);
                        // "1" is the value this screen passes so that SendAdminInfoActivity can
                        // find the profile in sendAdimin.
                        iMyinfo.putExtra("which", "1");
                        startActivity(iMyinfo);
                    } else {
                        Toast.makeText(FriendsRentInfoActivity.this, "您尚未登录，请先登录",
                                Toast.LENGTH_SHORT).show();
                        iMyinfo = new Intent(this, LoginActivity.class);
                        iMyinfo.putExtra("time", "0");
                        startActivity(iMyinfo);
                        // Only this profile path also closes the detail screen after sending the
                        // user to login.
                        finish();
                    }
                } else {
                    Toast.makeText(FriendsRentInfoActivity.this, "网络连接错误，请检查后重试",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.zuyou_dianhua: {
                if ("ISLOGIN_TAG_Y".equals(
                        getSharedPreferenceValue("ISLOGIN_TAG"))) {
                    try {
                        // The number shown comes from the stored phoneNum, but the dial uses the
                        // phone field read again from userObj. ACTION_CALL dials directly and
                        // needs the CALL_PHONE permission. Any failure shows a message.
                        if (phoneNum != null && !phoneNum.equals("")
                                && !phoneNum.equals("对方没有公开电话")) {
                            Intent intent2 = new Intent(
                                    "android.intent.action.CALL",
                                    Uri.parse("tel:" + userObj.getString("phone")));
                            startActivity(intent2);
                        } else {
                            Toast.makeText(FriendsRentInfoActivity.this, "用户没有公开电话号",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(FriendsRentInfoActivity.this, "拨打电话失败",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unlike the collect path, this redirect starts login first and shows the
                    // message after it.
                    iMyinfo = new Intent(FriendsRentInfoActivity.this,
                            LoginActivity.class);
                    iMyinfo.putExtra("time", "isnotlogin");
                    startActivity(iMyinfo);
                    Toast.makeText(FriendsRentInfoActivity.this, "请先登录",
                            Toast.LENGTH_SHORT).show();
                }

            }
            break;

            case R.id.zuyou_sixin:
                if ("ISLOGIN_TAG_Y".equals(
                        getSharedPreferenceValue("ISLOGIN_TAG"))) {
                    String title = null;
                    String userId = null;
                    // Both the poster's uid and nickname are needed for the chat. If either read
                    // fails, the user sees the failure message and no request or chat starts.
                    try {
                        userId = userObj.getString("uid");
                        title = userObj.getString("nickname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (userId != null && title != null) {
                        try {
                            // Registers the message with the app's server through an xUtils POST
                            // carrying sender uid, token and receiverid. The call returns at once
                            // and the result arrives in the callback.
                            HttpUtils utils = new HttpUtils();
                            RequestParams param = new RequestParams();
                            param.addBodyParameter("userid", LoginActivity.jsobj.getString("uid"));
                            param.addBodyParameter("token", LoginActivity.jsobj.getString("token"));
                            param.addBodyParameter("receiverid",userId);
                            utils.send(HttpRequest.HttpMethod.POST, JsonUrl.SEVERIP + JsonUrl.LETTERSEND, param, new RequestCallBack<String>() {
                                @Override
                                public void onFailure(HttpException arg0,
                                                      String arg1) {
                                    // The application context is used because the callback may run
                                    // after this activity has closed.
                                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> Info) {
                                    // Success only raises NewHomeActivity.isShiFouZuiXin; nothing
                                    // is shown to the user.
                                    NewHomeActivity.isShiFouZuiXin = true;
                                }
                            });
                        } catch (Exception e) {
                        }
                        // The RongIM private chat opens straight after the POST is queued, whether
                        // or not it later succeeds. An exception while building the request is
                        // ignored and the chat still opens.
                        RongIM.getInstance().startPrivateChat(
                                FriendsRentInfoActivity.this, userId,
                                title);
                    } else {
                        Toast.makeText(FriendsRentInfoActivity.this, "获取用户信息失败",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    iMyinfo = new Intent(this, LoginActivity.class);
                    iMyinfo.putExtra("time", "isnotlogin");
                    startActivity(iMyinfo);
                    Toast.makeText(FriendsRentInfoActivity.this, "您尚未登录，请先登录",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.phone: {
                // This top phone icon dials the stored phoneNum as it is, with none of the login
                // or placeholder checks done by the call row.
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phoneNum));
                startActivity(phoneIntent);
            }
            break;

            default:
                break;
        }
    }

    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.image_default);
            bitmap = bmp;
        }

        return bitmap;
    }

    /**
     * 根据Key(键)获取Value(值)
     */
    public String getSharedPreferenceValue(String key) {
        // Returns null when the key was never stored; callers that compare with the literal on the
        // left treat that as not logged in.
        sp = this.getSharedPreferences("SETTING_INFO", Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * 根据Key(键)保存Value(值)
     */
    public void putSharedPreferenceValue(String key, String value) {
        // commit writes the value synchronously before returning, and its boolean result is not
        // checked.
        sp = this.getSharedPreferences("SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
