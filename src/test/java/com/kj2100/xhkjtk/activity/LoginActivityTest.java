/*
 * Tests the account flows under Robolectric against the StubServer: password and SMS login, their
 * refusals, registering and resetting a password. It also covers what happens when the screen is
 * paused, stopped or destroyed while a request is out. Each test starts from fresh(), which resets
 * app statics an earlier test may have left and grants the phone-state permission. The After hook
 * restarts RxJava's schedulers. The static helpers at the bottom type into views, click, read
 * dialog texts and pull started intents, and they are package-visible.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.stub.StubServer;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept per test so a test can read the SMS code the server sent for a phone.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = fresh();
    }

    /**
     * An SMS button counts down for 90 s on RxJava's computation threads while its screen stays open: the restart
     * ends those countdowns, so that no tick reaches a later test's looper.
     */
    @After
    public void stopCountdowns() {
        Schedulers.shutdown();
        Schedulers.start();
    }

    /** The server, and the app's statics that outlive a test's activities back at their start. */
    static StubServer fresh() {
        ReflectionHelpers.setStaticField(SimplexProgressDialog.class, "dialog", null);
        // ButterKnife's debounce flag goes back to true. A click whose re-enable was still queued
        // when a test ended would otherwise leave taps in this test ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return server();
    }

    /** A guest taps the user row of 我的, logs in with name + password and lands back on the rebuilt MainActivity. */
    @Test
    public void passwordLogin() {
        examPicked();
        ActivityController<MainActivity> main = meTab();
        LoginActivity login = next(main.get(), LoginActivity.class);
        type(login, R.id.et_login_username, "kjstudent");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);
        // By the time MainActivity is started, the login's user id and mobile are already in
        // preferences.
        Intent started = started(login, MainActivity.class);
        assertEquals("10001", SharedPreferencesUtil.getUserId());
        assertEquals("13800000001", SharedPreferencesUtil.getMobile());
        main.newIntent(started); // MainActivity is singleTask: the running one gets the intent
        // The rebuilt 我的 tab then shows the user name in place of the guest row.
        waitFor(() -> texts(main.get().getWindow().getDecorView()).contains("kjstudent"));
    }

    /** Unknown account: the 去注册 dialog; wrong password: the server's Msg; a bad phone never leaves the screen. */
    @Test
    public void loginRefusals() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, "nobody");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);
        // An unknown account opens a dialog fragment under the tag 去注册, rather than a plain
        // dialog.
        waitFor(() -> dialogTexts(login, "去注册").contains("账号不存在，注册一个吧！"));
        assertNull(login.getSupportFragmentManager().findFragmentByTag("DialogFragment")); // one dialog only
        // The button is checked back to normal before the next try reuses it.
        assertNormal(login);
        type(login, R.id.et_login_username, "kjstudent");
        type(login, R.id.et_login_password, "000000");
        click(login, R.id.btn_login);
        waitFor(() -> shown().contains("密码错误"));
        assertNormal(login);
        ((ViewPager) login.findViewById(R.id.vp_login)).setCurrentItem(1);
        // A ten-digit number starting with 2. The toast is checked right after the click with no
        // wait, so the format check happens on the click itself.
        type(login, R.id.et_login_phone, "2380000000");
        type(login, R.id.et_login_code, "123456");
        click(login, R.id.btn_login);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("去注册")).getDialog()
                .findViewById(R.id.btn_positive_dialog_unify).performClick();
        // The 去注册 dialog from the first try is still there after the later tries, and its positive
        // button leads to RegisterActivity.
        started(login, RegisterActivity.class);
    }

    /** Closing the screen while the 登录 button spins ends the thread that turns it. */
    @Test
    public void closedWhileLoggingIn() throws InterruptedException {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        type(controller.get(), R.id.et_login_username, "kjstudent");
        type(controller.get(), R.id.et_login_password, "123456");
        // Threads are snapshotted before the click, so the spinner is the one new thread whose
        // class is StatusButtonRotateThread.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        click(controller.get(), R.id.btn_login);
        Thread spinner = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
                && t.getClass().getSimpleName().equals("StatusButtonRotateThread")).findFirst().get();
        controller.pause().stop().destroy(); // before the answer comes
        // join waits at most one second, and the thread must have ended by then from the destroy
        // alone.
        spinner.join(1000);
        assertFalse(spinner.isAlive());
    }

    /** A refusal that comes while the user is in another app shows when the screen is back. */
    @Test
    public void refusedWhileAway() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        type(controller.get(), R.id.et_login_username, "kjstudent");
        type(controller.get(), R.id.et_login_password, "000000");
        click(controller.get(), R.id.btn_login);
        // Paused and stopped while the wrong-password request is out. The answer re-enables the
        // button while the screen is stopped.
        controller.pause().stop();
        waitFor(() -> controller.get().findViewById(R.id.btn_login).isEnabled()); // the answer
        // The refusal dialog is looked for only after restart and resume.
        controller.restart().resume();
        waitFor(() -> shown().contains("密码错误"));
    }

    /** 获取验证码 gets a code from the server (the button counts down); a wrong code is refused, the sent one logs in. */
    @Test
    public void smsLogin() {
        examPicked();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) login.findViewById(R.id.vp_login)).setCurrentItem(1);
        type(login, R.id.et_login_phone, "13800000001");
        click(login, R.id.smsbtn_login_send);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView sms = login.findViewById(R.id.smsbtn_login_send);
        // While the countdown runs the button stays disabled, and its label is digits followed by
        // S.
        waitFor(() -> !sms.isEnabled() && sms.getText().toString().matches("\\d+S"));
        String code = server.smsCode("13800000001");
        // The wrong code always differs from the one sent: 000001 if the sent code is 000000,
        // otherwise 000000.
        type(login, R.id.et_login_code, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.btn_login);
        waitFor(() -> shown().contains("验证码错误"));
        type(login, R.id.et_login_code, code);
        click(login, R.id.btn_login);
        started(login, MainActivity.class);
        // The account behind this phone is saved with its user name.
        assertEquals("kjstudent", SharedPreferencesUtil.getUserName());
    }

    /** 注册: agreement page, SMS code, register, then the app logs in with the new phone and goes to the exam pick. */
    @Test
    public void register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register, R.id.tv_agreement_register);
        waitFor(() -> register.getSupportFragmentManager().findFragmentByTag("AgreementDialogFragment") != null);
        WebView web = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        // The agreement dialog's WebView is found by type, and its last loaded page is checked.
        assertEquals("http://www.agreement-host.example/app/user_agreement.html", shadowOf(web).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().dismiss();
        type(register, R.id.et_register_phone, "13900000002");
        click(register, R.id.smsbtn_register_send);
        // The wait treats an empty string as no code sent yet for that phone.
        waitFor(() -> !server.smsCode("13900000002").isEmpty());
        type(register, R.id.et_register_code, server.smsCode("13900000002"));
        type(register, R.id.et_register_password, "abc123");
        List<String> sent = new CopyOnWriteArrayList<>(); // the app's Retrofit client logs each request body
        Handler log = new Handler() {
            @Override public void publish(LogRecord r) { sent.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // The handler goes on the java.util.logging logger named after OkHttpClient and is removed
        // once the next screen starts. It therefore collects only the lines from this
        // registration.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        click(register, R.id.btn_register);
        started(register, SelectTitleTypeListActivity.class);
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        // orElse("") turns a missing body into an assertion failure that prints the empty body,
        // rather than an exception.
        String body = sent.stream().filter(l -> l.contains("\"UserPassWord\":\"abc123\"")).findFirst().orElse("");
        assertTrue(body, body.contains("\"Token\"") && !body.contains("\"Key\"")); // signed, the signing key kept back
        assertEquals("13900000002", SharedPreferencesUtil.getMobile());
        // The new account gets a user id other than the one the existing test user logs in with.
        assertNotEquals("10001", SharedPreferencesUtil.getUserId());
    }

    /** Registered while the user is in another app: the login that follows still goes on to the exam pick. */
    @Test
    public void registeredWhileAway() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        type(register, R.id.et_register_phone, "13900000003");
        click(register, R.id.smsbtn_register_send);
        waitFor(() -> !server.smsCode("13900000003").isEmpty());
        type(register, R.id.et_register_code, server.smsCode("13900000003"));
        type(register, R.id.et_register_password, "abc123");
        click(register, R.id.btn_register);
        // The stop comes right after the click, so the register answer and the login after it
        // arrive while the screen is stopped.
        controller.pause().stop();
        started(register, SelectTitleTypeListActivity.class);
    }

    /** A phone already registered is refused with the server's message. */
    @Test
    public void registerTakenPhone() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // No code was sent for this phone, and the check is still expected to end on the
        // taken-phone message.
        type(register, R.id.et_register_phone, "13800000001");
        type(register, R.id.et_register_code, "123456");
        type(register, R.id.et_register_password, "abc123");
        click(register, R.id.btn_register);
        waitFor(() -> shown().contains("此手机号已注册，可直接登录"));
    }

    /** 忘记密码: phone + the code the server sent, 下一步, new password, 保存新密码 closes; the new password logs in. */
    @Test
    public void findPassword() {
        examPicked();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        type(find, R.id.et_mobile_find, "13800000001");
        click(find, R.id.btn_sms_find);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.et_code_find, server.smsCode("13800000001"));
        // The same button first checks the code. Once the page shows 保存新密码, it saves the new
        // password.
        click(find, R.id.btn_retrievepw);
        waitFor(() -> texts(find.getWindow().getDecorView()).contains("保存新密码"));
        type(find, R.id.et_pwd_find, "654321");
        click(find, R.id.btn_retrievepw);
        // Saving closes FindPwdActivity, and the login screen under it is reused, so the new
        // password is typed there.
        waitFor(find::isFinishing);
        type(login, R.id.et_login_username, "13800000001");
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login);
        started(login, MainActivity.class);
    }

    /** MainActivity with 我的 picked and its user row tapped. */
    static ActivityController<MainActivity> meTab() {
        // setup runs create, start and resume. The wait is for the 我的 fragment's user row to exist
        // after the tab switch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bnv_main)).setSelectedItemId(R.id.menu_main_me);
        waitFor(() -> main.get().findViewById(R.id.stv_user) != null);
        click(main.get(), R.id.stv_user);
        return main;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // The condition is always true, so this gives waitFor a single pass after the text change
        // and waits on nothing in particular.
        waitFor(() -> true);
    }

    /** The 登录 button back from its spinner: enabled, with its text. */
    static void assertNormal(Activity login) {
        TextView button = login.findViewById(R.id.btn_login);
        assertTrue(button.isEnabled());
        assertEquals("登录", button.getText().toString());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits for the next activity started, checks its class and gives its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes what it returns. An intent taken here is therefore not
        // seen by a later started or next call.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The texts of a dialog fragment, "" while it is not there. */
    static String dialogTexts(FragmentActivity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Both the fragment and its dialog can be missing before it shows, and either case gives
        // "" so waitFor callers keep checking.
        return f == null || f.getDialog() == null ? "" : texts(f.getDialog().getWindow().getDecorView());
    }

    /** The texts of the dialog shown last. */
    static String shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    static <T> T find(View view, Class<T> type) {
        // Depth-first in child order, checking the view itself first. The loop condition also
        // stops at once on a view that is not a ViewGroup.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
