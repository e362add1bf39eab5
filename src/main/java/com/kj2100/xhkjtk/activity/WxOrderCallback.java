/*
 * passes a successfully fetched WXOrder to PayActivity.startWechatPay; on failure it shows a toast
 * with the exception message instead, and no payment starts.
 */
package com.kj2100.xhkjtk.activity;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.WXOrder;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

class WxOrderCallback extends ObjectResultCallback<WXOrder> {
    final PayActivity activity;

    WxOrderCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result<WXOrder> response, int id) {
        activity.startWechatPay(response.Data);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        SimplexToast.show(activity, "订单获取失败\n" + e.getMessage());
    }
}
