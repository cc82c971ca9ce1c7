/*
 * Exercises the personal centre, favourites, rent seekers, private letters, contract pages,
 * settings and feedback screens. Each test first builds its data with direct backend calls: call()
 * sends a URL through the app's own JsonParse, requires status "200" and returns the result, while
 * data() and auth() add the user's id and token in the two shapes the actions take. The test then
 * logs in through the real login screen with login() and drives the screens, reading started
 * intents from Robolectric's queue through started() and waitStarted(). toasted() forgets toasts
 * after each match, so two checks of the same text need two toasts.
 */
package com.torsarex.rentals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.alrador.R;
import com.alrador.RongLiaotianActivity;
import com.alrador.WebActivity;
import com.torsarex.rentals.bean.FriendrentInformation;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.tools.ImageShow;
import com.torsarex.rentals.tools.LetterMessage;
import com.torsarex.rentals.tools.MyDialog;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import support.AppCase;

/** Personal centre and rent-seeker jobs (jobs-rentals.md C and E), run against the backend stand-in. */
public class CentreJobsTest extends AppCase {

    /** Calls a backend action as the app does (all in the query) and returns its result. */
    static JSONObject call(String url) throws Exception {
        JSONObject reply = new JSONObject(JsonParse.queryStringForPost(url));
        // The whole reply is the failure message, so a refused call shows the server's answer.
        assertEquals(reply.toString(), "200", reply.getJSONObject("status").getString("code"));
        return reply.getJSONObject("result");
    }

    static String data(String method, JSONObject user, JSONObject params) throws Exception {
        // Example: data("add", seeker, params) gives ?data= followed by the encoded
        // {"method":"add","params":…,"userid":uid,"token":token}; register and login pass null and
        // carry no credentials.
        JSONObject d = new JSONObject().put("method", method).put("params", params);
        if (user != null) {
            d.put("userid", user.getString("uid")).put("token", user.getString("token"));
        }
        return "?data=" + URLEncoder.encode(d.toString(), "UTF-8");
    }

    static String auth(JSONObject user) throws Exception {
        // uid and token go into the query unencoded.
        return "?userid=" + user.getString("uid") + "&token=" + user.getString("token");
    }

    /** A new member (password 123456) registered through the backend's register action. */
    static JSONObject member(String nick, String gender) throws Exception {
        // The result holds the new member's uid, token and phone, which the other helpers and the
        // tests read.
        return call("http://user.host.example/user/request.action" + data("register", null, new JSONObject()
                .put("username", phone("131")).put("password", "123456")
                .put("nickName", nick).put("gender", gender)));
    }

    /** Logs in through the login screen; returns the home the app then opens. */
    static Intent login(JSONObject user) throws Exception {
        // getNextStartedActivity removes each intent it returns, so this empties the queue and the
        // next() at the end sees the home this login starts.
        while (started() != null) {
            // drops screens started before
        }
        // The login screen gets time set to "0", the same extra it gets after a password change.
        LoginActivity screen = open(LoginActivity.class, new Intent().putExtra("time", "0"));
        type(screen, R.id.login_et_yonghuming, user.getString("phone"));
        // Every member() account has the password 123456.
        type(screen, R.id.login_et_mima, "123456");
        click(screen, R.id.rl4);
        return next(NewHomeActivity.class);
    }

    static Intent started() {
        // Returns null once no started intent is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent waitStarted() {
        // A one-element array lets the lambda keep the intent it took from the queue.
        Intent[] found = new Intent[1];
        assertTrue("no screen started", await(() -> (found[0] = started()) != null));
        return found[0];
    }

    /** Waits for the toast, then forgets the toasts shown so far. */
    static void toasted(String text) {
        assertTrue("no toast " + text, await(() -> ShadowToast.showedToast(text)));
        // Forgetting the toasts means a later check of the same text needs a new toast.
        ShadowToast.reset();
    }

