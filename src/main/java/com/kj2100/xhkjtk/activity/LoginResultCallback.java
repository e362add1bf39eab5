/*
 * Handles the login reply for LoginActivity by branching on the result code. Code 1002 offers
 * registration, code 0 stores the user and moves on, and any other code shows the server message.
 * Every path except success returns the login button to normal so the user can try again.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.UserBean;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.fragment.UnifyDialogFragment;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

class LoginResultCallback extends ObjectResultCallback<UserBean> {
    final LoginActivity loginActivity;

    LoginResultCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResponse(Result<UserBean> response, int id) {
        // A null result is treated as a failed login and shows a generic retry message.
        if (response != null) {
            if (TextUtils.equals("1002", response.Code)) {
                loginActivity.loginButton.showNormal();
                // The positive action opens RegisterActivity and finishes the login screen, so
                // back does not return to it.
                new UnifyDialogFragment.UnifyDialogBuilder().setMessage("账号不存在，注册一个吧！").setPositiveText("去注册").setPositiveCallback(() -> {
                    loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
                    loginActivity.finish();
                }).build().show(loginActivity.getSupportFragmentManager(), "去注册");
            } else if (TextUtils.equals("0", response.Code)) {
                loginActivity.loginButton.showSuccess();
                SharedPreferencesUtil.setUserBean(response.Data);
                // With no stored title list the user picks a title type first; otherwise login
                // goes straight to the main screen.
                if (SharedPreferencesUtil.getTitleBeanList() == null) {
                    loginActivity.gotoSelectTitleType();
                } else {
                    loginActivity.gotoMain();
                }
            } else {
                loginActivity.loginButton.showNormal();
                SimplexProgressDialog.showDialog(loginActivity, response.Msg);
            }
        } else {
            loginActivity.loginButton.showNormal();
            SimplexProgressDialog.showDialog(loginActivity, "登录失败，请稍后重试！");
        }
    }

    @Override
    public void onError(Call request, Exception e, int id) {
        // Request errors only show a toast with the exception message, not a dialog.
        SimplexToast.show(loginActivity, e.getMessage());
        loginActivity.loginButton.showNormal();
    }
}
