/*
 * Drives the account screens of the newer app under Robolectric: the guide reached from the
 * splash, login checks and the splash's silent login, registration by SMS code with its profile
 * step, quick registration, password reset and change, logout, profile editing with photos, and ID
 * upload. Each test first creates its accounts directly on the user host through register() and
 * get(), then works the screens through the AppCase helpers and the private helpers at the bottom.
 * Static login state, such as LoginActivity.jsobj, the chat token fields and the "CitiGame.ini"
 * isfirst flag, is cleared before a step whose result must come from that step alone. One test
 * points JsonUrl.SEVERIPFUSER at a local recording proxy and restores it in a finally block, so
 * later tests reach the real user host again.
 */
package com.torsarex.rentals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import com.alrador.ChengGongActivity;
import com.alrador.ChongMimaActivity;
import com.alrador.FaSongYanZhengActivity;
import com.alrador.R;
import com.alrador.WanShanActivity;
import com.alrador.XiaZhuceActivity;
import com.sun.net.httpserver.HttpServer;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.MyDialogAge;
import com.torsarex.rentals.tools.MyDialogHobby;
import com.torsarex.rentals.tools.MyDialogIncome;
import com.torsarex.rentals.tools.MyDialogJob;
import com.torsarex.rentals.tools.PhotoActivity;
import com.torsarex.rentals_secondphase.guide.ui.FastRegisteredActivity;
import com.torsarex.rentals_secondphase.guide.ui.GuideHomeActivity;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.torsarex.rentals_secondphase.guide.ui.QuickFinishActivity;
import com.torsarex.rentals_secondphase.guide.ui.QuickPublishFdActivity;
import com.torsarex.rentals_secondphase.guide.ui.QuickPublishQzActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import support.AppCase;

/** The account jobs of the newer app, from the splash, the guide and the login screen. */
public class AccountJobsTest extends AppCase {


    @Test
    public void firstRunOpensTheGuideWhoseChoicesLeadWhereTheySay() {
        // No isfirst flag is committed in this test, and the splash leads to the guide rather than
        // the home screen.
        open(WelcomeActivity.class);
        GuideHomeActivity guide = follow(GuideHomeActivity.class);
        // The guide stays open, so each button is clicked on the same instance and each started
        // screen is checked in turn.
        click(guide, R.id.btn_guide_qz);
        next(QuickPublishQzActivity.class);
        click(guide, R.id.btn_guide_fd);
        next(QuickPublishFdActivity.class);
        click(guide, R.id.btn_guide_wxkk);
        // A tag of 0 marks the home opened without logging in, against 1 after the splash's own
        // login in the next test.
        assertEquals(0, next(NewHomeActivity.class).getIntExtra("ACTIVITY_TAG", -1));
        click(guide, R.id.btn_guide_kszc);
        // The default of 0 makes a missing time2 extra fail rather than pass.
        assertEquals(1, next(LoginActivity.class).getIntExtra("time2", 0));
    }

    @Test
    public void loginChecksFieldsThenTheSplashLogsInSilently() throws Exception {
        String phone = phone();
        // The account exists on the server before the app runs, so only the app's login path is
        // under test.
        register(phone, "secret7", "老王");
        LoginActivity login = open(LoginActivity.class);
        // Both fields are empty here and the username message comes first, so the username is
        // checked before the password.
        click(login, R.id.rl4);
        says("用户名为空");
        type(login, R.id.login_et_yonghuming, phone);
        click(login, R.id.rl4);
        says("密码为空");
        // With both fields filled, the failure can only come from the server rejecting the wrong
        // password.
        type(login, R.id.login_et_mima, "wrong77");
        click(login, R.id.rl4);
        says("登录失败，账号或密码错误");
        loginAs(phone, "secret7");

        // Clearing the static user object means the nickname checked below can only have been set
        // by the splash's login, not by loginAs above.
        LoginActivity.jsobj = null;
        // Marks the first run as done so the splash skips the guide.
        prefs("CitiGame.ini").edit().putBoolean("isfirst", false).commit();
        open(WelcomeActivity.class);
        // An ACTIVITY_TAG of 1 means the splash logged in, unlike the 0 a logged-out start gives.
        assertEquals(1, next(NewHomeActivity.class).getIntExtra("ACTIVITY_TAG", 0));
        assertEquals("老王", LoginActivity.jsobj.getString("nickname"));
        assertEquals("ISLOGIN_TAG_Y", prefs("SETTING_INFO").getString("ISLOGIN_TAG", null));
    }

