/*
 * Checks that banner pages on the 做题 tab open the right screens, and that WebActivity shows,
 * titles, keeps open and routes links. main() starts MainActivity after an exam pick and waits
 * until the banner built from the server's list is visible. tapBanner moves the banner's ViewPager
 * and clicks the page that sits in view, and find walks a view tree for the first view of a type.
 * Both tests start the server before main(), so the banner has data to load.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kj2100.xhkjtk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The main screen with the 做题 tab's banner built from the server's banners. */
    static MainActivity main() {
        examPicked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.answerFragment.getView().findViewById(R.id.banner_main).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Taps the banner page shown now, after moving the banner on by {@code turns} pages. */
    static void tapBanner(MainActivity main, int turns) {
        ViewPager pager = (ViewPager) ((ViewGroup) main.answerFragment.getView().findViewById(R.id.banner_main)).getChildAt(0);
        // Jumps without animation, so the new page is in place once pending layout has run.
        pager.setCurrentItem(pager.getCurrentItem() + turns, false);
        waitFor(() -> true);
        // ViewPager children are not kept in page order, so the page in view is found by position:
        // its left edge equals the pager's scroll offset. With 360-wide pages, no margin and item
        // 2 current, scrollX is 720 and the child at left 720 is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        fail("no banner page shown");
    }

    /**
     * Depth-first with parents before children; returns the first match, or null when the tree
     * holds none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bannerWithoutLinkOpensCoursesAfterLogin() {
        server();
        MainActivity main = main();
        // As a guest, tapping the second page opens LoginActivity.
        tapBanner(main, 1);
        next(main, LoginActivity.class);
        loggedIn();
        // Zero turns taps the same page again, now as a logged-in user.
        tapBanner(main, 0);
        PromotionDetailsActivity details = next(main, PromotionDetailsActivity.class);
        waitFor(() -> details.adapter != null);
    }

    @Test
    public void webPage() {
        String url = server().baseUrl() + "/web/course1.html";
        MainActivity main = main();
        tapBanner(main, 0);
        WebActivity web = next(main, WebActivity.class);
        WebView webView = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Acts as the WebView reporting its page title, which the toolbar must then show.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "全科精讲班");
        assertEquals("全科精讲班", ((TextView) web.findViewById(R.id.toolbar_title_base_web)).getText().toString());

        find(web.findViewById(R.id.toolbar_base_web), ImageButton.class).performClick(); // the close icon
        AlertDialog close = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(close.getWindow().getDecorView()).contains("您确定要关闭该页面吗?"));
        // The negative button cancels the close, so the page stays open.
        close.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(web.isFinishing());

        String other = server().baseUrl() + "/web/course2.html";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, other); // a link stays in the page
        assertEquals(other, shadowOf(webView).getLastLoadedUrl());

        BottomNavigationView tabs = main.findViewById(R.id.bnv_main);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tiku://kj2100/netclass");
        waitFor(() -> tabs.getSelectedItemId() == R.id.menu_main_class);
        assertEquals(other, shadowOf(webView).getLastLoadedUrl());
        // Resets the tab so the switch made by the JavaScript bridge can be seen.
        tabs.setSelectedItemId(R.id.menu_main_answer);
        Thread bridge = new Thread(((WebActivity) shadowOf(webView).getJavascriptInterface("tkweb"))::gotoNetClassRoom);
        bridge.start(); // the page's script calls tkweb.gotoNetClassRoom() on the WebView's own thread
        waitFor(() -> !bridge.isAlive() && tabs.getSelectedItemId() == R.id.menu_main_class);
        assertTrue(web.isFinishing());
    }
}
