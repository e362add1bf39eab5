/*
 * Reports the outcome of an SMS code request on LoginActivity. On any code other than 0, or on a
 * request error, it resets the SMS button so another code can be requested.
 */
package com.kj2100.xhkjtk.activity;

import android.text.TextUtils;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

class SmsCodeCallback extends ObjectResultCallback<String> {
    final LoginActivity loginActivity;

    SmsCodeCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(Result<String> response, int id) {
        // TextUtils.equals tolerates a null Code, which then counts as a failure and shows Msg.
        if (TextUtils.equals(response.Code, "0")) {
            SimplexToast.show("验证码发送成功");
        } else {
            loginActivity.smsButton.resetButton();
            SimplexProgressDialog.showDialog(loginActivity, response.Msg);
        }
    }

    @Override
    public void onError(Call request, Exception e, int id) {
        loginActivity.smsButton.resetButton();
        SimplexProgressDialog.showDialog(loginActivity, "验证码发送失败" + e.getMessage());
    }
}
