package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torsarex.rentals.json.JsonParse;
import com.torsarex.rentals.json.JsonUrl;
import com.torsarex.rentals.tools.DatabaseManager;
import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs a launcher activity under Robolectric as Android would, with the backend
 * stand-in running, follows the screens it opens by itself and prints each one reached.
 * -Dapp=new (default: com.torsarex.rentals.activity.WelcomeActivity) or -Dapp=old
 * (com.obtador.zf.Activity.WelcomeActivity); -Dscreens=N how many screens to follow;
 * -Duser=name:password registers that user on the backend and leaves it saved as after a login,
 * so the newer app's splash logs it in by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        backend.StubServer.start();
        new File(DatabaseManager.DB_PATH).mkdirs(); // the app's data folder, made on install
        String launcher = "old".equals(System.getProperty("app"))
                ? "com.obtador.zf.Activity.WelcomeActivity"
                : "com.torsarex.rentals.activity.WelcomeActivity";
        int screens = Integer.getInteger("screens", 3);
        if (System.getProperty("user") != null) {
            saveUser(System.getProperty("user").split(":", 2));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcher);
        for (int i = 0; i < screens && intent != null; i++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
            intent = settle(activity);
            print(activity);
        }
    }

    private static void saveUser(String[] user) throws Exception {
        JSONObject params = new JSONObject().put("username", user[0]).put("password", user[1])
                .put("nickName", user[0]);
        String data = new JSONObject().put("method", "register").put("params", params).toString();
        System.out.println("REGISTER " + user[0] + ": " + JsonParse.queryStringForPost(
                JsonUrl.SEVERIPFUSER + JsonUrl.ZHUCE_DENGLV_URL + URLEncoder.encode(data, "UTF-8")));
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("CitiGame.ini", Context.MODE_PRIVATE).edit()
                .putBoolean("isfirst", false).commit();
        app.getSharedPreferences("SETTING_INFO", Context.MODE_PRIVATE).edit()
                .putString("adminname", user[0]).putString("password", user[1]).commit();
    }

    /** Lets the screen run (its timers, its replies) until it opens another or 15 s pass. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int t = 0; t < 150; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) {
            System.out.println("    " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
