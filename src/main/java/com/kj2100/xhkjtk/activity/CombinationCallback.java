/*
 * Starts a combination exam for CombinationActivity once the paper arrives. It sets the time
 * limit, builds a fresh answer bean with an empty answer list, attaches the question pager and
 * starts the timer through the activity's handler. An error shows a load failure with a paper
 * image.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.adapter.PaperBigVPAdapter;
import com.kj2100.xhkjtk.bean.CombinationAnswerBean;
import com.kj2100.xhkjtk.bean.CombinationBean;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import okhttp3.Call;

import java.util.ArrayList;

class CombinationCallback extends ObjectResultCallback<CombinationBean> {
    final CombinationActivity activity;

    CombinationCallback(CombinationActivity act) {
        this.activity = act;
    }

    @Override
    public void onResponse(Result<CombinationBean> response, int id) {
        // totalSeconds holds the total allowed seconds: a test time of "90" gives 5400. A non-numeric
        // value throws NumberFormatException.
        CombinationBean bean = response.Data;
        // Test time is given in minutes; the activity counts in seconds
        activity.totalSeconds = Integer.parseInt(bean.getTestTime()) * 60;
        activity.answerBean = new CombinationAnswerBean();
        // The exam class ID comes from the activity's titleType, so titleType must be set before
        // the request returns.
        activity.answerBean.setExamClassID(activity.titleType);
        // KSSC starts at "0"; the timer handler overwrites it with the elapsed seconds on each
        // tick.
        activity.answerBean.setKSSC("0");
        activity.answerBean.setPaperID(bean.getPaperID());
        activity.answerBean.setTagNumber(bean.getTagNumber());
        activity.answerBean.setUserID(SharedPreferencesUtil.getUserId());
        activity.answerResults = new ArrayList<>();
        activity.answerBean.setAnswerResults(activity.answerResults);
        activity.pageViews = new ArrayList<>();
        activity.pagerAdapter = new PaperBigVPAdapter(
                activity.mViewPager, bean, activity, activity.pageViews);
        activity.mViewPager.setAdapter(activity.pagerAdapter);

        activity.statuslayout.setVisibility(View.GONE);
        // Sends the first message with what 1 to the activity's handler only after the pager is
        // ready, which starts the timer.
        activity.handler.sendMessage(activity.handler.obtainMessage(1));
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.statuslayout.setLoadFailWithImage(e.getMessage(), R.drawable.ic_paper);
    }
}
