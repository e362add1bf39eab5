/*
 * on success passes the order string of the fetched Alipay order to PayActivity.payWithAlipay; on
 * failure it shows a toast with the exception message, and no payment starts.
 */
package com.kj2100.xhkjtk.activity;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.ZFBOrderInfo;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

class ZfbOrderCallback extends ObjectResultCallback<ZFBOrderInfo> {
    final PayActivity activity;

    ZfbOrderCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result<ZFBOrderInfo> response, int id) {
        activity.payWithAlipay(response.Data.getOrderString());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        SimplexToast.show(activity, "订单获取失败\n" + e.getMessage());
    }
}
