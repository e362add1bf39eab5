/*
 * Handles the server's reply to a registration SMS-code request and reports it on
 * RegisterActivity. Success only shows a toast. Every failure, whether a server code or a
 * transport error, resets the activity's smsBtn and shows a dialog. So smsBtn must exist before
 * the request is sent.
 */
package com.kj2100.xhkjtk.activity;

import android.text.TextUtils;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

class RegisterSmsCodeCallback extends ObjectResultCallback<String> {
    final RegisterActivity activity;

    RegisterSmsCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Only Code "0" counts as sent. Any other code resets smsBtn and shows the server's Msg.
     */
    @Override
    public void onResponse(Result<String> response, int id) {
        // TextUtils.equals is null-safe, so a reply with no Code goes to the failure branch.
        if (TextUtils.equals(response.Code, "0")) {
            SimplexToast.show("验证码发送成功");
        } else {
            activity.smsBtn.resetButton();
            SimplexProgressDialog.showDialog(activity, response.Msg);
        }
    }

    /**
     * On transport errors the button is reset so the code can be requested again.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        activity.smsBtn.resetButton();
        SimplexProgressDialog.showDialog(activity, "验证码发送失败" + e.getMessage());
    }
}