    /** Taps row i of a list the way a user does. */
    static void tap(Activity screen, int list, int i) {
        AdapterView<?> v = screen.findViewById(list);
        // The row is tapped with no view, then the main looper runs the work the tap posted.
        v.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject house(JSONObject owner, String title, String rent) throws Exception {
        // The title also serves as the area; the remaining fields are fixed, with roomcount
        // "2-1-1".
        return call("http://city.host.example/housing!addHousing.action" + auth(owner) + "&title=" + enc(title)
                + "&area=" + enc(title) + "&town=" + enc("朝阳区") + "&district=" + enc("望京") + "&rent=" + rent
                + "&roomcount=2-1-1&size=80&htype=1&describe=" + enc("南北通透"));
    }

    /** A rent request for room code 15 (share) or 20-24 (whole flat). */
    static JSONObject lease(JSONObject seeker, String room) throws Exception {
        // Room code 15 shows as 合租 and 21 as 整租二居 in the tests below; the rent range 1000 to 3000
        // shows as "1000-3000 元/月".
        return call("http://city.host.example/lease!request.action" + data("add", seeker, new JSONObject()
                .put("roomcount", room).put("minrent", "1000").put("maxrent", "3000")
                .put("las", new JSONArray().put(new JSONObject().put("addr", "望京").put("lon", "116.47").put("lat", "39.99")))));
    }

    static void favourite(JSONObject user, String ctype, String id) throws Exception {
        // In these tests ctype "1" favourites a house and "2" a rent request, with either id
        // passed as hid.
        call("http://city.host.example/collect!addCollect.action" + auth(user) + "&ctype=" + ctype + "&hid=" + id);
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Clicks each view in turn and checks the screen it opens. */
    static void opens(Activity from, int[] views, Class<?>... screens) {
        // views and screens pair by index, so screens must be at least as long as views.
        for (int i = 0; i < views.length; i++) {
            click(from, views[i]);
            next(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void myCentreShowsMeAndOpensEachShortcut() throws Exception {
        JSONObject me = member("小周", "1");
        // The signature set here on the server must show in the centre.
        call("http://user.host.example/user/request.action" + data("updateUser", me, new JSONObject()
                .put("userid", me.getString("uid")).put("signature", "爱干净")));
        NewHomeActivity home = open(NewHomeActivity.class, login(me));
        click(home, R.id.btn_myInfo);
        MyInfoActivity centre = follow(MyInfoActivity.class);
        assertEquals("小周", text(centre, R.id.tv_nickname));
        assertEquals("爱干净", text(centre, R.id.tv_qianming));
        // Each of the seven shortcuts must start its own screen.
        opens(centre, new int[] { R.id.img_head_myinfo, R.id.rl_wode_fabu, R.id.rl_wode_sixin, R.id.rl_wode_shoucang,
                R.id.rl_hetong_xiazai, R.id.rl_changjian_wenti, R.id.rl_shezhi }, AdminInfoActivity.class, MyInfoWdfbActivity.class,
                RongLiaotianActivity.class, MyInfoWdscActivity.class, MyInfoDownloadActivity.class, WebActivity.class,
                MyInfoAboutActivity.class);
        // The grid items in order; item 4 opens the private letters used by another test.
        Class<?>[] items = { MyInfoSfrzActivity.class, MyinfoWsjjActivity.class, MyInfoWdfbActivity.class,
                MyInfoWdscActivity.class, PrivateLetter.class, MyInfoDownloadActivity.class, ChangePasswordActivity.class,
                MyInfoAboutActivity.class };
        for (int i = 0; i < items.length; i++) {
            tap(centre, R.id.gv_myinfo, i);
            next(items[i].asSubclass(Activity.class));
        }
        click(centre, R.id.rl_yijian_guanjia);
        // The housekeeper shortcut opens a chat whose path names the customer_service
        // conversation.
        assertEquals("/conversation/customer_service", waitStarted().getData().getPath());
        click(centre, R.id.rl_yijian_kefu);
        Intent call = waitStarted();
        // Action and number joined into one string, so a mismatch shows both.
        assertEquals(Intent.ACTION_CALL + " tel:01000000000", call.getAction() + " " + call.getData());
        // With no active network, the back arrow must still close the centre.
        shadowOf(centre.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(centre, R.id.iv_fanhui);
        assertTrue(centre.isFinishing());
    }

    @Test
    public void oldMeMenuOpensItsFourScreens() {
        opens(open(GerenXinxiActivity.class), new int[] { R.id.myinfo_wdfb, R.id.myinfo_wdsc, R.id.myinfo_jjcj, R.id.myinfo_htfw },
                MyInfoWdfbActivity.class, MyInfoWdscActivity.class, MyinfoWsjjActivity.class, MyInfoDownloadActivity.class);
    }

    @Test
    public void favouritesListOpenAndRemoveHousesAndSeekers() throws Exception {
        // me favourites one house, with type "1", and one rent request, with type "2", belonging
        // to the other two members.
        JSONObject owner = member("房东老王", "1"), seeker = member("小林", "0"), me = member("小周", "1");
        String hid = house(owner, "望京两居", "5200").getString("hid");
        favourite(me, "1", hid);
        favourite(me, "2", lease(seeker, "15").getString("leaseid"));
        login(me);
        click(open(MyInfoActivity.class), R.id.rl_wode_shoucang);
        MyInfoWdscActivity fav = follow(MyInfoWdscActivity.class);
        // Waits for the list to load before both counters are read.
        assertTrue(await(() -> text(fav, R.id.btn_scfy).equals("房源信息(1)条")));
        assertEquals("租友信息(1)条", text(fav, R.id.btn_sczy));
        tap(fav, R.id.listview_wdsc, 0);
        // A favourited house opens its detail screen with which set to "5".
        assertEquals("5", next(FangyuanShowActivity.class).getStringExtra("which"));
        // Delete mode makes a row tap ask for confirmation instead of opening the row.
        click(fav, R.id.btn_sc_delete);
        tap(fav, R.id.listview_wdsc, 0);
        MyDialog ask = follow(MyDialog.class);
        assertEquals("是否撤销此项收藏？", text(ask, R.id.dia_title));
        click(ask, R.id.exitBtn0);
        toasted("收藏移除成功，请重新加载收藏页面查看");

        // The removal toast asks for a reload, so a new screen is opened to read the counts.
        MyInfoWdscActivity again = open(MyInfoWdscActivity.class);
        assertTrue(await(() -> text(again, R.id.btn_scfy).equals("房源信息(0)条")));
        tap(again, R.id.listview_wdsc_zy, 0);
        FriendsRentInfoActivity info = follow(FriendsRentInfoActivity.class);
        assertEquals("小林", text(info, R.id.zf_info_nickname));
        // The request made with room code 15 shows as 合租.
        assertEquals("合租", text(info, R.id.zf_info_fx));
        click(again, R.id.btn_sc_delete);
        tap(again, R.id.listview_wdsc_zy, 0);
        click(follow(MyDialog.class), R.id.exitBtn0);
        toasted("收藏移除成功，请重新加载收藏页面查看");
        MyInfoWdscActivity empty = open(MyInfoWdscActivity.class);
        assertTrue(await(() -> text(empty, R.id.btn_sczy).equals("租友信息(0)条")));
    }

    /** The rent seekers the list shows, by user id. */
    static List<String> seekers(FriendsRentActivity screen) {
        // Only seeker rows are counted, so other rows in the adapter are left out.
        ListView list = screen.findViewById(R.id.listview_jiben);
        List<String> uids = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof FriendrentInformation) {
                uids.add(((FriendrentInformation) row).getUid());
            }
        }
        return uids;
    }

    static void choose(Activity screen, int opener, int option) {
        click(screen, opener);
        // The option is clicked inside the popup the opener just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
    }

    @Test
    public void rentSeekersFilterFindViewFavouriteCallChat() throws Exception {
        JSONObject he = member("阿杰", "1"), she = member("小雨", "0"), me = member("小周", "1");
        // He seeks a shared room with code 15 and she a whole flat with code 20, so each filter
        // below keeps exactly one of them.
        lease(he, "15");
        lease(she, "20");
        String hers = she.getString("uid"), his = he.getString("uid");
        login(me);
        FriendsRentActivity seek = open(FriendsRentActivity.class);
        assertTrue(await(() -> !seekers(seek).isEmpty()));
        // In this layout the fs opener carries the gender options; picking the female option must
        // keep her and drop him.
        choose(seek, R.id.btn_typeChoose_fs, R.id.xb_nv);
        assertTrue(await(() -> seekers(seek).contains(hers) && !seekers(seek).contains(his)));
        // The gender filter is reset first; otherwise the female filter would still drop him under
        // the shared-room filter.
        choose(seek, R.id.btn_typeChoose_fs, R.id.xb_buxian);
        choose(seek, R.id.btn_typeChoose_gender, R.id.hezu);
        assertTrue(await(() -> seekers(seek).contains(his) && !seekers(seek).contains(hers)));

        type(seek, R.id.ed_yhcz, she.getString("phone"));
        // Enter in the search box looks the phone number up and opens that member's profile.
        seek.findViewById(R.id.ed_yhcz).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SendAdminInfoActivity found = follow(SendAdminInfoActivity.class);
        assertEquals("小雨的信息", text(found, R.id.sd_ainfo));
        // A made-up name cannot match anyone, so the confirm button shows the not-found toast.
        type(seek, R.id.ed_yhcz, "没这个人" + his);
        click(seek, R.id.btn_fredit_queren);
        toasted("该用户不存在哦，快邀请TA加入");

        // The tap position is one more than his index among seeker rows, as one leading row is not
        // counted by seekers().
        tap(seek, R.id.listview_jiben, seekers(seek).indexOf(his) + 1);
        FriendsRentInfoActivity info = follow(FriendsRentInfoActivity.class);
        assertEquals("阿杰", text(info, R.id.zf_info_nickname));
        assertEquals("1000-3000 元/月", text(info, R.id.zf_info_zj));
        assertEquals("望京", text(info, R.id.zf_info_xz));
        click(info, R.id.btn_zysc);
        toasted("您收藏了此信息");
        click(info, R.id.btn_zysc);
        // A second favourite of the same request is reported as already followed.
        toasted("您已经关注过此用户");
        click(info, R.id.zuyou_dianhua);
        assertEquals("tel:" + he.getString("phone"), waitStarted().getData().toString());
        click(info, R.id.zuyou_sixin);
        // The private-message intent carries his uid as targetId.
        assertEquals(his, waitStarted().getData().getQueryParameter("targetId"));

        click(info, R.id.admin_info);
        SendAdminInfoActivity profile = follow(SendAdminInfoActivity.class);
        assertEquals("阿杰", text(profile, R.id.info_nickname));
        // He has a rent request but no house and the count reads 0, while the members with one
        // house in the next two tests read 1.
        assertEquals("30天内TA发布了0条信息", text(profile, R.id.xinxifabu));
        click(profile, R.id.xinxifabu);
        toasted("TA最近没有发布新的消息");
        click(profile, R.id.btn_call);
        assertEquals("tel:" + he.getString("phone"), waitStarted().getData().toString());
        click(profile, R.id.layout_bottom);
        assertEquals(his, waitStarted().getData().getQueryParameter("targetId"));
    }

    @Test
    public void myRentRequestFromMyPublicationsAndFromMyProfile() throws Exception {
        JSONObject me = member("阿杰", "1");
        house(me, "望京两居", "5200");
        lease(me, "21");
        login(me);
        click(open(MyInfoActivity.class), R.id.rl_wode_fabu);
        MyInfoWdfbActivity mine = follow(MyInfoWdfbActivity.class);
        // The counter on the request tab must show the one request.
        assertTrue(await(() -> text(mine, R.id.btn_zyvis).equals("求租信息(1)条")));
        click(mine, R.id.btn_zyvis);
        tap(mine, R.id.listview_wdfb_qz, 0);
        FriendsRentInfoActivity info = follow(FriendsRentInfoActivity.class);
        // The request made with room code 21 shows as 整租二居.
        assertEquals("整租二居", text(info, R.id.zf_info_fx));
        click(info, R.id.admin_info);
        SendAdminInfoActivity profile = follow(SendAdminInfoActivity.class);
        assertEquals("30天内TA发布了1条信息", text(profile, R.id.xinxifabu));
        click(profile, R.id.xinxifabu);
        FriendsRentInfoActivity published = follow(FriendsRentInfoActivity.class);
        assertEquals("阿杰", text(published, R.id.zf_info_nickname));
        assertEquals("1000-3000 元/月", text(published, R.id.zf_info_zj));
    }

    @Test
    public void aLandlordWithNoRentRequestHasNoneToOpen() throws Exception {
        JSONObject landlord = member("房东老王", "1"), me = member("小周", "1");
        house(landlord, "望京两居", "5200");
        login(me);
        FriendsRentActivity seek = open(FriendsRentActivity.class);
        type(seek, R.id.ed_yhcz, landlord.getString("phone"));
        seek.findViewById(R.id.ed_yhcz).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SendAdminInfoActivity profile = follow(SendAdminInfoActivity.class);
        // The count of 1 comes with no rent request behind it, so opening it shows the toast and
        // closes the screen.
        assertEquals("30天内TA发布了1条信息", text(profile, R.id.xinxifabu));
        click(profile, R.id.xinxifabu);
        FriendsRentInfoActivity none = follow(FriendsRentInfoActivity.class);
        toasted("TA最近没有发布新的消息");
        assertTrue(none.isFinishing());
    }

    @Test
    public void privateLettersListReadSendAndClear() throws Exception {
        JSONObject other = member("小林", "0"), friend = member("阿杰", "1"), me = member("小周", "1");
        // Letters from two senders make two conversations for me.
        call("http://city.host.example/letter!addLetter.action" + auth(other) + "&receiverid=" + me.getString("uid")
                + "&content=" + enc("押金多少"));
        call("http://city.host.example/letter!addLetter.action" + auth(friend) + "&receiverid=" + me.getString("uid")
                + "&content=" + enc("周六看房吗"));
        login(me);
        tap(open(MyInfoActivity.class), R.id.gv_myinfo, 4);
        PrivateLetter letters = follow(PrivateLetter.class);
        ListView people = letters.findViewById(R.id.listview_pl);
        assertTrue(await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2));
        // each conversation shows its last letter and when it came
        assertTrue(row(people, 0), row(people, 0).matches("阿杰 周六看房吗 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(row(people, 1), row(people, 1).matches("小林 押金多少 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        tap(letters, R.id.listview_pl, 0);
        PrivateLetterSend chat = follow(PrivateLetterSend.class);
        ListView said = chat.findViewById(R.id.listview_privateletter);
        assertTrue(await(() -> said.getAdapter() != null && said.getAdapter().getCount() == 1));
        // The space and & must survive sending and come back unchanged in the list.
        type(chat, R.id.ed_message, "好的十点见 带合同&押金");
        click(chat, R.id.tijiao_button);
        // After sending, the list holds two letters and the input box is empty.
        assertTrue(await(() -> said.getAdapter().getCount() == 2 && text(chat, R.id.ed_message).isEmpty()));
        assertEquals("好的十点见 带合同&押金", ((LetterMessage) said.getAdapter().getItem(1)).getContent());
        click(chat, R.id.info);
        next(SendAdminInfoActivity.class);

        // The long-click listener is called directly, with no row view, to ask for clearing.
        people.getOnItemLongClickListener().onItemLongClick(people, null, 0, 0);
        MyDialog ask = follow(MyDialog.class);
        assertEquals("确定清空与阿杰的私信记录么？", text(ask, R.id.dia_title));
        click(ask, R.id.exitBtn0);
        toasted("已清空");
        ListView none = open(PrivateLetter.class).findViewById(R.id.listview_pl);
        // After clearing one conversation, a reopened list holds only the other.
        assertTrue(await(() -> none.getAdapter() != null && none.getAdapter().getCount() == 1));
    }

    /** A row of the letters list as drawn: name, last letter, its time. */
    static String row(ListView list, int i) {
        // Builds the row's view from the adapter and joins its three texts with spaces, so one
        // regex checks the whole row.
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.item_zylist_nickname)).getText() + " " + ((TextView) v.findViewById(R.id.item_info)).getText()
                + " " + ((TextView) v.findViewById(R.id.item_date)).getText();
    }

    @Test
    public void contractTemplatesAndTermsShowTheirPages() {
        click(open(MyInfoDownloadActivity.class), R.id.zfht);
        FanwenActivity contract = follow(FanwenActivity.class);
        GridView pages = contract.findViewById(R.id.grid_fanwen);
        // The rental contract has 5 pages; tapping the second opens it by its drawable id.
        assertEquals(5, pages.getAdapter().getCount());
        tap(contract, R.id.grid_fanwen, 1);
        assertEquals(R.drawable.zfht_02, follow(ImageShow.class).getIntent().getIntExtra("id", 0));
        click(open(MyInfoAboutActivity.class), R.id.fwtk);
        GridView terms = follow(FanwenActivity.class).findViewById(R.id.grid_fanwen);
        // The terms of service have 7 pages and the contract viewer opened with which "1" has 2.
        assertEquals(7, terms.getAdapter().getCount());
        ViewPager pager = open(RentalContractActivity.class, new Intent().putExtra("which", "1")).findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void settingsClearCacheUpdatePasswordAndLogOut() throws Exception {
        JSONObject me = member("小周", "1");
        login(me);
        MyInfoActivity centre = open(MyInfoActivity.class);
        click(centre, R.id.rl_shezhi);
        MyInfoAboutActivity about = follow(MyInfoAboutActivity.class);
        click(about, R.id.qchc);
        click(follow(MyDialog.class), R.id.exitBtn0);
        toasted("缓存已清除");
        // The property is set only around the update check, so version 1.1 is offered against the
        // current 1.0; it is cleared once the dialog is open.
        System.setProperty("stub.appVersion", "1.1");
        click(about, R.id.jcgx);
        MyDialog update = follow(MyDialog.class);
        System.clearProperty("stub.appVersion");
        assertEquals("当前版本：1.0\n最新版本：1.1\n是否更新？", text(update, R.id.dia_title));
        click(update, R.id.exitBtn0);
        // Confirming the update opens the download URL.
        assertEquals("http://download.example/down/app.apk", waitStarted().getDataString());

        click(about, R.id.xgmm);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.oldPassword, "123456");
        type(change, R.id.newPassword, "654321");
        type(change, R.id.configPassword, "654321");
        click(change, R.id.btn_change_commit);
        toasted("密码修改成功,请重新登录");
        next(LoginActivity.class);
        // call() requires status 200, so logging in with the new password proves the server stored
        // it.
        call("http://user.host.example/user/request.action" + data("login", null, new JSONObject()
                .put("username", me.getString("phone")).put("password", "654321")));

        click(about, R.id.btn_exit);
        assertEquals("0", next(LoginActivity.class).getStringExtra("zhuxiao"));
        // Logging out also closes the centre and saves ISLOGIN_TAG_N.
        assertTrue(centre.isFinishing());
        assertEquals("ISLOGIN_TAG_N", about.getSharedPreferences("SETTING_INFO", 0).getString("ISLOGIN_TAG", null));
    }

    @Test
    public void feedbackNeedsNumberAndTextThenIsSentWithRating() throws Exception {
        login(member("小周", "1"));
        click(open(MyInfoAboutActivity.class), R.id.yjfk);
        MyInfoYjfkActivity feedback = follow(MyInfoYjfkActivity.class);
        click(feedback, R.id.btn_tijiao);
        // The MM number is checked before the feedback text.
        toasted("请先填写MM编号");
        type(feedback, R.id.edit_mmNum, "MM2046");
        click(feedback, R.id.btn_tijiao);
        toasted("请输入要反馈的意见");
        // A rating is picked before sending, and after sending the screen closes.
        click(feedback, R.id.btn_buman);
        type(feedback, R.id.edit_yjfk, "房源太少");
        click(feedback, R.id.btn_tijiao);
        toasted("反馈成功，感谢您的宝贵意见");
        assertTrue(feedback.isFinishing());
    }
}
