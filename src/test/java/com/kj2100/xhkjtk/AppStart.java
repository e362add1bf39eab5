/*
 * Runs the app under Robolectric against StubServer, one activity per pass. start builds the
 * activity from its intent, and settle waits until its texts stop changing, which are then
 * printed. Any requested permission is granted and the first ListView row is clicked. next then
 * picks up the following started activity, and the walk ends when none starts within 10 seconds.
 */
package com.kj2100.xhkjtk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.kj2100.xhkjtk.stub.StubServer;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README, "Start the app"), kept out of the test run: starts the stand-in server, points the app
 * at it and starts the manifest's MAIN/LAUNCHER activity in the real Application, then follows each activity the app
 * starts as a first-time user would (grants what the app asks for, picks the first row of a list) and prints each
 * screen with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AppStart {
    /**
     * Held in a static field because java.util.logging keeps loggers only weakly, so a level set
     * on an unreferenced logger can be lost.
     */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3");

    @Test
    public void run() throws InterruptedException {
        // WARNING keeps routine lines logged under okhttp3 out of the printed screens.
        HTTP_LOG.setLevel(Level.WARNING);
        System.out.println("stand-in server: " + StubServer.start().apiUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, in which case the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = start(intent);
            System.out.println("\n== " + activity.getClass().getSimpleName() + " ==\n" + settle(activity));
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) { // the user allows it
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // The shadow grant changes what later permission checks return, and the callback
                // delivers the result the activity waits for, as the system would after the user
                // allows.
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            ListView list = find(activity.getWindow().getDecorView());
            if (list != null && list.getChildCount() > 0) { // the user picks the first row
                // Fires the list's item click listener with position 0 and that row's id.
                list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            }
            intent = next(activity);
        }
    }

    private static Activity start(Intent intent) {
        try {
            // The launch intent and those from next carry a component; its class is loaded by name
            // and must be an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create and resume and makes
            // it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the app until its screen's texts stay the same for 2 s (at most 20 s) and returns them. */
    private static String settle(Activity activity) throws InterruptedException {
        String last = "";
        long changed = System.currentTimeMillis();
        // Stops once the texts have stayed the same for 2 s or 20 s have passed; e.g. texts
        // changing at 0.3 s and 1.1 s end the wait near 3.1 s.
        for (long end = changed + 20_000; System.currentTimeMillis() < end && System.currentTimeMillis() - changed < 2000; ) {
            // Idling runs what was posted to the main thread, including answers handed over from
            // network threads.
            shadowOf(Looper.getMainLooper()).idle();
            String now = shown(activity.getWindow().getDecorView());
            if (!now.equals(last)) {
                last = now;
                changed = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return last;
    }

    /** The next activity the app starts within 10 s (the system's permission dialog aside), or null. */
    private static Intent next(Activity from) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns; intents without a component
            // are passed over and the wait goes on.
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
        }
        return null;
    }

    /** The texts of the TextViews on screen under a view, one per line. */
    private static String shown(View view) {
        StringBuilder out = new StringBuilder();
        // A view hidden itself or by a parent, or lying entirely off screen, contributes nothing,
        // and neither do its children.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first in child order, so the first ListView met is the one returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
