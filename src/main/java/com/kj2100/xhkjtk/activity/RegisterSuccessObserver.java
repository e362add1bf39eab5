/*
 * Reacts to the registration request's outcome for RegisterActivity. On success it marks the
 * button done, shows a confirmation and calls the activity's login. On failure it resets the
 * button and shows the error message.
 */
package com.kj2100.xhkjtk.activity;

import com.kj2100.xhkjtk.data.remote.http.observer.BaseResponseObserver;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;

class RegisterSuccessObserver extends BaseResponseObserver<String> {
    final RegisterActivity activity;

    RegisterSuccessObserver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        activity.btnRegister.showSuccess();
        SimplexProgressDialog.showDialog(activity, "注册成功");
        activity.login();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.btnRegister.showNormal();
        SimplexProgressDialog.showDialog(activity, errorMessage);
    }
}
