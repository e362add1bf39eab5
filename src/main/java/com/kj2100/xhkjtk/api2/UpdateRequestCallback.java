/*
 * Handles the version-check reply using the state that UpdateChecker.check stored. A successful
 * result becomes an update dialog added to the stored activity, and an error is treated as having
 * nothing to update.
 */
package com.kj2100.xhkjtk.api2;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.fragment.UpdateDialogFragment;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

final class UpdateRequestCallback extends ObjectResultCallback<UpdateChecker.UpdateInfo> {

    @Override
    public void onResponse(Result<UpdateChecker.UpdateInfo> result, int id) {
        UpdateChecker.dialog = UpdateDialogFragment.newInstance(result.Data);
        // 界面已停止时也加入，回到前台再显示；界面已销毁时丢弃
        UpdateChecker.activity.getSupportFragmentManager().beginTransaction()
                .add(UpdateChecker.dialog, "UpdateDialogFragment").commitAllowingStateLoss();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // In manual mode the user sees an up-to-date toast and the listener is not called, while
        // in auto mode only the listener, if any, is told.
        if (UpdateChecker.mode == UpdateChecker.MODE_MANUAL) {
            SimplexToast.show("已是最新版本");
        } else if (UpdateChecker.callback != null) {
            UpdateChecker.callback.onFail();
        }
    }
}
