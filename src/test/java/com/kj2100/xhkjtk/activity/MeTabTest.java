/*
 * Covers the 我的 tab and the entry points the system calls. Stats are checked after answers are
 * posted straight to the server, and the exam pool is switched from the 做题 toolbar, with the
 * effect checked on the class tab. For a guest, about and clear cache are checked. The manual
 * update check includes a prompt that arrives while the activity is stopped. Sharing and
 * customer-service intents come next, then push and splash activities. Each test starts the server
 * and picks an exam before building MainActivity, and meTab switches the tab and waits for the
 * fragment's view.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.pushactivity.MeizuReceiver;
import com.kj2100.xhkjtk.activity.pushactivity.MipushActivity;
import com.kj2100.xhkjtk.activity.pushactivity.UmengSplashActivity;
import com.kj2100.xhkjtk.fragment.UpdateDialogFragment;
import com.kj2100.xhkjtk.stub.StubServer;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View meTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.menu_main_me);
        // The wait covers both a missing fragment and one whose view is not made yet.
        waitFor(() -> main.meFragment != null && main.meFragment.getView() != null);
        return main.meFragment.getView();
    }

    /** Sends answers straight to the server, as a finished practice would have. */
    private static void post(String url, String json) throws Exception {
        // NO_PROXY makes the connection go straight to the server URL. The body is written raw,
        // and only the status is checked.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getResponseCode is what completes the request and reads the status, so the post has been
        // handled before the tab is built.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void myStats() throws Exception {
        StubServer server = server();
        examPicked();
        loggedIn();
        // Two answers, both A, for one user and one directory site.
        post(server.apiUrl() + "SaveUserExamRecordsData", "{\"UserID\":\"10001\",\"Directory_SitesID\":\"101111\","
                + "\"AnswerResults\":[{\"QuestionID\":\"1\",\"SubmitOptions\":\"A\"},{\"QuestionID\":\"2\",\"SubmitOptions\":\"A\"}]}");
        View me = meTab(main());
        waitFor(() -> texts(me).contains("kjstudent\n查看或编辑个人信息\n2\n2\n50\n")); // 做题数, 本周, 评分
    }

    @Test
    public void switchExamCategory() {
        server();
        examPicked();
        MainActivity main = main();
        BottomNavigationView nav = main.findViewById(R.id.bnv_main);
        nav.setSelectedItemId(R.id.menu_main_class);
        waitFor(() -> main.classFragment.getView() != null);
        RecyclerView rooms = main.classFragment.getView().findViewById(R.id.rv_class);
        // Both rooms are awaited before the switch, so the empty-list message checked later comes
        // from the new pool.
        waitFor(() -> rooms.getAdapter().getItemCount() == 2);
        nav.setSelectedItemId(R.id.menu_main_answer);
        waitFor(() -> main.answerFragment.isVisible());
        main.answerFragment.getView().findViewById(R.id.tv_toolbar_title).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView pools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_selecttest);
        // getView(1, null, pools) builds a fresh row for index 1 to click, since the popup's list
        // may not have laid out its children.
        pools.performItemClick(pools.getAdapter().getView(1, null, pools), 1, 1);
        waitFor(() -> texts(main.answerFragment.getView()).contains("财务管理"));
        assertEquals("102", SharedPreferencesUtil.getQPID());
        assertEquals("中级会计职称", SharedPreferencesUtil.getQPName());
        // After the switch, the first title belongs to the new pool.
        assertEquals("1021", SharedPreferencesUtil.getTitleBeanList().get(0).getEcIDs());
        nav.setSelectedItemId(R.id.menu_main_class);
        waitFor(() -> texts(main.classFragment.getView()).contains("该科目暂时没有试听课程"));
    }

    @Test
    public void aboutAndClearCacheForAGuest() {
        server();
        examPicked();
        View me = meTab(main());
        waitFor(() -> texts(me).contains("***"));
        assertTrue(texts(me).contains("点击登录\n登录享受更多服务"));
        me.findViewById(R.id.stv_clear).performClick();
        // Clearing the cache toasts at once, so it is checked without a wait.
        assertEquals("已清理", ShadowToast.getTextOfLatestToast());
        me.findViewById(R.id.stv_about).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("版本：3.0.0  For Android"));
    }

    @Test
    public void manualUpdateCheck() {
        StubServer server = server();
        examPicked();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View me = meTab(main);
        me.findViewById(R.id.stv_update).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Before this call the server reports no newer version. After it, the server offers 3.1.0
        // with the flag false and a note, and the check opens the update dialog.
        server.setNewestVersion("3.1.0", false, "新增错题本");
        me.findViewById(R.id.stv_update).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        UpdateDialogFragment dialog = (UpdateDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        dialog.getDialog().findViewById(R.id.btn_updatedialog_negative).performClick(); // 以后再说
        // Idling the main looper lets the dismiss's fragment removal run before the tag is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
        me.findViewById(R.id.stv_update).performClick(); // and the user leaves before the answer comes
        // The state is saved before stop, so the late answer arrives after onSaveInstanceState.
        // The dialog fragment must still be added then, and it must be showing after start and
        // resume.
        controller.pause().saveInstanceState(new Bundle()).stop();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        controller.start().resume(); // back: the prompt is there
        waitFor(() -> ((UpdateDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("UpdateDialogFragment")).getDialog().isShowing());
    }

    @Test
    public void shareTheApp() {
        server();
        examPicked();
        meTab(main()).findViewById(R.id.stv_share).performClick();
        android.app.AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists six share targets, and its title carries the share text.
        assertEquals(6, board.getListView().getCount());
        assertEquals("来这里做题听课，考试轻松过！\nhttp://a.app.qq.com/o/simple.jsp?pkgname=com.kj2100.xhkjtk",
                shadowOf(board).getTitle().toString());
        assertEquals("WEIXIN", board.getListView().getItemAtPosition(3));
        // Tapping the fourth item must close the board.
        board.getListView().performItemClick(null, 3, 3);
        assertFalse(board.isShowing());
    }

    @Test
    public void customerService() {
        server();
        examPicked();
        MainActivity main = main();
        // checkActivities(true) makes startActivity fail for intents no activity resolves, which
        // is how the missing chat app shows up. Both entry points give the same toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no chat app installed
        meTab(main).findViewById(R.id.stv_kefu_online).performClick();
        assertEquals("请先安装QQ/TIM", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.fab_qq_kfview).performClick();
        assertEquals("请先安装QQ/TIM", ShadowToast.getTextOfLatestToast());
        // With the check off, the chat intent is recorded as started, followed by a dial intent
        // for the phone button.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        main.findViewById(R.id.fab_qq_kfview).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat?"));
        main.findViewById(R.id.fab_phone_kfview).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void handlersTheSystemCalls() {
        server();
        examPicked();
        Application app = RuntimeEnvironment.getApplication();
        // A push click from the Huawei channel, in the served SDK's message form; the SDK reports the click to its
        // own service, which a device binds (Robolectric would otherwise connect it with no component).
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, "com.taobao.accs.ChannelService"),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        Intent push = new Intent(app, MipushActivity.class).putExtra("extras", "[{\"p\":\"com.kj2100.xhkjtk\","
                + "\"i\":\"m1\",\"b\":\"{\\\"msg_id\\\":\\\"m1\\\"}\",\"f\":0}]");
        MipushActivity click = Robolectric.buildActivity(MipushActivity.class, push).setup().get();
        assertNotNull(click.findViewById(R.id.bnv_main));
        // A single log line under MipushActivity's name is the sign its message handler ran.
        waitFor(() -> ShadowLog.getLogsForTag(MipushActivity.class.getName()).size() == 1); // onMessage ran
        Intent meizu = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName());
        // The manifest must route this broadcast action to MeizuReceiver. Sending it checks only
        // that delivery does not throw.
        assertEquals(MeizuReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(meizu, 0).get(0).activityInfo.name);
        app.sendBroadcast(meizu);
        UmengSplashActivity splash = Robolectric.buildActivity(UmengSplashActivity.class).setup().get();
        // Five seconds of main-looper time lets the splash's delay pass before it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(splash, MainActivity.class); // onAppStart and the 做题 tab's in-app card message run on the served SDK
        assertTrue(splash.isFinishing());
        settled();
    }
}
