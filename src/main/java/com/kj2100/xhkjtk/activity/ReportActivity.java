/*
 * Shows the result of a finished practice: counts, correctness rates, time used and a list of
 * related lessons. All of these are read from the ReportBean passed in the intent under
 * "report_action". handleIntent stores the report and the identifying extras, and initViews then
 * renders them, so it needs handleIntent to have run first. The two analysis buttons open
 * AnalysisActivity with the same extras plus which questions to analyse, and the paper mode is
 * passed on under EXTRA_PAPER_MODE.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.WeikeAdapter;
import com.kj2100.xhkjtk.bean.ReportBean;
import com.kj2100.xhkjtk.utils.ToolbarHelper;

import java.util.List;

public class ReportActivity extends BaseActivity {
    /**
     * Keys and values sent to AnalysisActivity. EXTRA_ANALYSIS_TYPE carries either
     * ANALYSIS_TYPE_ALL or ANALYSIS_TYPE_WRONG.
     */
    public static final String EXTRA_ANALYSIS_TYPE = "analysis_type";
    public static final String EXTRA_PAPER_MODE = "ReportActivity";
    public static final String ANALYSIS_TYPE_ALL = "all_question_analysis";
    public static final String ANALYSIS_TYPE_WRONG = "wrong_question_analysis";
    @BindView(R.id.tv_report_qcount)
    TextView tvReportQcount;
    @BindView(R.id.tv_report_rightnumb)
    TextView tvReportRightnumb;
    @BindView(R.id.tv_report_wrongnumb)
    TextView tvReportWrongnumb;
    @BindView(R.id.tv_report_nocount)
    TextView tvReportNocount;
    @BindView(R.id.lv_report_wk)
    ListView lvWeike;
    @BindView(R.id.tv_report_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.tv_report_hint)
    TextView tvHint;
    @BindView(R.id.btn_report_wrongparse)
    Button btnReportWrongparse;
    @BindView(R.id.btn_report_allparse)
    Button btnReportAllparse;
    private ReportBean report;
    /**
     * Copied from the incoming intent and forwarded unchanged to AnalysisActivity.
     */
    private String directorySitesId,examClassId,chapterId,paperId, paperMode, TagNumber;
    private ToolbarHelper toolbarHelper;
    public static final String EXTRA_ANSWER_BEAN = "answerBean";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    /**
     * Each getter's value is inserted through %s, so its string form appears as it is.
     */
    private void showCounts() {
        tvReportQcount.setText(String.format("共%s道", report.getAnswerQuestionsCounts()));
        tvReportRightnumb.setText(String.format("对:%s道", report.getAnswerQuestionsRightCounts()));
        tvReportWrongnumb.setText(String.format("错:%s道", report.getAnswerQuestionsWrongCounts()));
        tvReportNocount.setText(String.format("未做:%s道", report.getAnswerQuestionsNoDoCounts()));
    }


    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        // Keeps the helper returned by addCenterTitle so initViews can set the title later;
        // without this call toolbarHelper stays null.
        toolbarHelper = helper.addCenterTitle();
    }

    @Override
    protected void initViews() {
        toolbarHelper.addCenterTitle("答题报告");
        showCounts();
        // Builds the accuracy text line by line. For example, a rate of 80%, no site-wide rate and
        // a time of 05:00 give two lines. The site-wide line is added only when non-empty, and for
        // a "CombinationPaper" the total score is put in front as a first line.
        String answerAccurate = "本次练习正确率：" + report.getAnswerQuestionCorrectRate();
        if (!TextUtils.isEmpty(report.getAnswerUserTotalStationCorrectRate())) {
            answerAccurate += "\n全站正确率：" + report.getAnswerUserTotalStationCorrectRate();
        }
        answerAccurate += "\n答题用时：" + report.getAnswerKSSC();
        if (TextUtils.equals(paperMode, "CombinationPaper"))
            answerAccurate = "总得分：" + report.getAnswerAnalyTicalScores() + "分\n" + answerAccurate;
        tvAccuracy.setText(answerAccurate);
        List<ReportBean.AnswerAnalyticalTestCenterCourseLessonListEntity> lessons =
                report.getAnswerAnalyticalTestCenter_Course_LessonList();
        // With no lessons, or a null list, the hint and the list are hidden instead of showing an
        // empty list.
        if (lessons == null || lessons.size() < 1) {
            tvHint.setVisibility(View.GONE);
            lvWeike.setVisibility(View.GONE);
        } else {
            lvWeike.setAdapter(new WeikeAdapter(report.getAnswerAnalyticalTestCenter_Course_LessonList(), this));
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Binds this activity's views and click handlers through the generated
        // ReportActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_report_allparse, R.id.btn_report_wrongparse})
    public void onViewClicked(View view) {
        // Both buttons send the same identifying extras; only the analysis type differs between
        // them.
        Intent intent = new Intent(this, AnalysisActivity.class);
        intent.putExtra("directory_sitesID", directorySitesId);
        intent.putExtra("examClassID", examClassId);
        intent.putExtra("chapterID", chapterId);
        intent.putExtra("PaperID", paperId);
        intent.putExtra("TagNumber", TagNumber);
        switch (view.getId()) {
            case R.id.btn_report_wrongparse:
                intent.putExtra(EXTRA_ANALYSIS_TYPE, ANALYSIS_TYPE_WRONG);
                intent.putExtra(EXTRA_PAPER_MODE, paperMode);
                startActivity(intent);
                break;
            case R.id.btn_report_allparse:
                intent.putExtra(EXTRA_ANALYSIS_TYPE, ANALYSIS_TYPE_ALL);
                intent.putExtra(EXTRA_PAPER_MODE, paperMode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        report = (ReportBean) intent.getSerializableExtra("report_action");
        // When the total equals the right count (for example 10 and 10), there are no wrong
        // answers to review. The wrong-only button is then hidden and the other is relabelled as
        // plain analysis. The two counts are compared with equals, as the getters return them.
        if (report.getAnswerQuestionsCounts().equals(report.getAnswerQuestionsRightCounts())) {
            btnReportWrongparse.setVisibility(View.GONE);
            btnReportAllparse.setText("解析");
        }
        examClassId = intent.getStringExtra("examClassID");
        directorySitesId = intent.getStringExtra("directory_sitesID");
        chapterId = intent.getStringExtra("chapterID");
        paperMode = intent.getStringExtra(EXTRA_PAPER_MODE);
        TagNumber = intent.getStringExtra("TagNumber");
        paperId = intent.getStringExtra("PaperID");
    }
}
