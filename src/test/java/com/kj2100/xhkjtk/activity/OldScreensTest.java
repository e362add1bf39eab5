/*
 * Runs standalone screens under Robolectric against the shared stub server, each test first
 * calling server() so the stub answers every request the screen makes. The screens covered are
 * registration with an image captcha, password reset by SMS code, a course's chapter list that
 * starts the audio and video players, the night-mode switch, and MainFragment placed in a bare
 * host activity. Each test fills fields through type, taps a view, then polls with waitFor until
 * the asynchronous answer shows in views, toasts or the activity result. lists and collect find
 * ListViews in layout order. login checks through ApiClient that the server now accepts the
 * credentials a test has just set up.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.TestSupport;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.OnlineIDBean;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.data.requestbean.RequestLoginBean;
import com.kj2100.xhkjtk.fragment.MainFragment;
import com.kj2100.xhkjtk.stub.StubServer;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Call;
import okhttp3.Response;

/** The screens from other versions, each started as the system starts an activity. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * Puts text straight into the view with this id, cast to TextView so it also fits EditText
     * fields; an id missing from the layout gives a NullPointerException here.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithTheImageCodeAndHandsBackTheAccount() {
        StubServer server = server();
        RegisteredActivity a = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        ImageView captcha = a.findViewById(R.id.iv_imagecode);
        // The permissions the activity asked for are read back from the shadow, so the test grants
        // exactly what was requested.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions; // the captcha waits for it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric records the request but does not answer it, so the test delivers the result
        // itself; 0 is PackageManager.PERMISSION_GRANTED.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked, new int[]{0});
        // A drawn captcha means the image code has been fetched, so the stub now holds a code to
        // check the form against.
        waitFor(() -> captcha.getDrawable() != null);
        type(a, R.id.et_username_register, "newstudent");
        type(a, R.id.et_password_register, "abc123");
        type(a, R.id.et_password_again_register, "abc123");
        type(a, R.id.et_unreal_register, "新学员");
        type(a, R.id.et_phonenumb_register, "13900000002");
        // The field with this id gets the image code the stub server issued for the captcha just
        // shown.
        type(a, R.id.et_phonecode_register, server.imageCode());
        a.findViewById(R.id.btn_register).performClick();
        // Registration answers asynchronously, so the test waits for the activity to finish before
        // it reads the result.
        waitFor(a::isFinishing);
        // Result code 1 and the username and password extras are what the screen hands back to
        // whatever started it.
        assertEquals(1, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("newstudent", result.getStringExtra("username"));
        assertEquals("abc123", result.getStringExtra("password"));
        // Logging in with the phone number, not the username, proves the stub stored the account;
        // "Code":"0" in the raw JSON marks a successful answer.
        assertTrue(login("13900000002", "abc123").contains("\"Code\":\"0\""));
    }

    @Test
    public void resetsThePasswordWithAnSmsCode() {
        StubServer server = server();
        RetrievePasswordActivity a = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        assertTrue(texts(a.getWindow().getDecorView()).contains("发送验证码"));
        type(a, R.id.et_username_retrievepw, "kjstudent");
        type(a, R.id.et_phonenumb_retrievepw, "13800000001");
        a.findViewById(R.id.tv_sendcode_retrievepw).performClick();
        // smsCode stays empty until the stub has received the send request for this number, so
        // this wait marks the request's arrival.
        waitFor(() -> !server.smsCode("13800000001").isEmpty());
        // The countdown label has already moved to 60s by the time the request reaches the server.
        assertEquals("60s后重新获取", ((TextView) a.findViewById(R.id.tv_sendcode_retrievepw)).getText().toString());
        String code = server.smsCode("13800000001");
        // Picks a code that is sure to differ from the real one: a real "000000" gives "000001",
        // and any other value, such as "482913", gives "000000".
        type(a, R.id.et_phonecode_retrievepw, code.equals("000000") ? "000001" : "000000");
        type(a, R.id.et_password_retrievepw, "654321");
        type(a, R.id.et_password_again_retrievepw, "654321");
        View submit = a.findViewById(R.id.btn_retrievepw);
        submit.performClick(); // a wrong code: the server's message, the button back for another try
        // The button comes back enabled only after the server's answer, so both the toast and the
        // enabled state are awaited together.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && submit.isEnabled());
        type(a, R.id.et_phonecode_retrievepw, code);
        submit.performClick();
        waitFor(a::isFinishing);
        // The old password no longer counts; a successful login with "654321" shows the reset
        // reached the server.
        assertTrue(login("13800000001", "654321").contains("\"Code\":\"0\""));
    }

    @Test
    public void listsACoursesChaptersAndOpensThePlayerOnOne() {
        server();
        // The four values name a course for which the stub serves two lectures, each with video,
        // audio and notes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseChapterActivity.class)
                .putExtra("OnlineIDBean", new OnlineIDBean("201", "301", "初级会计实务", "1011"));
        CourseChapterActivity a = Robolectric.buildActivity(CourseChapterActivity.class, intent).setup().get();
        // The second lecture's title appears only once the chapter request has been answered and
        // the lists are filled.
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("第二讲 货币资金"));
        String shown = texts(a.getWindow().getDecorView());
        // shown is passed as the assertion message, so a failure prints all of the screen's text.
        assertTrue(shown, shown.contains("初级会计实务\n\n精讲班\n\n王老师") && shown.contains("第一讲 会计概述"));
        // lists returns ListViews in depth-first layout order; in this layout index 0 is the video
        // list and index 1 the audio list.
        ListView audio = lists(a.getWindow().getDecorView())[1];
        // Position 1 is the second lecture, so the player must get l2.mp3 and notes2.html.
        audio.performItemClick(audio.getChildAt(1), 1, 1);
        Intent player = shadowOf(a).getNextStartedActivity(); // the players themselves are another job's
        assertEquals(AudioAct.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra(AudioAct.KEY_AUDIO_URL).endsWith("/media/l2.mp3"));
        assertTrue(player.getStringExtra(AudioAct.KEY_LECTURE_URL).endsWith("/web/notes2.html"));
        ListView video = lists(a.getWindow().getDecorView())[0];
        // The first video row carries lecture one's mp4 and the course name as the player's title.
        video.performItemClick(video.getChildAt(0), 0, 0);
        player = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoAct.class.getName(), player.getComponent().getClassName());
        assertEquals("初级会计实务", player.getStringExtra(VideoAct.titleKey));
        assertTrue(player.getStringExtra(VideoAct.videoUrlKey).endsWith("/media/l1.mp4"));

        intent.putExtra("OnlineIDBean", new OnlineIDBean("403", "", "考前冲刺押题班", "1011")); // no chapters yet
        // The same Intent is reused; only its extra is replaced, so the second activity asks for a
        // course the stub has no chapters for.
        CourseChapterActivity none = Robolectric.buildActivity(CourseChapterActivity.class, intent).setup().get();
        waitFor(() -> none.findViewById(R.id.lol_chapter).getVisibility() == View.GONE);
    }

    @Test
    public void nightModelSwitchesTheThemeAndStoresIt() {
        server();
        NightModel a = Robolectric.buildActivity(NightModel.class).setup().get();
        TextView label = a.findViewById(R.id.tv_textview);
        // Each tap flips the stored flag and restyles the label; the second tap brings back the
        // normal text and the black colour.
        a.findViewById(R.id.iv_test2).performClick();
        assertTrue(SharedPreferencesUtil.getNightModel());
        assertEquals("夜间模式", label.getText().toString());
        // Colours are resolved through ContextCompat so the comparison is with the same int the
        // view holds.
        assertEquals(ContextCompat.getColor(a, R.color.night_text), label.getCurrentTextColor());
        a.findViewById(R.id.iv_test2).performClick();
        assertFalse(SharedPreferencesUtil.getNightModel());
        assertEquals("常规模式", label.getText().toString());
        assertEquals(ContextCompat.getColor(a, R.color.black), label.getCurrentTextColor());
    }

    @Test
    public void mainFragmentShowsAPoolsChapterDirectory() {
        server();
        // The fragment's directory request is made as a logged-in student, so the login must be in
        // place before the fragment is added.
        TestSupport.loggedIn();
        // A plain AppCompatActivity gives the fragment a support FragmentManager and nothing else
        // from the app's own screens.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get(); // as the app's hosts are
        TitleBean bean = new TitleBean();
        bean.setEcIDs("1011");
        bean.setEcName("初级会计实务");
        MainFragment fragment = MainFragment.newInstance(bean);
        // commitNow creates the fragment's view at once, before the visibility hint below is
        // delivered.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true); // as the pager does for its current page
        // "本周做题" is part of the header, so its arrival means the directory answer has been bound.
        waitFor(() -> texts(fragment.getView()).contains("本周做题"));
        String shown = texts(fragment.getView());
        assertTrue(shown, shown.contains("距离考试：") && shown.contains("第一章 会计概述") && shown.contains("第三章 负债")
                && !shown.contains("继续练习")); // no practice yet
        WrongQuestionListActivityTest.attempt("A", "AB"); // a practice of 会计基本假设
        // Pausing and resuming the host lets the fragment fetch again and pick up the practice
        // just recorded.
        controller.pause().resume();
        // The helper frame() always returns true, so each poll first advances the looper before
        // the text is checked.
        waitFor(() -> WrongQuestionListActivityTest.frame() && texts(fragment.getView()).contains("上次练习：\n会计基本假设\n继续练习"));
    }

    /**
     * Gathers every ListView under root in depth-first pre-order; the result is empty when there
     * are none.
     */
    private static ListView[] lists(View root) {
        java.util.List<ListView> found = new java.util.ArrayList<>();
        collect(root, found);
        return found.toArray(new ListView[0]);
    }

    private static void collect(View v, java.util.List<ListView> found) {
        if (v instanceof ListView) found.add((ListView) v);
        // ListView is itself a ViewGroup, so its rows are searched as well, and lists nested
        // inside a row follow their parent list.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
    }

    /** The server's answer to a login, through the app's client. */
    private static String login(String account, String password) {
        // A one-element array lets the anonymous callback hand its answer out, since only
        // effectively final locals can be captured.
        String[] answer = new String[1];
        ApiClient.login(new RequestLoginBean(account, password), new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // The raw body becomes the String given to onResponse, so callers can search the
                // JSON text.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // An error stores the exception's text, so the wait below ends and a contains
                // check fails instead of hanging.
                answer[0] = e.toString();
            }

            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }
        });
        // Polls until either onResponse or onError has filled the slot.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
