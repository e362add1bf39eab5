/*
 * Finishes a password change for ChangePasswordActivity. On success it marks the submit button
 * done, toasts a confirmation and opens LoginActivity; on failure it restores the button and
 * toasts the error.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

class ChangePasswordCallback extends ObjectResultCallback<String> {
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity act) {
        this.activity = act;
    }

    @Override
    public void onResponse(Result<String> response, int id) {
        activity.submitButton.showSuccess();
        SimplexToast.showLarge(activity, "密码修改成功");
        // Only a new LoginActivity is started here; this callback does not finish the current
        // activity.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The button returns to normal and the error message is toasted; no navigation happens.
        activity.submitButton.showNormal();
        SimplexToast.showLarge(activity, e.getMessage());
    }
}
