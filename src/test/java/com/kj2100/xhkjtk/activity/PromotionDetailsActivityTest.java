/*
 * Covers buying courses: the 课堂 tab's 购课 opens PromotionDetailsActivity, whose course check boxes
 * set the price due, packages replace one another, and submit leads on to PayActivity and its two
 * payment buttons. buy and details are shared steps that leave the app at the package list; find
 * and shown read the screen by visible text or by view id. The promotion center reached from the
 * 我的 tab opens the same detail screen for a chosen promotion, or shows an empty notice when the
 * stub lists none. next, from TestSupport, fetches the activity a screen has just started.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kj2100.xhkjtk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import com.kj2100.xhkjtk.stub.StubServer;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // the course list stays on screen below the banner image
public class PromotionDetailsActivityTest {

    /** The main screen's 课堂 tab, logged in, its toolbar's 购课 tapped: the packages load under a progress dialog. */
    static ActivityController<MainActivity> buy() {
        // The stub, the picked exam and the login are all set before the activity is built, so its
        // first loads see them.
        server();
        examPicked();
        loggedIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.menu_main_class);
        // The tap is made only once the class fragment has a view and the shop image URL has been
        // stored.
        waitFor(() -> main.classFragment != null && main.classFragment.getView() != null
                && !SharedPreferencesUtil.getShopImageUrl().isEmpty()); // set by the 做题 tab's banner
        main.classFragment.getView().findViewById(R.id.nav_tools_tv).performClick();
        // The controller is returned rather than the activity, so a test can still drive the
        // lifecycle while the packages load.
        return controller;
    }

    /** From the main screen's 课堂 tab, logged in, through the toolbar's 购课 to the course packages. */
    static PromotionDetailsActivity details() {
        MainActivity main = buy().get();
        PromotionDetailsActivity details = next(main, PromotionDetailsActivity.class);
        // A non-null adapter means the packages have arrived and the list has been built.
        waitFor(() -> details.adapter != null);
        return details;
    }

    /** The first view under root whose text starts with the given text. */
    static View find(View root, String text) {
        // The match is by prefix, so "初级会计实务精讲班" also matches a longer title that starts the same
        // way; the first match in child order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // When nothing matches, null is returned, and a caller that clicks it at once gets a
        // NullPointerException.
        return null;
    }

    static String shown(PromotionDetailsActivity details, int id) {
        // Reads the text of the view with this id in the detail screen.
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void chooseCourses() {
        PromotionDetailsActivity details = details();
        View root = details.getWindow().getDecorView();
        View submit = details.findViewById(R.id.btn_promotiondetals_submit);
        // Submit starts disabled, with nothing chosen.
        assertFalse(submit.isEnabled());
        // The list's first child is the banner ImageView; a drawable there shows the image has
        // loaded.
        waitFor(() -> ((ImageView) details.listView.getChildAt(0)).getDrawable() != null); // the banner image
        find(root, "初级会计实务精讲班").performClick();
        assertEquals("应付：¥239", shown(details, R.id.tv_promotiondetails_due));
        assertEquals("原价：¥299", shown(details, R.id.tv_promotiondetails_original_price));
        // A set STRIKE_THRU_TEXT_FLAG bit means the original price is drawn struck through.
        assertTrue((((TextView) details.findViewById(R.id.tv_promotiondetails_original_price)).getPaintFlags()
                & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        find(root, "经济法基础精讲班").performClick(); // both single courses: the whole package
        // With both single courses chosen, the two-subject package's box becomes checked and the
        // due price is the package's.
        assertTrue(((CheckBox) find(root, "初级会计职称全科精讲班（两科）")).isChecked());
        assertEquals("应付：¥478", shown(details, R.id.tv_promotiondetails_due));
        find(root, "考前冲刺押题班").performClick(); // another package: the first one's boxes clear
        assertFalse(((CheckBox) find(root, "初级会计实务精讲班")).isChecked());
        assertEquals("应付：¥159", shown(details, R.id.tv_promotiondetails_due));
        assertTrue(submit.isEnabled());
        // Tapping the only chosen package again clears it, leaving ¥0 due and submit disabled.
        find(root, "考前冲刺押题班").performClick();
        assertEquals("应付：¥0", shown(details, R.id.tv_promotiondetails_due));
        assertFalse(submit.isEnabled());
        find(root, "课程详情").performClick();
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The course-details link opens WebActivity with the course page in its "url" extra.
        assertTrue(web.getStringExtra("url").endsWith("/web/course1.html"));
    }

    @Test
    public void progressGoesWhenThePackagesComeInTheBackground() {
        ActivityController<MainActivity> controller = buy();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // The progress dialog is found by its tag on the main activity, where buy left it showing.
        assertTrue(((DialogFragment) fragments.findFragmentByTag("DialogFragment")).getDialog().isShowing());
        controller.pause().stop(); // the user leaves the app while the packages load
        // next fetches the details screen that was started while MainActivity stayed stopped.
        next(controller.get(), PromotionDetailsActivity.class);
        controller.restart().resume(); // and comes back to it
        // After the restart the tag finds nothing, so the progress fragment has gone even though
        // the packages came in while the host was stopped.
        assertNull(fragments.findFragmentByTag("DialogFragment"));
    }

    @Test
    public void pay() {
        PromotionDetailsActivity details = details();
        find(details.getWindow().getDecorView(), "初级会计实务精讲班").performClick();
        details.findViewById(R.id.btn_promotiondetals_submit).performClick();
        PayActivity pay = next(details, PayActivity.class);
        // The product list names the package and then the chosen course with its discounted price.
        assertEquals("初级会计职称全科精讲班\n\n初级会计实务精讲班 — 折后价：¥239",
                ((TextView) pay.findViewById(R.id.tv_pay_productlist)).getText().toString());
        pay.findViewById(R.id.rb_pay_wx).performClick();
        pay.findViewById(R.id.btn_pay_allow).performClick();
        // The WeChat SDK's registration broadcast shows the WeChat button's request got as far as
        // the SDK.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
                i -> i.getAction().equals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER"))); // WeChat SDK
        // The WeChat order carries 23900, a hundred times the ¥239 due, while the later order
        // carries "239.00".
        assertTrue(StubServer.start().orders().contains("\"Amount\":\"23900\",\"CourseIDs\":\"401\""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // a while later
        pay.findViewById(R.id.rb_pay_zfb).performClick();
        pay.findViewById(R.id.btn_pay_allow).performClick();
        // The two-argument form waits up to 30 instead of the default; the failure toast comes
        // when no payment completes.
        waitFor(30, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.start().orders().contains("\"Amount\":\"239.00\""));
        // The message's what is payRequestCode and its obj a map holding a resultStatus.
        Message paid = pay.handler.obtainMessage(pay.payRequestCode, Collections.singletonMap("resultStatus", "9000"));
        pay.handler.sendMessage(paid); // the test's own paid result, as PayTask's would arrive
        PaySucceedActivity succeeded = next(pay, PaySucceedActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The paid result finishes the pay screen and starts PaySucceedActivity.
        assertTrue(pay.isFinishing());
        assertTrue(texts(succeeded.getWindow().getDecorView()).contains("支付成功"));
    }

    /** From the main screen's 我的 tab to the promotion center. */
    static PromotionCenterActivity center() {
        // Builds its own MainActivity and relies on the caller having set up the stub and, where
        // needed, the login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.menu_main_me);
        waitFor(() -> main.meFragment != null && main.meFragment.getView() != null);
        main.meFragment.getView().findViewById(R.id.stv_promotion_center).performClick();
        return next(main, PromotionCenterActivity.class);
    }

    @Test
    public void promotionCenter() {
        server();
        examPicked();
        loggedIn();
        PromotionCenterActivity center = center();
        // The stub's two promotions must both be laid out before rows are read.
        waitFor(() -> center.listView.getChildCount() == 2);
        String shown = texts(center.listView);
        assertTrue(shown, shown.contains("中级会计职称早鸟价\n2025-04-15"));
        // Row 1, the second promotion, opens its detail screen.
        center.listView.performItemClick(center.listView.getChildAt(1), 1, 1);
        PromotionDetailsActivity details = next(center, PromotionDetailsActivity.class);
        waitFor(() -> details.adapter != null);
        find(details.listView, "财务管理精讲班").performClick(); // pool 102 has no discount
        // Pool 102 has no discount, so the one course's ¥400 is what is due.
        assertEquals("应付：¥400", shown(details, R.id.tv_promotiondetails_due));
        // The test ends only once the first row's image has been set.
        waitFor(() -> ((ImageView) center.listView.getChildAt(0).findViewById(R.id.iv_item_promotionlist)).getDrawable() != null);
    }

    @Test
    public void noPromotions() {
        // An empty "Promotions" array makes the stub list nothing, which the status layout shows
        // as the empty notice.
        server().put("Promotions", "[]");
        PromotionCenterActivity center = center();
        waitFor(() -> texts(center.statusLayout).contains("暂时没有活动，去看看别的吧"));
    }
}
