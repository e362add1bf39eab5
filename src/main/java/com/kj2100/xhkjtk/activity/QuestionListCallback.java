/*
 * Delivers the wrong-question list to WrongQuestionListActivity. On success it stores the data in
 * questionList, only then calls showQuestionList, and hides the status layout; on failure it shows
 * the exception message as a load failure.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.QuestionListBean;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;

import okhttp3.Call;

class QuestionListCallback extends ObjectResultCallback<QuestionListBean> {
    final WrongQuestionListActivity activity;

    QuestionListCallback(WrongQuestionListActivity act) {
        this.activity = act;
    }

    @Override
    public void onResponse(Result<QuestionListBean> response, int id) {
        activity.questionList = response.Data;
        activity.showQuestionList();
        activity.statusLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.statusLayout.setLoadFail(e.getMessage());
    }
}
