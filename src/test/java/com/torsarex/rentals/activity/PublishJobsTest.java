/*
 * Robolectric tests drive the publishing screens end to end against the server reached through
 * JsonUrl. The cases are a rent request that is published, reopened and withdrawn; a guest's
 * request finished with contact details and then read back from the server; a whole-house listing
 * with photos; and a share listing plus a draft that are edited, certified, saved and deleted. The
 * static helpers feed the screens in the order a user would. login puts an account into
 * LoginActivity.jsobj, the preferences and NewHomeActivity.ISLOGIN before any screen opens. pick
 * and photo answer the dialog or gallery a screen has just started, and fillRequest and fillHouse
 * complete the shared forms, checking the refusal toast on the way. Results are read from the
 * static MyInfoWdfbActivity.mFyList, and only after the list screen's count label has been
 * awaited.
 */
package com.torsarex.rentals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alrador.R;
import com.alrador.WanshanXinxiActivity;
import com.alrador.YiFabuActivity;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.torsarex.rentals.bean.Fangyuaninformation;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDiaChaoxian;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals.tools.MyDialogType;
import com.torsarex.rentals.tools.MyDialogYZSJ;
import com.torsarex.rentals.tools.MyDialogZFFS;
import com.torsarex.rentals.tools.MyDialogZjForlixian;
import com.torsarex.rentals.tools.MyRecorder;
import com.torsarex.rentals.tools.PhotoActivity;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppCase;

public class PublishJobsTest extends AppCase {

    /** Registers a fresh user through the server and takes its reply as the app's login. */
    static JSONObject login(String nick) throws Exception {
        String phone = phone("139");
        JSONObject p = new JSONObject().put("username", phone).put("password", "pw1234").put("nickName", nick).put("gender", "1");
        JSONObject data = new JSONObject().put("method", "register").put("params", p);
        // The register reply goes into LoginActivity.jsobj, the same static field the screens read
        // their uid and token from after a real login.
        LoginActivity.jsobj = JsonParse.getResult(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + URLEncoder.encode(data.toString(), "UTF-8"));
        // The stored credentials and isLogin flag make the screens that read SETTING_INFO see a
        // logged-in user; commit writes at once, so they are in place before the next activity
        // opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_INFO", Context.MODE_PRIVATE).edit()
                .putString("adminname", phone).putString("password", "pw1234").putString("isLogin", "1").commit();
        NewHomeActivity.ISLOGIN = 1;
        return LoginActivity.jsobj;
    }

    /** Picks row pos of a list dialog started by the screen. */
    static void pick(Class<? extends Activity> dialog, int list, int pos) {
        Activity d = follow(dialog);
        ListView lv = (ListView) d.findViewById(list);
        // The item is clicked with no row view but with the adapter's id for that position, so the
        // dialog's listener gets the same position and id a tap would give. For example, row 3 of
        // MyDialogZjForlixian is what later shows as "2000-3000" in tv_zujin.
        lv.performItemClick(null, pos, lv.getItemIdAtPosition(pos));
    }

