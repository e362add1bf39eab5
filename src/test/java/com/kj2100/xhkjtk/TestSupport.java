/*
 * Helpers the job tests combine. server prepares StubServer and clears static state kept from
 * earlier tests, and examPicked and loggedIn write preferences as the app's own screens do.
 * waitFor and settled drive the main looper while background answers arrive, next follows a
 * started activity, and texts reads what a screen shows.
 */
package com.kj2100.xhkjtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.bean.UserBean;
import com.kj2100.xhkjtk.stub.StubServer;
import com.kj2100.xhkjtk.util.PreferenceStore;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the job tests: the stand-in server, waiting for answers, following started activities. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in server, running, pointed at by the app's setting, with nothing sent to it yet. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        // reset gives each test an empty record of requests, whatever earlier tests sent.
        server.reset();
        try { // the process-wide preferences wrapper outlives a test's Application: bind it to this one's
            Field instance = PreferenceStore.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Nulling the static instance field drops the wrapper bound to an earlier test's
            // Application.
            instance.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache"); // and so do the FileProvider's folders
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** The exam pick as SelectTitleTypeListActivity stores it: pool 101 with its two exam classes 1011, 1012. */
    public static void examPicked() {
        SharedPreferencesUtil.setQPID("101");
        SharedPreferencesUtil.setQPName("初级会计职称");
        SharedPreferencesUtil.setTitleBeanJson(new Gson().<List<TitleBean>>fromJson(
                "[{\"EcIDs\":\"1011\",\"EcName\":\"初级会计实务\"},{\"EcIDs\":\"1012\",\"EcName\":\"经济法基础\"}]",
                new TypeToken<List<TitleBean>>() {}.getType()));
    }

    /** The server's preloaded user (kjstudent / 13800000001 / 123456), stored as a login stores it. */
    public static void loggedIn() {
        // Afterwards AppInfo.isNotLogin() reports a logged-in user, since setUserBean stores the
        // user id.
        SharedPreferencesUtil.setUserBean(new Gson().fromJson("{\"UserID\":\"10001\",\"UserName\":\"kjstudent\","
                + "\"UserRealName\":\"学员\",\"Mobile\":\"13800000001\",\"IsUpdateUserName\":\"1\"}", UserBean.class));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(20, condition);
    }

    /** As waitFor(condition), for answers that take longer: up to the given seconds. */
    public static void waitFor(int seconds, BooleanSupplier condition) {
        // seconds * 1000L is computed in long, so large timeouts don't overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // The condition is checked before each idle, so one already true returns after a single
        // final idle; failure comes only once the deadline has passed.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the step that made the condition true had posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until nothing new comes to it for half a second: a test that ends on a screen still loading
     * calls it last, so that no late answer runs while the next test's application is being set up.
     */
    public static void settled() {
        // A one-element array, so the lambda can update the time.
        long[] quietSince = {System.currentTimeMillis()};
        waitFor(() -> {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince[0] = System.currentTimeMillis();
            }
            // Any pass that finds queued work restarts the half second; a looper that never stays
            // quiet for 500 ms reaches waitFor's 20-second limit and fails the test.
            return System.currentTimeMillis() - quietSince[0] >= 500;
        });
    }

    /** Waits for the next activity that {@code from} starts, checks its class and starts it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, since
        // getNextStartedActivity removes the intent it returns.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // Building from the started intent makes getIntent return it in the new activity, and
        // setup brings the activity to resumed and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        // Idling afterwards runs what the activity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The texts of the visible TextViews under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Only each view's own visibility is checked, not whether it lies on screen, so a
        // scrolled-off TextView still counts, while a hidden parent drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
