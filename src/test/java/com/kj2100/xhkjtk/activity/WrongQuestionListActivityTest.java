/*
 * Covers the wrong-question and collected-question lists from the 做题 tab through to a question's
 * analysis. attempt() and toggleCollection put questions 1 and 2 of site 101111 onto the server's
 * lists. reviewFirstSite opens the list from its tool view, expands the first chapter and opens
 * its first site. submitAndAnalyse then answers one question, hands in and checks the report and
 * the analysis. frame() moves the main looper on 20 ms at a time, so list rows get laid out while
 * waitFor polls.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.loggedIn;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.AnswerBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WrongQuestionListActivityTest {

    /** Opens the main screen (its 做题 tab) and returns a view of the first exam class's chapter tools row. */
    public static View tool(MainActivity[] main, int id) {
        // main is an out parameter, a one-element array, because the method already returns the
        // tool view.
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] tool = new View[1];
        // Each poll first lets a frame pass, then looks the view up again and keeps it in tool[0].
        // The lookup is repeated because the tab fills in asynchronously and the view may not be
        // shown yet.
        waitFor(() -> frame() && (tool[0] = main[0].findViewById(id)) != null && tool[0].isShown());
        return tool[0];
    }

    /** Lets a frame pass, so that lists lay out their rows. */
    public static boolean frame() {
        // Runs main-looper tasks due within the next 20 ms; always returning true lets it lead an
        // && chain inside waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    public static String text(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Sends an attempt at site 101111 the way SubmitDialogFragment does, with the answers to questions 1 and 2. */
    public static void attempt(String first, String second) {
        AnswerBean answer = new AnswerBean();
        answer.setUserID("10001");
        answer.setKSSC("30");
        answer.setPaperID("0");
        answer.setExamClassID("1011");
        answer.setChapterID("10111");
        answer.setDirectory_SitesID("101111");
        List<AnswerBean.AnswerResultsEntity> results = new ArrayList<>();
        // Question 1 gets first and question 2 gets second.
        for (String[] qa : new String[][]{{"1", first}, {"2", second}}) {
            AnswerBean.AnswerResultsEntity r = new AnswerBean.AnswerResultsEntity();
            r.setQuestionID(qa[0]);
            r.setSubmitOptions(qa[1]);
            results.add(r);
        }
        answer.setAnswerResults(results);
        Sent sent = new Sent();
        ApiClient.saveExamRecord(answer, sent);
        // Waiting for the reply means the server has the attempt before any list is opened.
        waitFor(() -> sent.done);
    }

    /** A call's answer, as the app's callbacks get it. */
    static class Sent extends Callback<String> {
        /**
         * volatile, so the value onResponse writes is seen by the waitFor loop whatever thread
         * delivers the reply.
         */
        volatile boolean done;

        @Override
        public String parseNetworkResponse(Response response, int id) throws Exception {
            // Returns the raw body; only completion is used, the text is never checked.
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            throw new AssertionError(e);
        }

        @Override
        public void onResponse(String response, int id) {
            done = true;
        }
    }

    @Test
    public void wrongQuestionReview() {
        server();
        examPicked();
        loggedIn();
        attempt("B", "A"); // both wrong
        reviewFirstSite(R.id.tv_wrongreview, "共有错题2道", "错题回顾");
    }

    @Test
    public void collectedQuestionReview() {
        server();
        examPicked();
        loggedIn();
        // Sent one question at a time, each waited for before the next.
        for (String id : new String[]{"1", "2"}) { // the star on the question number sends this
            Sent sent = new Sent();
            ApiClient.toggleCollection("1011", "101111", id, "10111", sent);
            waitFor(() -> sent.done);
        }
        reviewFirstSite(R.id.tv_collect, "共收藏2题", "题目收藏");
    }

    /** Opens the list from the 做题 tab's tool, checks its count and title, expands the first chapter and reviews its site. */
    static void reviewFirstSite(int toolId, String count, String title) {
        MainActivity[] main = new MainActivity[1];
        tool(main, toolId).performClick();
        WrongQuestionListActivity list = next(main[0], WrongQuestionListActivity.class);
        waitFor(() -> text(list).contains(count));
        ExpandableListView sites = list.findViewById(R.id.elv_wrongqlist);
        // Expanding group 0 places its sites as flat positions right after the chapter row at
        // position 0.
        sites.expandGroup(0);
        // More than one child view means at least one site row under the chapter row has been laid
        // out.
        waitFor(() -> frame() && sites.getChildCount() > 1);
        assertTrue(text(list), text(list).contains(title) && text(list).contains("会计基本假设"));
        // Flat position 1 is the first site of the first chapter.
        sites.performItemClick(sites.getChildAt(1), 1, sites.getItemIdAtPosition(1));
        submitAndAnalyse(next(list, QuestionActivity.class));
    }

    /** Picks A in the first question, hands in (one left blank), opens the report and its full analysis. */
    static void submitAndAnalyse(QuestionActivity question) {
        waitFor(() -> frame() && question.pagerAdapter != null);
        ListView options = question.findViewById(R.id.lv_question_potion);
        waitFor(() -> frame() && options.getChildCount() > 1);
        // Clicks the option row at position 1, which the analysis check below confirms as answer
        // A.
        options.performItemClick(options.getChildAt(1), 1, options.getItemIdAtPosition(1));
        question.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog submit = ShadowDialog.getLatestDialog();
        // Two questions with only the first answered leave one unanswered, which the dialog must
        // state.
        assertTrue(texts(submit.getWindow().getDecorView()).contains("您还有1道题目未作答"));
        submit.findViewById(R.id.btn_dialog_submit).performClick();
        ReportActivity report = next(question, ReportActivity.class);
        assertTrue(text(report), text(report).contains("1") && text(report).contains("50%"));
        report.findViewById(R.id.btn_report_allparse).performClick();
        AnalysisActivity analysis = next(report, AnalysisActivity.class);
        // Analysis content arrives asynchronously, so it waits for both the chosen answer A and
        // the correct ABD.
        waitFor(() -> frame() && text(analysis).contains("你的答案：A") && text(analysis).contains("正确答案：ABD"));
    }
}
