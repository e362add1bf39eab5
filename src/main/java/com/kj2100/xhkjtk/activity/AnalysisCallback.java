/*
 * Handles the analysis request for AnalysisActivity by writing straight into its viewPager and
 * statusLayout fields, so those views must be bound before the request returns.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.adapter.AnalysisBigVPAdapter;
import com.kj2100.xhkjtk.bean.AnalysisBean;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;

import okhttp3.Call;

class AnalysisCallback extends ObjectResultCallback<AnalysisBean> {
    final AnalysisActivity activity;

    AnalysisCallback(AnalysisActivity act) {
        this.activity = act;
    }

    @Override
    public void onResponse(Result<AnalysisBean> response, int id) {
        // Data is passed to the adapter as received, and the status layout is hidden only after
        // the pager has its adapter.
        activity.viewPager.setAdapter(new AnalysisBigVPAdapter(
                response.Data, activity));
        activity.statusLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.statusLayout.setLoadFail(e.getMessage());
    }
}
