/*
 * Lists the chapters and sections that hold either the user's wrong questions or collected
 * questions for the exam classes in the passed TitleBean. handleIntent picks the mode from the
 * MainActivity extra and sets the title, and initViews requests the matching directory through a
 * QuestionListCallback given this activity. showQuestionList renders questionList as an expandable
 * list. Tapping a section opens QuestionActivity for it, and the status layout's reset sends the
 * request again.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.ReviewChapterExpandableAdapter;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.QuestionListBean;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.StatusLayout;

public class WrongQuestionListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, StatusLayout.OnResetClickListener {
    /**
     * Values of the MainActivity extra: wrongQuestionTag selects wrong-question mode, and any
     * other value is handled as collections.
     */
    public static final String wrongQuestionTag = "WrongQuestionListActivity";
    public static final String collectQuestionTag = "CollectQuestionListActivity";
    public static final String combinationPaperTag = "CombinationPaper";
    StatusLayout statusLayout;
    private ToolbarHelper toolbar;
    QuestionListBean questionList;
    private String source;
    private TextView countText;
    private ExpandableListView listView;
    private TitleBean titleBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrongqlist;
    }


    private Callback createCallback() {
        return new QuestionListCallback(this);
    }

    /**
     * Expects questionList to be set; both modes read the count from getWrongQuestionCount, and
     * only the label differs.
     */
    final void showQuestionList() {
        if (source.equals(wrongQuestionTag)) {
            countText.setText("共有错题" + questionList.getWrongQuestionCount() + "道");
        } else {
            countText.setText("共收藏" + questionList.getWrongQuestionCount() + "题");
        }
        listView.setAdapter(new ReviewChapterExpandableAdapter(this, questionList.getReviewTheWrongQuestionDirectory_Sites_ChapterList(), source));
    }

    @Override
    protected void initViews() {
        // Without a TitleBean, no request is sent and the list stays empty.
        if (titleBean != null) {
            if (source.equals(wrongQuestionTag)) {
                ApiClient.getWrongQuestionDirectories(titleBean.getEcIDs(), createCallback());
            } else {
                ApiClient.getCollectionDirectories(titleBean.getEcIDs(), createCallback());
            }
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        statusLayout = findViewById(R.id.statuslayout);
        statusLayout.setOnClickReset(this);
        countText = findViewById(R.id.tv_wrongq_numb);
        listView = findViewById(R.id.elv_wrongqlist);
        listView.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group and child positions index the same chapter list that was handed to the adapter,
        // giving the chapter and section IDs.
        QuestionListBean.ReviewTheWrongQuestionDirectorySitesChapterListEntity chapter = questionList.getReviewTheWrongQuestionDirectory_Sites_ChapterList().get(groupPosition);
        String ChapterID = chapter.getChapterID();
        QuestionListBean.ReviewTheWrongQuestionDirectorySitesChapterListEntity.ReviewTheWrongQuestionDirectorySitesListEntity entity = chapter.getReviewTheWrongQuestionDirectory_SitesList().get(childPosition);
        String DirectorySitesID = entity.getDirectory_SitesID();
        String ECIDs = titleBean.getEcIDs();

        Intent in = new Intent(this, QuestionActivity.class);
        in.putExtra("QuestionActivity", wrongQuestionTag);
        in.putExtra("Directory_SitesID", DirectorySitesID);
        in.putExtra("ChapterID", ChapterID);
        in.putExtra("ExamClassID", ECIDs);
        // The same key is put twice, and the later put replaces the first, so QuestionActivity
        // receives source.
        in.putExtra("QuestionActivity", source);
        startActivity(in);
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper toolbarHelper) {
        toolbar = toolbarHelper.addCenterTitle();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // source must be present and toolbar already set by onToolbarCreated, since both are
        // dereferenced below.
        titleBean = (TitleBean) intent.getSerializableExtra("select_title_type");
        source = intent.getStringExtra("MainActivity");
        if (source.equals(wrongQuestionTag)) {
            toolbar.addCenterTitle("错题回顾");
        } else {
            toolbar.addCenterTitle("题目收藏");
        }
    }

    @Override
    public void onReset() {
        // A retry after a failed load resends the same request.
        initViews();
    }
}
