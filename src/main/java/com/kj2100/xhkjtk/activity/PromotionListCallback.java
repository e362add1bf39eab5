/*
 * fills the promotion center list from the response and keeps the data on the activity.
 */
package com.kj2100.xhkjtk.activity;

import android.util.Log;
import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.adapter.PromotionListAdapter;
import com.kj2100.xhkjtk.bean.PromotionBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;

import okhttp3.Call;

import java.util.List;

class PromotionListCallback extends ListResultCallback<PromotionBean> {
    final PromotionCenterActivity activity;

    PromotionListCallback(PromotionCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result<List<PromotionBean>> response, int id) {
        // the data is stored before the check, so the activity also holds a null or empty result.
        activity.promotions = response.Data;
        Log.i("fy",String.valueOf(activity.promotions));
        // a null or empty list shows a placeholder message with the activity-center image instead
        // of hiding the status layout.
        if (activity.promotions != null && activity.promotions.size() > 0) {
            PromotionListAdapter adapter = new PromotionListAdapter(activity,activity.promotions,  R.layout.item_promotionlist);
            activity.listView.setAdapter(adapter);
            activity.statusLayout.setVisibility(View.GONE);
        } else {
            activity.statusLayout
                    .setLoadFailWithImage("暂时没有活动，去看看别的吧", R.drawable.ic_activity_center);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // errors use the same image with the exception message.
        activity.statusLayout.setLoadFailWithImage(e.getMessage(),R.drawable.ic_activity_center);
    }
}
