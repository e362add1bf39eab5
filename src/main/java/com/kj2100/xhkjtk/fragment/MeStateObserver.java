/*
 * Shows a MeFragment's answer statistics in its three-part countView: question count on the left,
 * this week's count in the center, evaluation score on the right; a failed request hides the view.
 */
package com.kj2100.xhkjtk.fragment;

import android.view.View;

import com.kj2100.xhkjtk.data.bean.AnswerStateBean;
import com.kj2100.xhkjtk.data.remote.http.observer.BaseResponseObserver;
import com.kj2100.xhkjtk.utils.AppInfo;

class MeStateObserver extends BaseResponseObserver<AnswerStateBean> {

    @Override
    public void onSuccess(AnswerStateBean bean) {
        // When not logged in the fetched values are masked with asterisks, even though the request
        // itself succeeded.
        if (AppInfo.isNotLogin()) {
            fragment.countView.setLeftString("***").setCenterString("***").setRightString("***");
        } else {
            fragment.countView.setLeftString(bean.getUserQuestionChapterExameTestQuantity())
                    .setCenterString(bean.getThisWeekTheProblemCounts())
                    .setRightString(bean.getEvaluationScore());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.countView.setVisibility(View.GONE);
    }

    final MeFragment fragment;

    MeStateObserver(MeFragment fragment) {
        this.fragment = fragment;
    }

}
