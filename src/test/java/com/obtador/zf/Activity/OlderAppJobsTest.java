/*
 * Runs the older app's user journeys, one test each: login by SMS or voice code, password reset,
 * profile, settings, browsing with filters, map place picking, bookings, publishing and editing
 * houses, rent requests, notifications, rent payment, the area map and the left menu. Helpers wait
 * for tips or toasts, read private fields by reflection, read list rows as '|'-joined text, tap
 * rows, and hand a finished screen's result back to its caller. Data another user would create is
 * put on the server by calling it directly as the logged-in user. Each test starts logged out.
 */
package com.obtador.zf.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.alrador.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.obtador.zf.Adapter.PayRentActivity;
import com.obtador.zf.json.JsonParse;
import com.obtador.zf.json.JsonUrl;
import com.obtador.zf.tools.HttpPostUploadUtil;
import com.obtador.zf.tools.MyDialogYZSJ;
import com.obtador.zf.tools.MyDialogZFFS;
import com.obtador.zf.tools.MyDialogZjForlixian;
import com.zf.myzxing.CaptureActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import support.AppCase;

/** The older app's jobs (com.obtador.zf), each from its start, against the backend stand-in. */
public class OlderAppJobsTest extends AppCase {

    @Before
    public void loggedOut() {
        // userjson is static and outlives a test, so clearing it keeps one test's login out of the
        // next.
        LoginActivity.userjson = null;
    }

    static String phone() {
        // Numbers for this app start with 139.
        return phone("139");
    }

    static String tag(String s) {
        // Keeps at most five digits of unique(); for example 1234567 gives 园34567.
        return s + unique() % 100000;
    }

    /** Waits for the top tip (Showtishi) to read the text. */
    static void tip(String expected) {
        // One-element array so the lambda can store the text it saw.
        String[] seen = { null };
        assertTrue(expected + " / " + seen[0], await(() -> {
            List<Dialog> ds = ShadowDialog.getShownDialogs();
            // Scans the shown dialogs newest first and judges only the latest one that has a tishi
            // view.
            for (int i = ds.size() - 1; i >= 0; i--) {
                TextView t = ds.get(i).findViewById(R.id.tishi);
                if (t != null) {
                    return expected.equals(seen[0] = t.getText().toString());
                }
            }
            return false;
        }));
    }

