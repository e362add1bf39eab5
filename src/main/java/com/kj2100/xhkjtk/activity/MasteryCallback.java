/*
 * receives advanced test responses for MasteryActivity and fills the pager page named by the
 * response's current index.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.adapter.MasteryListAdapter;
import com.kj2100.xhkjtk.bean.MasteryBean;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;

import okhttp3.Call;

class MasteryCallback extends ObjectResultCallback<MasteryBean> {
    final MasteryActivity activity;

    MasteryCallback(MasteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result<MasteryBean> response, int id) {
        // Current_Mastery arrives as a string; "2" selects the third page's list and status
        // layout.
        int currentIndex = Integer.parseInt(response.Data.getCurrent_Mastery());
        // the first response also carries the page list
        if (activity.loadedCount == 0) {
            activity.buildPages(response.Data.getMasterTestList());
        }
        activity.listViews.get(currentIndex).setAdapter(new MasteryListAdapter(activity, response.Data.getDirectory_Sites_Master_TestList()));
        activity.statusLayouts.get(currentIndex).setVisibility(View.GONE);
        // hiding the outer layout marks that a load has succeeded; onError uses its visibility to
        // choose where failures appear.
        activity.statusLayout.setVisibility(View.GONE);
        activity.loadedCount++;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.statusLayout.setLoadFail(e.getMessage());
        // once the outer layout is hidden, the failure also goes to the layout of the page on
        // screen.
        if (activity.statusLayout.getVisibility() == View.GONE) {
            activity.statusLayouts.get(activity.viewPager.getCurrentItem()).setLoadFail(e.getMessage());
        }
    }
}
