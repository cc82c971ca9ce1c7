/*
 * Drives the newer app's discover features end to end through its screens and the server. It
 * covers rent reports per community and the hot list they feed, forum topics with photos and their
 * counters, and the FAQ page, review result and chat launch. A test starts from a home screen that
 * is either opened directly or reached by registering a fresh user and logging in through the
 * login screen. The helpers chain screens: they click a control, follow it to the activity it
 * started, and wait for lists to hold enough rows before touching them.
 */
package com.alrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.torsarex.rentals.activity.FangyuanShowActivity;
import com.torsarex.rentals.activity.ListsActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.MyInfoActivity;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialogQtype;
import com.torsarex.rentals.tools.PhotoActivity;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.zaltavo.activity.FyShenHe;
import com.zaltavo.activity.ShenHeJie;
import io.rong.imkit.RongIM;
import io.rong.imkit.veiw.ActionBar;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import support.AppCase;

public class DiscoverJobsTest extends AppCase {

    /** A new user on the server (phone, password "pw1234"), logged in through the login screen: the home screen. */
    static NewHomeActivity login(String nick) throws Exception {
        // register returns the server's reply; its username is the generated number, used here as
        // the login phone.
        String phone = register(nick).getString("username");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_et_yonghuming, phone);
        type(login, R.id.login_et_mima, "pw1234");
        // rl4 submits the form; the login is expected to open the home screen, which follow
        // returns.
        click(login, R.id.rl4);
        return follow(NewHomeActivity.class);
    }

    private static JSONObject register(String nick) throws Exception {
        String phone = phone("137");
        // The body is a register call with the fixed password pw1234 and gender 1, URL-encoded
        // into the query.
        String data = "{\"method\":\"register\",\"params\":{\"username\":\"" + phone + "\",\"password\":\"pw1234\",\"nickName\":\""
                + nick + "\",\"gender\":\"1\"}}";
        return JsonParse.getResult(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + URLEncoder.encode(data, "UTF-8"));
    }

    /** The home screen's "发现" entry, then a row of the discover page. */
    private static void discover(Activity home, int row) {
        click(home, R.id.bao);
        // row is the id of the control clicked on the discover page, not a list position.
        click(follow(FaXianActivity.class), row);
    }

    private static ListView list(Activity screen, int id, int rows) {
        ListView l = screen.findViewById(id);
        // Waits until the adapter has at least rows items; populateItems then lays them out so
        // getChildAt returns real row views.
        assertTrue(await(() -> l.getAdapter() != null && l.getAdapter().getCount() >= rows));
        shadowOf(l).populateItems();
        return l;
    }

    private static void pick(Activity screen, int id, int row) {
        // row is zero-based, so row + 1 items are needed; for example row 2 needs three.
        ListView l = list(screen, id, row + 1);
        // The laid-out child is passed as the clicked view, with row as both position and id.
        l.performItemClick(l.getChildAt(row), row, row);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Fills the open report form with a room type (row of the picker) and a rent, and sends it. */
    private static void report(HuaiYuanActivity form, int typeRow, String rent) {
        // xia1 opens the room-type picker; the picked row becomes the form's type.
        click(form, R.id.xia1);
        pick(follow(MyDialogQtype.class), R.id.lv_job, typeRow);
        // Toasts are cleared first so toast() reads only the reply to this send.
        ShadowToast.reset();
        type(form, R.id.et_zujin, rent);
        click(form, R.id.liji_baochu);
        assertEquals("成功曝出房价", toast());
        // A successful report closes the form.
        assertTrue(form.isFinishing());
    }

    /** The report form from the hot list's "怀缘真实" button, with a community picked by search. */
    private static HuaiYuanActivity form(Activity home, String community) {
        discover(home, R.id.baofangzu);
        click(follow(BaoFangzuzhuActivity.class), R.id.huaiyuanzhenshi);
        HuaiYuanActivity form = follow(HuaiYuanActivity.class);
        click(form, R.id.xia);
        SousuoActivity search = follow(SousuoActivity.class);
        type(search, R.id.ed_xqsx, community);
        // The first search result is picked; the search screen must close and copy the community
        // name into et_xiaoqu.
        pick(search, R.id.listview, 0);
        assertTrue(search.isFinishing());
        assertEquals(community, text(form, R.id.et_xiaoqu));
        return form;
    }

    /** The hot communities list, reached from home, once it has the rows. */
    private static ListView hot(Activity home, int rows) {
        discover(home, R.id.baofangzu);
        return list(follow(BaoFangzuzhuActivity.class), R.id.Bao_list, rows);
    }

    private static String row(ListView hot, int i) {
        // Community name and reporter count joined by a space, for example "望京 1人已曝过".
        return text(hot.getChildAt(i), R.id.xiaoqu) + " " + text(hot.getChildAt(i), R.id.renshu);
    }

    /** Rents reported for two communities; the hot list names both, and one's quotes take another. */
    @Test
    public void communityRents() {
        NewHomeActivity home = open(NewHomeActivity.class);
        HuaiYuanActivity form = form(home, "望京");
        ShadowToast.reset();
        // Sending with a community but no rent is refused first.
        click(form, R.id.liji_baochu);
        assertEquals("租金不能为空", toast());
        // Two reports are accepted: 5200 for 望京 with type row 2 and 3100 for 回龙观 with type row 1.
        report(form, 2, "5200");
        report(form(home, "回龙观"), 1, "3100");
        // A community and a rent but no room type is refused, so no third report counts.
        HuaiYuanActivity untyped = form(home, "望京");
        type(untyped, R.id.et_zujin, "4800");
        ShadowToast.reset();
        click(untyped, R.id.liji_baochu);
        assertEquals("不能不填数据", toast());
        discover(home, R.id.baofangzu);
        click(follow(BaoFangzuzhuActivity.class), R.id.huaiyuanzhenshi);
        // A room type and a rent but no community is refused as well.
        HuaiYuanActivity unnamed = follow(HuaiYuanActivity.class);
        click(unnamed, R.id.xia1);
        pick(follow(MyDialogQtype.class), R.id.lv_job, 1);
        type(unnamed, R.id.et_zujin, "4800");
        ShadowToast.reset();
        click(unnamed, R.id.liji_baochu);
        assertEquals("不能不填数据", toast());

        // Only the two accepted reports count, one reporter each, in that order.
        ListView hot = hot(home, 2);
        assertEquals("望京 1人已曝过", row(hot, 0));
        assertEquals("回龙观 1人已曝过", row(hot, 1));
        // Tapping 回龙观 opens the search screen, which fills s_ll with six children.
        hot.performItemClick(hot.getChildAt(1), 1, 1);
        SousuoActivity search = follow(SousuoActivity.class);
        LinearLayout quotes = search.findViewById(R.id.s_ll);
        assertTrue(await(() -> quotes.getChildCount() == 6));
        assertEquals("主卧", text(quotes.getChildAt(1), R.id.wo_shi));
        assertEquals("1人已曝过", text(quotes.getChildAt(1), R.id.baoguo));
        // Child 1 is the 主卧 header with one reporter; clicking it shows child 2 with the 3100
        // quote.
        quotes.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, quotes.getChildAt(2).getVisibility());
        assertEquals("￥ 3100", text(quotes.getChildAt(2), R.id.qian));
        // lijibao opens a report form prefilled with this community and its reporter count.
        click(search, R.id.lijibao);
        form = follow(HuaiYuanActivity.class);
        assertEquals("回龙观", text(form, R.id.suozai_xiaoqu));
        assertEquals("已有1人曝过", text(form, R.id.baoguo));
        report(form, 0, "2500");
        // After a second report for 回龙观 the hot list shows it first, with two reporters.
        assertEquals("回龙观 2人已曝过", row(hot(home, 2), 0));
        // The search screen is still open and is reused: searching 望京 and picking it reloads the
        // quotes, and its form shows 望京's single reporter.
        click(search, R.id.ed_xqsx);
        type(search, R.id.ed_xqsx, "望京");
        pick(search, R.id.listview, 0);
        assertTrue(await(() -> quotes.getChildCount() == 6));
        click(search, R.id.lijibao);
        form = follow(HuaiYuanActivity.class);
        assertEquals("望京", text(form, R.id.suozai_xiaoqu));
        assertEquals("已有1人曝过", text(form, R.id.baoguo));
    }

    /** Two users post a topic with a photo each; the forum shows both, "my topics" one. */
    @Test
    public void forumTopics() throws Exception {
        long n = unique();
        // Both nicknames share the suffix n.
        String[] nicks = {"话吧甲" + n, "话吧乙" + n};
        NewHomeActivity home = null;
        for (String nick : nicks) {
            // Each pass registers and logs in a new user, so the two topics have different
            // authors.
            home = login(nick);
            discover(home, R.id.huaba);
            click(follow(HuaBaActivity.class), R.id.you);
            // The forum's you button shows a popup; chuangjian in it opens topic creation.
            popup(R.id.chuangjian);
            ChuangjianHuaTiActivity create = follow(ChuangjianHuaTiActivity.class);
            click(create, R.id.zhaopian);
            PhotoActivity photo = follow(PhotoActivity.class);
            // The gallery button starts a picker activity. The test answers it with a 40x30 PNG
            // written to a temp file, as if the user had chosen that file.
            click(photo, R.id.photo_gallery);
            File png = File.createTempFile("pick", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(photo).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            type(create, R.id.miaoshu, "话题 " + nick);
            ShadowToast.reset();
            click(create, R.id.you);
            assertEquals("创建成功", toast());
        }
        discover(home, R.id.huaba);
        HuaBaActivity forum = follow(HuaBaActivity.class);
        // The newest topic comes first, so the second user's topic is row 0.
        ListView topics = list(forum, R.id.listview, 2);
        View top = topics.getChildAt(0);
        assertEquals("话题 " + nicks[1], text(top, R.id.nei_rong));
        assertEquals(nicks[1], text(top, R.id.xingming));
        // da_tupian's tag holds the uploaded picture's address under the file host's files path.
        assertTrue(String.valueOf(top.findViewById(R.id.da_tupian).getTag()).startsWith("http://file.host.example/files/"));
        assertEquals("话题 " + nicks[0], text(topics.getChildAt(1), R.id.nei_rong));
        // A like counts once; dislike, collect and comment count; collect again takes it back
        for (int id : new int[] {R.id.zan, R.id.zan, R.id.buzan, R.id.ping_lun, R.id.shoucang, R.id.shoucang}) {
            // In order: zan twice, buzan, ping_lun, then shoucang twice.
            top.findViewById(id).performClick();
        }
        // The expected string lists the like, dislike, comment and collect counts in that order.
        assertEquals("1 1 1 0", text(top, R.id.zan_zi) + " " + text(top, R.id.buzan_zi) + " " + text(top, R.id.pinglun_zi)
                + " " + text(top, R.id.shoucang_zi));
        // that row, scrolled away and reused for the other topic, shows the other topic's counts
        View reused = topics.getAdapter().getView(topics.getPositionForView(topics.getChildAt(1)), top, topics);
        assertEquals("话题 " + nicks[0] + " 0 0 0 0", text(reused, R.id.nei_rong) + " " + text(reused, R.id.zan_zi) + " "
                + text(reused, R.id.buzan_zi) + " " + text(reused, R.id.pinglun_zi) + " " + text(reused, R.id.shoucang_zi));

        // The same popup's huati entry opens my topics.
        click(forum, R.id.you);
        popup(R.id.huati);
        ListView mine = list(follow(WoDeHuaTiActivity.class), R.id.listview, 1);
        assertEquals("话题 " + nicks[1], text(mine.getChildAt(0), R.id.nei_rong));
        // The list reports a count of 2 while its first row is this user's topic.
        assertEquals(2, mine.getCount());
        // The static token is replaced, so the next load of my topics gets the failure toast.
        LoginActivity.jsobj.put("token", "stale");
        ShadowToast.reset();
        open(WoDeHuaTiActivity.class);
        assertEquals("获取数据失败", toast());
    }

    /** Taps a row of the forum's "+" popup. */
    private static void popup(int id) {
        // Reads the popup the application shadow recorded last, so it has to run right after the
        // popup is shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** The FAQ page from the personal centre, the review result from a house's "自己约", a Rong chat. */
    @Test
    public void faqReviewAndChat() throws Exception {
        // A landlord account publishes one house straight through the server with its uid and
        // token; the test expects code 200.
        JSONObject owner = register("房东");
        assertEquals("200", JsonParse.getStatus(JsonUrl.SEVERIP + JsonUrl.NEWFANGYUAN_URL + "?userid=" + owner.getString("uid")
                + "&token=" + owner.getString("token") + "&title=望京一居&area=望京&roomcount=1-1-1&rent=5200&town=朝阳区&status=1")
                .getString("code"));
        NewHomeActivity home = login("常问");
        click(home, R.id.btn_myInfo);
        click(follow(MyInfoActivity.class), R.id.rl_changjian_wenti);
        WebActivity faq = follow(WebActivity.class);
        WebView web = faq.findViewById(R.id.wv_oauth);
        // The FAQ web view must have JavaScript on.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The page is fetched from the view's last loaded URL; the \A delimiter reads the whole
        // stream as one token, which must hold the FAQ heading.
        try (Scanner page = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h3>常见问题</h3>"));
        }
        // The back button finishes the FAQ screen.
        click(faq, R.id.btn_backfanhui);
        assertTrue(faq.isFinishing());

        click(home, R.id.btn_home_fangyuan);
        // The first listed house is the landlord's, and its ziji button must be visible.
        pick(follow(ListsActivity.class), R.id.listview_shaixuan, 0);
        FangyuanShowActivity show = follow(FangyuanShowActivity.class);
        assertTrue(show.findViewById(R.id.ziji).isShown());
        click(show, R.id.ziji);
        ShenHeJie review = follow(ShenHeJie.class);
        // The title view is looked up in the window's decor view.
        assertEquals("审核结果", text(review.getWindow().getDecorView(), R.id.tou_biaoti));
        LinearLayout rows = review.findViewById(R.id.shen);
        // The review screen has five rows; the third opens FyShenHe and shows a toast reading 1.
        assertEquals(5, rows.getChildCount());
        ShadowToast.reset();
        rows.getChildAt(2).performClick();
        next(FyShenHe.class);
        assertEquals("1", toast());

        // startPrivateChat only starts an intent. The test checks that the intent resolves to
        // RongLiaotianActivity, opens that activity with it, and reads the conversation bar's
        // title.
        RongIM.getInstance().startPrivateChat(home, owner.getString("uid"), "房东");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RongLiaotianActivity.class.getName(), home.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ActionBar bar = open(RongLiaotianActivity.class, chat).findViewById(android.R.id.custom);
        assertEquals("会话页", bar.getTitleTextView().getText().toString());
    }
}
