/*
 * Exercises the app's house features: list paging, filters and refresh, community search, the
 * detail screen with its map, photos, video, favourite, contact and review actions, the map
 * screens by district and subway line, and the detail variants. Houses are published with the same
 * request the publish screen sends, after users are registered through the user request. A second
 * user then logs in through the login screen before the screens are driven. The static pics and
 * video fields keep one upload per class load for reuse, and aLat records house A's latitude so
 * map markers can be checked against it. Helpers turn list rows into text, tap rows or markers and
 * hand dialog results back, idling the main looper after each tap so posted work runs.
 */
package com.torsarex.rentals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.alrador.R;
import com.alrador.RongLiaotianActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.torsarex.rentals.bean.FangYuanXinxi;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.MyDialogSubway;
import com.torsarex.rentals.tools.MyDialogZj;
import com.torsarex.rentals.tools.UploadFile;
import com.torsarex.rentals.tools.XListView;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import com.torsarex.rentals_secondphase.guide.ui.SubwayActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import support.AppCase;

/** House jobs of the newer app (notes/jobs-rentals.md B, G) against the backend stand-in. */
public class HouseJobsTest extends AppCase {
    /**
     * Counts calls to twoHouses and shifts house A's latitude on each call.
     */
    private static int seq;
    /**
     * Uploaded only on first use and reused by every later publish in any test of this class.
     */
    private static String pics, video;
    /** The latitude of the last house A. */
    public static double aLat;

    public static String phone() {
        return phone("139");
    }

    /** Registers a user with the app's user request and logs in there; the login result. */
    public static JSONObject account(String phone) throws Exception {
        // The nickname is "n" plus the digits after the seventh, so 13912345678 gives n2345678;
        // the JSON is built by string concatenation, so the phone must hold no quote characters.
        String reg = "{\"method\":\"register\",\"params\":{\"username\":\"" + phone + "\",\"password\":\"pw123\",\"nickName\":\"n"
                + phone.substring(7) + "\",\"gender\":\"1\"}}";
        // The registration status is not checked, so a number that is already registered still
        // goes on to the login, whose result (uid, token and nickname are read from it elsewhere)
        // is returned.
        JsonParse.getStatus(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + URLEncoder.encode(reg, "UTF-8"));
        String login = "{\"method\":\"login\",\"params\":{\"username\":\"" + phone + "\",\"password\":\"pw123\"}}";
        return JsonParse.getResult(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + URLEncoder.encode(login, "UTF-8"));
    }

