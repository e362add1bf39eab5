/*
 * Checks app start-up under Robolectric. The Application must wire its singletons and open its
 * database. LaunchActivity hands off to the exam picker on first run, or to MainActivity once an
 * exam is picked, and it waits on the storage permission when that is not granted. The exam picker
 * shows a load failure and retries on a tap. Each flow follows started activities with next and
 * checks the chosen pool saved through SharedPreferencesUtil.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.settled;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.app.BaseApplication;
import com.kj2100.xhkjtk.stub.StubServer;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.mob.MobSDK;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * The permission name is spelled out as a string. Granting it up front lets LaunchActivity go
     * on, while leaving it out makes it ask.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Test
    public void appInitOpensDbAndLeavesObjectBox() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, MobSDK.getContext());
        assertNotNull(app.getDaoSession());
        // The named database file must exist and no objectbox directory may be left under the
        // files dir.
        assertTrue(app.getDatabasePath("tk-db").exists());
        assertFalse(new File(app.getFilesDir(), "objectbox").exists());
    }

    @Test
    public void firstRunPicksExamThenOpensMain() {
        server();
        // Granted before setup, so no permission request comes between the launch screen and the
        // exam pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(texts(launch.getWindow().getDecorView()).contains("版本：3.0.0"));
        SelectTitleTypeListActivity pick = next(launch, SelectTitleTypeListActivity.class);
        assertTrue(launch.isFinishing());
        ListView pools = pick.findViewById(R.id.lv_titletypelist);
        // The server gives two pools. The tap on index 1 picks the second, whose saved id, name
        // and second title's ecIDs are checked after.
        waitFor(() -> pools.getChildCount() == 2);
        assertTrue(texts(pools).equals("初级会计职称\n中级会计职称\n"));
        pools.performItemClick(pools.getChildAt(1), 1, 1);
        next(pick, MainActivity.class);
        assertTrue(pick.isFinishing());
        assertEquals("102", SharedPreferencesUtil.getQPID());
        assertEquals("中级会计职称", SharedPreferencesUtil.getQPName());
        assertEquals("1022", SharedPreferencesUtil.getTitleBeanList().get(1).getEcIDs());
        settled();
    }

    @Test
    public void laterGrantChecksThenOpensMain() {
        server();
        examPicked();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Without the grant the activity requests with code 1, which Robolectric records as a
        // started permission activity. Nothing else is started until the result comes back.
        assertEquals(1, shadowOf(launch).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(launch).getNextStartedActivity().getAction());
        assertNull(shadowOf(launch).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The result is fed by hand with the same request code 1, after the grant, and that is
        // what moves on to MainActivity.
        launch.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        next(launch, MainActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void examPickShowsFailureAndRetriesOnTap() {
        StubServer server = server();
        // With the server down the list load fails, and the status layout shows its failure image.
        server.setDown(true);
        SelectTitleTypeListActivity pick = Robolectric.buildActivity(SelectTitleTypeListActivity.class).setup().get();
        View status = pick.findViewById(R.id.statuslayout);
        waitFor(() -> status.findViewById(R.id.iv_loadfail).getVisibility() == View.VISIBLE);
        assertFalse(texts(status).contains("正在加载")); // the failure's message
        server.setDown(false);
        // A tap is a down and then an up at the same point and time. The failure view retries on
        // it, and the status layout goes away once the list has loaded.
        long now = SystemClock.uptimeMillis();
        status.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        status.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> status.getVisibility() == View.GONE);
        assertTrue(texts(pick.findViewById(R.id.lv_titletypelist)).contains("初级会计职称"));
    }
}
