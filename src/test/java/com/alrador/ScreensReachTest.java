/*
 * Checks that controls respond to a touch at the spot where they are drawn on a laid-out 360x800dp
 * xhdpi screen, not only to performClick. tap finds a view's centre in window coordinates, asserts
 * that the centre lies inside the window, and sends a down then an up event to the decor view.
 * Each test taps entries and expects the activity, dialog or toast they lead to.
 */
package com.alrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.obtador.zf.Activity.FabuQzActivity;
import com.obtador.zf.Activity.LocationDemo;
import com.obtador.zf.tools.MyDialogYZSJ;
import com.obtador.zf.tools.MyDialogZFFS;
import com.torsarex.rentals.activity.AdminInfoActivity;
import com.torsarex.rentals.activity.FangyuanAddPjActivity;
import com.torsarex.rentals.activity.FangyuanShowPjActivity;
import com.torsarex.rentals.activity.FriendsRentActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.MyInfoActivity;
import com.torsarex.rentals.tools.MyDialogQtype;
import com.torsarex.rentals.tools.newhome_city_checkedDialog;
import com.torsarex.rentals_secondphase.guide.ui.NewHomeActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import support.AppCase;

/** Screens laid out on a 360x800dp phone, their controls tapped where they are drawn. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ScreensReachTest extends AppCase {

    /** A finger's tap at the centre of where the view is drawn, handed to the screen's window. */
    private static void tap(Activity screen, View v) {
        View window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window pixels; for example a 200x100 view at (40, 300) is tapped at (140,
        // 350).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // Fails for a view of zero size or one whose centre lies outside the window, since a
        // finger could not reach it.
        assertTrue("not drawn on the screen: " + v, v.getWidth() > 0 && v.getHeight() > 0
                && x < window.getWidth() && y < window.getHeight());
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap, not a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // lists click once the press shows
    }

    private static void tap(Activity screen, int id) {
        tap(screen, screen.findViewById(id));
    }

    @Test
    public void homeScreenEntriesOpenWhereTapped() {
        NewHomeActivity home = open(NewHomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen's slide-in
        tap(home, R.id.btn_quren); // 切换城市
        Dialog city = ShadowDialog.getLatestDialog();
        // Switching the city shows a dialog, not a screen; it is dismissed so later taps reach the
        // home screen again.
        assertTrue(city instanceof newhome_city_checkedDialog && city.isShowing());
        city.dismiss();
        tap(home, R.id.btn_home_qiuzu); // 好多房客
        next(FriendsRentActivity.class);
        tap(home, R.id.btn_home_qiuzufabu); // 离线找房
        next(com.torsarex.rentals.activity.FabuQzActivity.class);
        tap(home, R.id.btn_home_fangyuanfabu); // 发布房源: a guest logs in first
        next(LoginActivity.class);
        tap(home, R.id.bao); // 发现
        next(FaXianActivity.class);
    }

    @Test
    public void myAvatarOpensMyProfileWhereTapped() throws Exception {
        // Reuses the other test's login helper to reach home as a logged-in user.
        NewHomeActivity home = DiscoverJobsTest.login("头像");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(home, R.id.btn_myInfo);
        MyInfoActivity centre = follow(MyInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(centre, R.id.img_head_myinfo);
        next(AdminInfoActivity.class);
    }

    @Test
    public void reviewListOpensFromTheReviewFormWhereTapped() {
        // The form reads hid and state from its intent, and hid must pass through to the review
        // list.
        FangyuanAddPjActivity form = open(FangyuanAddPjActivity.class,
                new Intent().putExtra("hid", "1").putExtra("state", "0"));
        tap(form, ((ViewGroup) form.findViewById(R.id.layout_pingjia_1)).getChildAt(0)); // 查看评价
        assertEquals("1", next(FangyuanShowPjActivity.class).getStringExtra("hid"));
    }

    @Test
    public void rentReportPickersOpenWhereTapped() {
        HuaiYuanActivity form = open(HuaiYuanActivity.class);
        // Both pickers are tapped on the same form, which stays open between them.
        tap(form, R.id.xia);
        next(SousuoActivity.class);
        tap(form, R.id.xia1);
        next(MyDialogQtype.class);
    }

    @Test
    public void olderRentRequestWithoutRentIsRefused() {
        FabuQzActivity qz = open(FabuQzActivity.class);
        tap(qz, R.id.tv_xzdidian);
        // The place reply is answered by hand with code 101 and name, lat and lon extras.
        shadowOf(qz).receiveResult(next(LocationDemo.class), 101,
                new Intent().putExtra("name", "团结湖").putExtra("lat", "39.93").putExtra("lon", "116.46"));
        tap(qz, R.id.yuwang_shijian);
        Activity time = follow(MyDialogYZSJ.class);
        // Only the first row of each option picker is tapped, and no rent is ever picked, so
        // publishing is refused.
        tap(time, ((ListView) time.findViewById(R.id.lv_job)).getChildAt(0));
        tap(qz, R.id.tv_zufang);
        Activity way = follow(MyDialogZFFS.class);
        tap(way, ((ListView) way.findViewById(R.id.lv_job)).getChildAt(0));
        tap(qz, R.id.liji_kaishi);
        assertEquals("您还有未选择的选项，请选择后再发布！", toast());
    }
}
