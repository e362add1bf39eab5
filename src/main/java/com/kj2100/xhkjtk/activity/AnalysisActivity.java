/*
 * Loads answer analyses for a set of questions and shows them in a ViewPager, with a shared status
 * page for loading and retry. handleIntent copies the intent extras into the id fields. initViews
 * then picks "all" or "wrong only" analysis from analysisType, and each of those picks an endpoint
 * from the screen that opened this one. Every request gets a fresh AnalysisCallback bound to this
 * activity. Tapping retry on the status page simply runs initViews again.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.StatusLayout;

public class AnalysisActivity extends BaseActivity implements StatusLayout.OnResetClickListener {
    public String examClassId;
    public String directoryId;
    public String chapterId;
    public String analysisType;
    public String reportSource;

    /**
     * 答案解析的ViewPager
     */
    ViewPager viewPager;
    /**
     * 答案解析的统一状态页面
     */
    StatusLayout statusLayout;

    private ToolbarHelper toolbar;

    private String tagNumber;
    private String paperId;

    /**
     * A null source means a plain chapter, and the two named list screens each have their own
     * endpoint keyed by class and directory. Any other non-null source is treated as a paper
     * report and is keyed by tag number and paper id instead.
     */
    private void requestAllAnalysis() {
        if (reportSource == null) {
            ApiClient.getAllAnalytical(examClassId, directoryId, createCallback());
        } else if (reportSource.equals("WrongQuestionListActivity")) {
            ApiClient.getWrongAllAnalytical(examClassId, directoryId, createCallback());
        } else if (reportSource.equals("CollectQuestionListActivity")) {
            ApiClient.getCollectionAllAnalytical(examClassId, directoryId, createCallback());
        } else {
            ApiClient.getAnswerAnalytical(examClassId, tagNumber, paperId, createCallback());
        }
    }

    /**
     * Uses the same source mapping as requestAllAnalysis, except that a null source and the
     * wrong-question list share one endpoint.
     */
    private void requestWrongAnalysis() {
        if (reportSource == null) {
            ApiClient.getWrongAnalytical(examClassId, directoryId, createCallback());
        } else if (reportSource.equals("WrongQuestionListActivity")) {
            ApiClient.getWrongAnalytical(examClassId, directoryId, createCallback());
        }else if (reportSource.equals("CollectQuestionListActivity")){
            ApiClient.getCollectionWrongAnalytical(examClassId, directoryId, createCallback());
        } else {
            ApiClient.getWrongAnswerAnalytical(examClassId, tagNumber, paperId, createCallback());
        }
    }

    @Override
    protected void initViews() {
        // Any value other than "all_question_analysis", including a missing extra, falls through
        // to wrong-question analysis. The toolbar set in onToolbarCreated must already exist.
        if (TextUtils.equals(analysisType, "all_question_analysis")) {
            requestAllAnalysis();
            toolbar.addCenterTitle("全部解析");
        } else {
            requestWrongAnalysis();
            toolbar.addCenterTitle("错题解析");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        statusLayout = findViewById(R.id.statuslayout);
        statusLayout.setOnClickReset(this);
        viewPager = findViewById(R.id.vp_analysis);
    }

    /**
     * A new callback per request, so each one holds its own reference to this activity.
     */
    public Callback createCallback() {
        return new AnalysisCallback(this);
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper toolbarHelper) {
        toolbar = toolbarHelper.addCenterTitle();
    }

    @Override
    protected void handleIntent(Intent intent) {
        directoryId = intent.getStringExtra("directory_sitesID");
        examClassId = intent.getStringExtra("examClassID");
        chapterId = intent.getStringExtra("chapterID");
        analysisType = intent.getStringExtra("analysis_type");
        // The extra named "ReportActivity" carries the name of the opening screen, which the
        // request methods compare as a plain string.
        reportSource = intent.getStringExtra("ReportActivity");
        tagNumber = intent.getStringExtra("TagNumber");
        paperId = intent.getStringExtra("PaperID");
    }

    @Override
    public void onReset() {
        initViews();
    }

}
