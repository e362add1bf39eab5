/*
 * Prebuilds one page per sub-question of a single problem. Each page shows the type label and a
 * ListView whose header is a WebView with the question stem, whose rows come from
 * AnalysisOptionAdapter and whose footer holds the answer, the analysis and a lesson button. The
 * number label shows the global position out of total and, unless the report is a combined paper,
 * a collection star whose click goes through ApiClient. The context is cast to AnalysisActivity
 * for reportSource, ids and its fragment manager, so it must be that activity.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.AnalysisActivity;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.AnalysisBean;
import com.kj2100.xhkjtk.bean.QTypes;
import com.kj2100.xhkjtk.fragment.WeikeFragment;

import java.util.ArrayList;
import java.util.List;

public class AnalysisSubVPAdapter extends PagerAdapter {

    private List<View> views;
    private List<AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity> questions;
    private String type;
    Drawable unselectedStar, selectedStar;
    Context context;
    /**
     * Picks the stem numbering: by sub-position i when true, by the parent problem's index when
     * false.
     */
    private boolean subNumbered;
    /**
     * Count of sub-questions in earlier problems, added to i for the global number.
     */
    private int offset;
    private int total;
    private int index;

    /**
     * Builds all views at once, so the question list must already be complete.
     */
    AnalysisSubVPAdapter(boolean subNumbered, String type, int index, int offset, int total, List<AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity> ques, Context context) {
        this.context = context;
        this.type = type;
        this.questions = ques;
        this.total = total;
        this.offset = offset;
        this.subNumbered = subNumbered;
        this.index = index;

        buildViews();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }


    private void buildViews() {
        views = new ArrayList<>();
        // Loaded once and shared by the number labels on every page.
        unselectedStar = ContextCompat.getDrawable(context, R.drawable.ic_star_border_orange_24dp);
        selectedStar = ContextCompat.getDrawable(context, R.drawable.ic_star_blue_24dp);
        for (int i = 0; i < questions.size(); i++) {
            AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity entity = questions.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_sub_question_layout, null);
            TextView tv_question_type = view.findViewById(R.id.tv_question_type);
            tv_question_type.setText(type);
            ListView lv_question_potion = view.findViewById(R.id.lv_question_potion);
            View footer = LayoutInflater.from(context).inflate(R.layout.footer_analysis, null);
            footer.setEnabled(false);

            lv_question_potion.addFooterView(footer);
            TextView tv_analysis_answer = footer.findViewById(R.id.tv_analysis_answer);
            Button btn_analysis_weike = footer.findViewById(R.id.btn_analysis_weike);
            TextView tv_analysis_hint = footer.findViewById(R.id.tv_analysis_hint);
            // With a null or empty lesson list, both the button and its hint are hidden, so the
            // listener below cannot be triggered.
            if (entity.getAnswerAnalyticalTestCenter_Course_LessonList() == null || entity.getAnswerAnalyticalTestCenter_Course_LessonList().size() == 0) {
                btn_analysis_weike.setVisibility(View.GONE);
                tv_analysis_hint.setVisibility(View.GONE);
            }
            // Opens WeikeFragment as a dialog for the first lesson only, passing its ids and flag
            // through the arguments Bundle.
            btn_analysis_weike.setOnClickListener(v -> {
                AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity.AnswerAnalyticalTestCenter_Course_LessonListEntity answerAnalyticalTestCenter_course_lessonListEntity = entity.getAnswerAnalyticalTestCenter_Course_LessonList().get(0);
                Bundle argument = new Bundle();
                argument.putString("ARGUMENT_ID", answerAnalyticalTestCenter_course_lessonListEntity.getTestCenter_Course_Lesson_IDs());
                argument.putString("ARGUMENT_IS", answerAnalyticalTestCenter_course_lessonListEntity.getTestCenter_Course_Lesson_Is());
                WeikeFragment weikeFragment = WeikeFragment.newInstance(argument);
                weikeFragment.show(((AnalysisActivity)context).getSupportFragmentManager(), "WeikeFragment");
            });

            WebView wv_analysis_analysis = footer.findViewById(R.id.wv_analysis_analysis);
            WebSettings webSettings = wv_analysis_analysis.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);

            String youAnswer = entity.getYouAnswer();
            // The default footer holds the analysis text, how many times the question was answered
            // and its correct rate, with the figures in red.
            String footerHtml = "<strong>答案解析：</strong><br/><br/>" + entity.getAnswerAnalysis() +
                    "<br/><br/>本题已被作答<font color='#FF0000'>" + entity.getAnswerNumber() + "</font>次，正确率：<font color='#FF0000'>"
                    + entity.getCorrectRate() + "</font>";

            // For check-question types the answers go in the plain TextView; an IsCorrect value of
            // "2" shows the unanswered text instead of the user's answer.
            if (QTypes.isCheckQuestion(type)) {
                if (entity.getIsCorrect().equals("2")) {
                    tv_analysis_answer.setText(Html.fromHtml("<font color='#15B300'>正确答案：" + entity.getRightAnswer() + "</font><font color='#FF0000'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;未答</font>"));
                } else {
                    tv_analysis_answer.setText(Html.fromHtml("<font color='#15B300'>正确答案：" + entity.getRightAnswer() + "</font><font color='#FF0000'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;你的答案：" + youAnswer + "</font>"));
                }
            } else {
                // For other types the TextView is hidden and the answers move into the HTML; an
                // empty youAnswer or the literal text "null" counts as unanswered.
                tv_analysis_answer.setVisibility(View.GONE);
                String answer = "<font color='#15B300'>正确答案：<br/><br/>" + entity.getRightAnswer() + "</font>";
                if (!TextUtils.isEmpty(youAnswer) && !TextUtils.equals("null", youAnswer)) {
                    answer += "<br/><br/><font style=\"word-break: break-all;\" color='#FF0000'>你的答案：" + youAnswer;
                } else {
                    answer += "<br/><br/><font color='#FF0000'>您未作答";
                }
                // Closes the font tag opened by either branch above.
                answer += "</font>";
                // The answers go before the default HTML, so these types show the analysis text too.
                footerHtml = answer + "<br/><br/>" + footerHtml;
            }

            wv_analysis_analysis.loadDataWithBaseURL(
                    "about:blank",
                    footerHtml,
                    "text/html", "utf-8", null);

           final TextView tv_question_numb = view.findViewById(R.id.tv_question_numb);

            // Combined-paper reports get no star and no click handler. Otherwise a
            // WhetherCollection of "0" shows the empty star and any other value the filled one.
            if (TextUtils.equals(((AnalysisActivity) context).reportSource, "CombinationPaper")) {//试卷组合
                tv_question_numb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                if (entity.getWhetherCollection().equals("0")) {
                    tv_question_numb.setCompoundDrawablesWithIntrinsicBounds(unselectedStar, null, null, null);
                } else {
                    tv_question_numb.setCompoundDrawablesWithIntrinsicBounds(selectedStar, null, null, null);
                }

                tv_question_numb.setOnClickListener(v -> {

                    // Sends the toggle with the activity's exam-class, directory and chapter ids;
                    // the callback receives this adapter and the label.
                    ApiClient.toggleCollection(((AnalysisActivity)context).examClassId, ((AnalysisActivity)context).directoryId, entity.getSubjectID() + "", ((AnalysisActivity)context).chapterId, new CollectResultCallback(this, tv_question_numb));
                });
            }


            // Example: offset 2, i 0 and total 5 give "3/5", with the 3 in red.
            tv_question_numb.setText(Html.fromHtml("<font color='#FF0000'>" + (offset + i + 1) + "</font>/" + total));

            // The stem WebView is made in code and added as a header before setAdapter, as is the
            // footer; older platform versions require header and footer views to be added before
            // the adapter is set.
            WebView wv_question_potion = new WebView(context);
            WebSettings questionSettings = wv_question_potion.getSettings();
            questionSettings.setBuiltInZoomControls(true);
            questionSettings.setDisplayZoomControls(false);

            // Example for the second sub-question: subNumbered with a ZL type gives "(2)",
            // subNumbered otherwise gives "2.", and without subNumbered every page of problem
            // index 2 shows "3.".
            String resultData = subNumbered ?
                    QTypes.isZL(type) ? "<strong>(" + (i + 1) + ")</strong>" + entity.getSubjectTitle() : "<strong>" + (i + 1) + ".</strong>" + entity.getSubjectTitle()
                    :
                    "<strong>" + (index + 1) + ".</strong>" + entity.getSubjectTitle();
            wv_question_potion.loadDataWithBaseURL(
                    "about:blank",
                    resultData,
                    "text/html", "utf-8", null);
            lv_question_potion.addHeaderView(wv_question_potion);

            List<AnalysisBean.AnswerAnalyticalToPicTypeListEntity.AnserAnalyticalSelectionProblemListEntity.AnserAnalyticalQuestionsListEntity.OptionSelectionListEntity> optionSelectionList = entity.getOptionSelectionList();
            // The option adapter gets both the right answer and the user's answer along with the
            // options.
            AnalysisOptionAdapter adapter = new AnalysisOptionAdapter(type, optionSelectionList, entity.getRightAnswer(),youAnswer,context);
            lv_question_potion.setAdapter(adapter);


            views.add(view);
        }
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the prebuilt view as the key.
        return view == object;
    }


}
