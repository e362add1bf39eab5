/*
 * Handles the question-list response for QuestionActivity by writing directly into its
 * package-visible fields. On success it creates a new answer record tagged with the user and the
 * screen's IDs, along with empty result and page lists. It then builds the pager adapter from the
 * returned questions, hides the status layout and starts the timer. On failure it shows the
 * exception message on the status layout, whose reset button retries the load.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.adapter.QuestionBigVPAdapter;
import com.kj2100.xhkjtk.bean.AnswerBean;
import com.kj2100.xhkjtk.bean.QuestionBean;
import com.kj2100.xhkjtk.net.callback.QuestionListCallback;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

class QuestionDataCallback extends QuestionListCallback {
    final QuestionActivity activity;

    QuestionDataCallback(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result<List<QuestionBean>> response, int id) {
        List<QuestionBean> data = response.Data;

        activity.answer = new AnswerBean();
        activity.answer.setUserID(SharedPreferencesUtil.getUserId());
        activity.answer.setChapterID(activity.chapterId);
        activity.answer.setDirectory_SitesID(activity.directorySitesId);
        activity.answer.setExamClassID(activity.examClassId);
        // PaperID is fixed at "0" for every answer built here.
        activity.answer.setPaperID("0");

        // Each response gets a new results list and answer record, so a retried load starts with
        // no results.
        activity.answerResults = new ArrayList<>();
        activity.answer.setAnswerResults(activity.answerResults);
        activity.pageViews = new ArrayList<>();
        // The adapter receives the same pageViews list that the sheet button later reads.
        activity.pagerAdapter = new QuestionBigVPAdapter(activity.pager, data, activity, activity.pageViews, activity.sourceActivity);
        activity.pager.setAdapter(activity.pagerAdapter);

        activity.statusLayout.setVisibility(View.GONE);
        // The timer starts only after answer exists, because each tick writes elapsed seconds into
        // it.
        activity.timerHandler.sendEmptyMessage(QuestionActivity.WHAT_TICK);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.statusLayout.setLoadFail(e.getMessage());
    }
}
