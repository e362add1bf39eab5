/*
 * runs one Alipay payV2 call for the order string and posts the result map to the activity's
 * handler, tagged with payRequestCode so the handler can recognise the payment result.
 */
package com.kj2100.xhkjtk.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

 class AlipayTask implements Runnable {
    final PayActivity activity;
    final String orderInfo;

    AlipayTask(PayActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = activity.payRequestCode;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
