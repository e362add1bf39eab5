/*
 * handles a promotion details response by setting the activity's discount rate from
 * EnjoyDiscounts, parsed as a double with "1" used for an empty or literal "null" value, so "0.8"
 * gives 0.8 and "" gives 1.0. It then builds the list adapter with the activity as check box
 * listener, attaches it and hides the status layout. A failed request shows the exception message
 * in the status layout instead.
 */
package com.kj2100.xhkjtk.activity;

import android.text.TextUtils;
import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.adapter.PromotionDetailsAdapter;
import com.kj2100.xhkjtk.bean.PromotionDetailsBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;

import okhttp3.Call;

import java.util.List;

class PromotionDetailsCallback extends ListResultCallback<PromotionDetailsBean> {
    final PromotionDetailsActivity activity;

    PromotionDetailsCallback(PromotionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result<List<PromotionDetailsBean>> response, int id) {
        // a missing discount counts as no discount
        activity.discountRate = Double.parseDouble(TextUtils.isEmpty(response.EnjoyDiscounts) || TextUtils
                .equals("null", response.EnjoyDiscounts) ? "1" : response.EnjoyDiscounts);

        activity.adapter = new PromotionDetailsAdapter(activity,response.Data, R.layout.item_promotiondetailslist);
        activity.adapter.setOnCheckBoxCheckedListener(activity);
        activity.listView.setAdapter(activity.adapter);
        activity.statusLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.statusLayout.setLoadFail(e.getMessage());
    }
}
