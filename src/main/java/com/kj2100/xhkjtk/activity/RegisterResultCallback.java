/*
 * Handles a UserBean result for RegisterActivity and sends the user on to the next screen. A null
 * response resets the register button and shows a failure dialog. Codes "1031" and "1002" first
 * show their own dialog; "1031" offers a way to LoginActivity. Any code other than "0" then shows
 * the server message, resets the button and stops. With "0" the user is stored, and the user goes
 * to title-type selection when no title list is stored, otherwise to the main screen.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.UserBean;
import com.kj2100.xhkjtk.fragment.UnifyDialogFragment;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

class RegisterResultCallback extends ObjectResultCallback<UserBean> {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result<UserBean> response, int id) {
        if (response==null){
            activity.btnRegister.showNormal();
            SimplexProgressDialog.showDialog(activity,  "登录失败，请稍后重试！");
            return;
        }
        // There is no return here: a 1031 response continues on to the checks below.
        if (TextUtils.equals("1031", response.Code)) {
            UnifyDialogFragment.UnifyDialogBuilder unifyDialogBuilder = new UnifyDialogFragment.UnifyDialogBuilder();
            UnifyDialogFragment unifyDialogFragment = unifyDialogBuilder.setPositiveCallback(() -> {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }).setPositiveText("去登录").setTitle("此手机号已注册，可直接登录").build();
            unifyDialogFragment.show(activity.getSupportFragmentManager(), "LoginDialog");
        }

        if (TextUtils.equals("1002", response.Code)) {
            SimplexProgressDialog.showDialog(activity, "没找到账号，请重新注册");
            activity.btnRegister.showNormal();
        }
        // Every code other than "0" ends here, including 1031 and 1002 after their own dialogs.
        if (!TextUtils.equals("0", response.Code)) {
            SimplexProgressDialog.showDialog(activity, response.Msg);
            activity.btnRegister.showNormal();
            return;
        }

        SharedPreferencesUtil.setUserBean(response.Data);
        // With no stored title list, the user is sent to choose a title type first.
        if (SharedPreferencesUtil.getTitleBeanList() == null) {
            activity.gotoSelectTitleType();
        } else {
            activity.gotoMain();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Network errors only show a toast with the exception message.
        SimplexToast.show( activity,e.getMessage());
    }
}
