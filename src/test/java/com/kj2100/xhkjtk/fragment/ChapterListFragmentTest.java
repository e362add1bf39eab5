/*
 * Drives the main screen's chapter list against the test server. The mastery test records an
 * attempt and opens the mastery screen from the toolbar. It then checks the level pages, the
 * accuracy text and the star rating, and which chapters the last level lists. The unlock test
 * scrolls to a chapter that shows a share label, unlocks it through the share board, and expects
 * the label gone and the chapter opening to its sections. Each test sets up the server, the exam
 * pick and the login first, and it waits with waitFor for loaded state, because results arrive
 * asynchronously.
 */
package com.kj2100.xhkjtk.fragment;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.loggedIn;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static com.kj2100.xhkjtk.activity.WrongQuestionListActivityTest.attempt;
import static com.kj2100.xhkjtk.activity.WrongQuestionListActivityTest.frame;
import static com.kj2100.xhkjtk.activity.WrongQuestionListActivityTest.text;
import static com.kj2100.xhkjtk.activity.WrongQuestionListActivityTest.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.MainActivity;
import com.kj2100.xhkjtk.activity.MasteryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChapterListFragmentTest {

    @Test
    public void mastery() {
        server();
        examPicked();
        loggedIn();
        attempt("A", "A"); // 1 right, 2 wrong
        // A one-element array acts as an out parameter: tool stores the MainActivity it starts in
        // main[0], and the test reads it back afterwards.
        MainActivity[] main = new MainActivity[1];
        tool(main, R.id.tv_testpass).performClick();
        MasteryActivity mastery = next(main[0], MasteryActivity.class);
        ViewPager levels = mastery.findViewById(R.id.vp_mastery);
        // The page count is asserted only after the adapter exists and the first chapter's title
        // is on screen, because before that the count would be read from a missing adapter.
        waitFor(() -> frame() && levels.getAdapter() != null && text(mastery).contains("会计基本假设"));
        assertEquals(3, levels.getAdapter().getCount());
        assertTrue(text(mastery), text(mastery).contains("基础关") && text(mastery).contains("正确率：50%")
                && text(mastery).contains("未做习题") && text(mastery).contains("应付职工薪酬"));
        assertEquals(3f, ((RatingBar) mastery.findViewById(R.id.rb_item_masterylist)).getRating(), 0); // 会计基本假设
        // The level pages are jumped to the third of three with no animation. Each page carries
        // its level title as a tag, so findViewWithTag picks out that page alone.
        levels.setCurrentItem(2, false);
        waitFor(() -> frame() && text(mastery).contains("冲刺关") && texts(levels.findViewWithTag("冲刺关")).contains("会计基本假设"));
        assertTrue(texts(levels.findViewWithTag("冲刺关")), !texts(levels.findViewWithTag("冲刺关")).contains("会计信息质量要求"));
    }

    @Test
    public void unlockKeyChapter() {
        server();
        examPicked();
        loggedIn();
        MainActivity[] main = new MainActivity[1];
        tool(main, R.id.tv_wrongreview);
        RecyclerView chapters = main[0].findViewById(R.id.rv_main);
        // The list scrolls to its end so that the last chapter's row is laid out; row only
        // searches children that are attached.
        chapters.scrollToPosition(chapters.getAdapter().getItemCount() - 1);
        View[] row = new View[1];
        // The lambda cannot assign a local variable, so the row it finds is stored into the array
        // slot for use after the wait.
        waitFor(() -> frame() && (row[0] = row(chapters, "第三章 负债")) != null);
        // The share label shows on this chapter before it is unlocked; the test expects the label
        // to be hidden afterwards.
        assertTrue(row[0].findViewById(R.id.tv_item_share_group).isShown());
        row[0].performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(board.getWindow().getDecorView()), texts(board.getWindow().getDecorView()).contains("WEIXIN_CIRCLE"));
        // The fifth item of the share board's list is chosen, and the unlock is confirmed by the
        // toast.
        shadowOf(board).clickOnItem(4);
        waitFor(() -> frame() && "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again rather than reused, because the list may rebind its rows
        // after the unlock and the old view could now hold another chapter.
        waitFor(() -> frame() && (row[0] = row(chapters, "第三章 负债")) != null
                && !row[0].findViewById(R.id.tv_item_share_group).isShown());
        row[0].performClick();
        // Once unlocked, a tap expands the chapter, which the test sees as a section row in the
        // same list.
        waitFor(() -> frame() && row(chapters, "应付职工薪酬") != null);
    }

    /**
     * The title is matched as a prefix of the row's joined text, so it must be the first text in
     * the row. The method returns the first matching attached child, or null if none is laid out
     * yet, which makes the waitFor loops try again.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
