/*
 * Drives one bidding round from start to finish through the app's screens, switching the logged-in
 * user with login between phases. A tenant opens a favourited house, bids, finds the bid on the
 * bids screen and withdraws it. The tenant and a rival then bid again through direct backend
 * calls, and the landlord rejects the rival and accepts the tenant, which opens a deal. The
 * landlord confirms the deal and rates well. The tenant then reports a no-show and rates badly,
 * after which the same deal id shows a closed deal. Most steps wait on a screen's text before
 * acting, because the screens fill in from requests.
 */
package com.torsarex.rentals.activity;

import static com.torsarex.rentals.activity.CentreJobsTest.call;
import static com.torsarex.rentals.activity.CentreJobsTest.auth;
import static com.torsarex.rentals.activity.CentreJobsTest.favourite;
import static com.torsarex.rentals.activity.CentreJobsTest.house;
import static com.torsarex.rentals.activity.CentreJobsTest.login;
import static com.torsarex.rentals.activity.CentreJobsTest.member;
import static com.torsarex.rentals.activity.CentreJobsTest.tap;
import static com.torsarex.rentals.activity.CentreJobsTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.alrador.R;
import com.torsarex.rentals.bean.BiddingFzUser;
import com.torsarex.rentals.tools.MyDiaogBidding;
import com.torsarex.rentals.tools.MyDialog;
import org.json.JSONObject;
import org.junit.Test;
import support.AppCase;

/** Bidding and deal jobs (jobs-rentals.md F) with a landlord, a tenant and a second bidder. */
public class DealJobsTest extends AppCase {

    /**
     * Taps the second cell (index 1) of the profile grid and returns the bids screen it starts;
     * the tenant and the landlord both reach their lists this way, so the current login decides
     * what the screen shows.
     */
    static MyinfoWsjjActivity myBids() {
        tap(open(MyInfoActivity.class), R.id.gv_myinfo, 1);
        return follow(MyinfoWsjjActivity.class);
    }

