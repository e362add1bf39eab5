/*
 * Handles the user-name change response for ChangeUserNameActivity and carries the requested name
 * so that success can save it locally. On failure it restores the submit button and shows the
 * server message in a dialog.
 */
package com.kj2100.xhkjtk.activity;

import com.hwangjr.rxbus.RxBus;
import com.kj2100.xhkjtk.data.remote.http.observer.BaseResponseObserver;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;
import com.kj2100.xhkjtk.utils.SimplexToast;

class ChangeUserNameObserver extends BaseResponseObserver<String> {
    final ChangeUserNameActivity activity;
    final String newUserName;

    ChangeUserNameObserver(ChangeUserNameActivity act, String newUserName) {
        this.activity = act;
        this.newUserName = newUserName;
    }

    @Override
    public void onSuccess(String bean) {
        activity.btnSubmit.showSuccess();
        // The name saved is the value captured at construction, not anything from the response
        // bean.
        SharedPreferencesUtil.setUserName(newUserName);
        SimplexToast.show("修改成功");
        activity.finish();
        RxBus.get().post("change_user_name");
    }

    @Override
    public void onFailure(int rntCode, String rntMsg) {
        activity.btnSubmit.showNormal();
        SimplexProgressDialog.showDialog(activity, rntMsg);
    }
}