    @Test
    public void publishRentRequestThenSeeAndWithdrawIt() throws Exception {
        login("求租人");
        Intent home = new Intent().putExtra("ACTIVITY_TAG", 1);
        // The same home intent is reused each time the test returns to the home screen.
        click(open(NewHomeActivity.class, home), R.id.btn_home_qiuzufabu);
        FabuQzActivity form = follow(FabuQzActivity.class);
        String place = fillRequest(form);
        // The toasts are cleared before each action, so toast() reads the one that action produced
        // rather than an earlier one.
        ShadowToast.reset();
        click(form, R.id.liji_kaishi);
        assertEquals("发布成功", toast());
        assertTrue(form.isFinishing());

        // The home screen now finds the request; 查看 opens it in the form, where it is withdrawn.
        click(open(NewHomeActivity.class, home), R.id.btn_home_qiuzufabu);
        // Once a request exists on the server, the same home button leads to YiFabuActivity
        // instead of an empty form.
        YiFabuActivity yifabu = follow(YiFabuActivity.class);
        click(yifabu, R.id.bt_chakan);
        FabuQzActivity shown = follow(FabuQzActivity.class);
        assertEquals(place, text(shown, R.id.tv_didian_a));
        assertEquals("2000-3000", text(shown, R.id.tv_zujin));
        assertEquals("整租二居", text(shown, R.id.tv_zufang));
        ShadowToast.reset();
        click(shown, R.id.liji_kaishi);
        // Publishing again while the request stands is refused; only the start of the message is
        // fixed.
        assertTrue(toast().startsWith("您已经发布过火速求租了哦"));
        ShadowToast.reset();
        click(shown, R.id.shanchu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("取消成功", toast());
        assertEquals("", text(shown, R.id.tv_didian_a));
        // With rent and time picked again but no place, publishing is still refused, which shows
        // the withdrawal cleared the place.
        click(shown, R.id.tv_zujin);
        pick(MyDialogZjForlixian.class, R.id.lv_job, 3);
        click(shown, R.id.yuwang_shijian);
        pick(MyDialogYZSJ.class, R.id.lv_job, 0);
        ShadowToast.reset();
        click(shown, R.id.liji_kaishi);
        assertEquals("请选择期望地点", toast());
        // After the withdrawal the home button again opens the empty form.
        click(open(NewHomeActivity.class, home), R.id.btn_home_qiuzufabu);
        follow(FabuQzActivity.class);
    }

    /** Fills the rent request form through its pickers and the map; answers the place picked. */
    static String fillRequest(FabuQzActivity form) {
        click(form, R.id.tv_zufang);
        // The rows picked here (2, 3, 0) are what the first test later reads back as "整租二居" and
        // "2000-3000".
        pick(MyDialogZFFS.class, R.id.lv_job, 2);
        click(form, R.id.tv_zujin);
        pick(MyDialogZjForlixian.class, R.id.lv_job, 3);
        click(form, R.id.yuwang_shijian);
        pick(MyDialogYZSJ.class, R.id.lv_job, 0);
        ShadowToast.reset();
        click(form, R.id.liji_kaishi);
        // Every picker is set but no place has been chosen yet, so publishing is refused with the
        // place prompt.
        assertEquals("请选择期望地点", toast());

        click(form, R.id.ll_dituzhao);
        MapActivity map = follow(MapActivity.class);
        // A click at a fixed coordinate stands in for the user's tap on the map.
        mapOf(map).getMap().clickMap(new LatLng(39.915, 116.404), true);
        // The main looper is run until idle, so whatever the map posts after the click has filled
        // didian_c before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String place = text(map, R.id.didian_c);
        assertTrue(place.length() > 0);
        click(map, R.id.guanbis);
        // Robolectric does not route the closed map's result back by itself, so the map's result
        // code and intent are handed to the form as the reply to the MapActivity request.
        shadowOf(form).receiveResult(new Intent(form, MapActivity.class), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(place, text(form, R.id.tv_didian_a));
        return place;
    }

    @Test
    public void guestFinishesRentRequestWithContact() throws Exception {
        // No login is done here, so the form is reached as a guest.
        click(open(NewHomeActivity.class), R.id.btn_home_qiuzufabu);
        FabuQzActivity form = follow(FabuQzActivity.class);
        fillRequest(form);
        click(form, R.id.liji_kaishi);
        // A guest's publish goes on to WanshanXinxiActivity to collect contact details instead of
        // publishing at once.
        WanshanXinxiActivity info = follow(WanshanXinxiActivity.class);
        type(info, R.id.et_nicheng, "访客");
        // A seven-digit number is rejected when a code is requested.
        type(info, R.id.dianhua, "1381234");
        ShadowToast.reset();
        click(info, R.id.huoqu_yanzhengma);
        assertEquals("请输入正确的电话号码", toast());
        type(info, R.id.dianhua, phone("137"));
        click(info, R.id.huoqu_yanzhengma);
        // With a full number, asking for the code opens a MyDialog.
        follow(MyDialog.class);
        click(info, R.id.nv);
        ShadowToast.reset();
        click(info, R.id.queding);
        assertEquals("请输入正确的验证码", toast());
        // The code the activity generated is read from its private code_pwd field, so the test can
        // type the code the screen expects.
        java.lang.reflect.Field sent = WanshanXinxiActivity.class.getDeclaredField("code_pwd");
        sent.setAccessible(true);
        type(info, R.id.yan_zheng, String.valueOf(sent.get(info)));
        // the wish, typed once the star has opened its field, goes with the request
        click(info, R.id.xiaoxingxing);
        type(info, R.id.et_yuanwang, "朝南带阳台");
        ShadowToast.reset();
        click(info, R.id.queding);
        assertEquals("发布成功", toast());
        assertTrue(info.isFinishing());
        String guest = text(info, R.id.dianhua);
        // The test logs in as the guest account, with the phone number as the username and its
        // last six digits as the password; a number ending in 345678 gives "345678".
        JSONObject p = new JSONObject().put("username", guest).put("password", guest.substring(guest.length() - 6));
        JSONObject me = JsonParse.getResult(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL
                + URLEncoder.encode(new JSONObject().put("method", "login").put("params", p).toString(), "UTF-8"));
        // The login reply's token and uid query myLease. Its describe field must hold the wish
        // typed above, which proves the wish was sent with the request.
        JSONObject ask = new JSONObject().put("method", "myLease").put("token", me.getString("token")).put("userid", me.getString("uid"));
        assertEquals("朝南带阳台", JsonParse.getResult(JsonUrl.SEVERIP + JsonUrl.YIFABUQIUZU + "data="
                + URLEncoder.encode(ask.toString(), "UTF-8")).getString("describe"));
    }

    /** Picks a photo through PhotoActivity's gallery, as the gallery app would answer. */
    static void photo(Activity form, int button) {
        click(form, button);
        PhotoActivity photo = follow(PhotoActivity.class);
        click(photo, R.id.photo_gallery);
        // The gallery intent PhotoActivity started is captured so it can be answered directly.
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        // Each photo gets its own content uri, so two photos on one form do not share one stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + unique());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // An 8×8 PNG is registered for that uri, so the activity reads a decodable image when it
        // opens the stream.
        shadowOf(form.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // A gallery app would answer RESULT_OK with the image uri, and the reply is delivered the
        // same way.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Fills the house form shared by FabuFy, FabuHz and FangyuanChange (community from suggestions). */
    static void fillHouse(Activity form, String title) {
        type(form, R.id.ed_fbfy_area, "草桥");
        // Typing the area fills the suggestion list. Its first row sets fb_qyxz to the district
        // and area, with three spaces between them.
        ListView lv = (ListView) form.findViewById(R.id.lv_lianxiang_hz);
        lv.performItemClick(null, 0, 0);
        assertEquals("丰台区   草桥", text(form, R.id.fb_qyxz));
        type(form, R.id.ed_fbfy_roomc1, "2");
        type(form, R.id.ed_fbfy_roomc2, "1");
        type(form, R.id.ed_fbfy_roomc3, "1");
        type(form, R.id.ed_fbfy_floor1, "5");
        type(form, R.id.ed_fbfy_floor2, "18");
        type(form, R.id.ed_fbfy_size, "75");
        type(form, R.id.ed_fbfy_des, "近地铁 采光好");
        type(form, R.id.ed_fbfy_rent, "5200");
        // The title is left empty so that publishing is refused with the incomplete-form toast. It
        // is then typed, so the caller's next publish can go through.
        type(form, R.id.ed_fbfy_title, "");
        ShadowToast.reset();
        click(form, R.id.fabu);
        assertEquals("您有尚未填写或选择的内容，请先确认", toast());
        type(form, R.id.ed_fbfy_title, title);
    }

    @Test
    public void publishWholeHouseWithPhotos() throws Exception {
        login("整租房东");
        Intent home = new Intent().putExtra("ACTIVITY_TAG", 1);
        click(open(NewHomeActivity.class, home), R.id.btn_home_fangyuanfabu);
        FabuFyActivity form = follow(FabuFyActivity.class);
        // The title takes the last four digits of unique(), so this run's listing can be told
        // apart in lists that other runs share.
        String title = "草桥两居" + unique() % 10000;
        fillHouse(form, title);
        click(form, R.id.fb_cx2);
        pick(MyDiaChaoxian.class, R.id.lv_job, 2);
        // Row 2 of MyDiaChaoxian shows as "南"; row 0, picked in the share test, later reads back
        // as "南北".
        assertEquals("南", text(form, R.id.fb_cx2));
        photo(form, R.id.camera);
        photo(form, R.id.camera);
        click(form, R.id.video);
        // The recorder is opened and closed without recording, so publishing succeeds with photos
        // only.
        click(follow(MyRecorder.class), R.id.btn_exit);
        ShadowToast.reset();
        click(form, R.id.fabu);
        assertEquals("整租房源发布成功", toast());
        MyInfoWdfbActivity mine = follow(MyInfoWdfbActivity.class);
        // The list loads asynchronously, so the count label is awaited before mFyList is read.
        assertTrue(await(() -> text(mine, R.id.btn_fyvis).equals("房源信息(1)条")));
        assertEquals(title, MyInfoWdfbActivity.mFyList.get(0).getTitle());
        // Both photos added through photo() reach the stored listing.
        assertEquals(2, MyInfoWdfbActivity.mFyList.get(0).getPicList().size());

        click(open(NewHomeActivity.class, home), R.id.btn_home_fangyuan);
        ListsActivity lists = follow(ListsActivity.class);
        ListView rows = (ListView) lists.findViewById(R.id.listview_shaixuan);
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        // The listing just published is expected at row 0 of the general list.
        assertEquals(title, ((Fangyuaninformation) rows.getAdapter().getItem(0)).getTitle());
    }

    /** Taps row pos of my publications after one of its buttons (none: 0). */
    static void row(MyInfoWdfbActivity mine, int button, int pos) {
        if (button != 0) {
            click(mine, button);
        }
        ListView lv = (ListView) mine.findViewById(R.id.listview_wdfb);
        // The row's id is passed as its position, as the adapter's ids are not looked up here.
        lv.performItemClick(null, pos, pos);
    }

    @Test
    public void publishShareSaveDraftThenManageThem() throws Exception {
        login("转租人");
        KuaisuFabuActivity kuaisu = open(KuaisuFabuActivity.class);
        click(kuaisu, R.id.btn_fb_zz);
        FabuHzActivity draft = follow(FabuHzActivity.class);
        fillHouse(draft, "次卧草稿");
        photo(draft, R.id.camera);
        ShadowToast.reset();
        // Save stores the form as a draft and closes it without publishing.
        click(draft, R.id.save);
        assertEquals("房源保存成功", toast());
        assertTrue(draft.isFinishing());

        click(kuaisu, R.id.btn_fb_zz);
        FabuHzActivity form = follow(FabuHzActivity.class);
        fillHouse(form, "草桥次卧转租");
        click(form, R.id.fb_lxxz);
        pick(MyDialogType.class, R.id.lv_job, 2);
        click(form, R.id.fb_cx2);
        pick(MyDiaChaoxian.class, R.id.lv_job, 0);
        photo(form, R.id.camera);
        photo(form, R.id.camera);
        ShadowToast.reset();
        click(form, R.id.fabu);
        assertEquals("转合租消息发布成功", toast());

        // My publications, both tabs, open one.
        MyInfoWdfbActivity mine = follow(MyInfoWdfbActivity.class);
        // The count of 2 covers the draft and the published share.
        assertTrue(await(() -> text(mine, R.id.btn_fyvis).equals("房源信息(2)条")));
        click(mine, R.id.btn_zyvis);
        // The other tab hides this list, and switching back shows it again.
        assertEquals(View.GONE, mine.findViewById(R.id.listview_wdfb).getVisibility());
        click(mine, R.id.btn_fyvis);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.listview_wdfb).getVisibility());
        // The published share sits at index 0, ahead of the draft.
        assertEquals("草桥次卧转租", MyInfoWdfbActivity.mFyList.get(0).getTitle());
        row(mine, 0, 0);
        FangyuanShowActivity show = follow(FangyuanShowActivity.class);
        assertEquals("近地铁 采光好", text(show, R.id.fangyuan_miaoshu));

        // Edit the published one: delete a photo, add one, republish.
        row(mine, R.id.wdfb_xg, 0);
        FangyuanChangeActivity change = follow(FangyuanChangeActivity.class);
        assertEquals("草桥次卧转租", text(change, R.id.ed_fbfy_title));
        assertEquals(View.VISIBLE, change.findViewById(R.id.cfy_img_02).getVisibility());
        // A long click on the first photo asks for confirmation; exitBtn0 confirms the deletion
        // and hides that photo's view.
        change.findViewById(R.id.cfy_img_01).performLongClick();
        MyDialog sure = follow(MyDialog.class);
        ShadowToast.reset();
        click(sure, R.id.exitBtn0);
        assertEquals("图片已删除", toast());
        assertEquals(View.GONE, change.findViewById(R.id.cfy_img_01).getVisibility());
        // With the rent emptied, publishing the change is refused.
        type(change, R.id.ed_fbfy_rent, "");
        ShadowToast.reset();
        click(change, R.id.fabu);
        assertEquals("您有尚未填写或选择的内容，请先确认", toast());
        type(change, R.id.ed_fbfy_rent, "4800");
        // One photo is deleted and one added, so the reloaded listing holds 2 - 1 + 1 = 2 photos.
        photo(change, R.id.camera);
        ShadowToast.reset();
        click(change, R.id.fabu);
        assertEquals("房源修改成功,请重新加载数据", toast());

        // Certify the published house with two title-deed photos.
        MyInfoWdfbActivity reloaded = open(MyInfoWdfbActivity.class, new Intent().putExtra("which", "2"));
        assertTrue(await(() -> text(reloaded, R.id.btn_fyvis).equals("房源信息(2)条")));
        assertEquals("4800", MyInfoWdfbActivity.mFyList.get(0).getRent());
        // The orientation picked at publish time survives the edit.
        assertEquals("南北", MyInfoWdfbActivity.mFyList.get(0).getOrientation());
        assertEquals(2, MyInfoWdfbActivity.mFyList.get(0).getPicList().size());
        row(reloaded, R.id.wdfb_xg, 0);
        FangyuanChangeActivity again = follow(FangyuanChangeActivity.class);
        click(again, R.id.btn_fwrz);
        FabuRzActivity rz = follow(FabuRzActivity.class);
        ShadowToast.reset();
        click(rz, R.id.btn_cqyz1);
        // Submitting before any deed photo is taken is refused.
        assertEquals("请先拍摄认证信息", toast());
        photo(rz, R.id.btn_camera_cqbh);
        // Both certificate slots need a photo before the submission is accepted.
        photo(rz, R.id.btn_camera_cqxx);
        ShadowToast.reset();
        click(rz, R.id.btn_cqyz1);
        assertEquals("认证信息提交成功", toast());

        // Save: the house goes back to unpublished; delete the draft.
        MyInfoWdfbActivity last = open(MyInfoWdfbActivity.class, new Intent().putExtra("which", "2"));
        assertTrue(await(() -> text(last, R.id.btn_fyvis).equals("房源信息(2)条")));
        row(last, R.id.wdfb_xg, 0);
        FangyuanChangeActivity state = follow(FangyuanChangeActivity.class);
        ShadowToast.reset();
        click(state, R.id.save);
        assertEquals("修改保存成功", toast());
        // Row 1 is the draft. Its wdfb_cx button opens the delete confirmation.
        row(last, R.id.wdfb_cx, 1);
        MyDialog del = follow(MyDialog.class);
        assertEquals("您确定要删除此房源？", text(del, R.id.dia_title));
        ShadowToast.reset();
        click(del, R.id.exitBtn0);
        assertEquals("删除成功,请重新加载列表", toast());
        MyInfoWdfbActivity after = open(MyInfoWdfbActivity.class, new Intent().putExtra("which", "2"));
        assertTrue(await(() -> text(after, R.id.btn_fyvis).equals("房源信息(1)条")));
        // The one remaining row is the saved share; its status is now "0".
        assertEquals("0", MyInfoWdfbActivity.mFyList.get(0).getStatus());
    }

    static MapView mapOf(Activity map) {
        ViewGroup g = (ViewGroup) map.findViewById(R.id.rl_View);
        // The MapView is found among rl_View's children rather than by id, scanning from the last
        // child. If none is found, an AssertionError is thrown so the test fails plainly.
        for (int i = g.getChildCount() - 1; i >= 0; i--) {
            if (g.getChildAt(i) instanceof MapView) {
                return (MapView) g.getChildAt(i);
            }
        }
        throw new AssertionError("no map");
    }
}