    /** A file uploaded as FabuFyActivity uploads photos and videos; its address. */
    static String upload(String name) throws Exception {
        // The file is always a blank 40×30 PNG, even when the name ends in .mp4; the album check
        // later reads that width of 40 back.
        File f = File.createTempFile("house", name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return new JSONObject(UploadFile.uploadFile(JsonUrl.UPFILESEVERIP, f.getPath(), name)).getString("url");
    }

    /** Publishes a whole house with FabuFyActivity's request, two photos; its title. */
    public static String publish(JSONObject owner, String title, String area, String rooms, String rent, String town,
            String district, String lat, String lon, String video) throws Exception {
        // The two photos are uploaded once; the value starts with ";" and puts ";" before each
        // address, which is the form sent as pic.
        pics = pics != null ? pics : ";" + upload("h1.png") + ";" + upload("h2.png");
        // Title and the other values are appended to the query as given; the 200 check stops the
        // test at a failed publish.
        String url = JsonUrl.SEVERIP + JsonUrl.NEWFANGYUAN_URL + "?userid=" + owner.getString("uid") + "&token="
                + owner.getString("token") + "&title=" + title + "&area=" + area + "&roomcount=" + rooms + "&floor=3/6&size=60"
                + "&describe=南北通透&htype=1&longitude=" + lon + "&latitude=" + lat + "&rent=" + rent + "&pic=" + pics
                + "&video=" + video + "&orientation=南北&town=" + town + "&status=1&district=" + district;
        assertEquals("200", JsonParse.getStatus(url).getString("code"));
        return title;
    }

    /** House A near the 团结湖 station (2 rooms, 2500, a video), house B at 五道口 (3 rooms, 6000); their titles. */
    public static String[] twoHouses(JSONObject owner) throws Exception {
        // Tags this call's titles: if unique() % 1000000 is 123456, base 36 gives "2n9c" and house
        // A becomes "A2n9c团结湖两居", so list checks find this call's houses among older ones.
        String t = Long.toString(unique() % 1000000, 36);
        // ++seq is applied before % and /, so the first call gives 39.92 + 1/10000 = 39.9201, the
        // next 39.9202, wrapping to 39.92 at seq 100; aLat keeps the latest house A's value.
        aLat = 39.92 + ++seq % 100 / 10000.0;
        // Only house A carries the video; house B sends an empty video.
        video = video != null ? video : upload("v.mp4");
        return new String[] {
                publish(owner, "A" + t + "团结湖两居", "团结湖北里", "2-1-1", "2500", "朝阳区", "团结湖", "" + aLat, "116.4690", video),
                publish(owner, "B" + t + "五道口三居", "华清嘉园", "3-1-1", "6000", "海淀区", "五道口", "39.9930", "116.3370", "") };
    }

    /** Logs a new user in on the login screen; the home screen it opens. */
    public static NewHomeActivity logIn(String phone) throws Exception {
        // The account must exist before the login screen uses its credentials; rl4 is the control
        // that submits them, and the home screen is expected next.
        account(phone);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_et_yonghuming, phone);
        type(login, R.id.login_et_mima, "pw123");
        click(login, R.id.rl4);
        return follow(NewHomeActivity.class);
    }

    static String texts(View v) {
        // Depth-first: a TextView adds its text and a space, and a ViewGroup adds its children's
        // texts in order, so a row reads like "title 2500 …" and a contains check can match any
        // part.
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + " " : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The rows a list shows, as texts. */
    static List<String> rows(ListView lv) {
        List<String> l = new ArrayList<String>();
        // A list without an adapter yet yields no rows, so shows returns false and an await keeps
        // waiting instead of failing on null.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            l.add(texts(lv.getAdapter().getView(i, null, lv)));
        }
        return l;
    }

    public static boolean shows(ListView lv, String text) {
        return rows(lv).stream().anyMatch(r -> r.contains(text));
    }

