/*
 * Handles the server reply to a collect or uncollect request by showing a toast and swapping the
 * left drawable of the given TextView to the owner's collected or uncollected icon.
 */
package com.kj2100.xhkjtk.adapter;

import android.widget.TextView;

import com.fy.okhttp.utils.L;
import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

class CollectCallback extends ObjectResultCallback<String> {
    final QuestionSubVPAdapter owner;
    final TextView targetView;

    CollectCallback(QuestionSubVPAdapter questionSubVPAdapter, TextView collect) {
        this.owner = questionSubVPAdapter;
        this.targetView = collect;
    }

    @Override
    public void onResponse(Result<String> response, int id) {
        // The outcome is read only from the message text: the collect-success text sets the
        // collected icon, the cancel-success text sets the uncollected one, and any other text
        // changes nothing.
        if (response.Msg.equals("收藏成功")) {
            SimplexToast.showLarge(owner.context, "收藏成功");
            targetView.setCompoundDrawablesWithIntrinsicBounds(owner.collectedIcon, null, null, null);

        } else if (response.Msg.equals("取消成功")) {
            SimplexToast.showLarge(owner.context, "取消收藏");
            targetView.setCompoundDrawablesWithIntrinsicBounds(owner.uncollectedIcon, null, null, null);

        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        L.e(e.getMessage());
    }
}
