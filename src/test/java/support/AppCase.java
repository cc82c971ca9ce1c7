package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.torsarex.rentals.tools.DatabaseManager;
import java.io.File;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app's screens under Robolectric against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @BeforeClass
    public static void startServer() {
        backend.StubServer.start();
    }

    /** The app's own data folder, which Android makes on install (the area database goes there). */
    @Before
    public void install() {
        new File(DatabaseManager.DB_PATH).mkdirs();
    }

    /**
     * A number that no other call in this JVM gets, whatever its class loader: the backend's one store
     * is shared by them all. It starts at a random point (a server may outlive a run), never at the clock.
     */
    protected static long unique() {
        synchronized (System.class) {
            long n = Long.getLong("test.unique", new SecureRandom().nextInt(50000000)) + 1;
            System.setProperty("test.unique", Long.toString(n));
            return n;
        }
    }

    /** A phone number of the prefix and 8 digits that no other user of this run has. */
    protected static String phone(String prefix) {
        return prefix + String.format("%08d", unique() % 100000000);
    }

    /** Starts a screen by its intent, as the host would. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        if (intent.getComponent() == null) {
            intent.setClass(RuntimeEnvironment.getApplication(), screen);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Runs the main looper (timers included) while waiting up to 10 s for the condition. */
    protected static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Lets background replies arrive for a while. */
    protected static void settle() {
        await(() -> false);
    }

    /** The next screen the app started (waiting for it), checked to be of the given class. */
    protected static Intent next(Class<? extends Activity> expected) {
        Intent[] found = new Intent[1];
        await(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertNotNull("no screen started, expected " + expected.getSimpleName(), found[0]);
        assertEquals(expected.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Follows the next started screen: opens it with the intent the app built. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        return open(expected, next(expected));
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for a toast and returns its text (null if none came). */
    protected static String toast() {
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
