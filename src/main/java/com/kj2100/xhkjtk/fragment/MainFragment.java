/*
 * Shows one exam class's practice summary: a score circle, days until the exam, this week's
 * question count, and an expandable chapter list. It can also show a header for resuming the last
 * practice. initView builds the views and sets loaded. Every load goes through loadDataIfReady,
 * which fetches only when loaded and visible, and is called from initView, onResume and the retry
 * prompt. A successful response is bound into the views, reported to the optional listener and
 * hides the status layout. Taps on a child row or on the header open QuestionActivity with
 * directory-site, chapter and exam-class IDs.
 */
package com.kj2100.xhkjtk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.QuestionActivity;
import com.kj2100.xhkjtk.adapter.ChapterExpandableAdapter;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.OnlineIDBean;
import com.kj2100.xhkjtk.bean.QuestionDirectoryBean;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.fragment.base.BaseFragment;
import com.kj2100.xhkjtk.net.callback.QuestionDirectoryCallback;
import com.kj2100.xhkjtk.utils.NetUtil;
import com.kj2100.xhkjtk.view.CircleView;
import com.kj2100.xhkjtk.view.StatusLayout;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, StatusLayout.OnResetClickListener {
    private TitleBean titleBean;
    private StatusLayout statusLayout;
    private CircleView progressCircle;
    private TextView examDaysText, weekCountText;
    private ExpandableListView listView;
    private View lastQuestionHeader;
    private ChapterExpandableAdapter adapter;
    private List<QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity> chapterList;
    private OnlineIdListener listener;
    private boolean loaded;

    /**
     * The "argument" key stored here is the one onCreate reads back into titleBean.
     */
    public static MainFragment newInstance(TitleBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", bean);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binds one response to the score, the text lines, the chapter list and the header.
     */
    private void bindSummary(final QuestionDirectoryBean summary) {
        try {
            // getIntegerInstance parses integers only, so a score of "85.5" sets 85. A text that
            // does not start with a number throws ParseException, which is logged, leaving the
            // previous progress in place while the rest still binds.
            progressCircle.setProgress(NumberFormat.getIntegerInstance().parse(summary.getEvaluationScore()).intValue());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SpannableString first = new SpannableString("距离考试：" + summary.getDistanceExaminationDays() + "天");
        SpannableString second = new SpannableString("本周做题：" + summary.getThisWeekTheProblemCounts());
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
        // Colours from the end of the fixed prefix to the end of the string, so only the value is
        // red. For example, with 30 days the span covers "30天" starting at index 5.
        first.setSpan(fcs, "距离考试：".length(), first.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        second.setSpan(fcs, "本周做题：".length(), second.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        examDaysText.setText(first);
        weekCountText.setText(second);
        // Updates in place the same list object that was handed to the adapter in initView, then
        // notifies it.
        chapterList.clear();
        chapterList.addAll(summary.getQuestion_Directory_Sites_Chapter_list());
        adapter.notifyDataSetChanged();
        // With no last practice, the header added in initView is taken off the list, and put back
        // once there is one.
        if (!TextUtils.isEmpty(summary.getLastPracticeDirectory_SitesName())) {
            // Guards against adding the header twice, since binding runs on every reload.
            if (listView.getHeaderViewsCount() == 0)
                listView.addHeaderView(lastQuestionHeader);
            lastQuestionHeader.setVisibility(View.VISIBLE);
            ((TextView) lastQuestionHeader.findViewById(R.id.tv_header_lastquestion_title))
                    .setText(summary.getLastPracticeDirectory_SitesName());
            // A fresh listener is set on each bind so the button uses the IDs from the latest
            // summary.
            lastQuestionHeader.findViewById(R.id.tv_header_lastquestion_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, QuestionActivity.class);
                    intent.putExtra("Directory_SitesID", summary.getLastPracticeTCID());
                    intent.putExtra("ChapterID", summary.getLastPracticeChapterID());
                    intent.putExtra("ExamClassID", summary.getLastPracticeExamClassID());
                    startActivity(intent);
                }
            });
        } else {
            listView.removeHeaderView(lastQuestionHeader);
        }
    }

    /**
     * Without a connection, the status layout shows a retry prompt that leads back to onReset.
     */
    private void loadDirectory() {
        if (!NetUtil.hasInternet()) {
            statusLayout.setLoadFail("无网络，联网后点击重试");
        } else {
            // Requests the directory for this fragment's exam class.
            ApiClient.getQuestionDirectory(titleBean.getEcIDs(), new QuestionDirectoryCallback() {
                @Override
                public void onResponse(Result<QuestionDirectoryBean> data, int id) {
                    bindSummary(data.Data);
                    if (listener != null)
                        listener.onOnlineIdLoaded(new OnlineIDBean(data.Data.getCourseIDs(), data.Data.getTeacherIDs(),
                                titleBean.getEcName(), titleBean.getEcIDs()), titleBean.getEcIDs());
                    // The status layout is hidden only on success. onError shows the failure
                    // message, and its retry leads back to onReset.
                    statusLayout.setVisibility(View.GONE);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    statusLayout.setLoadFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Called after each successful load with that load's course, teacher and exam-class IDs; a
     * null listener is skipped.
     */
    public void setOnOnlineIdListener(OnlineIdListener listener) {
        this.listener = listener;
    }

    public interface OnlineIdListener {
        void onOnlineIdLoaded(OnlineIDBean bean, String ecIDs);
    }

    @Override
    protected void loadDataIfReady() {
        // Loads only after initView has set loaded and while the fragment is visible. Every
        // qualifying call reloads the directory.
        if (loaded && isVisibleToUser) {
            loadDirectory();
        }
    }

    /**
     * The list is created here, before initView passes it to the adapter. Without arguments
     * titleBean stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            titleBean = (TitleBean) bundle.getSerializable("argument");
        chapterList = new ArrayList<>();
    }

    /**
     * The header is added before setAdapter, and loaded is set only after every view exists, so no
     * load can reach unset views.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        statusLayout = view.findViewById(R.id.statuslayout);
        statusLayout.setOnClickReset(this);
        progressCircle = view.findViewById(R.id.cv_main);
        examDaysText = view.findViewById(R.id.tv_testofdays_main);
        weekCountText = view.findViewById(R.id.tv_thisweekquestion_main);
        listView = view.findViewById(R.id.elv_main);
        ((View) listView.getParent()).setVisibility(View.VISIBLE); // fragment_main is shared with ChapterListFragment, which hides this part
        adapter = new ChapterExpandableAdapter(context, chapterList);
        listView.setOnChildClickListener(this);
        lastQuestionHeader = LayoutInflater.from(context).inflate(R.layout.header_lastquestion, null);
        listView.addHeaderView(lastQuestionHeader);
        listView.setAdapter(adapter);
        loaded = true;
        loadDataIfReady();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Retry goes through the same gate, so it loads only while the fragment is visible.
     */
    @Override
    public void onReset() {
        loadDataIfReady();
    }

    /**
     * Records the selection on the adapter and opens the questions for the tapped site. The exam
     * class comes from titleBean, whereas the header button uses the summary's last-practice exam
     * class. Returning true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        adapter.selectedGroupPosition = groupPosition;
        adapter.selectedChildPosition = childPosition;
        QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity group = (QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity) adapter.getGroup(groupPosition);
        QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity.DirectorySitesListEntity child = (QuestionDirectoryBean.QuestionDirectorySitesChapterListEntity.DirectorySitesListEntity) adapter.getChild(groupPosition, childPosition);
        String chapterID = group.getChapterID();
        String directorySitesID = child.getDirectory_SitesID();
        String ecIDs = titleBean.getEcIDs();
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("Directory_SitesID", directorySitesID);
        intent.putExtra("ChapterID", chapterID);
        intent.putExtra("ExamClassID", ecIDs);
        startActivity(intent);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while loaded and visible starts a fresh request, so returning to the screen
        // refreshes the summary.
        loadDataIfReady();
    }
}
