/*
 * Drives the guide's two quick-publish flows end to end on the app's screens: each test fills one
 * form, checks its validation toasts, hands off to contact() for the shared contact step, then
 * calls restart() to show the new account logs in on the next launch. Screens are reached through
 * follow(), which opens the activity the app just started with the intent the app built. Each step
 * therefore depends on the previous click having started exactly that screen. A wrong screen or no
 * screen fails the test at that step.
 */
package com.torsarex.rentals_secondphase.guide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alrador.R;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.MyInfoWdfbActivity;
import com.torsarex.rentals.activity.WelcomeActivity;
import com.torsarex.rentals.tools.DialogRoomCount;
import com.torsarex.rentals.tools.MyDialogTown;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppCase;

public class PublishGuideTest extends AppCase {

    /**
     * Clicks row pos the way a tap would reach the list's item-click listener. The clicked view
     * passed is null, so a listener that reads it gets null.
     */
    static void pickRow(Activity d, int list, int pos) {
        ListView lv = (ListView) d.findViewById(list);
        lv.performItemClick(null, pos, lv.getItemIdAtPosition(pos));
    }

    /** Gives contact details on the guide's last step; answers the phone. */
    static String contact(String nick) {
        GuideContactActivity contact = follow(GuideContactActivity.class);
        ShadowToast.reset();
        click(contact, R.id.btn_contact_next);
        // Clicking next with nothing filled in must first complain about the missing nickname.
        assertEquals("我们该怎么称呼您？", toast());
        // Prefix plus eight unique digits, e.g. unique() of 12345 gives "13600012345", so each run
        // registers a phone no other test has used.
        String phone = phone("136");
        type(contact, R.id.edit_quick_pub_nickname, nick);
        type(contact, R.id.edit_quick_pub_phone, phone);
        click(contact, R.id.btn_sexchoose_male_2);
        click(contact, R.id.btn_contact_next);
        click(follow(QuickFinishActivity.class), R.id.btn_newHome);
        next(NewHomeActivity.class);
        return phone;
    }

    /** Starts the app again: the splash logs in with the account the guide saved. */
    static void restart(String phone, String nick) {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(phone, app.getSharedPreferences("SETTING_INFO", 0).getString("adminname", null));
        // Sets the first-launch flag to false before the splash starts, so the splash's route to
        // NewHomeActivity can be checked.
        app.getSharedPreferences("CitiGame.ini", 0).edit().putBoolean("isfirst", false).commit();
        // Cleared so the nickname assertion passes only if this launch logs in again.
        LoginActivity.jsobj = null;
        open(WelcomeActivity.class);
        next(NewHomeActivity.class);
        assertEquals(nick, LoginActivity.jsobj.optString("nickname"));
    }

    @Test
    public void quickRentRequestCreatesAccount() {
        // These choice flags are static, so they are reset before the form is opened.
        QuickPublishQzActivity.isChooseTown = false;
        QuickPublishQzActivity.isChooseRoomCount = false;
        click(open(GuideHomeActivity.class), R.id.btn_guide_qz);
        QuickPublishQzActivity form = follow(QuickPublishQzActivity.class);
        ShadowToast.reset();
        click(form, R.id.btn_quick_qz_next);
        assertEquals("请先选择您期望的区域", toast());
        click(form, R.id.tv_guide_qz_town);
        MyDialogTown town = follow(MyDialogTown.class);
        pickRow(town, R.id.lv1, 15);
        pickRow(town, R.id.lv2, 2);
        assertEquals("延庆  延庆周边", text(form, R.id.tv_guide_qz_town));
        // A second town pick must replace the first on the form, not add to it.
        click(form, R.id.tv_guide_qz_town);
        town = follow(MyDialogTown.class);
        pickRow(town, R.id.lv1, 1);
        pickRow(town, R.id.lv2, 4);
        assertEquals("海淀区  北太平庄", text(form, R.id.tv_guide_qz_town));
        click(form, R.id.tv_guide_qz_roomcount);
        pickRow(follow(DialogRoomCount.class), R.id.lv_job, 1);
        // The town and room count are now set, so the next missing field reported is the rent.
        ShadowToast.reset();
        click(form, R.id.btn_quick_qz_next);
        assertEquals("请输入一个你能接受的租金", toast());
        type(form, R.id.edit_guide_qz_zj, "3500");
        click(form, R.id.btn_quick_qz_next);
        String phone = contact("快租客");
        restart(phone, "快租客");
    }

    @Test
    public void quickHousePublishCreatesAccount() {
        click(open(GuideHomeActivity.class), R.id.btn_guide_fd);
        QuickPublishFdActivity form = follow(QuickPublishFdActivity.class);
        type(form, R.id.edit_guide_fd_area, "草桥");
        // Typing an area fills the suggestion list, and picking its first row fills the town
        // field.
        pickRow(form, R.id.lv_lianxiang, 0);
        assertEquals("丰台区   草桥", text(form, R.id.tv_guide_fd_town));
        type(form, R.id.edit_guide_fd_mj, "80");
        type(form, R.id.edit_guide_fd_zj, "4200");
        type(form, R.id.edit_guide_fd_s, "2");
        type(form, R.id.edit_guide_fd_t, "1");
        ShadowToast.reset();
        click(form, R.id.btn_quick_fd_next);
        // Only the edit_guide_fd_w field is still empty, and that alone blocks the next step.
        assertEquals("您有尚未填写的信息哦", toast());
        type(form, R.id.edit_guide_fd_w, "1");
        click(form, R.id.btn_quick_fd_next);
        String phone = contact("快 房东");
        restart(phone, "快 房东");
        MyInfoWdfbActivity mine = open(MyInfoWdfbActivity.class, new Intent().putExtra("which", "2"));
        // The count arrives by a background reply, so the label is polled until it shows one
        // listing.
        assertTrue(await(() -> text(mine, R.id.btn_fyvis).equals("房源信息(1)条")));
        assertEquals("4200", MyInfoWdfbActivity.mFyList.get(0).getRent());
    }
}