    @Test
    public void registerByPhoneAndSmsCodeThenProfileStep() throws Exception {
        // Two fresh numbers: taken is registered on the server so asking a code for it reports an
        // existing user, while phone stays free.
        String phone = phone(), taken = phone();
        register(taken, "taken12", "已有");
        click(open(LoginActivity.class), R.id.rl5);
        ZhuceActivity zhuce = follow(ZhuceActivity.class);
        // No number has been typed yet, so the request must stop before any server call.
        click(zhuce, R.id.btn_getcode);
        says("手机号为空，请输入后再获取验证码");
        type(zhuce, R.id.ed_username, taken);
        click(zhuce, R.id.btn_getcode);
        assertEquals("用户已存在", text(follow(MyDialog.class), R.id.dia_title));
        type(zhuce, R.id.ed_username, phone);
        click(zhuce, R.id.btn_getcode);
        // A free number gets the dialog with which set to "9" instead of the existing-user title.
        assertEquals("9", next(MyDialog.class).getStringExtra("which"));
        // Types a code that surely differs from the one sent: if the SMS code is 123456 the test
        // types 654321, otherwise 123456, so the wrong-code toast must follow.
        type(zhuce, R.id.ed_code, "123456".equals(sms(phone)) ? "654321" : "123456");
        type(zhuce, R.id.zhu_et_shezhimima, "pass123");
        click(zhuce, R.id.btn_zhuce);
        says("验证码不正确");
        // The real code read back from the debug SMS list.
        type(zhuce, R.id.ed_code, sms(phone));
        click(zhuce, R.id.btn_zhuce);

        XiaZhuceActivity step = follow(XiaZhuceActivity.class);
        type(step, R.id.ed_nicheng, "小红");
        // One avatar tap, then the female gender, before the loop walks the avatars on to girl50.
        click(step, R.id.touxiang);
        click(step, R.id.nv);
        ImageView avatar = step.findViewById(R.id.touxiang);
        // the last avatar of the list, then the gender tapped again after Done
        for (int i = 0; i < 49 && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.girl50; i++) {
            click(step, R.id.touxiang);
        }
        // The entry name of the drawable finally shown, compared below with the picture name the
        // server stored.
        String shown = step.getResources().getResourceEntryName(shadowOf(avatar.getDrawable()).getCreatedFromResId());
        click(step, R.id.btn_wancheng);
        click(step, R.id.nv);
        LoginActivity login = follow(LoginActivity.class);
        says("恭喜注册成功！");
        assertEquals(phone, text(login, R.id.login_et_yonghuming));
        assertEquals("pass123", text(login, R.id.login_et_mima));
        click(login, R.id.rl4);
        next(NewHomeActivity.class);
        assertEquals("小红", LoginActivity.jsobj.getString("nickname"));
        // The female choice is stored as "0", while register() and the quick-registration male
        // choice give "1".
        assertEquals("0", LoginActivity.jsobj.getString("gender"));
        // Requiring shown to be girl50 makes the check fail if the loop ran out of taps before
        // reaching the last avatar.
        assertTrue(shown.equals("girl50") && LoginActivity.jsobj.getString("pic").endsWith("/" + shown + ".jpg"));
    }