    /** Taps the first row showing the text. */
    public static void tapRow(ListView lv, String text) {
        List<String> r = rows(lv);
        int i = 0;
        // Finds the first row containing the text; with no such row, the assertion message lists
        // every row.
        while (i < r.size() && !r.get(i).contains(text)) {
            i++;
        }
        assertTrue(text + " not in " + r, i < r.size());
        // The row view is built fresh by getView and passed with its position and id; idling the
        // main looper lets work posted by the click run before returning.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getItemIdAtPosition(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** Taps the text's view among the view's children. */
    public static void clickText(View v, String text) {
        // Every matching view is clicked, because the recursion goes on after a match.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            clickText(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /** The pull-to-refresh list's header (at 0) or footer (last) text. */
    static TextView bar(ListView lv, int at) {
        // Child 0 of the header or footer row is its TextView label.
        return (TextView) ((ViewGroup) lv.getAdapter().getView(at, null, lv)).getChildAt(0);
    }

    /** Waits for the map marker with this title (or last title part) and taps it. */
    static void tapMarker(BaiduMap map, String title) {
        Marker[] m = new Marker[1];
        // The lambda cannot reassign a local, so m[0] carries the found marker out; a title like
        // "x-团结湖" matches "团结湖" by its last part, and "" + turns a null title into "null" instead
        // of throwing.
        await(() -> (m[0] = map.getMarkers().stream().filter(x -> title.equals(x.getTitle()) || ("" + x.getTitle()).endsWith("-" + title))
                .findFirst().orElse(null)) != null);
        // If await gives up, m[0] is still null and the test fails naming the title.
        assertNotNull("no marker " + title, m[0]);
        map.clickMarker(m[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a dialog screen's result back to the screen that asked for it. */
    static void answer(Activity caller, Intent asked, Activity dialog) {
        // The dialog was opened on its own, so its result code and intent reach the caller's
        // onActivityResult only through receiveResult.
        shadowOf(caller).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    /** The next screen the app asked for by action (a call, an SMS, a chat). */
    static Intent nextIntent() {
        Intent[] i = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call hands out the next
        // queued intent once.
        await(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(i[0]);
        return i[0];
    }

    @Test
    public void houseListPagesFiltersAndRefreshes() throws Exception {
        JSONObject owner = account(phone());
        // Published first, this house is followed by 22 newer ones, which keeps it beyond the
        // first 20 rows the list loads.
        String first = publish(owner, "F" + unique() % 100000 + "早", "知春里", "1-1-1", "1800", "海淀区", "知春路",
                "39.9780", "116.3280", "");
        for (int i = 0; i < 20; i++) {
            publish(owner, "F" + i + "填充", "知春里", "1-1-1", "1800", "海淀区", "知春路", "39.9780", "116.3280", "");
        }
        String[] h = twoHouses(owner);
        NewHomeActivity home = logIn(phone());
        click(home, R.id.btn_home_fangyuan);
        ListsActivity lists = follow(ListsActivity.class);
        ListView lv = list(lists, R.id.listview_shaixuan);
        assertTrue(await(() -> shows(lv, h[1])));
        // Page 1 holds 20 houses; the footer loads page 2
        assertFalse(shows(lv, first));
        // The footer is the adapter's last item; clicking it asks for page 2.
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        assertTrue(await(() -> shows(lv, first)));
        // Pulling the list down loads the newest houses again
        String late = publish(owner, "C" + unique() % 100000 + "新", "知春里", "1-1-1", "1800", "海淀区", "知春路",
                "39.9780", "116.3280", "");
        assertFalse(shows(lv, late));
        // The 390-pixel downward drag is sent as only a down and an up event, 100 ms apart.
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 400, 0));
        assertTrue(await(() -> shows(lv, late)));

        // Two rooms, 2000-2500 a month, near the 团结湖 station
        click(lists, R.id.iv_shaixuan);
        click(lists, R.id.fysx_2);
        click(lists, R.id.btn_zfzj);
        // next returns the intent ListsActivity started for a result; opening the dialog with it
        // and then calling answer completes the round trip, after which the chosen band shows in
        // tv_zfzj.
        Intent asked = next(MyDialogZj.class);
        MyDialogZj zj = open(MyDialogZj.class, asked);
        tapRow(list(zj, R.id.lv_job), "2000--2500");
        answer(lists, asked, zj);
        assertEquals("2000--2500", text(lists, R.id.tv_zfzj));
        click(lists, R.id.btn_dtxz);
        asked = next(MyDialogSubway.class);
        MyDialogSubway sub = open(MyDialogSubway.class, asked);
        // The line comes from lv1 and the station from lv2; the button then shows both, separated
        // by two spaces.
        tapRow(list(sub, R.id.lv1), "十号线");
        tapRow(list(sub, R.id.lv2), "团结湖");
        answer(lists, asked, sub);
        assertEquals("十号线  团结湖", text(lists, R.id.btn_dtxz));
        click(lists, R.id.btn_lijishaixuan);
        // After the filter, house B (3 rooms, 6000, 五道口) drops out, house A stays, and the early
        // 1800 house at 知春路 no longer matches.
        assertTrue(await(() -> !shows(lv, h[1])));
        assertTrue(shows(lv, h[0]));
        assertFalse(shows(lv, first));
    }

    @Test
    public void searchByCommunityName() throws Exception {
        String[] h = twoHouses(account(phone()));
        NewHomeActivity home = logIn(phone());
        click(home, R.id.edit_areaList);
        ListsActivity lists = follow(ListsActivity.class);
        ListView lv = list(lists, R.id.listview_shaixuan);
        // a suggestion from the area database
        type(lists, R.id.ed_xqsx, "团结");
        // Typing part of the name fills lv_area with suggestions; tapping 团结湖 lists house A only.
        tapRow(list(lists, R.id.lv_area), "团结湖");
        assertTrue(await(() -> shows(lv, h[0])));
        assertFalse(shows(lv, h[1]));
        // a typed community name and Enter
        type(lists, R.id.ed_xqsx, "华清嘉园");
        // Only the key-down of Enter is sent; it searches for the typed community, which lists
        // house B only.
        lists.findViewById(R.id.ed_xqsx).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(await(() -> shows(lv, h[1])));
        assertFalse(shows(lv, h[0]));
        type(lists, R.id.ed_xqsx, "没有这个小区");
        lists.findViewById(R.id.ed_xqsx).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // An unknown name shows the issx view instead of rows.
        assertTrue(await(() -> lists.findViewById(R.id.issx).getVisibility() == View.VISIBLE));
    }

    @Test
    public void houseDetailAndWhatItOffers() throws Exception {
        String landlord = phone();
        JSONObject owner = account(landlord);
        String[] h = twoHouses(owner);
        // the landlord's album, two photos, as the profile editor sends it
        String uid = owner.getString("uid"), pics = ";" + upload("a1.png") + ";" + upload("a2.png");
        String edit = new JSONObject().put("method", "updateUser").put("token", owner.getString("token")).put("userid", uid)
                .put("params", new JSONObject().put("userid", uid).put("userPic", pics)).toString();
        // The update's status is not checked here; the album's size and photo width are checked on
        // the profile screen below.
        JsonParse.getStatus(JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + URLEncoder.encode(edit, "UTF-8"));
        NewHomeActivity home = logIn(phone());
        // The logged-in user's nickname, read from the static login result, is expected among the
        // reviews at the end.
        String me = LoginActivity.jsobj.getString("nickname");
        click(home, R.id.btn_home_fangyuan);
        ListsActivity lists = follow(ListsActivity.class);
        ListView lv = list(lists, R.id.listview_shaixuan);
        assertTrue(await(() -> shows(lv, h[0])));
        tapRow(lv, h[0]);
        FangyuanShowActivity show = follow(FangyuanShowActivity.class);
        assertEquals(h[0], text(show, R.id.show_title));
        assertEquals("2500", text(show, R.id.show_zj));
        assertEquals("2室1厅1卫", text(show, R.id.fangyuan_fangxing));
        // The two photos that publish attached.
        assertEquals("共2张图", text(show, R.id.fy_tp_size));
        assertTrue(await(() -> text(show, R.id.fangdong_dianhua).equals("房东电话 : " + landlord)));

        // The house on the full map
        click(show, R.id.ditu_dingwei);
        FangyuanShowMapActivity map = follow(FangyuanShowMapActivity.class);
        assertEquals("团结湖北里", text(map, R.id.textView_title));
        BaiduMap bm = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        assertTrue(await(() -> bm.getMarkers().size() == 1));
        // The marker must sit at house A's latitude within 1e-4 and at the longitude published for
        // it.
        assertEquals(aLat, bm.getMarkers().get(0).getPosition().latitude, 1e-4);
        assertEquals(116.469, bm.getMarkers().get(0).getPosition().longitude, 1e-4);
        click(map, R.id.btn_back);

        // The photos, and the video
        GridView grid = (GridView) show.findViewById(R.id.mGridView);
        // Tapping the second photo opens the viewer with which "5", its pager holding both photos
        // and starting at index 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent photos = next(RentalContractActivity.class);
        assertEquals("5", photos.getStringExtra("which"));
        ViewPager pager = open(RentalContractActivity.class, photos).findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        click(show, R.id.show_vedio);
        Intent play = next(FangyuanShowVideoActivity.class);
        assertEquals(video, play.getStringExtra("url"));
        assertFalse(open(FangyuanShowVideoActivity.class, play).isFinishing());

        // Favourite, then again
        click(show, R.id.btn_sc);
        assertEquals("您收藏了此房源", toast());
        // Once favourited, the label reads with a leading space.
        assertEquals(" 已收藏", text(show, R.id.shouchang_zi));
        // Cleared so the next toast read comes only from the repeat click.
        ShadowToast.reset();
        click(show, R.id.btn_sc);
        assertEquals("您已经收藏过此房源", toast());

        // Call, SMS, the landlord's profile, the concierge chat
        click(show, R.id.fyshow_zjlxfd);
        assertEquals(View.VISIBLE, show.findViewById(R.id.fangdong).getVisibility());
        click(show, R.id.fangyuan_dadianhua_id);
        // Call and SMS start by action, not by class, so their intents are taken from the
        // started-activity queue; both target the landlord's number.
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + landlord, call.getDataString());
        click(show, R.id.fangyuan_fasixin);
        assertEquals("smsto:" + landlord, nextIntent().getDataString());
        click(show, R.id.fangdong_dianhua);
        SendAdminInfoActivity profile = follow(SendAdminInfoActivity.class);
        assertEquals(owner.getString("nickname"), text(profile, R.id.info_nickname));
        assertEquals(landlord, text(profile, R.id.info_dh));
        GridView album = profile.findViewById(R.id.mGridView);
        assertEquals(2, album.getAdapter().getCount());
        // Width 40 matches the 40×30 image that upload writes.
        assertEquals(40, ((Bitmap) album.getAdapter().getItem(1)).getWidth());
        click(show, R.id.layout_bottom1);
        Intent chat = nextIntent();
        assertEquals(NewHomeActivity.customerServiceId, chat.getData().getQueryParameter("targetId"));
        // The package manager resolves the chat intent to the chat activity, so the intent is
        // checked without starting that screen.
        assertEquals(RongLiaotianActivity.class.getName(),
                show.getPackageManager().resolveActivity(chat, 0).activityInfo.name);

        // Review the house, then read the reviews
        click(show, R.id.wydp);
        FangyuanAddPjActivity review = follow(FangyuanAddPjActivity.class);
        click(review, R.id.btn_tj);
        // An empty review is refused with a toast.
        assertEquals("至少评价1个字吧", toast());
        // The space and the "&" must come back unchanged on the review list.
        type(review, R.id.ed_pingjia, "采光很好 &安静");
        click(review, R.id.status_index3);
        click(review, R.id.btn_tj);
        assertTrue(await(() -> "点评成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(review.isFinishing());
        click(show, R.id.wydp);
        // layout_pingjia_1 on a new review screen opens the reviews, where both the text and the
        // reviewer's nickname must appear.
        click(follow(FangyuanAddPjActivity.class), R.id.layout_pingjia_1);
        FangyuanShowPjActivity reviews = follow(FangyuanShowPjActivity.class);
        assertTrue(await(() -> shows(list(reviews, R.id.listview_pj), "采光很好 &安静")));
        assertTrue(shows(list(reviews, R.id.listview_pj), me));
    }

    @Test
    public void housesOnTheMap() throws Exception {
        String landlord = phone();
        JSONObject owner = account(landlord);
        String[] h = twoHouses(owner);
        // This house is in house A's business circle but in another community, 团结湖中路, so it
        // appears only once the business circle's houses load.
        String near = publish(owner, "D" + unique() % 100000 + "团结湖", "团结湖中路", "1-1-1", "2000", "朝阳区", "团结湖",
                "39.9330", "116.4700", "");
        NewHomeActivity home = logIn(phone());
        click(home, R.id.btn_home_fangyuan);
        click(follow(ListsActivity.class), R.id.btn_edit_quren);
        MapActivity map = follow(MapActivity.class);
        ViewGroup box = (ViewGroup) map.findViewById(R.id.rl_View);
        // The map view is the last child of rl_View.
        BaiduMap bm = ((MapView) box.getChildAt(box.getChildCount() - 1)).getMap();
        // District, business circle, community, its houses
        tapMarker(bm, "朝阳");
        tapMarker(bm, "团结湖");
        tapMarker(bm, "团结湖北里");
        MapFangyuanShowActivity fy = follow(MapFangyuanShowActivity.class);
        assertEquals("团结湖", text(fy, R.id.show_name_map));
        ListView lv = list(fy, R.id.listview_map);
        assertTrue(await(() -> shows(lv, h[0])));
        assertFalse(shows(lv, h[1]));
        // The community's list holds house A only.
        assertFalse(shows(lv, near));
        tapRow(lv, h[0]);
        FangyuanShowActivity3 show = follow(FangyuanShowActivity3.class);
        assertEquals(h[0], text(show, R.id.show_title));
        assertTrue(await(() -> text(show, R.id.fangdong_dianhua).equals("房东电话 : " + landlord)));
        click(show, R.id.btn_sc);
        assertEquals("您收藏了此房源", toast());
        click(show, R.id.fangdong_dianhua);
        assertEquals(owner.getString("nickname"), text(follow(SendAdminInfoActivity.class), R.id.info_nickname));
        // The house on the full map, from this detail screen
        click(show, R.id.ditu_dingwei);
        FangyuanShowMapActivity spot = follow(FangyuanShowMapActivity.class);
        BaiduMap sm = ((MapView) spot.findViewById(R.id.bmapView)).getMap();
        assertTrue(await(() -> sm.getMarkers().size() == 1));
        assertEquals(aLat, sm.getMarkers().get(0).getPosition().latitude, 1e-4);
        click(spot, R.id.btn_back);
        // Opening the full map a second time from the same detail screen must also work.
        click(show, R.id.ditu_dingwei);
        follow(FangyuanShowMapActivity.class);
        // more: the business circle's houses
        ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0).performClick();
        assertTrue(await(() -> shows(lv, near)));
        assertFalse(shows(lv, h[1]));

        // By subway line, the houses near a station
        click(map, R.id.btn_subway);
        // "10" matches a line marker whose title ends in "-10" through tapMarker's last-part rule;
        // the station marker comes next.
        tapMarker(bm, "10");
        tapMarker(bm, "团结湖");
        SubwayActivity sub = follow(SubwayActivity.class);
        assertEquals("团结湖站附近", text(sub, R.id.station_name));
        ListView sl = list(sub, R.id.listview_jingjia);
        assertTrue(await(() -> shows(sl, h[0])));
        assertFalse(shows(sl, h[1]));
        tapRow(sl, h[0]);
        assertEquals(h[0], text(follow(FangyuanShowActivity.class), R.id.show_title));
    }

    @Test
    public void communityAndPointOnTheMap() throws Exception {
        JSONObject owner = account(phone());
        String[] h = twoHouses(owner);
        logIn(phone());
        // A community on the map, then its houses
        MapSearchActivity search = open(MapSearchActivity.class, new Intent().putExtra("add", "团结湖北里"));
        BaiduMap bm = ((MapView) search.findViewById(R.id.bmapView)).getMap();
        assertTrue(await(() -> bm.getMarkers().size() == 1));
        // The marker is at the community's own latitude, 39.929, not at house A's.
        assertEquals(39.929, bm.getMarkers().get(0).getPosition().latitude, 1e-4);
        bm.clickMarker(bm.getMarkers().get(0));
        MapFangyuanShowActivity fy = follow(MapFangyuanShowActivity.class);
        ListView lv = list(fy, R.id.listview_map);
        assertTrue(await(() -> shows(lv, h[0])));
        assertFalse(shows(lv, h[1]));
        // a house published meanwhile shows after a pull to refresh; ten newer ones fill the district's page 1
        String t = Long.toString(unique() % 1000000, 36);
        // Ten houses in 团结湖中路, then the later one in 团结湖北里, all published after the list was
        // loaded.
        for (int i = 0; i < 10; i++) {
            publish(owner, "G" + t + i, "团结湖中路", "1-1-1", "2100", "朝阳区", "团结湖", "" + aLat, "116.4690", "");
        }
        String later = publish(owner, "C" + unique() % 100000 + "团结湖", "团结湖北里", "1-1-1", "2100", "朝阳区", "团结湖",
                "" + aLat, "116.4690", "");
        fy.onRefresh();
        assertTrue(await(() -> shows(lv, later)));
        // Load more adds the district's next page below the rows shown
        int shown = lv.getAdapter().getCount();
        bar(lv, shown - 1).performClick();
        assertTrue(await(() -> lv.getAdapter().getCount() > shown));
        // Row 0 is the header, so row 1 is the first house, which must be the later one.
        assertTrue(rows(lv).get(1).contains(later));
        assertFalse(shows(lv, "G" + t + "9"));
        // with the server gone, a pull and a load more still end
        String server = JsonUrl.SEVERIP;
        // Points requests at a local address that these checks expect to fail; finally restores
        // the address for later tests.
        JsonUrl.SEVERIP = "http://127.0.0.1:9";
        try {
            ((XListView) lv).startRefresh();
            // A failed refresh hides the header again, and a failed load more puts the footer text
            // back to "查看更多".
            assertTrue(await(() -> bar(lv, 0).getVisibility() == View.GONE));
            bar(lv, lv.getAdapter().getCount() - 1).performClick();
            assertTrue(await(() -> "查看更多".equals(bar(lv, lv.getAdapter().getCount() - 1).getText())));
        } finally {
            JsonUrl.SEVERIP = server;
        }
        // a reply without the house list keeps the rows, on a pull and on a load more
        String list = JsonUrl.QUNZILIST, more = JsonUrl.FANGYUANJIAZAI;
        // Both paths point to an action whose reply lacks the house list; the error toast shows
        // and the rows stay.
        JsonUrl.QUNZILIST = JsonUrl.FANGYUANJIAZAI = "/housing!none.action";
        try {
            ShadowToast.reset();
            ((XListView) lv).startRefresh();
            assertTrue(await(() -> "获取数据失败".equals(toast())));
            assertTrue(shows(lv, later));
            bar(lv, lv.getAdapter().getCount() - 1).performClick();
            assertTrue(await(() -> "查看更多".equals(bar(lv, lv.getAdapter().getCount() - 1).getText())));
        } finally {
            JsonUrl.QUNZILIST = list;
            JsonUrl.FANGYUANJIAZAI = more;
        }
        // An unknown community name gives a toast instead of a marker.
        open(MapSearchActivity.class, new Intent().putExtra("add", "无名小区"));
        assertEquals("您输入的小区不存在", toast());

        // The user's place first, then the point touched
        MapZyActivity zy = open(MapZyActivity.class);
        MapView mv = (MapView) zy.findViewById(R.id.bmapView);
        BaiduMap zm = mv.getMap();
        assertTrue(await(() -> zm.getMarkers().size() == 1));
        // The touch point is a third of the way in from the map's top-left corner, in window
        // coordinates.
        int[] xy = new int[2];
        mv.getLocationInWindow(xy);
        xy[0] += mv.getWidth() / 3;
        xy[1] += mv.getHeight() / 3;
        zy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // The point, projected onto the map, must equal FriendsRentActivity's static lat and lon
        // and the single marker's position, each to 1e-9.
        LatLng at = zm.getProjection().fromScreenLocation(new Point(xy[0], xy[1]));
        assertEquals(at.latitude, FriendsRentActivity.lat, 1e-9);
        assertEquals(at.longitude, FriendsRentActivity.lon, 1e-9);
        assertEquals(at.latitude, zm.getMarkers().get(0).getPosition().latitude, 1e-9);
        // changeadd finishes the screen.
        click(zy, R.id.changeadd);
        assertTrue(zy.isFinishing());
    }

    @Test
    public void secondDetailVariant() throws Exception {
        String landlord = phone();
        String[] h = twoHouses(account(landlord));
        // FangyuanShowActivity2 is started by nothing: by its intent, with the map list's reply
        String reply = JsonParse.queryStringForPost(JsonUrl.SEVERIP + JsonUrl.QUNZILIST + "?area=团结湖北里&district=团结湖");
        Intent i = new Intent().putExtra("fromJson", new Gson().fromJson(reply, FangYuanXinxi.class))
                .putExtra("listIndex", "0").putExtra("which", "10");
        // a guest who never logged in is told so on both detail variants
        FangyuanShowActivity2.sendAdmin = null;
        FangyuanShowActivity3.sendAdmin = null;
        // Copies of i, so the guest screens do not share the intent that is reused after login.
        FangyuanShowActivity2 guest2 = open(FangyuanShowActivity2.class, new Intent(i));
        FangyuanShowActivity3 guest3 = open(FangyuanShowActivity3.class, new Intent(i));
        assertTrue(await(() -> text(guest2, R.id.fangdong_dianhua).equals("您没有登录哦")
                && text(guest3, R.id.fangdong_dianhua).equals("您没有登录")));
        logIn(phone());
        FangyuanShowActivity2 show = open(FangyuanShowActivity2.class, i);
        assertEquals(h[0], text(show, R.id.show_title));
        click(show, R.id.shouchang_tu);
        assertEquals("您收藏了此房源", toast());
        click(show, R.id.ditu_dingwei);
        BaiduMap bm = ((MapView) follow(FangyuanShowMapActivity.class).findViewById(R.id.bmapView)).getMap();
        assertTrue(await(() -> bm.getMarkers().size() == 1));
        assertEquals(aLat, bm.getMarkers().get(0).getPosition().latitude, 1e-4);

        // Logged out, on a second landlord's house, no variant keeps the first landlord behind its SMS button
        publish(account(phone()), "E" + unique() % 100000 + "团结湖", "团结湖北里", "1-1-1", "2000", "朝阳区", "团结湖", "" + aLat, "116.4690", "");
        String query = JsonUrl.SEVERIP + JsonUrl.QUNZILIST + "?area=团结湖北里&district=团结湖";
        Intent j = new Intent().putExtra("fromJson", new Gson().fromJson(JsonParse.queryStringForPost(query), FangYuanXinxi.class))
                .putExtra("which", "10");
        // k feeds FangyuanShowActivity, which reads the list from mFyList3 and the row from
        // list2Index; j feeds the other two variants.
        Intent k = new Intent().putExtra("name", "1").putExtra("mFyList3", JsonParse.getFangyuanInfomation(query));
        // Row 1 is checked while logged in, row 0 after the logout at the end of the loop body.
        for (int n = 1; n >= 0; n--) {
            MapFangyuanShowActivity.listIndex = n; // the row tapped on the map list, which variant 3 reads
            Activity[] a = { open(FangyuanShowActivity.class, new Intent(k).putExtra("list2Index", n)),
                    open(FangyuanShowActivity2.class, new Intent(j).putExtra("listIndex", "" + n)),
                    open(FangyuanShowActivity3.class, new Intent(j).putExtra("listIndex", "" + n)) };
            // Logged in, row 1 shows the first landlord's phone; logged out, every variant shows a
            // text starting "您没有登录", variant 2's longer one included.
            String shown = n == 1 ? "房东电话 : " + landlord : "您没有登录";
            for (Activity v : a) {
                assertTrue(await(() -> text(v, R.id.fangdong_dianhua).startsWith(shown)));
                // Drains earlier intents so that any intent the SMS click starts is the next one
                // read.
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                }
                click(v, R.id.fangyuan_fasixin);
                Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Logged out, the SMS button must start nothing, so no variant hands out the first
                // landlord's number.
                assertEquals(n == 1 ? "smsto:" + landlord : null, sms == null ? null : sms.getDataString());
            }
            // Storing ISLOGIN_TAG_N under SETTING_INFO logs the user out for the n = 0 pass.
            RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_INFO", 0).edit()
                    .putString("ISLOGIN_TAG", "ISLOGIN_TAG_N").commit();
        }
    }
}
