/*
 * Tests of the home screen's jobs. After login it loads map areas, a chat token and a count of new
 * houses; each button starts its screen with the expected extras; the city switch changes
 * JsonUrl.SEVERIP; and a guest is sent to login. A second test checks that the matching screen
 * lists the houses fitting a rent request posted for the user. Accounts, houses, login and list
 * checks come from HouseJobsTest's helpers. The static NewHomeActivity fields are cleared before
 * the start and restored after the city switch, because they outlive each test.
 */
package com.torsarex.rentals_secondphase.guide.ui;

import static com.torsarex.rentals.activity.HouseJobsTest.account;
import static com.torsarex.rentals.activity.HouseJobsTest.clickText;
import static com.torsarex.rentals.activity.HouseJobsTest.list;
import static com.torsarex.rentals.activity.HouseJobsTest.logIn;
import static com.torsarex.rentals.activity.HouseJobsTest.publish;
import static com.torsarex.rentals.activity.HouseJobsTest.shows;
import static com.torsarex.rentals.activity.HouseJobsTest.tapRow;
import static com.torsarex.rentals.activity.HouseJobsTest.twoHouses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import com.alrador.R;
import com.alrador.YiFabuActivity;
import com.torsarex.rentals.activity.FabuFyActivity;
import com.torsarex.rentals.activity.FabuQzActivity;
import com.torsarex.rentals.activity.FangyuanShowActivity;
import com.torsarex.rentals.activity.FriendsRentActivity;
import com.torsarex.rentals.activity.ListsActivity;
import com.torsarex.rentals.activity.LoginActivity;
import com.torsarex.rentals.activity.MyInfoActivity;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import java.net.URLEncoder;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import support.AppCase;

/** Home screen jobs against the backend stand-in. */
public class HomeJobsTest extends AppCase {