    @Test
    public void quickRegisterFromTheGuide() throws Exception {
        String phone = phone();
        // The guide is opened directly, so no first-run setup is needed.
        GuideHomeActivity guide = open(GuideHomeActivity.class);
        click(guide, R.id.btn_guide_kszc);
        LoginActivity login = follow(LoginActivity.class);
        click(login, R.id.btn_kszc);
        FastRegisteredActivity fast = follow(FastRegisteredActivity.class);
        // The space inside the nickname must come back unchanged from the server.
        type(fast, R.id.edit_quick_pub_nickname_ks, "快 哥");
        type(fast, R.id.edit_quick_pub_phone_ks, phone);
        click(fast, R.id.btn_sexchoose_male);
        click(fast, R.id.btn_contact_next_ks);
        QuickFinishActivity finish = follow(QuickFinishActivity.class);
        ImageView top = finish.findViewById(R.id.img_tishi_top);
        assertEquals(R.drawable.guide_quickzc_finish_title1, shadowOf(top.getDrawable()).getCreatedFromResId());
        click(finish, R.id.btn_newHome);
        next(NewHomeActivity.class);
        // The quick account's password is the phone number from its sixth character on; an
        // 11-digit number such as 13900012345 gives 012345.
        loginAs(phone, phone.substring(5));
        assertEquals("快 哥", LoginActivity.jsobj.getString("nickname"));
        // The male button maps to gender "1".
        assertEquals("1", LoginActivity.jsobj.getString("gender"));
    }

    @Test
    public void resetThePasswordBySmsCodeAndLogInWithTheNewOne() throws Exception {
        String phone = phone();
        register(phone, "oldpass1", "忘记");
        click(open(LoginActivity.class), R.id.login_tv_wangjimima);
        FindPasswordActivity find = follow(FindPasswordActivity.class);
        click(find, R.id.btn_tijiao);
        says("没有输入手机号");
        // A 7-digit number is refused as not having 11 digits.
        type(find, R.id.ed_phonenum, "1380013");
        click(find, R.id.btn_tijiao);
        says("请输入11位手机号码");
        type(find, R.id.ed_phonenum, phone);
        click(find, R.id.btn_tijiao);
        FaSongYanZhengActivity verify = follow(FaSongYanZhengActivity.class);
        says("您的验证码将会以短信的方式发送到您的手机，请注意查收");
        // A 5-digit code is refused for being shorter than 6.
        type(verify, R.id.ed_username, "12345");
        click(verify, R.id.btn_xiayibu);
        says("验证码少于6位");
        type(verify, R.id.ed_username, sms(phone));
        type(verify, R.id.et_xinmima, "newpass2");
        click(verify, R.id.btn_xiayibu);
        LoginActivity login = follow(LoginActivity.class);
        says("密码找回成功");
        assertEquals(phone, text(login, R.id.login_et_yonghuming));
        // Only the username is asserted, yet this login succeeds without typing, so the screen's
        // password field already holds a working password.
        click(login, R.id.rl4);
        next(NewHomeActivity.class);
        assertEquals("忘记", LoginActivity.jsobj.getString("nickname"));
    }

    @Test
    public void secondResetScreenChecksBothEntries() {
        // No account is used; both checks and the success toast come from this screen alone.
        ChongMimaActivity reset = open(ChongMimaActivity.class);
        click(reset, R.id.chong_bt_chongzhi);
        says("不能为空");
        type(reset, R.id.chong_et_xinmima, "abc123");
        type(reset, R.id.chong_et_queren, "abc124");
        click(reset, R.id.chong_bt_chongzhi);
        says("两次密码不一致");
        type(reset, R.id.chong_et_queren, "abc123");
        click(reset, R.id.chong_bt_chongzhi);
        says("成功");
    }

