/*
 * Drives the practice flow: a chapter row in MainActivity's 做题 list expands to its sites, and a
 * site opens QuestionActivity, whose pager holds pages of sub-pagers of option lists. In each
 * list, row 0 is the stem, then come the options, and the last row is a footer or an answer field.
 * Tests pick and type answers, then check the timer, answer sheet, star and leave dialog, and
 * follow submit through ReportActivity to AnalysisActivity and the micro-lesson dialog. The main
 * looper is paused, so frame() moves its clock 20 ms at a time and waitFor polls it. main() must
 * run first to set up the stub and login; practise and open then take the same MainActivity.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.loggedIn;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.settled;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.fragment.WeikeFragment;
import com.kj2100.xhkjtk.stub.StubServer;
import com.kj2100.xhkjtk.utils.NumberFormatUtil;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.view.NoScrollViewPager;
import com.kj2100.xhkjtk.view.OptionNameView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // room for the chapter list below the banner
public class QuestionActivityTest {

    /** MainActivity's 做题 tab, logged in: expands chapter n of 初级会计实务 and taps its first site. */
    static QuestionActivity practise(MainActivity main, int chapter) {
        // The chapter's row must already be bound at adapter position chapter; tapping it expands
        // the chapter.
        RecyclerView list = main.findViewById(R.id.rv_main);
        waitFor(() -> frame() && list.findViewHolderForAdapterPosition(chapter) != null);
        list.findViewHolderForAdapterPosition(chapter).itemView.performClick();
        // The chapter's first site appears right below it, so chapter 1 opens row 2.
        waitFor(() -> frame() && list.findViewHolderForAdapterPosition(chapter + 1) != null);
        return open(main, chapter + 1);
    }

    /** Taps the site row at this position of the chapter list. */
    static QuestionActivity open(MainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.rv_main);
        // The row must already be bound, or findViewHolderForAdapterPosition returns null and the
        // click throws.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        QuestionActivity question = next(main, QuestionActivity.class);
        // A pager adapter is set only once the questions have loaded.
        waitFor(() -> frame() && question.pager.getAdapter() != null);
        return question;
    }

    /** MainActivity on the 做题 tab, logged in, pool 101 picked. */
    static ActivityController<MainActivity> main() {
        server();
        examPicked();
        loggedIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settled(); // the chapter list loads when its view is made and again on resume: both are in before a tap
        return main;
    }

    /** Taps 交卷 and, when the dialog asks, confirms; returns what it asked. */
    static String submit(QuestionActivity q) {
        // The dialog fragment is attached through a transaction, so one frame passes before it is
        // looked up by tag.
        q.findViewById(R.id.tv_submit).performClick();
        frame();
        Dialog dialog = dialog(q, "SubmitDialogFragment");
        View confirm = dialog.findViewById(R.id.btn_dialog_submit);
        if (!confirm.isShown()) {
            return ""; // nothing to ask: it submits at once
        }
        // The dialog's question is read before the confirm tap, so callers can compare it with the
        // unanswered count.
        String asked = ((TextView) dialog.findViewById(R.id.tv_dialog_submit)).getText().toString();
        confirm.performClick();
        return asked;
    }

    /** Lets a frame pass: layout runs on frames, which a paused looper reaches only as its clock moves. */
    static boolean frame() {
        // Returning true lets a call be chained before a condition inside waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    static ListView options(QuestionActivity q, int n) {
        return options(q.pager, n);
    }

    /** The option list of the question numbered n ("n/total" beside the star) among a pager's pages. */
    static ListView options(ViewPager pager, int n) {
        frame();
        // A ViewPager keeps only the current page and its offscreen neighbours as children, so
        // tests move the pager near a question before asking for it.
        for (int p = 0; p < pager.getChildCount(); p++) {
            ViewGroup sub = pager.getChildAt(p).findViewById(R.id.vp_question_sub_pager);
            for (int i = 0; sub != null && i < sub.getChildCount(); i++) {
                ListView list = sub.getChildAt(i).findViewById(R.id.lv_question_potion);
                // The slash keeps question 1 from matching "11/20"; that text does not start with
                // "1/".
                if (number(list).getText().toString().startsWith(n + "/")) {
                    return list;
                }
            }
        }
        throw new AssertionError("no question " + n);
    }

    /** Row i of a list as the list would show it (0 is the stem, the last the footer). */
    static View row(ListView list, int i) {
        // Negative i counts from the end, so -1 is the last row. A null convertView makes the
        // adapter build a fresh row rather than return the one on screen.
        return list.getAdapter().getView(i < 0 ? list.getCount() + i : i, null, list);
    }

    /** The "n/total" number (with the star) above a question's option list. */
    static TextView number(ListView options) {
        // The number and star view is a sibling of the list under the same parent.
        return ((View) options.getParent()).findViewById(R.id.tv_question_numb);
    }

    static Dialog dialog(BaseActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Taps one of the report's analysis buttons and waits for the analysis it opens. */
    static AnalysisActivity analysis(ReportActivity report, int button) {
        report.findViewById(button).performClick();
        AnalysisActivity analysis = next(report, AnalysisActivity.class);
        waitFor(() -> frame() && analysis.viewPager.getAdapter() != null);
        return analysis;
    }

    static void pick(ListView list, int option) {
        // Option 0 sits at adapter position 1, since the stem takes position 0.
        list.performItemClick(null, option + 1, list.getAdapter().getItemId(option + 1)); // row 0 is the stem
        frame();
    }

    static void type(ListView list, String text) {
        ((EditText) row(list, -1)).setText(text);
    }

    static String html(View webView) {
        // The HTML handed to the WebView through loadDataWithBaseURL, read back from the shadow.
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    /** The drawable behind an option row's letter badge. */
    static int badge(View option) {
        // The resource id of the badge background, read back through the shadow from which
        // drawable it was inflated.
        return shadowOf(((ViewGroup) option).getChildAt(0).getBackground()).getCreatedFromResId();
    }

    /** Taps a question's star and waits for the toast; returns the star's icon then. */
    static int collect(TextView star, String toast) {
        // Clearing toasts first keeps an earlier toast with the same text from ending the wait, as
        // when the star is collected again after uncollecting.
        ShadowToast.reset();
        star.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return star(star);
    }

    static int star(TextView number) {
        // Index 0 of the compound drawables is the left one, where the star icon sits.
        return shadowOf(number.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An answer sheet's numbers in order, each answered one marked "*". */
    static String marks(View view) {
        if (view instanceof OptionNameView) {
            // A checked number gets "* " and others " ", so a sheet reads like "1 1 2* ".
            return ((OptionNameView) view).getText() + (((OptionNameView) view).isChecked() ? "* " : " ");
        }
        StringBuilder out = new StringBuilder();
        // Views that are neither OptionNameView nor ViewGroup add nothing; children are visited in
        // order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(marks(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Whether the pager refuses swipes. */
    static boolean locked(NoScrollViewPager pager) {
        // Reads the pager's private noScroll field by reflection.
        return ReflectionHelpers.getField(pager, "noScroll");
    }

    @Test
    public void practisesASite() {
        QuestionActivity q = practise(main().get(), 1);
        assertEquals("00:01", text(q, R.id.tv_answertime));
        ListView single = options(q, 1);
        assertTrue(html(row(single, 0)).contains("界定会计核算和监督空间范围"));
        // Each option shows as its letter followed by its text.
        assertTrue(texts(single).contains("A\n会计主体\nB\n持续经营"));
        pick(single, 0);
        assertEquals(1, q.pager.getCurrentItem()); // a single choice moves on by itself
        ListView multiple = options(q, 2);
        pick(multiple, 0);
        assertTrue(locked(q.pager)); // one pick of a multiple choice keeps the page
        pick(multiple, 1);
        assertTrue(!locked(q.pager));
        // Moving to index 2 makes the pager build page three before its list is looked up.
        q.pager.setCurrentItem(2);
        type(options(q, 3), "划分会计期间");
        // 64 seconds on the looper clock move the timer past one minute; the prefix check allows
        // for the exact second reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertTrue(text(q, R.id.tv_answertime).startsWith("01:0"));
        assertEquals("3/3", number(options(q, 3)).getText().toString());
        // Answer results are indexed from 0, so get(1) is question 2, with options A and B picked.
        assertEquals("AB", q.answer.getAnswerResults().get(1).getSubmitOptions());
        assertEquals("划分会计期间", q.answer.getAnswerResults().get(2).getSubmitOptions());
    }

    @Test
    public void retryTappedTwiceLoadsOnce() throws InterruptedException {
        MainActivity main = main().get();
        RecyclerView list = main.findViewById(R.id.rv_main);
        waitFor(() -> frame() && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> frame() && list.findViewHolderForAdapterPosition(2) != null);
        // With the stub down, the question request fails and the status layout shows its failure
        // view.
        StubServer.start().setDown(true);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        QuestionActivity q = next(main, QuestionActivity.class);
        waitFor(() -> q.statusLayout.findViewById(R.id.iv_loadfail).getVisibility() == View.VISIBLE); // the failure
        StubServer.start().setDown(false);
        long now = SystemClock.uptimeMillis(); // two taps: the second while the retry loads
        // Two down and up pairs with the same timestamp give two taps, the second arriving while
        // the first retry is loading.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            q.statusLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
        waitFor(() -> frame() && q.pager.getAdapter() != null);
        // A real sleep gives a second network answer, which arrives off the main thread, time to
        // come in before the clock moves.
        Thread.sleep(300); // room for a second answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String time = text(q, R.id.tv_answertime);
        // After 10 seconds one timer reads about 00:10 and two would read about 00:20; zero-padded
        // mm:ss strings compare in time order.
        assertTrue(time, time.compareTo("00:15") < 0); // one timer: two would count twice as fast
    }

    @Test
    public void numbersInWords() { // as the pages number their types and 资料 (一、…, 【资料一】)
        // A leading one is kept before 十, so 10 reads 一十, and an inner zero gives a single 零, as
        // in 1005.
        assertEquals("一十", NumberFormatUtil.formatInteger(10));
        assertEquals("一百", NumberFormatUtil.formatInteger(100));
        assertEquals("一千零五", NumberFormatUtil.formatInteger(1005));
        assertEquals("一十二万三千四百五十六", NumberFormatUtil.formatInteger(123456));
    }

    @Test
    public void answerSheetCountsWhatIsDone() {
        QuestionActivity q = practise(main().get(), 1);
        pick(options(q, 1), 1);
        q.findViewById(R.id.tv_sheet).performClick();
        frame();
        // Opening the sheet moves the pager to its last page, which is the answer sheet itself.
        assertEquals(q.pageViews.size() - 1, q.pager.getCurrentItem());
        String sheet = texts(q.pageViews.get(q.pageViews.size() - 1));
        // One pick on question 1 leaves two of three undone; each type heading lists its question
        // numbers.
        assertTrue(sheet, sheet.startsWith("已做：1道\n未做：2道\n一、单项选择题\n1\n二、多项选择题\n1\n三、简答题\n1\n"));
    }

    @Test
    public void answerSheetMarksTheSecondQuestionOfAMaterial() {
        QuestionActivity q = practise(main().get(), 2); // 货币资金: a choice, then two questions on one material
        // Question 3 is the second question on the material, under its "1." heading.
        type(options(q, 3), "不能");
        q.findViewById(R.id.tv_sheet).performClick();
        frame();
        View sheet = q.pageViews.get(q.pageViews.size() - 1);
        assertTrue(texts(sheet), texts(sheet).startsWith("已做：1道\n未做：2道\n一、单项选择题\n1\n二、计算分析题\n1.\n1\n2\n"));
        // Only the material's second number is marked answered.
        assertEquals("1 1 2* ", marks(sheet));
    }

    @Test
    public void submitShowsTheGradedReport() {
        ActivityController<MainActivity> main = main();
        QuestionActivity q = practise(main.get(), 1);
        // Picks A on question 1 and A and C on question 2; question 3 stays blank, hence one
        // unanswered in the prompt.
        pick(options(q, 1), 0);
        pick(options(q, 2), 0);
        pick(options(q, 2), 2);
        assertEquals("您还有1道题目未作答，确认交卷？", submit(q));
        ReportActivity report = next(q, ReportActivity.class);
        assertTrue(q.isFinishing());
        String shown = texts(report.getWindow().getDecorView());
        // One right out of three gives 33%.
        assertTrue(shown, shown.contains("答题报告\n共3道\n对:1道\n错:1道\n未做:1道\n本次练习正确率：33%\n全站正确率：50%\n答题用时：0分"));
        assertTrue(shown, shown.contains("相关考点微课\n会计基本假设\n8分钟"));
        // After a pause and resume the chapter list reloads and shows the new accuracy.
        main.pause().resume();
        RecyclerView list = main.get().findViewById(R.id.rv_main);
        waitFor(() -> frame() && texts(list).contains("正确率：50%"));
        // The weekly count is in the list header at position 0, so the list is scrolled back there
        // first.
        list.scrollToPosition(0);
        frame();
        assertTrue(texts(list), texts(list).contains("本周做题2"));
    }

    @Test
    public void analysisShowsTheLastAttempt() {
        QuestionActivity q = practise(main().get(), 1);
        // Question 1 gets B, question 2 gets A, B and C, and question 3 a written answer, so every
        // question is answered and only the choices can be wrong.
        pick(options(q, 1), 1);
        pick(options(q, 2), 0);
        pick(options(q, 2), 1);
        pick(options(q, 2), 2);
        q.pager.setCurrentItem(2);
        type(options(q, 3), "划分会计期间，按期编报财务报告");
        assertEquals("", submit(q)); // all answered: no question asked
        ReportActivity report = next(q, ReportActivity.class);
        AnalysisActivity wrong = analysis(report, R.id.btn_report_wrongparse);
        // The wrong-answer analysis holds only the two wrong questions.
        assertEquals(2, wrong.viewPager.getAdapter().getCount());
        ListView only = options(wrong.viewPager, 1);
        assertTrue(texts(wrong.getWindow().getDecorView()).startsWith("错题解析\n一、单项选择题\n1/2"));
        assertEquals(R.drawable.shape_optionname_bg_green, badge(row(only, 1)));
        // Row i shows option i−1: row 1 is A, which is right and green, and row 2 is B, the wrong
        // pick, in red.
        assertEquals(R.drawable.shape_optionname_bg_red, badge(row(only, 2)));
        ListView multiple = options(wrong.viewPager, 2); // right ABD, picked ABC
        assertEquals(R.drawable.shape_optionname_bg_green, badge(row(multiple, 2)));
        assertEquals(R.drawable.shape_optionname_bg_red, badge(row(multiple, 3)));
        assertEquals(R.drawable.shape_optionname_bg_green, badge(row(multiple, 4)));
        View footer = row(only, -1);
        // The footer spaces its two answers with non-breaking spaces, which are swapped for plain
        // ones before the comparison.
        assertEquals("正确答案：A      你的答案：B", ((TextView) footer.findViewById(R.id.tv_analysis_answer)).getText().toString().replace('\u00a0', ' '));
        assertTrue(html(footer.findViewById(R.id.wv_analysis_analysis)).contains("会计主体规定了会计核算的空间范围。<br/><br/>本题已被作答"));
        AnalysisActivity all = analysis(report, R.id.btn_report_allparse);
        assertEquals(3, all.viewPager.getAdapter().getCount());
        // The pager is moved first so page three exists before its list is looked up.
        all.viewPager.setCurrentItem(2);
        String written = html(row(options(all.viewPager, 3), -1).findViewById(R.id.wv_analysis_analysis));
        assertTrue(written, written.contains("你的答案：划分会计期间，按期编报财务报告") && written.contains("答出划分会计期间、按期编报财务报告两点即可。"));
    }

    @Test
    public void collectTogglesTheStar() {
        MainActivity main = main().get();
        QuestionActivity q = practise(main, 1);
        TextView star = number(options(q, 1));
        assertEquals(R.drawable.ic_star_border_orange_24dp, star(star));
        assertEquals(R.drawable.ic_star_blue_24dp, collect(star, "收藏成功"));
        assertEquals(R.drawable.ic_star_border_orange_24dp, collect(star, "取消收藏"));
        collect(star, "收藏成功");
        // Row 2 is the same site again, so a new QuestionActivity shows whether the star was kept.
        QuestionActivity again = open(main, 2);
        assertEquals(R.drawable.ic_star_blue_24dp, star(number(options(again, 1))));
        // Submitting with nothing answered asks about all three questions.
        assertEquals("您还有3道题目未作答，确认交卷？", submit(again));
        ReportActivity report = next(again, ReportActivity.class);
        AnalysisActivity all = analysis(report, R.id.btn_report_allparse);
        TextView analysed = number(options(all.viewPager, 1));
        assertEquals(R.drawable.ic_star_blue_24dp, star(analysed));
        // Uncollecting works from the analysis screen as well.
        assertEquals(R.drawable.ic_star_border_orange_24dp, collect(analysed, "取消收藏"));
    }

    @Test
    public void continuesTheLastPractice() {
        ActivityController<MainActivity> main = main();
        // practise is used only to expand chapter 1; its question screen is left as it is.
        practise(main.get(), 1);
        QuestionActivity q = open(main.get(), 3); // 会计信息质量要求
        pick(options(q, 1), 1);
        pick(options(q, 2), 0);
        pick(options(q, 2), 1);
        pick(options(q, 2), 2);
        submit(q);
        ReportActivity report = next(q, ReportActivity.class);
        // With every answer right, the wrong-answer button is hidden and the other button reads
        // 解析.
        assertEquals(View.GONE, report.findViewById(R.id.btn_report_wrongparse).getVisibility()); // all right
        assertEquals("解析", text(report, R.id.btn_report_allparse));
        main.pause().resume();
        RecyclerView list = main.get().findViewById(R.id.rv_main);
        waitFor(() -> frame() && texts(list).contains("正确率：100%"));
        list.scrollToPosition(0);
        frame();
        assertTrue(texts(list).contains("上次练习：\n会计信息质量要求\n继续练习"));
        // The header's 继续练习 link reopens the last practised site, whose first stem is then
        // checked.
        list.findViewById(R.id.tv_header_lastquestion_again).performClick();
        QuestionActivity again = next(main.get(), QuestionActivity.class);
        waitFor(() -> frame() && again.pager.getAdapter() != null);
        assertTrue(html(row(options(again, 1), 0)).contains("不高估资产或收益"));
    }

    @Test
    public void leavesOnlyWhenConfirmed() {
        QuestionActivity q = practise(main().get(), 1);
        // Going back only raises the confirm dialog; the activity stays open until it is
        // confirmed.
        q.onBackPressed();
        frame();
        AlertDialog dialog = (AlertDialog) dialog(q, "ComAlertDialogFragment");
        assertEquals("确定退出考试么？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the dialog and keeps the practice running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frame();
        assertTrue(!q.isFinishing());
        ((Toolbar) q.findViewById(R.id.toolbar_question)).getChildAt(0).performClick(); // its navigation button
        frame();
        dialog = (AlertDialog) dialog(q, "ComAlertDialogFragment");
        // Confirming from the toolbar's dialog finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertTrue(q.isFinishing());
    }

    @Test
    public void microLessonOpensItsPlayers() {
        QuestionActivity q = practise(main().get(), 1);
        // Nothing is answered, so all three are counted in the prompt.
        assertEquals("您还有3道题目未作答，确认交卷？", submit(q));
        ReportActivity report = next(q, ReportActivity.class);
        AnalysisActivity analysis = analysis(report, R.id.btn_report_allparse);
        // The micro-lesson button sits in question 1's analysis footer.
        row(options(analysis.viewPager, 1), -1).findViewById(R.id.btn_analysis_weike).performClick();
        frame();
        Dialog dialog = dialog(analysis, "WeikeFragment");
        // The video label is shown only after the lesson has loaded.
        waitFor(() -> frame() && dialog.findViewById(R.id.tv_weike_video).isShown());
        assertEquals("初级会计实务微课\n会计基本假设\n\n讲师：王老师", ((TextView) dialog.findViewById(R.id.tv_weike_title)).getText().toString());
        dialog.findViewById(R.id.tv_weike_video).performClick();
        Intent video = shadowOf(analysis).getNextStartedActivity();
        assertEquals(VideoAct.class.getName(), video.getComponent().getClassName());
        // Each player gets its media URL under its own extra key.
        assertTrue(video.getStringExtra("weike_action_video_url").endsWith("/media/w11.mp4"));
        dialog.findViewById(R.id.tv_weike_audio).performClick();
        Intent audio = shadowOf(analysis).getNextStartedActivity();
        assertEquals(AudioAct.class.getName(), audio.getComponent().getClassName());
        assertTrue(audio.getStringExtra("weike_action_audio_url").endsWith("/media/w11.mp3"));

        Bundle asOther = new Bundle(); // asked as another kind of lesson, the server lists none
        asOther.putString(WeikeFragment.ARGUMENT_ID, "11");
        // ARGUMENT_IS set to "0" asks for the same id as the other kind of lesson.
        asOther.putString(WeikeFragment.ARGUMENT_IS, "0");
        WeikeFragment.newInstance(asOther).show(analysis.getSupportFragmentManager(), "none");
        frame();
        Dialog none = dialog(analysis, "none");
        waitFor(() -> frame() && none.findViewById(R.id.tv_weike_title).isShown());
        assertEquals("暂无微课", ((TextView) none.findViewById(R.id.tv_weike_title)).getText().toString());
        // With nothing listed, the title reads 暂无微课 and the progress bar is gone.
        assertEquals(View.GONE, none.findViewById(R.id.pb_weike).getVisibility());
    }

    @Test
    public void pool117AsksBeforeTheAnalysis() {
        ActivityController<MainActivity> main = main();
        // The pool is switched after MainActivity is set up but before the site opens, so the
        // questions come from pool 117.
        SharedPreferencesUtil.setQPID("117");
        QuestionActivity q = practise(main.get(), 1);
        submit(q);
        View shown = dialog(q, "SubmitDialogFragment").getWindow().getDecorView();
        // After submit, the same dialog shows a prompt offering to leave or to view the analysis.
        waitFor(() -> texts(shown).equals("已提交答案，是否查看答案解析？\n退出答题\n查看解析\n"));
        shown.findViewById(R.id.btn_dialog_submit).performClick();
        AnalysisActivity analysis = next(q, AnalysisActivity.class);
        // Choosing the analysis finishes the question screen and opens the full analysis at
        // question 1 of 3.
        assertTrue(q.isFinishing());
        waitFor(() -> frame() && analysis.viewPager.getAdapter() != null);
        assertTrue(texts(analysis.getWindow().getDecorView()).startsWith("全部解析\n一、单项选择题\n1/3"));
    }
}
