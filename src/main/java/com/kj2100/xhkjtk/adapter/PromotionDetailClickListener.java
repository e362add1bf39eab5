/*
 * Click listener that opens WebActivity for one promotion. It passes the bean's course details
 * address as the "url" extra and starts the activity from the adapter's activity.
 */
package com.kj2100.xhkjtk.adapter;

import android.content.Intent;
import android.view.View;

import com.kj2100.xhkjtk.activity.WebActivity;
import com.kj2100.xhkjtk.bean.PromotionDetailsBean;

class PromotionDetailClickListener implements View.OnClickListener {

    final PromotionDetailsAdapter adapter;
    final PromotionDetailsBean detailsBean;

    PromotionDetailClickListener(PromotionDetailsAdapter adapter, PromotionDetailsBean detailsBean){
        this.adapter = adapter;
        this.detailsBean = detailsBean;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity, WebActivity.class);
        intent.putExtra("url", detailsBean.getCourseDetailsAddress());
        adapter.activity.startActivity(intent);

    }
}
