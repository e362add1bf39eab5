/*
 * Drives the combined mock paper (CombinationActivity) under Robolectric on a fixed 360×800 dp
 * screen. Each test first reaches the paper from MainActivity's combination tool, with the server
 * up, an exam picked and a user logged in. mockPaper answers one question, checks the sheet's
 * counts and submits through the confirm dialog. It then follows on into ReportActivity and
 * AnalysisActivity. answerSheetMarksWhatIsDone reads the sheet's per-question marks, and
 * leavePaper checks the back-press confirmation. The option, typing and mark helpers come from
 * QuestionActivityTest and WrongQuestionListActivityTest.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.loggedIn;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static com.kj2100.xhkjtk.activity.QuestionActivityTest.marks;
import static com.kj2100.xhkjtk.activity.QuestionActivityTest.options;
import static com.kj2100.xhkjtk.activity.QuestionActivityTest.pick;
import static com.kj2100.xhkjtk.activity.QuestionActivityTest.type;
import static com.kj2100.xhkjtk.activity.WrongQuestionListActivityTest.frame;
import static com.kj2100.xhkjtk.activity.WrongQuestionListActivityTest.text;
import static com.kj2100.xhkjtk.activity.WrongQuestionListActivityTest.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.kj2100.xhkjtk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CombinationActivityTest {

    /**
     * The setup calls run in order server, examPicked, loggedIn, before any activity is built.
     * main is a one-slot array handed to tool and read back for next. The wait ends only once the
     * pager adapter is set, so callers can use mViewPager and pageViews at once.
     */
    private static CombinationActivity openPaper() {
        server();
        examPicked();
        loggedIn();
        MainActivity[] main = new MainActivity[1];
        tool(main, R.id.tv_combination).performClick();
        CombinationActivity paper = next(main[0], CombinationActivity.class);
        waitFor(() -> frame() && paper.pagerAdapter != null);
        return paper;
    }

    @Test
    public void mockPaper() {
        CombinationActivity paper = openPaper();
        assertTrue(text(paper), text(paper).contains("单项选择题") && text(paper).contains("本类题共4题，每题2分")
                && text(paper).contains("30:00"));
        // Page 0 holds the section heading checked above, so the first question is on page 1.
        paper.mViewPager.setCurrentItem(1);
        waitFor(() -> frame() && paper.findViewById(R.id.lv_question_potion) != null);
        ListView options = paper.findViewById(R.id.lv_question_potion);
        waitFor(() -> frame() && options.getChildCount() > 1);
        options.performItemClick(options.getChildAt(1), 1, options.getItemIdAtPosition(1)); // 1: A, right
        paper.findViewById(R.id.tv_sheet_combination).performClick();
        // The paper has ten questions, so one answered leaves 9. That matches the submit dialog
        // below and the 1/10 in the analysis.
        waitFor(() -> frame() && text(paper).contains("未做：9道") && text(paper).contains("已做：1道"));
        paper.findViewById(R.id.tv_submit_combination).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog submit = ShadowDialog.getLatestDialog();
        assertTrue(texts(submit.getWindow().getDecorView()).contains("您还有9道题目未作答"));
        submit.findViewById(R.id.btn_dialog_submit).performClick();
        ReportActivity report = next(paper, ReportActivity.class);
        // One right single choice at 2 points each, per the heading, gives a total of 2.
        assertTrue(text(report), text(report).contains("总得分：2分"));
        report.findViewById(R.id.btn_report_allparse).performClick();
        AnalysisActivity analysis = next(report, AnalysisActivity.class);
        waitFor(() -> frame() && text(analysis).contains("你的答案：A"));
        assertTrue(text(analysis), text(analysis).contains("1/10\nA\n会计主体") && text(analysis).contains("正确答案：A"));
    }

    @Test
    public void answerSheetMarksWhatIsDone() {
        CombinationActivity paper = openPaper();
        paper.mViewPager.setCurrentItem(2);
        pick(options(paper.mViewPager, 2), 1); // the second choice only
        paper.mViewPager.setCurrentItem(12);
        type(options(paper.mViewPager, 9), "93"); // the first question of 计算分析题, the type after 简答题
        paper.findViewById(R.id.tv_sheet_combination).performClick();
        frame();
        assertTrue(text(paper), text(paper).contains("已做：2道\n未做：8道"));
        // Marks restart at 1 in each section, and a star marks an answered question. The sections
        // run 4, 3, 1 and 2, which is ten in all. The starred ones are the second of the first
        // section and the first of the last.
        assertEquals("1 2* 3 4 1 2 3 1 1* 2 ", marks(paper.pageViews.get(paper.pageViews.size() - 1)));
    }

    @Test
    public void leavePaper() {
        CombinationActivity paper = openPaper();
        // Back during the exam does not leave at once: it asks first, and only the positive button
        // finishes the activity.
        paper.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定退出考试么？"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(paper::isFinishing);
    }
}