    /** Waits for the latest toast to read the text. */
    static void toastIs(String expected) {
        // Polls instead of checking once, because the toast can follow a background reply.
        assertTrue(expected + " / " + ShadowToast.getTextOfLatestToast(),
                await(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so an inherited field is not
        // found.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The code the SMS carried, as the app made it up. */
    static String smsCode(Activity screen) throws Exception {
        // The screen keeps the generated code in yz, and the test reads it from there instead of
        // an SMS.
        return (String) field(screen, "yz");
    }

    static void idle() {
        // Runs all tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen with the code the SMS brought. */
    static void logIn(String phone) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_zhanghao, phone);
        // huoyan asks for the code; the tip confirms the send before the code is read.
        click(login, R.id.huoyan);
        tip("验证码已经发送到您的手机");
        type(login, R.id.et_mima, smsCode(login));
        click(login, R.id.denglu);
        // Success means the screen closes and userjson holds this phone.
        assertTrue(await(login::isFinishing));
        assertEquals(phone, LoginActivity.userjson.getString("phone"));
    }

    static View menu(MainActivity main, int id) {
        // Searches only inside id_left_menu.
        return main.findViewById(R.id.id_left_menu).findViewById(id);
    }

    /** A picture file, as a camera leaves one. */
    static File photo() throws Exception {
        // A blank 60x40 PNG in a temp file.
        File f = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The phone's gallery, holding one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query answers with this one
         * path.
         */
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // One DATA column and one row, the shape a lookup reads when it turns an image uri
            // into a file path.
            MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            c.addRow(new Object[] { picture.getPath() });
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider start.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Writes and type lookups are not served here; they return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Calls the server as the logged-in user, as another user's own app would. */
    static JSONObject call(String path, String q) throws Exception {
        // Needs a logged-in user, since userjson is read without a check.
        JSONObject u = LoginActivity.userjson;
        // Builds SEVERIP + path + ?userid=U&token=T& + q; for example path /a and q x=1 give
        // /a?userid=U&token=T&x=1.
        return new JSONObject(JsonParse.queryStringForPost(JsonUrl.SEVERIP + path + "?userid=" + u.getString("uid")
                + "&token=" + u.getString("token") + "&" + q));
    }

    /** Publishes a house with a photo as the logged-in user (another landlord's listing). */
    static String publish(String q) throws Exception {
        // Uploads the picture first, then returns result.hid from the reply as the new house's id.
        return call(JsonUrl.NEWFANGYUAN_URL, "pic=" + upload() + "&" + q).getJSONObject("result").getString("hid");
    }

    /** Uploads a photo as the app does, giving its URL. */
    static String upload() throws Exception {
        // Posts the photo as the userfile field of a form upload and returns the url from the JSON
        // reply.
        return new JSONObject(HttpPostUploadUtil.formUpload("http://files.rental.example/UploadHouseServlet", null,
                Collections.singletonMap("userfile", photo().getPath()))).getString("url");
    }

    /** The texts of a view and its children, each followed by '|' (an image by its description). */
    static String texts(View v) {
        // A TextView ends its branch; any other view adds its content description, then its
        // children in order. For example, text 3200元/月 followed by an image described as 主卧 gives
        // "3200元/月|主卧|".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        String s = v.getContentDescription() == null ? "" : v.getContentDescription() + "|";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** The rows a list shows (header and footer left out). */
    static List<String> rows(ListView lv) {
        List<String> l = new ArrayList<>();
        // Each row is built through the adapter with no convertView, so rows scrolled off screen
        // count too.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // Items with null data, such as header and footer rows, are left out.
            if (lv.getAdapter().getItem(i) != null) {
                l.add(texts(lv.getAdapter().getView(i, null, lv)));
            }
        }
        return l;
    }

    static boolean all(ListView lv, String part) {
        List<String> r = rows(lv);
        // False on an empty list, so awaiting all(...) also waits for rows to arrive.
        return !r.isEmpty() && r.stream().allMatch(x -> x.contains(part));
    }

    static boolean any(ListView lv, String part) {
        return rows(lv).stream().anyMatch(x -> x.contains(part));
    }

    /** The position of the row showing the text. */
    static int row(ListView lv, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // The trailing '|' means the text must end a field, so 望京 matches "朝阳区-望京|" but not
            // "望京西|".
            if (texts(lv.getAdapter().getView(i, null, lv)).contains(text + "|")) {
                return i;
            }
        }
        // Fails with every row listed when none matches.
        throw new AssertionError("no row " + text + " in " + rows(lv));
    }

    /** Taps row n of a list (header rows counted, as the list counts them). */
    static void pick(ListView lv, int n) {
        // Uses n as both position and id on a freshly built row view, then runs the queued work.
        lv.performItemClick(lv.getAdapter().getView(n, null, lv), n, n);
        idle();
    }

    /** Taps a view inside the row showing the text. */
    static void tapIn(ListView lv, String text, int id) {
        // The row is built fresh for the click, then the queued work runs.
        lv.getAdapter().getView(row(lv, text), null, lv).findViewById(id).performClick();
        idle();
    }

    /** Hands a screen's result back to the screen that started it, once it has finished. */
    static void returnTo(Activity caller, Intent started, Activity callee) {
        // Waits for the callee to finish, then delivers its result code and intent to the caller
        // as the answer to started, the intent that launched it.
        assertTrue(await(callee::isFinishing));
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Picks the first place found for an address on the place picker the caller opened. */
    static void pickPlace(Activity caller, String address) {
        // The caller has started the picker; the test opens it from that same intent so its result
        // can be sent back.
        Intent started = next(LocationDemo.class);
        LocationDemo place = open(LocationDemo.class, started);
        type(place, R.id.didian, address);
        click(place, R.id.search);
        ListView lv = place.findViewById(R.id.lv);
        assertTrue(await(() -> lv.getCount() > 0));
        // Takes the first place found.
        pick(lv, 0);
        returnTo(caller, started, place);
    }

    /** Takes a photo through a screen's photo sheet (the camera hands back a picture). */
    static void takePhoto(Activity screen, int button) {
        // Marks external storage as mounted before the photo sheet is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, button);
        // ll_paizhao in the sheet starts the camera, whose intent is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_paizhao).performClick();
        Intent cam = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // The reply carries a 200x150 bitmap in the data extra, the way an image capture without
        // an output file answers.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(cam, Activity.RESULT_OK, shot);
    }

    /** Books a viewing for tomorrow on the booking screen the caller opened. */
    static void book(Activity caller, String phone) {
        Intent started = next(YuekanActivity.class);
        YuekanActivity yk = open(YuekanActivity.class, started);
        // The booking screen must show the user's phone in fangshi.
        assertEquals(phone, text(yk, R.id.fangshi));
        click(yk, R.id.shijian);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Adding one day rolls the month and year over, so the last day of a year becomes day 1 of
        // January next year.
        c.add(Calendar.DAY_OF_MONTH, 1);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The dialog's positive button confirms the date.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Shown as year年month月day日 with the month made 1-based; Calendar month 0 is shown as 1月.
        assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日", text(yk, R.id.shijian));
        click(yk, R.id.queding);
        toastIs("约看成功");
        returnTo(caller, started, yk);
    }

    /** Opens the next picker screen and taps its option. */
    static void choose(Class<? extends Activity> picker, String option) {
        // Finds the option by its text; the picker must close after the pick.
        Activity d = follow(picker);
        ListView lv = d.findViewById(R.id.lv_job);
        pick(lv, row(lv, option));
        assertTrue(d.isFinishing());
    }

    static String loadedUrl(TiaoZhuanActivity page) {
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.webView01)).getLastLoadedUrl();
    }

    static String userQuery(JSONObject u) throws Exception {
        // For example uid 7 and token t give ?userid=7&token=t.
        return "?userid=" + u.getString("uid") + "&token=" + u.getString("token");
    }

    // 1, 22
    @Test
    public void launchLogsInSilentlyGuidesOnFirstRunAndShowsTheAd() throws Exception {
        String phone = phone();
        // A first login saves the account; clearing userjson afterwards leaves only that saved
        // login for the splash.
        logIn(phone);
        LoginActivity.userjson = null;
        open(WelcomeActivity.class);
        // On this launch the splash leads to the guide and logs in by itself in the background.
        YingdaoActivity guide = follow(YingdaoActivity.class);
        assertTrue(await(() -> LoginActivity.userjson != null));
        assertEquals(phone, LoginActivity.userjson.getString("phone"));
        ((ViewPager) guide.findViewById(R.id.vPager)).setCurrentItem(2);
        // lijikaiqi on the guide's third page leads to the main screen.
        click(guide, R.id.lijikaiqi);
        follow(MainActivity.class);
        // A second launch skips the guide and goes straight to main.
        open(WelcomeActivity.class);
        next(MainActivity.class);
        GuanggaoActivity ad = open(GuanggaoActivity.class);
        // The ad image arrives asynchronously, so the test waits for a drawable.
        assertTrue(await(() -> ((ImageView) ad.findViewById(R.id.img)).getDrawable() != null));
    }

    @Test
    public void logInFromTheMenuWithAnSmsOrVoiceCode() throws Exception {
        String other = phone();
        // other is logged in once so the server knows it; logging out then shows the guest label.
        logIn(other);
        LoginActivity.userjson = null;
        MainActivity main = open(MainActivity.class);
        assertEquals("登录/注册", ((TextView) menu(main, R.id.name)).getText().toString());
        menu(main, R.id.tou).performClick();
        LoginActivity login = follow(LoginActivity.class);
        String phone = phone();
        type(login, R.id.et_zhanghao, phone);
        // Logging in with no code is refused with a tip.
        click(login, R.id.denglu);
        tip("请输入验证码！");
        click(login, R.id.huoyan);
        tip("验证码已经发送到您的手机");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The code sent to phone, typed with other's number and submitted from the keyboard's done
        // action, is refused.
        type(login, R.id.et_zhanghao, other);
        type(login, R.id.et_mima, smsCode(login));
        ((TextView) login.findViewById(R.id.et_mima)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        toastIs("验证码不正确");
        assertEquals(null, LoginActivity.userjson);
        // After the refusal the account field must still be editable by touch.
        assertTrue(login.findViewById(R.id.et_zhanghao).isFocusableInTouchMode());
        type(login, R.id.et_zhanghao, phone);
        // A code sure to be wrong: 1111 when the real one is 0000, otherwise 0000.
        type(login, R.id.et_mima, "0000".equals(smsCode(login)) ? "1111" : "0000");
        click(login, R.id.denglu);
        tip("验证码不正确！");
        // tv_meishoudao asks for a voice code; the screen's yz is read again afterwards.
        click(login, R.id.tv_meishoudao);
        tip("语音验证请求发送成功");
        type(login, R.id.et_mima, smsCode(login));
        click(login, R.id.denglu);
        assertTrue(await(login::isFinishing));
        assertEquals(phone, LoginActivity.userjson.getString("phone"));
        // The login screen saves the phone under username in LOGIN_TGA.
        assertEquals(phone, login.getSharedPreferences("LOGIN_TGA", 0).getString("username", null));
    }

    @Test
    public void resetThePassword() throws Exception {
        String other = phone();
        logIn(other);
        // The password of phone is reset; other checks that a mismatched number changes nothing.
        String phone = phone();
        logIn(phone);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.wangji);
        ZhaohuiActivity reset = follow(ZhaohuiActivity.class);
        type(reset, R.id.et_zhanghao, phone);
        click(reset, R.id.huoyan);
        tip("验证码已经发送到您的手机");
        // The code for phone typed with other's number is refused.
        type(reset, R.id.et_zhanghao, other);
        type(reset, R.id.et_yanzheng, smsCode(reset));
        type(reset, R.id.et_mima, "abc123456");
        click(reset, R.id.xia);
        tip("验证码不正确");
        // Logging in as other with the new password still gets code 1011, so other's account was
        // not changed.
        assertEquals("1011", JsonParse.getStatus(JsonUrl.ZHUCE_DENGLV_URL_FDPWD + URLEncoder.encode(
                "{\"method\":\"login\",\"params\":{\"username\":\"" + other + "\",\"password\":\"abc123456\"}}", "UTF-8")).getString("code"));
        type(reset, R.id.et_zhanghao, phone);
        // 12345 is refused by the length check.
        type(reset, R.id.et_mima, "12345");
        click(reset, R.id.xia);
        tip("密码长度不能少于等于6位");
        type(reset, R.id.et_mima, "abc123456");
        click(reset, R.id.xia);
        // Success tip, then the screen closes by itself.
        tip("密码找回成功,3秒后将为您跳转到登录页！");
        assertTrue(await(reset::isFinishing));
    }

    @Test
    public void editTheProfileFromTheMenu() throws Exception {
        String phone = phone();
        logIn(phone);
        MainActivity main = open(MainActivity.class);
        // With no nickname set, the menu shows the phone as the name.
        assertEquals(phone, ((TextView) menu(main, R.id.name)).getText().toString());
        menu(main, R.id.tou).performClick();
        XiazhuceActivity profile = follow(XiazhuceActivity.class);
        assertEquals(phone, text(profile, R.id.ed_xingming));
        takePhoto(profile, R.id.img);
        String[] pic = { "" };
        // Waits until the screen's private pic field holds the uploaded photo's address;
        // reflection errors become assertion errors because the lambda cannot throw checked
        // exceptions.
        assertTrue(await(() -> {
            try {
                return !"".equals(pic[0] = (String) field(profile, "pic"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        type(profile, R.id.ed_xingming, "小王");
        // nv is the gender choice that is saved as 0 below.
        click(profile, R.id.nv);
        click(profile, R.id.tv_wancheng);
        toastIs("修改信息成功");
        assertTrue(profile.isFinishing());
        // userjson is updated in place with the saved nickname, gender and picture.
        assertEquals("小王", LoginActivity.userjson.getString("nickname"));
        assertEquals("0", LoginActivity.userjson.getString("gender"));
        assertTrue(LoginActivity.userjson.getString("pic").contains("/files/"));
    }

    // 5, 6
    @Test
    public void feedbackThenLogOutFromSettings() throws Exception {
        logIn(phone());
        MainActivity main = open(MainActivity.class);
        menu(main, R.id.rl_set).performClick();
        SetActivity set = follow(SetActivity.class);
        click(set, R.id.vision);
        // vision shows an alert whose message starts with the version text.
        assertTrue(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("当前版本号"));
        click(set, R.id.yjfk);
        Weikan_wcNextActivity fb = follow(Weikan_wcNextActivity.class);
        ListView lv = fb.findViewById(R.id.lv);
        // Waits for more than one feedback option.
        assertTrue(await(() -> rows(lv).size() > 1));
        click(fb, R.id.tv_wancheng);
        // Sending with no option chosen is refused.
        tip("请选择意见，再提交！");
        // Position 1 counts any header rows, as pick does.
        pick(lv, 1);
        type(fb, R.id.ed_pj, "希望多些房源");
        click(fb, R.id.tv_wancheng);
        tip("感谢您的反馈！");
        // Sent feedback returns to main and closes both the feedback and the settings screens.
        follow(MainActivity.class);
        assertTrue(fb.isFinishing() && set.isFinishing());
        set = open(SetActivity.class);
        // exit clears userjson, sets the saved username to 0 and closes the screen.
        click(set, R.id.exit);
        assertEquals(null, LoginActivity.userjson);
        assertEquals("0", set.getSharedPreferences("LOGIN_TGA", 0).getString("username", null));
        assertTrue(set.isFinishing());
    }

    @Test
    public void browseHousesWithFiltersAndPages() throws Exception {
        logIn(phone());
        // x marks the odd house's title field, for example 园34567x|.
        String tag = tag("园"), x = tag + "x|";
        // Eleven cheap two-room houses plus one different house make twelve, more than a first
        // page of ten.
        for (int i = 0; i < 11; i++) {
            publish("title=" + tag + "&area=" + tag + "&rent=1500&roomcount=2-1-1&htype=1&size=60&town=朝阳区&district=望京");
        }
        // The odd house has rent 4500, three rooms, htype 3 shown as 主卧, and lies in 海淀区-中关村 with
        // coordinates.
        publish("title=" + tag + "x&area=" + tag + "x&rent=4500&roomcount=3-1-1&htype=3&size=20&town=海淀区&district=中关村"
                + "&latitude=39.9901&longitude=116.3231");
        // The list is browsed as a guest.
        LoginActivity.userjson = null;
        MainActivity main = open(MainActivity.class);
        ListView lv = main.findViewById(R.id.lv), l1 = main.findViewById(R.id.lv_1), l2 = main.findViewById(R.id.lv_2),
                l3 = main.findViewById(R.id.lv_3), tou = main.findViewById(R.id.lv_tou);
        // The first page holds ten rows, and the house published last comes first.
        assertTrue(await(() -> rows(lv).size() == 10));
        String first = rows(lv).get(0);
        assertTrue(first, first.contains(x) && first.contains("|4500元/月|") && first.contains("|主卧|") && first.contains("|3居|"));
        ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0).performClick();
        // After the footer's first child is clicked the list grows to twelve or more, eleven of
        // them the cheap houses.
        assertTrue(await(() -> rows(lv).size() >= 12));
        assertEquals(11, rows(lv).stream().filter(r -> r.contains("|" + tag + "|")).count());
        click(main, R.id.rl_rent);
        // With the 3000-5000 range only those rents remain; the regex accepts 3000 to 4999 or
        // exactly 5000, so 4500 passes and 1500 fails.
        pick(tou, row(tou, "3000-5000"));
        assertEquals("3000-5000", text(main, R.id.tv2));
        assertTrue(await(() -> rows(lv).get(0).contains(x) && rows(lv).stream().allMatch(r -> r.matches(".*\\|(3\\d{3}|4\\d{3}|5000)元/月\\|.*"))));
        click(main, R.id.rl_rent);
        // Row 0 clears the rent filter.
        pick(tou, 0);
        click(main, R.id.rl_weizhi);
        // Row 1 of l1, then 朝阳 and 望京: every row must read 朝阳区-望京, and x drops out.
        pick(l1, 1);
        pick(l2, row(l2, "朝阳"));
        pick(l3, row(l3, "望京"));
        assertEquals("望京", text(main, R.id.tv1));
        assertTrue(await(() -> all(lv, "|朝阳区-望京|") && !any(lv, x)));
        click(main, R.id.rl_weizhi);
        // Row 2 of l1, then 四号线 and 中关村, brings x back and drops 望京.
        pick(l1, 2);
        pick(l2, row(l2, "四号线"));
        pick(l3, row(l3, "中关村"));
        assertTrue(await(() -> any(lv, x) && !any(lv, "望京|")));
        click(main, R.id.rl_weizhi);
        // Row 0 of l1 clears the location filter.
        pick(l1, 0);
        click(main, R.id.rl_more);
        // fx_sj and lx_zw give the label 三居-主卧; only three-room 主卧 rows remain, x among them.
        click(main, R.id.fx_sj);
        click(main, R.id.lx_zw);
        click(main, R.id.queding);
        assertEquals("三居-主卧", text(main, R.id.tv4));
        assertTrue(await(() -> all(lv, "|3居|") && all(lv, "|主卧|") && any(lv, x)));
    }

    @Test
    public void pickAPlaceOnTheMapForTheMainList() throws Exception {
        logIn(phone());
        String tag = tag("舍");
        publish("title=" + tag + "&area=" + tag + "&rent=2600&roomcount=1-1-1&htype=1&size=30&town=海淀区&district=五道口"
                + "&latitude=39.9925&longitude=116.3372");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.btn_search);
        Intent started = next(LocationDemo.class);
        LocationDemo place = open(LocationDemo.class, started);
        // An address that cannot be found gives the not-found toast.
        type(place, R.id.didian, "没有这个地方");
        click(place, R.id.search);
        toastIs("抱歉，您输入的地址未找到匹配地址！");
        BaiduMap map = ((MapView) place.findViewById(R.id.bmapView)).getMap();
        // Moving the map centre near the published house fills the list with nearby places and
        // sets the static town and district.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.993, 116.337)));
        ListView lv = place.findViewById(R.id.lv);
        assertTrue(await(() -> lv.getCount() > 0 && "海淀区".equals(LocationDemo.town)));
        assertEquals("五道口", LocationDemo.district);
        // Picking 华清嘉园 returns it as the main title; the list then shows only 海淀区 houses, the
        // published one first.
        pick(lv, row(lv, "华清嘉园"));
        returnTo(main, started, place);
        assertEquals("华清嘉园", text(main, R.id.tv_title));
        ListView list = main.findViewById(R.id.lv);
        assertTrue(await(() -> rows(list).size() > 0 && rows(list).get(0).contains("|" + tag + "|") && all(list, "海淀区")));
    }

    // 9, 10, 11, 20
    @Test
    public void viewAHouseBookAViewingAndSeeMyViewings() throws Exception {
        String landlord = phone(), tenant = phone(), tag = tag("苑");
        logIn(landlord);
        // floor 2/3 is shown as 中楼层 and describe as the description; one photo gives 1/1.
        publish("title=" + tag + "&area=" + tag + "&rent=3200&roomcount=2-1-1&htype=1&size=70&town=朝阳区&district=望京&floor=2/3"
                + "&describe=南北通透&latitude=39.99&longitude=116.47");
        logIn(tenant);
        JSONObject me = LoginActivity.userjson;
        MainActivity main = open(MainActivity.class);
        ListView lv = main.findViewById(R.id.lv);
        assertTrue(await(() -> any(lv, tag)));
        // tt in the row opens the house.
        tapIn(lv, tag, R.id.tt);
        HouseShowActivity house = follow(HouseShowActivity.class);
        assertEquals("3200元/月", text(house, R.id.fy_zujin));
        assertEquals("2室1厅1卫", text(house, R.id.fyxx_hx));
        assertEquals("整租", text(house, R.id.fyxx_fs));
        assertEquals("中楼层", text(house, R.id.fyxx_lc));
        assertEquals("南北通透", text(house, R.id.fy_ms));
        assertEquals("1/1", text(house, R.id.tv_shu));
        // ll_yhj opens the offer page with this user's id and token in the query.
        click(house, R.id.ll_yhj);
        TiaoZhuanActivity page = follow(TiaoZhuanActivity.class);
        assertEquals("优惠活动", text(page, R.id.barname));
        assertEquals("http://www.rentals.example/wap/phone_lqyhq.shtml" + userQuery(me), loadedUrl(page));
        click(house, R.id.rl_yuekan);
        // After the booking the button reads the view-details text and the count reads 1.
        book(house, tenant);
        assertEquals("查看约看详情", text(house, R.id.tv_yuekan));
        assertEquals("1", text(house, R.id.shu));
        // The same button now opens my viewings.
        click(house, R.id.rl_yuekan);
        Yuekan_Activity mine = follow(Yuekan_Activity.class);
        ListView ml = mine.findViewById(R.id.lv);
        assertTrue(await(() -> rows(ml).size() == 1));
        assertEquals("您有1套待看房源", text(mine, R.id.title));
        click(mine, R.id.rl_lxgw);
        // With no adviser assigned, rl_lxgw only shows a toast.
        toastIs("请耐心等待管家为您分配顾问");
        click(mine, R.id.lx_gj);
        // lx_gj dials the landlord's number.
        assertEquals("tel:" + landlord, shadowOf(mine).getNextStartedActivity().getData().toString());
        tapIn(ml, tag, R.id.tt);
        house = follow(HouseShowActivity.class);
        assertEquals(tag, text(house, R.id.fyxx_xiaoqu));
        // Opened from my viewings the house hides its bottom bar ll_di; opened again from the main
        // list it shows it.
        assertEquals(View.GONE, house.findViewById(R.id.ll_di).getVisibility());
        // Going back from my viewings reaches the main list again.
        mine.onBackPressed();
        tapIn(lv, tag, R.id.tt);
        assertEquals(View.VISIBLE, follow(HouseShowActivity.class).findViewById(R.id.ll_di).getVisibility());
    }

    @Test
    public void pickSweetheartHousesAndBookThemTogether() throws Exception {
        String tenant = phone(), tag = tag("居");
        logIn(phone());
        publish("title=" + tag + "a&area=" + tag + "a&rent=2100&roomcount=1-1-1&htype=1&size=40&town=朝阳区&district=望京");
        publish("title=" + tag + "b&area=" + tag + "b&rent=2200&roomcount=1-1-1&htype=1&size=45&town=朝阳区&district=望京");
        logIn(tenant);
        MainActivity main = open(MainActivity.class);
        menu(main, R.id.rl_txwn).performClick();
        SweetHeartActivity sweet = follow(SweetHeartActivity.class);
        ListView lv = sweet.findViewById(R.id.lv);
        assertTrue(await(() -> any(lv, tag + "b")));
        // Booking with nothing marked is refused.
        click(sweet, R.id.rl_yuekan);
        toastIs("您还没有选择房源！");
        // img_ck marks each row, and the counter reaches 2.
        tapIn(lv, tag + "a", R.id.img_ck);
        tapIn(lv, tag + "b", R.id.img_ck);
        assertEquals("2", text(sweet, R.id.shu_yk));
        click(sweet, R.id.rl_yuekan);
        // One booking covers both marked houses.
        book(sweet, tenant);
        assertEquals("查看约看详情", text(sweet, R.id.tv_yk));
        click(sweet, R.id.rl_yk_list);
        Yuekan_Activity mine = follow(Yuekan_Activity.class);
        ListView ml = mine.findViewById(R.id.lv);
        assertTrue(await(() -> rows(ml).size() == 2 && any(ml, tag + "a") && any(ml, tag + "b")));
        // Position 1 counts a header, so the house opened is the one in the first data row.
        pick(ml, 1);
        assertTrue(rows(ml).get(0).contains("|" + text(follow(HouseShowActivity.class), R.id.fyxx_xiaoqu) + "|"));
    }

    // 13, 14, 15
    @Test
    public void publishAHouseInTwoStepsThenEditIt() throws Exception {
        String tag = tag("宅");
        logIn(phone());
        MainActivity main = open(MainActivity.class);
        menu(main, R.id.fywt).performClick();
        Fangyuang_guanli mine = follow(Fangyuang_guanli.class);
        // With no houses yet, the empty view shows.
        assertTrue(await(() -> mine.findViewById(R.id.no_result).getVisibility() == View.VISIBLE));
        String x = tag + "x";
        // A second house x with two pictures joined by ';' and pay type 押一付一 is published directly
        // so it can be edited later.
        call(JsonUrl.NEWFANGYUAN_URL, "pic=" + upload() + ";" + upload() + "&title=" + x + "&area=" + x
                + "&rent=3000&roomcount=1-1-1&htype=1&size=50&paytype=押一付一&town=海淀区&district=中关村&describe=近地铁");
        click(mine, R.id.rl_di);
        // Step one is opened from the intent rl_di started, so its result can go back later.
        Intent step1 = next(Fabu_fyActivity.class);
        Fabu_fyActivity fabu = open(Fabu_fyActivity.class, step1);
        type(fabu, R.id.ed_fbfy_title, tag);
        // The area field opens the place picker, and the picked name fills it.
        click(fabu, R.id.ed_fbfy_area);
        pickPlace(fabu, "望京西园三区");
        assertEquals("望京西园三区", text(fabu, R.id.ed_fbfy_area));
        type(fabu, R.id.ed_fbfy_rent, "4800");
        type(fabu, R.id.mianji, "88");
        ((Spinner) fabu.findViewById(R.id.sp)).setSelection(1);
        ((Spinner) fabu.findViewById(R.id.spts)).setSelection(3);
        ((Spinner) fabu.findViewById(R.id.spyf)).setSelection(2);
        // Two camera photos give two uploaded urls and two thumbnails.
        takePhoto(fabu, R.id.add);
        takePhoto(fabu, R.id.add);
        assertTrue(await(() -> fabu.urls.size() == 2));
        assertEquals(2, ((ViewGroup) fabu.findViewById(R.id.ll_imgs)).getChildCount());
        // back from the second step without publishing, then on again: the pictures go once
        click(fabu, R.id.btn_next);
        open(Fabu_fy_tijiao.class, next(Fabu_fy_tijiao.class)).onBackPressed();
        click(fabu, R.id.btn_next);
        Intent step2 = next(Fabu_fy_tijiao.class);
        Fabu_fy_tijiao tj = open(Fabu_fy_tijiao.class, step2);
        // Publishing with no description is refused.
        click(tj, R.id.fabu);
        tip("请填写房源描述！");
        // Picks lc_zhong, cx_nan and ll_kt and types a description.
        click(tj, R.id.lc_zhong);
        click(tj, R.id.cx_nan);
        click(tj, R.id.ll_kt);
        type(tj, R.id.miaoshu, "精装修近地铁");
        click(tj, R.id.fabu);
        toastIs("发布房源成功！");
        // Results go back in reverse launch order: step two to step one, then step one to the
        // house list.
        returnTo(fabu, step2, tj);
        returnTo(mine, step1, fabu);
        ListView lv = mine.findViewById(R.id.lv);
        assertTrue(await(() -> rows(lv).size() == 2));
        String r = rows(lv).get(0);
        // The new house is listed first, with 朝阳区, the picked area and rent 4800.
        assertTrue(r, r.contains("|" + tag + "|") && r.contains("|朝阳区-望京西园三区|") && r.contains("4800"));
        pick(lv, 0);
        HouseShowActivity house = follow(HouseShowActivity.class);
        // The three spinner choices show as 押一付三, 3室1厅1卫 and 主卧, and the two photos as 1/2.
        assertEquals("押一付三", text(house, R.id.fyxx_yj));
        assertEquals("3室1厅1卫", text(house, R.id.fyxx_hx));
        assertEquals("主卧", text(house, R.id.fyxx_fs));
        assertEquals("中楼层", text(house, R.id.fyxx_lc));
        assertEquals("1/2", text(house, R.id.tv_shu));
        // Opened from the house list, the house hides its bottom bar.
        assertEquals(View.GONE, house.findViewById(R.id.ll_di).getVisibility());

        tapIn(lv, x, R.id.rl_xiugai);
        step1 = next(Fabu_fyActivity.class);
        Fabu_fyActivity edit = open(Fabu_fyActivity.class, step1);
        ViewGroup imgs = edit.findViewById(R.id.ll_imgs);
        // Editing x loads its two pictures; the second one's tag is kept to check later that it
        // survives.
        assertTrue(await(() -> imgs.getChildCount() == 2));
        String kept = (String) imgs.getChildAt(1).getTag();
        // A long press followed by the alert's positive button deletes the first picture.
        imgs.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // a picture from the gallery added while editing, then taken away again; the gallery keeps its file
        Gallery.picture = photo();
        // The gallery file's bytes are saved, and the provider is registered under the media
        // authority so the app's lookup of the picked uri reaches it.
        byte[] original = Files.readAllBytes(Gallery.picture.toPath());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        click(edit, R.id.add);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_xiangce).performClick();
        // The gallery answers with an image content uri with id 1, which the provider maps to the
        // file.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        // The new picture is counted in urls, and the gallery's file must stay byte for byte the
        // same.
        assertTrue(await(() -> edit.urls.size() == 1));
        assertArrayEquals(original, Files.readAllBytes(Gallery.picture.toPath()));
        imgs.getChildAt(imgs.getChildCount() - 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // urls and urlSmalls hold only pictures added in this edit, so both are empty while the
        // kept thumbnail remains.
        assertTrue(await(() -> edit.urls.isEmpty() && edit.urlSmalls.isEmpty()));
        assertEquals(1, imgs.getChildCount());
        // The form starts with the stored rent of 3000.
        assertEquals("3000", text(edit, R.id.ed_fbfy_rent));
        type(edit, R.id.ed_fbfy_rent, "2800");
        click(edit, R.id.btn_next);
        step2 = next(Fabu_fy_tijiao.class);
        tj = open(Fabu_fy_tijiao.class, step2);
        // The stored description is already filled in on step two.
        assertEquals("近地铁", text(tj, R.id.miaoshu));
        type(tj, R.id.miaoshu, "近地铁 拎包入住");
        click(tj, R.id.fabu);
        toastIs("发布修改成功！");
        returnTo(edit, step2, tj);
        returnTo(mine, step1, edit);
        // The edited row shows 2800 and keeps 海淀区 with its area.
        assertTrue(await(() -> rows(lv).get(row(lv, x)).contains("2800")));
        assertTrue(rows(lv).get(row(lv, x)).contains("|海淀区-" + x + "|"));
        pick(lv, row(lv, x));
        house = follow(HouseShowActivity.class);
        // The space typed in the description is not shown on the house page.
        assertEquals("近地铁拎包入住", text(house, R.id.fy_ms));
        assertEquals("押一付一", text(house, R.id.fyxx_yj));
        assertEquals("海淀区中关村" + x, text(house, R.id.fy_show_dz));
        // Only the kept picture remains, shown as 1/1, and it is the one whose tag was saved.
        assertEquals("1/1", text(house, R.id.tv_shu));
        assertEquals(kept, ((com.obtador.zf.entity.Fangyuaninformation) field(house, "fyinfo")).getPicList().get(0).getPic());
    }

    // 16, 17
    @Test
    public void publishARentRequestThenDeleteIt() throws Exception {
        logIn(phone());
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_shuaxing);
        ZukeActivity zuke = follow(ZukeActivity.class);
        // With no requests yet, msg shows.
        assertTrue(await(() -> zuke.findViewById(R.id.msg).getVisibility() == View.VISIBLE));
        click(zuke, R.id.rl_fabu);
        Intent started = next(FabuQzActivity.class);
        FabuQzActivity qz = open(FabuQzActivity.class, started);
        // With nothing chosen, the request is refused first for the place.
        click(qz, R.id.liji_kaishi);
        toastIs("请选择期望地点");
        click(qz, R.id.tv_xzdidian);
        pickPlace(qz, "团结湖北里");
        // tv_sbdidian takes a second place.
        click(qz, R.id.tv_sbdidian);
        pickPlace(qz, "建外SOHO");
        click(qz, R.id.yuwang_shijian);
        choose(MyDialogYZSJ.class, "两周内");
        click(qz, R.id.tv_zufang);
        choose(MyDialogZFFS.class, "整租二居");
        click(qz, R.id.tv_zujin);
        choose(MyDialogZjForlixian.class, "2000--3000");
        click(qz, R.id.liji_kaishi);
        toastIs("发布成功");
        // The request's result goes back to the request list.
        returnTo(zuke, started, qz);
        // the next request starts with no move-in time or rent way of its own: refused
        click(zuke, R.id.rl_fabu);
        // Only the place and the rent are chosen on this request.
        FabuQzActivity again = open(FabuQzActivity.class, next(FabuQzActivity.class));
        click(again, R.id.tv_xzdidian);
        pickPlace(again, "团结湖北里");
        click(again, R.id.tv_zujin);
        choose(MyDialogZjForlixian.class, "2000--3000");
        click(again, R.id.liji_kaishi);
        toastIs("您还有未选择的选项，请选择后再发布！");
        ListView lv = zuke.findViewById(R.id.lv);
        // Only the first request was stored; its row shows both places, the rent way and the range
        // written as 2000-3000.
        assertTrue(await(() -> rows(lv).size() == 1));
        String r = rows(lv).get(0);
        assertTrue(r, r.contains("|整租二居|") && r.contains("|团结湖北里|") && r.contains("|建外SOHO|") && r.contains("2000-3000"));
        // fangqi deletes the request, and its row goes at once.
        tapIn(lv, "整租二居", R.id.fangqi);
        toastIs("删除成功！");
        assertTrue(rows(lv).isEmpty());
        // Reopened, the list shows the request marked as deleted.
        click(main, R.id.tv_shuaxing);
        ListView lv2 = follow(ZukeActivity.class).findViewById(R.id.lv);
        assertTrue(await(() -> all(lv2, "已删除")));
    }

    @Test
    public void notificationsOnTheirListAndTheBanner() throws Exception {
        String tag = tag("庭");
        MainActivity main = open(MainActivity.class);
        // For a guest the banner stays hidden.
        assertTrue(await(() -> main.findViewById(R.id.guanggao).getVisibility() == View.GONE));
        logIn(phone());
        // A landlord publishes a house, and a second user books a viewing of it through the server
        // as 小李.
        String hid = publish("title=" + tag + "&area=" + tag + "&rent=2500&roomcount=1-1-1&htype=1&size=30&town=朝阳区&district=望京");
        JSONObject owner = LoginActivity.userjson;
        logIn(phone());
        call(JsonUrl.YUYUE, "data=" + URLEncoder.encode("{\"method\":\"add\",\"params\":{\"hid\":\"" + hid
                + "\",\"nickname\":\"小李\",\"wishtime\":\"2030-1-2\"}}", "UTF-8"));
        // userjson is switched back to the landlord without a new login.
        LoginActivity.userjson = owner;
        MainActivity home = open(MainActivity.class);
        // The main screen shows the booking notice on its banner.
        assertTrue(await(() -> "新的看房预约".equals(text(home, R.id.tv_guangdao))));
        click(home, R.id.guanggao);
        Intent banner = next(TiaoZhuanActivity.class);
        // The banner's share url must not carry the token.
        assertFalse(banner.getStringExtra("shareUrl").contains(owner.getString("token")));
        TiaoZhuanActivity page = open(TiaoZhuanActivity.class, banner);
        assertEquals("新的看房预约", text(page, R.id.barname));
        // The page text joins the name, the date and the house title.
        assertEquals("小李预约于2030-1-2看房：" + tag, text(page, R.id.tv));
        // xx closes the banner.
        click(home, R.id.xx);
        assertEquals(View.GONE, home.findViewById(R.id.guanggao).getVisibility());
        // The same notice is the only row of the message list and opens the same text.
        menu(home, R.id.rl_message).performClick();
        ListView lv = follow(MessageActivity.class).findViewById(R.id.lv);
        assertTrue(await(() -> rows(lv).size() == 1));
        pick(lv, row(lv, "新的看房预约"));
        assertEquals("小李预约于2030-1-2看房：" + tag, text(follow(TiaoZhuanActivity.class), R.id.tv));
    }

    // 19, 20
    @Test
    public void payRentPickARecordScanAndSeeCoupons() throws Exception {
        String tenant = phone();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.img_saoma);
        // Scanning as a guest is refused.
        toastIs("登录后才可以扫码付房租哦~");
        logIn(phone());
        String hid = publish("title=租约&area=租约&rent=3000&roomcount=1-1-1&htype=1&size=30&town=朝阳区&district=望京");
        JSONObject owner = LoginActivity.userjson;
        logIn(tenant);
        JSONObject me = LoginActivity.userjson;
        // The tenant bids 2900; the landlord starts a trade with that tenant to get its tid, and
        // each side then sets the trade's status to 1.
        call("/bidding!addBidding.action", "hid=" + hid + "&price=2900");
        LoginActivity.userjson = owner;
        String tid = call("/bidding!preTransaction.action", "hid=" + hid + "&uid=" + me.getString("uid")).getJSONObject("result").getString("tid");
        call("/trading!updateTrading.action", "tid=" + tid + "&status=1");
        LoginActivity.userjson = me;
        call("/trading!updateTrading.action", "tid=" + tid + "&status=1");
        click(main, R.id.img_saoma);
        CaptureActivity scan = follow(CaptureActivity.class);
        ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the capture screen's first content child closes it with a cancelled result.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        menu(main, R.id.rl_yhj).performClick();
        TiaoZhuanActivity page = follow(TiaoZhuanActivity.class);
        // The coupon page loads with the id and token and hides rl_record.
        assertEquals("我的优惠卷", text(page, R.id.barname));
        assertEquals("http://www.housing.example/wap/phone_yhq.shtml" + userQuery(me), loadedUrl(page));
        assertEquals(View.GONE, page.findViewById(R.id.rl_record).getVisibility());
        menu(main, R.id.rl_jfz).performClick();
        page = follow(TiaoZhuanActivity.class);
        assertEquals("交房租", text(page, R.id.barname));
        // The rent page adds the phone and the nickname, which is the phone while no nickname is
        // set.
        assertEquals("http://www.housing.example/wap/phone_sfz.shtml" + userQuery(me) + "&phone=" + tenant + "&nickname=" + tenant, loadedUrl(page));
        click(page, R.id.rl_record);
        Intent started = next(PayRentActivity.class);
        PayRentActivity records = open(PayRentActivity.class, started);
        ListView lv = records.findViewById(R.id.lv);
        // The records list shows the one trade at 2900.
        assertTrue(await(() -> rows(lv).size() == 1 && any(lv, "2900")));
        // Position 1 counts the header; picking the record sends it back to the page, which then
        // loads that trade's page with pid.
        pick(lv, 1);
        returnTo(page, started, records);
        assertEquals("http://www.rentals.example/wap/phone_sfz4.shtml" + userQuery(me) + "&pid=" + tid, loadedUrl(page));
    }

    @Test
    public void mapShowsHouseCountsPerArea() throws Exception {
        logIn(phone());
        publish("title=图&area=图&rent=2000&roomcount=1-1-1&htype=1&size=30&town=东城区&district=东四&latitude=39.93&longitude=116.42");
        MapActivity map = open(MapActivity.class);
        BaiduMap bm = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // District markers come first; clicking 东城 brings up markers for its areas, such as 东四.
        assertTrue(await(() -> bm.getMarkers().stream().anyMatch(m -> m.getTitle().equals("东城"))));
        bm.clickMarker(bm.getMarkers().stream().filter(m -> m.getTitle().equals("东城")).findFirst().get());
        assertTrue(await(() -> bm.getMarkers().stream().anyMatch(m -> m.getTitle().equals("东四"))));
    }

    @Test
    public void leftMenuEntriesLeadWhereTheySay() throws Exception {
        MainActivity main = open(MainActivity.class);
        // btn_liebiao opens the menu.
        click(main, R.id.btn_liebiao);
        menu(main, R.id.rl_city).performClick();
        // Choosing a city only shows a toast.
        toastIs("当前只支持北京，其他城市将会后续开放哦~");
        int[] ids = { R.id.tou, R.id.huosuqiuzu, R.id.rl_txwn, R.id.yk, R.id.fywt, R.id.rl_yhj, R.id.rl_jfz, R.id.rl_message,
                R.id.rl_set, R.id.fyk };
        // As a guest the first seven entries lead to login, index 7 to messages, index 8 to
        // settings and fyk back to main.
        for (int i = 0; i < ids.length; i++) {
            menu(main, ids[i]).performClick();
            next(i < 7 ? LoginActivity.class : i == 7 ? MessageActivity.class : i == 8 ? SetActivity.class : MainActivity.class);
        }
        menu(main, R.id.rl_lx).performClick();
        assertEquals("tel:4001234567", shadowOf(main).getNextStartedActivity().getData().toString());
        logIn(phone());
        // Logged in, the first five entries open their own screens in the order of to.
        Class<?>[] to = { XiazhuceActivity.class, ZukeActivity.class, SweetHeartActivity.class, Yuekan_Activity.class, Fangyuang_guanli.class };
        for (int i = 0; i < to.length; i++) {
            menu(main, ids[i]).performClick();
            next(to[i].asSubclass(Activity.class));
        }
    }
}