    @Test
    public void changeThePasswordThenLogOut() throws Exception {
        String phone = phone();
        register(phone, "first11", "改密");
        MyInfoAboutActivity about = settings(loginAs(phone, "first11"));
        click(about, R.id.xgmm);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.oldPassword, "first11");
        type(change, R.id.newPassword, "second2");
        // Confirmation differs from the new password, so the app's own mismatch string must show
        // before any server call.
        type(change, R.id.configPassword, "second3");
        click(change, R.id.btn_change_commit);
        says(change.getString(R.string.ckconfigpwd));
        // New and confirmation now match but the old password is wrong, so the failure must come
        // from the server.
        type(change, R.id.oldPassword, "nottheold");
        type(change, R.id.configPassword, "second2");
        click(change, R.id.btn_change_commit);
        says("密码修改失败，请检查您的旧密码");
        type(change, R.id.oldPassword, "first11");
        click(change, R.id.btn_change_commit);
        says("密码修改成功,请重新登录");
        // After the change the app sends the user back to login with time set to "0".
        assertEquals("0", next(LoginActivity.class).getStringExtra("time"));

        // Logging in with the new password proves the change reached the server.
        about = settings(loginAs(phone, "second2"));
        click(about, R.id.btn_exit);
        assertEquals("0", next(LoginActivity.class).getStringExtra("zhuxiao"));
        // Logging out resets both the static flag and the saved ISLOGIN_TAG.
        assertEquals(0, NewHomeActivity.ISLOGIN);
        assertEquals("ISLOGIN_TAG_N", prefs("SETTING_INFO").getString("ISLOGIN_TAG", null));
    }

    @Test
    public void thePasswordsTravelInTheRequestBodyNotTheAddress() throws Exception {
        String phone = phone();
        register(phone, "inbody1", "暗码");
        loginAs(phone, "inbody1");
        List<String> addresses = Collections.synchronizedList(new ArrayList<>());
        // Kept so the real user host is put back in the finally block.
        String userHost = JsonUrl.SEVERIPFUSER;
        HttpServer recorder = recordUserHost(addresses, userHost);
        // The recorder listens on loopback at a port the system chose, so the app's user requests
        // pass through it.
        JsonUrl.SEVERIPFUSER = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + recorder.getAddress().getPort();
        try {
            // the splash logs in with the saved password, then the password is changed
            LoginActivity.jsobj = null;
            prefs("CitiGame.ini").edit().putBoolean("isfirst", false).commit();
            open(WelcomeActivity.class);
            click(settings(follow(NewHomeActivity.class)), R.id.xgmm);
            ChangePasswordActivity change = follow(ChangePasswordActivity.class);
            type(change, R.id.oldPassword, "inbody1");
            type(change, R.id.newPassword, "inbody2");
            type(change, R.id.configPassword, "inbody2");
            click(change, R.id.btn_change_commit);
            says("密码修改成功,请重新登录");
            next(LoginActivity.class);
        } finally {
            JsonUrl.SEVERIPFUSER = userHost;
            recorder.stop(0);
        }
        // At least the splash login and the password change must have passed through the recorder;
        // fewer would make the check below prove nothing.
        assertTrue(addresses.toString(), addresses.size() >= 2);
        for (String address : addresses) {
            // All three passwords used here contain "inbody", so this one test covers old and new
            // passwords in every recorded path and query.
            assertFalse(address, address.contains("inbody"));
        }
        // The new password works, so the change the recorder passed on reached the real host.
        loginAs(phone, "inbody2");
    }

    @Test
    public void logOutLastsOverARestartAndTheNextUserChatsAsThemselves() throws Exception {
        String a = phone(), b = phone();
        register(a, "alpha11", "甲");
        register(b, "bravo22", "乙");
        // Clears the static chat token and login flag so the wait below can only be satisfied by
        // this login.
        NewHomeActivity.rong_token = null;
        NewHomeActivity.isDengLu = false;
        NewHomeActivity home = loginAs(a, "alpha11");
        String aid = LoginActivity.jsobj.getString("uid");
        // The chat token the app holds is expected to be "rong-" followed by the user id.
        assertTrue(await(() -> ("rong-" + aid).equals(NewHomeActivity.rong_token) && NewHomeActivity.isChengGong));
        click(settings(home), R.id.btn_exit);
        next(LoginActivity.class);
        // After logging out, the splash restart must land on the logged-out home with tag 0
        // instead of logging the first user back in.
        prefs("CitiGame.ini").edit().putBoolean("isfirst", false).commit();
        open(WelcomeActivity.class);
        assertEquals(0, next(NewHomeActivity.class).getIntExtra("ACTIVITY_TAG", -1));
        loginAs(b, "bravo22");
        String bid = LoginActivity.jsobj.getString("uid");
        // After the second login the token belongs to the second user, not the one cached from the
        // first.
        assertTrue(await(() -> ("rong-" + bid).equals(NewHomeActivity.rong_token)));
    }

    @Test
    public void editTheProfileWithAvatarAndPhotos() throws Exception {
        String phone = phone();
        register(phone, "prof123", "旧名");
        NewHomeActivity home = loginAs(phone, "prof123");
        click(home, R.id.btn_myInfo);
        MyInfoActivity me = follow(MyInfoActivity.class);
        click(me, R.id.img_head_myinfo);
        // next returns the intent the centre started; opening the screen with it keeps its extras
        // and keeps the intent for handing back the result below.
        Intent infoIntent = next(AdminInfoActivity.class);
        AdminInfoActivity info = open(AdminInfoActivity.class, infoIntent);
        assertEquals("旧名", text(info, R.id.info_nickname));
        click(info, R.id.btn_change);
        Intent changeIntent = next(AdminInfoChangeActivity.class);
        AdminInfoChangeActivity change = open(AdminInfoChangeActivity.class, changeIntent);

        // An 8-character nickname is refused as too long.
        type(change, R.id.myinfo_change_nickname, "名字实在太长了啊");
        click(change, R.id.btn_tujiao);
        says("昵称太长了");
        type(change, R.id.myinfo_change_nickname, "新名");
        type(change, R.id.myinfo_change_des, "爱猫");
        type(change, R.id.myinfo_change_weibo, "wb_xin");
        type(change, R.id.myinfo_change_qq, "10086");
        click(change, R.id.sex_nv);
        // Row 2 of the age dialog is saved as "80后", checked in the saved user and on the reopened
        // screen.
        pick(change, R.id.myinfo_age, MyDialogAge.class, 2);
        pick(change, R.id.myinfo_job, MyDialogJob.class, 3);
        pick(change, R.id.myinfo_income, MyDialogIncome.class, 2);
        click(change, R.id.myinfo_hobby);
        MyDialogHobby hobby = follow(MyDialogHobby.class);
        // Hobby rows 0 and 1 are stored joined with a trailing dash each, as "篮球-足球-".
        pickItem(hobby.findViewById(R.id.friendsrent_grid_01), 0);
        pickItem(hobby.findViewById(R.id.friendsrent_grid_01), 1);
        // The dialog's confirm button is found by its text.
        find(hobby, "确定").get(0).performClick();
        // One avatar pick, then two album photos through change_camera; after the second, the
        // static fy_02 image must hold a drawable.
        click(change, R.id.admin_head);
        photo(follow(PhotoActivity.class));
        click(change, R.id.change_camera);
        photo(follow(PhotoActivity.class));
        click(change, R.id.change_camera);
        photo(follow(PhotoActivity.class));
        assertTrue(AdminInfoChangeActivity.fy_02.getDrawable() != null);
        click(change, R.id.btn_tujiao);
        says("用户信息修改成功");
        assertTrue(change.isFinishing());

        // Robolectric does not pass results between screens opened on their own, so the change
        // screen's result code and data are handed to info with the intent that started it.
        shadowOf(info).receiveResult(changeIntent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("新名", text(info, R.id.info_nickname));
        assertEquals("爱猫", text(info, R.id.info_qm));
        assertEquals("IT", text(info, R.id.info_zy));
        // The info_nl field shows the income picked above, "5-8W".
        assertEquals("5-8W", text(info, R.id.info_nl));
        click(info, R.id.btn_back);
        shadowOf(me).receiveResult(infoIntent, shadowOf(info).getResultCode(),
                shadowOf(info).getResultIntent());
        assertEquals("新名", text(me, R.id.tv_nickname));
        // The female gender picked above shows the female icon in the centre.
        assertEquals(R.drawable.ic_user_famale2,
                shadowOf(((ImageView) me.findViewById(R.id.user_gender)).getDrawable()).getCreatedFromResId());
        JSONObject me2 = LoginActivity.jsobj;
        assertEquals("新名", me2.getString("nickname"));
        assertEquals("0", me2.getString("gender"));
        assertEquals("80后", me2.getString("age"));
        assertEquals("篮球-足球-", me2.getString("hobby"));
        // Both the avatar and the album picture now point at uploaded files.
        assertTrue(me2.getString("pic").contains("/files/"));
        assertTrue(me2.getString("userPic").contains("/files/"));
        // A fresh edit screen must read back the saved age, job, weibo and QQ.
        AdminInfoChangeActivity again = open(AdminInfoChangeActivity.class);
        assertEquals("80后", text(again, R.id.myinfo_age));
        assertEquals("IT", text(again, R.id.myinfo_job));
        assertEquals("wb_xin", text(again, R.id.myinfo_change_weibo));
        assertEquals("10086", text(again, R.id.myinfo_change_qq));
        // a second edit with no new photo keeps the album
        type(again, R.id.myinfo_change_nickname, "又一名");
        click(again, R.id.btn_tujiao);
        says("用户信息修改成功");
        // my profile again: the two album photos instead of 暂无信息
        click(me, R.id.img_head_myinfo);
        AdminInfoActivity mine = follow(AdminInfoActivity.class);
        GridView album = mine.findViewById(R.id.mGridView);
        // Waits for the album grid to load both album photos; the avatar is not counted.
        assertTrue(await(() -> album.getAdapter() != null && album.getAdapter().getCount() == 2));
        assertEquals(View.GONE, mine.findViewById(R.id.nopic).getVisibility());
    }

    @Test
    public void verifyIdentityByUploadingAnIdPhoto() throws Exception {
        String phone = phone();
        register(phone, "card123", "实名");
        click(loginAs(phone, "card123"), R.id.btn_myInfo);
        // Item 0 of the centre grid opens identity verification.
        AdapterView<?> items = follow(MyInfoActivity.class).findViewById(R.id.gv_myinfo);
        pickItem(items, 0);
        MyInfoSfrzActivity sfrz = follow(MyInfoSfrzActivity.class);
        ImageView sex = sfrz.findViewById(R.id.user_gender);
        // register() stores gender "1", so the male icon shows.
        assertEquals(R.drawable.ic_user_male2, shadowOf(sex.getDrawable()).getCreatedFromResId());
        click(sfrz, R.id.btn_rz);
        MyInfoSfrzUpimgActivity up = follow(MyInfoSfrzUpimgActivity.class);
        click(up, R.id.btn_yz);
        says("请先拍摄身份证照片");
        click(up, R.id.btn_camera);
        photo(follow(PhotoActivity.class));
        click(up, R.id.btn_yz);
        says("用户身份证信息提交成功，请耐心等待审核");
        // The identity screen behind the upload screen updates its button text once the upload
        // succeeds.
        assertEquals("已经上传，等待客服认证", text(sfrz, R.id.btn_rz));
        assertEquals("1", LoginActivity.jsobj.getString("authstatus"));
        // Clears earlier toasts so only a toast raised by the second tap can satisfy the check
        // after it.
        ShadowToast.reset();
        click(sfrz, R.id.btn_rz);
        says("已经上传，等待客服认证");
    }

    @Test
    public void successAndProfileCompletionScreensShow() {
        // findViewsWithText matches views whose text contains the words, ignoring case, and each
        // screen has exactly one such view.
        assertEquals(1, find(open(ChengGongActivity.class), "成功").size());
        assertEquals(1, find(open(WanShanActivity.class), "完善信息").size());
    }

    // ---- helpers

    private static String phone() {
        // Numbers made here start with 139, apart from the 131 numbers CentreJobsTest uses.
        return phone("139");
    }

    private static SharedPreferences prefs(String name) {
        // The same app-private preference files the app reads, by name.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void says(String expected) {
        // Waits until the latest toast equals the expected text exactly, not only contains it.
        assertTrue("toast " + expected + ", got " + ShadowToast.getTextOfLatestToast(),
                await(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static ArrayList<View> find(Activity screen, String words) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT makes the search match text content rather than content
        // descriptions.
        screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Reads the latest code the phone received from the SMS gateway. */
    private static String sms(String phone) throws Exception {
        // The last list entry is taken as the latest code; an empty list makes getJSONObject(-1)
        // throw.
        JSONArray l = get("http://user.host.example/debug/sms?phone=" + phone).getJSONObject("result").getJSONArray("list");
        return l.getJSONObject(l.length() - 1).getString("code");
    }

    /** An account made on the server, as another device would have made it. */
    private static void register(String phone, String pwd, String nick) throws Exception {
        // Every account made this way is male, has the picture boy1.jpg and has a known password,
        // so tests can log in as it.
        JSONObject p = new JSONObject().put("username", phone).put("password", pwd).put("nickName", nick)
                .put("gender", "1").put("pic", "boy1.jpg");
        // The method and params envelope goes URL-encoded in the data query parameter; the reply
        // is parsed but otherwise ignored.
        String data = new JSONObject().put("method", "register").put("params", p).toString();
        get("http://user.host.example/user/request.action?data=" + URLEncoder.encode(data, "UTF-8"));
    }

    /** A server that records each request's address and hands the request on to the user host. */
    private static HttpServer recordUserHost(List<String> addresses, String userHost) throws Exception {
        // Port 0 lets the system pick a free port and a backlog of 0 uses the system default.
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", ex -> {
            // Only the path and query are recorded; the request body is passed on unrecorded.
            addresses.add(ex.getRequestURI().toString());
            // Forwards the same path and query to the user host with the request's method,
            // Content-Type and body.
            HttpURLConnection c = (HttpURLConnection) new URL(userHost + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            c.setDoOutput(true);
            c.getOutputStream().write(ex.getRequestBody().readAllBytes());
            byte[] reply = c.getInputStream().readAllBytes();
            // The user host's status and body are relayed back with the body's exact length.
            ex.sendResponseHeaders(c.getResponseCode(), reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        recorder.start();
        return recorder;
    }

    private static JSONObject get(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole reply one token; an empty reply throws instead of
            // returning.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /**
     * Returns the home that a successful login opens; a failed login makes follow fail.
     */
    private static NewHomeActivity loginAs(String phone, String pwd) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_et_yonghuming, phone);
        type(login, R.id.login_et_mima, pwd);
        click(login, R.id.rl4);
        return follow(NewHomeActivity.class);
    }

    /**
     * Settings are reached as a user does, home, then centre, then settings.
     */
    private static MyInfoAboutActivity settings(NewHomeActivity home) {
        click(home, R.id.btn_myInfo);
        click(follow(MyInfoActivity.class), R.id.rl_shezhi);
        return follow(MyInfoAboutActivity.class);
    }

    private static void pick(Activity screen, int id, Class<? extends Activity> dialog, int row) {
        click(screen, id);
        // The age, job and income dialogs all hold their choices in a list with the id lv_job.
        pickItem(follow(dialog).findViewById(R.id.lv_job), row);
    }

    private static void pickItem(AdapterView<?> list, int row) {
        // Builds the row's view from the adapter and passes the row as both position and id, as a
        // real tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Chooses a small picture in the gallery that PhotoActivity opens. */
    private static void photo(PhotoActivity photo) throws Exception {
        // An 8 by 8 PNG written to a temporary file stands for the gallery image.
        File f = File.createTempFile("pick", ".png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(photo, R.id.photo_gallery);
        // The gallery button must start a pick intent, which then gets the file's URI as the
        // result.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The photo screen must close once it has received the picked image.
        assertTrue(photo.isFinishing());
    }
}
