/*
 * Handles the server reply to a collect or uncollect request. It shows a toast through the
 * adapter's context and swaps the star drawable on the given TextView, using the adapter's
 * selected and unselected drawables. A reply whose Msg matches neither expected string changes
 * nothing.
 */
package com.kj2100.xhkjtk.adapter;

import android.widget.TextView;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

/**
 * 类描述：收藏返回回调
 */
class CollectResultCallback extends ObjectResultCallback<String> {

    final AnalysisSubVPAdapter adapter;
    final TextView collectIcon;

    CollectResultCallback(AnalysisSubVPAdapter adapter, TextView tvCollectIcon) {
        this.adapter = adapter;
        this.collectIcon = tvCollectIcon;
    }

    @Override
    public void onResponse(Result<String> response, int id) {
        // equals is called on Msg itself, so Msg must be non-null here.
        if (response.Msg.equals("收藏成功")) {
            SimplexToast.showLarge(adapter.context, "收藏成功");
            collectIcon.setCompoundDrawablesWithIntrinsicBounds(adapter.selectedStar, null, null, null);
        } else if (response.Msg.equals("取消成功")) {
            SimplexToast.showLarge(adapter.context, "取消收藏");
            collectIcon.setCompoundDrawablesWithIntrinsicBounds(adapter.unselectedStar, null, null, null);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        SimplexToast.showLarge(adapter.context, e.getMessage());
    }
}