    /** The button of the bidder's row in the landlord's list. */
    static View rowButton(BiddingFangzhu screen, String uid, int button) {
        // Searches the adapter's items for the bidder's uid and builds that row with getView, so
        // the returned button carries whatever listener the adapter sets on it; a uid in no row
        // fails the test with an AssertionError.
        ListView list = screen.findViewById(R.id.listview_bidding_fz);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (uid.equals(((BiddingFzUser) list.getAdapter().getItem(i)).getUid())) {
                return list.getAdapter().getView(i, null, list).findViewById(button);
            }
        }
        throw new AssertionError("no bidder " + uid);
    }

    @Test
    public void bidWithdrawAcceptConfirmReportNoShowAndRate() throws Exception {
        // The landlord owns the house and the tenant goes through the app; the rival only bids by
        // request, so the landlord has two rows to choose from.
        JSONObject landlord = member("房东老王", "1"), tenant = member("小周", "1"), rival = member("阿杰", "1");
        String hid = house(landlord, "望京两居", "5200").getString("hid");
        // The favourite gives the tenant's favourites screen exactly one house, which the "(1)" in
        // the awaited text checks.
        favourite(tenant, "1", hid);
        login(tenant);
        MyInfoWdscActivity fav = open(MyInfoWdscActivity.class);
        assertTrue(await(() -> text(fav, R.id.btn_scfy).equals("房源信息(1)条")));
        tap(fav, R.id.listview_wdsc, 0);
        follow(FangyuanShowActivity.class);
        BiddingSubmit house = open(BiddingSubmit.class, new Intent().putExtra("which", "1"));
        assertTrue(await(() -> text(house, R.id.isBidding).equals("还没有人抢租此房源")));
        click(house, R.id.btn_yuding1);
        PaticpateBidding price = follow(PaticpateBidding.class);
        click(price, R.id.btn_paticpatebid);
        // A bid with the price field still empty is refused with a toast and opens no dialog.
        toasted("请先填写您能接受的价格");
        type(price, R.id.ed_rent, "5000");
        click(price, R.id.btn_paticpatebid);
        MyDiaogBidding sure = follow(MyDiaogBidding.class);
        assertEquals("5000", text(sure, R.id.rent));
        ((ViewGroup) sure.findViewById(R.id.rent).getParent()).getChildAt(3).performClick(); // 确定
        toasted("竞价成功");
        // After a successful bid the app returns to the bidding screen.
        next(BiddingSubmit.class);

        MyinfoWsjjActivity bids = myBids();
        assertTrue(await(() -> text(bids, R.id.btn_wdjj).equals("抢租状态(1)")));
        tap(bids, R.id.listview_wdjj, 0);
        BiddingSubmit mine = follow(BiddingSubmit.class);
        assertTrue(await(() -> text(mine, R.id.btn_yuding1).equals("申请退出抢租")));
        // The countdown reads about three days; the pattern accepts both 2天23小时59分 and 3天0小时0分, so
        // a minute rolling over between the bid and this check does not fail the test; the two
        // leading spaces are part of the text.
        assertTrue(text(mine, R.id.time).matches("  (2天23小时59|3天0小时0)分"));
        click(mine, R.id.btn_yuding1);
        toasted("抢租撤销成功");
        ListView bidding = mine.findViewById(R.id.listview_bidding_zy);
        // Withdrawing empties the bidder list and puts the button back to its bid label.
        assertTrue(await(() -> bidding.getAdapter().getCount() == 0));
        assertEquals("我要抢租房子", text(mine, R.id.btn_yuding1));

        // Both bidders offer 5100 straight to the backend, so the landlord's list gets two rows
        // without driving the bid screens twice.
        for (JSONObject bidder : new JSONObject[] { tenant, rival }) {
            call("http://city.host.example/bidding!addBidding.action" + auth(bidder) + "&hid=" + hid + "&price=5100");
        }
        login(landlord);
        MyinfoWsjjActivity own = myBids();
        // For the landlord, the count "(1)" is the one house that has bids.
        assertTrue(await(() -> text(own, R.id.btn_wdjj).equals("抢租状态(1)")));
        tap(own, R.id.listview_wdjj, 0);
        BiddingFangzhu bidders = follow(BiddingFangzhu.class);
        ListView list = bidders.findViewById(R.id.listview_bidding_fz);
        // The adapter stays null until the bidder list arrives, hence the null check before
        // counting the two rows.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // The rival is rejected first, so the accept click goes to the only bidder left; accepting
        // finishes the list screen and opens the deal screen, whose tid is kept to reopen the deal
        // at the end.
        rowButton(bidders, rival.getString("uid"), R.id.btn_jj).performClick();
        toasted("已拒绝此用户的竞价请求");
        rowButton(bidders, tenant.getString("uid"), R.id.btn_lq).performClick();
        assertTrue(bidders.isFinishing());
        PreTansaction deal = follow(PreTansaction.class);
        String tid = deal.getIntent().getStringExtra("tid");
        assertTrue(await(() -> text(deal, R.id.tra_nickname_zy).equals("小周")));
        assertEquals("房东老王", text(deal, R.id.tra_nickname_fz));
        // The landlord views the waiting state, where both sides still wait for confirmation, then
        // confirms on the deal screen, which saves the state and moves on to rating.
        click(deal, R.id.btn_waiting);
        TransactionWating waiting = follow(TransactionWating.class);
        assertTrue(await(() -> text(waiting, R.id.tv_wating_state).equals("房东：等待确认\n租客：等待确认")));
        click(deal, R.id.btn_deal);
        toasted("状态已保存");
        Evaluation rate = follow(Evaluation.class);
        click(rate, R.id.btn_pj_hp);
        MyDialog good = follow(MyDialog.class);
        assertEquals("确定要给对方一个诚信好评么", text(good, R.id.dia_title));
        click(good, R.id.exitBtn0);
        toasted("评价成功");
        assertTrue(rate.isFinishing());

        // Back as the tenant, the deal is counted under the deal tab, btn_wdcj.
        login(tenant);
        MyinfoWsjjActivity done = myBids();
        assertTrue(await(() -> text(done, R.id.btn_wdcj).equals("成交状态(1)")));
        tap(done, R.id.listview_wdcj, 0);
        PreTansaction seen = follow(PreTansaction.class);
        assertTrue(await(() -> text(seen, R.id.tra_nickname_fz).equals("房东老王")));
        // The tenant reports that the landlord did not show, which leads to the no-show rating
        // screen.
        click(seen, R.id.btn_shuangyue);
        toasted("提交成功");
        BreakPromise noShow = follow(BreakPromise.class);
        click(noShow, R.id.btn_chaping);
        MyDialog bad = follow(MyDialog.class);
        assertEquals("确定要给对方一个爽约差评么", text(bad, R.id.dia_title));
        click(bad, R.id.exitBtn0);
        toasted("评价成功");
        assertTrue(noShow.isFinishing());
        // Reopening the deal by its tid shows it closed, with the tenant named as the one stood
        // up.
        PreTansaction closed = open(PreTansaction.class, new Intent().putExtra("tid", tid));
        assertTrue(await(() -> text(closed, R.id.tv_waiting).equals("交易已经关闭\n您被爽约")));
        Evaluation again = open(Evaluation.class, new Intent().putExtra("tid", tid));
        // The back key alone finishes the rating screen.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}