    @Test
    public void homeScreenLeadsWhereItSays() throws Exception {
        JSONObject owner = account(phone("139"));
        String[] h = twoHouses(owner);
        // a cold start: no chat connection yet, no map areas
        NewHomeActivity.rong_token = null;
        NewHomeActivity.isDengLu = false;
        NewHomeActivity.Mapresult = null;
        NewHomeActivity home = logIn(phone("139"));
        String uid = LoginActivity.jsobj.getString("uid");
        // Once logged in, the top label shows the personal-center text instead of a login prompt.
        assertEquals("个人中心", text(home, R.id.tv_denglu));
        assertTrue(await(() -> NewHomeActivity.Mapresult != null && NewHomeActivity.Mapresult.contains("朝阳")));
        // the chat connection with the server's token, kept for later starts
        assertTrue(await(() -> NewHomeActivity.isDengLu));
        assertEquals("rong-" + uid, NewHomeActivity.rong_token);
        // The token is both kept in the static and written to the "test" preferences under
        // rongyun_token, for later starts.
        assertEquals("rong-" + uid, home.getSharedPreferences("test", 0).getString("rongyun_token", ""));
        // the new-listing counter counts up to the server's count of today's houses
        String today = JsonParse.getResult(JsonUrl.XINZENG).getString("new_count");
        assertTrue(await(() -> text(home, R.id.fangyuan_counts).equals(today)));

        click(home, R.id.btn_home_fangyuan);
        assertTrue(shows(list(follow(ListsActivity.class), R.id.listview_shaixuan), h[0]));
        click(home, R.id.edit_areaList);
        // The area field starts ListsActivity with name "1", and house publishing passes which "0"
        // to FabuFyActivity.
        assertEquals("1", next(ListsActivity.class).getStringExtra("name"));
        click(home, R.id.btn_myInfo);
        next(MyInfoActivity.class);
        click(home, R.id.btn_home_fangyuanfabu);
        assertEquals("0", next(FabuFyActivity.class).getStringExtra("which"));
        click(home, R.id.btn_home_qiuzu);
        next(FriendsRentActivity.class);
        click(home, R.id.btn_home_txwn);
        next(SweetHeartActivity.class);
        click(home, R.id.btn_home_qiuzufabu);
        next(FabuQzActivity.class);

        // the city switch: Shanghai's houses come from the Shanghai host; then back to Beijing
        String host = JsonUrl.SEVERIP;
        // The finally block restores the city and host even if an assertion fails, so later tests
        // do not go on using the Shanghai host.
        try {
            click(home, R.id.btn_quren);
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上海");
            assertEquals("上海", text(home, R.id.tv_city));
            assertEquals("http://sh.backstage.rentals.example", JsonUrl.SEVERIP);
            // The house is published after the switch, so it goes to the Shanghai host and must
            // appear in the list while the Beijing house does not.
            String sh = publish(owner, "S" + unique() % 100000 + "静安", "静安小区", "1-1-1", "4000", "静安区", "静安寺",
                    "31.2235", "121.4454", "");
            click(home, R.id.btn_home_fangyuan);
            ListView lv = list(follow(ListsActivity.class), R.id.listview_shaixuan);
            assertTrue(await(() -> shows(lv, sh)));
            assertFalse(shows(lv, h[0]));
            click(home, R.id.btn_quren);
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "北京");
            assertEquals("北京", NewHomeActivity.city);
            assertEquals("http://bj.backstage.rentals.example", JsonUrl.SEVERIP);
        } finally {
            NewHomeActivity.city = "北京";
            JsonUrl.SEVERIP = host;
        }
        // a guest is asked to log in first
        NewHomeActivity guest = open(NewHomeActivity.class);
        click(guest, R.id.btn_home_txwn);
        // Without a login, the matching button opens LoginActivity with time "isnotlogin".
        assertEquals("isnotlogin", next(LoginActivity.class).getStringExtra("time"));
        click(guest, R.id.btn_home_fangyuanfabu);
        next(LoginActivity.class);
    }

    @Test
    public void sweetheartMatches() throws Exception {
        String[] h = twoHouses(account(phone("139")));
        String p = phone("139");
        NewHomeActivity home = logIn(p);
        String uid = LoginActivity.jsobj.getString("uid");
        // the matches follow the user's rent request (FabuQzActivity's request): up to 3000 a month, near 团结湖
        String lease = "{\"method\":\"add\",\"token\":\"" + LoginActivity.jsobj.getString("token") + "\",\"userid\":\"" + uid
                + "\",\"params\":{\"userid\":\"" + uid + "\",\"roomcount\":\"\",\"minrent\":\"0\",\"maxrent\":\"3000\",\"phone\":\""
                + p + "\",\"las\":[{\"addr\":\"团结湖\",\"lon\":\"116.468321\",\"lat\":\"39.939392\"}]}}";
        // The request is posted straight to FABUQIUZU with a rent range of 0 to 3000 and one
        // location, so no form is needed.
        JsonParse.queryStringForPost(JsonUrl.SEVERIP + JsonUrl.FABUQIUZU + "?data=" + URLEncoder.encode(lease, "UTF-8"));
        click(home, R.id.btn_home_qiuzufabu);
        // With a request on record, the request button opens YiFabuActivity with denglu "1".
        assertEquals("1", next(YiFabuActivity.class).getStringExtra("denglu"));
        click(home, R.id.btn_home_txwn);
        SweetHeartActivity sweet = follow(SweetHeartActivity.class);
        ListView lv = list(sweet, R.id.listview_sweet);
        assertTrue(await(() -> shows(lv, h[0])));
        assertFalse(shows(lv, h[1]));
        // Once matches load, the sweetheart layout is shown.
        assertEquals(View.VISIBLE, sweet.findViewById(R.id.layout_sweetheart).getVisibility());
        tapRow(lv, h[0]);
        // Tapping the matched row opens FangyuanShowActivity with that house's title.
        assertEquals(h[0], text(follow(FangyuanShowActivity.class), R.id.show_title));
    }
}
