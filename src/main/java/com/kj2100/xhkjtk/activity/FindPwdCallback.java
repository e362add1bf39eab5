/*
 * Handles the reply to the SMS code request on the password-recovery screen. Code "0" means the
 * code was sent, and the returned data is kept on the activity as sentCode. Any other code, or a
 * network error, re-enables the SMS button and shows the message in a dialog.
 */
package com.kj2100.xhkjtk.activity;

import android.text.TextUtils;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

class FindPwdCallback extends ObjectResultCallback<String> {
    final FindPwdActivity activity;

    /**
     * 短信验证码回调
     */
    FindPwdCallback(FindPwdActivity findPwdActivity) {
        activity = findPwdActivity;
    }

    /**
     * 处理返回数据，成功时保存验证码
     */
    @Override
    public void onResponse(Result<String> response, int id) {
        if (TextUtils.equals(response.Code, "0")) {
            SimplexToast.show("验证码发送成功");
            activity.sentCode = response.Data;
        } else {
            activity.btnSmsFind.resetButton();
            SimplexProgressDialog.showDialog(activity, response.Msg);
        }
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        activity.btnSmsFind.resetButton();
        SimplexProgressDialog.showDialog(activity, "验证码发送失败" + e.getMessage());
    }
}
