/*
 * Runs a timed question session shown in a paging view. handleIntent reads the IDs and the source
 * screen, and initViews picks the matching ApiClient request: paper questions when there is no
 * source, otherwise the wrong-question or collected-question list. QuestionDataCallback then
 * builds the answer record and the pager adapter and starts QuestionTimerHandler. The timer counts
 * seconds into the answer and the time label until onDestroy removes its pending tick. Back
 * presses and the toolbar's navigation icon open an exit confirmation dialog instead of leaving
 * directly.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.QuestionBigVPAdapter;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.AnswerBean;
import com.kj2100.xhkjtk.fragment.ComAlertDialogFragment;
import com.kj2100.xhkjtk.net.callback.QuestionListCallback;
import com.kj2100.xhkjtk.utils.TimeUtil;
import com.kj2100.xhkjtk.view.NoScrollViewPager;
import com.kj2100.xhkjtk.view.StatusLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class QuestionActivity extends BaseActivity implements View.OnClickListener, StatusLayout.OnResetClickListener {
    public static final String EXTRA_SOURCE_ACTIVITY = "QuestionActivity";
    public static final String EXTRA_REPORT_ACTION = "report_action";
    public static final String EXTRA_DIRECTORY_SITES_ID = "directory_sitesID";
    public static final String EXTRA_EXAM_CLASS_ID = "examClassID";
    public static final String EXTRA_CHAPTER_ID = "chapterID";
    /**
     * The timer's message code; QuestionDataCallback starts the timer with it.
     */
    static final int WHAT_TICK = 1;
    NoScrollViewPager pager;
    public String directorySitesId;
    public String chapterId;
    public String examClassId;
    StatusLayout statusLayout;
    String sourceActivity;
    /**
     * Pages held by the adapter. The sheet button jumps to the last one.
     */
    List<View> pageViews;
    private TextView timeText;
    /**
     * Seconds since the questions loaded, copied into the answer on each tick.
     */
    private int elapsedSeconds;
    QuestionBigVPAdapter pagerAdapter;
    public AnswerBean answer;
    public List<AnswerBean.AnswerResultsEntity> answerResults;
    /**
     * Created along with the activity, so its ticks run on the main thread and can update the
     * views.
     */
    QuestionTimerHandler timerHandler = new QuestionTimerHandler(this);

    private void initNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar_question);
        toolbar.setNavigationOnClickListener(v -> {
            ComAlertDialogFragment.newInstance("确定退出考试么？").show(getSupportFragmentManager(), "ComAlertDialogFragment");
        });
    }

    public QuestionListCallback createCallback() {
        return new QuestionDataCallback(this);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action: leaving goes through the confirmation dialog instead
        // of finishing at once.
        ComAlertDialogFragment.newInstance("确定退出考试么？").show(getSupportFragmentManager(), "ComAlertDialogFragment");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The time label is registered for clicks, but a click on it does nothing.
            case R.id.tv_answertime:
                break;
            case R.id.tv_sheet:
                if (pageViews != null && pageViews.size() > 0) {
                    // Jumps to the last page. The check is needed because pageViews stays null
                    // until the questions arrive.
                    pager.setCurrentItem(pageViews.size() - 1);
                }
                break;
            case R.id.tv_submit:
                // pagerAdapter is null until the questions load, so a submit tap before then is
                // ignored.
                if (pagerAdapter != null) {
                    pagerAdapter.showSubmitDialog();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the self-rescheduling timer. Otherwise it would keep
        // firing once a second against this destroyed activity.
        timerHandler.removeMessages(WHAT_TICK);
    }

    @Override
    protected void initViews() {
        // A source other than the two names listed sends no request and leaves the status layout
        // as it is.
        if (sourceActivity == null) {
            ApiClient.getPaperQuestions(examClassId, directorySitesId, chapterId, createCallback());
        } else if (sourceActivity.equals("WrongQuestionListActivity")) {
            ApiClient.getWrongQuestions(examClassId, directorySitesId, chapterId, createCallback());
        } else if (sourceActivity.equals("CollectQuestionListActivity")) {
            ApiClient.getReviewCollectionQuestions(examClassId, directorySitesId, chapterId, createCallback());
        }
    }

    @Override
    protected void initToolbar() {
        initNavigation();
        statusLayout = findViewById(R.id.statuslayout);
        statusLayout.setOnClickReset(this);
        timeText = findViewById(R.id.tv_answertime);
        timeText.setOnClickListener(this);
        findViewById(R.id.tv_sheet).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        pager = findViewById(R.id.vp_question_pager);
    }

    @Override
    protected void handleIntent(Intent intent) {
        sourceActivity = intent.getStringExtra(EXTRA_SOURCE_ACTIVITY);
        // Reads the literal keys "Directory_SitesID", "ChapterID" and "ExamClassID". Only the
        // source screen is read through its EXTRA_ constant.
        directorySitesId = intent.getStringExtra("Directory_SitesID");
        chapterId = intent.getStringExtra("ChapterID");
        examClassId = intent.getStringExtra("ExamClassID");
    }

    @Override
    public void onReset() {
        // Retries the same request that sourceActivity selected.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    /**
     * Each tick adds one second, stores the count as a string in the answer's KSSC field, shows it
     * through TimeUtil.showTime, and queues the next tick 1000 ms later. For example, after 65
     * ticks KSSC is "65".
     */
    static class QuestionTimerHandler extends Handler {
        WeakReference<QuestionActivity> activity;

        QuestionTimerHandler(QuestionActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QuestionActivity activity = this.activity.get();
            if (msg.what == QuestionActivity.WHAT_TICK) {
                activity.elapsedSeconds++;
                activity.answer.setKSSC("" + activity.elapsedSeconds);
                activity.timeText.setText(TimeUtil.showTime(activity.elapsedSeconds));
                sendEmptyMessageDelayed(QuestionActivity.WHAT_TICK, 1000);
            }
        }
    }

}
