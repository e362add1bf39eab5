/*
 * Handles the server result of the password-recovery submission. Success shows the button's
 * success state and closes the screen; failure restores the button and shows the server message in
 * a large toast.
 */
package com.kj2100.xhkjtk.activity;

import com.kj2100.xhkjtk.data.remote.http.observer.BaseResponseObserver;
import com.kj2100.xhkjtk.utils.SimplexToast;

class FindPwdResultObserver extends BaseResponseObserver<String> {
    final FindPwdActivity activity;

    FindPwdResultObserver(FindPwdActivity findPwdActivity) {
        activity = findPwdActivity;
    }

    /**
     * 成功处理
     * @param data 解析后的返回数据
     */
    @Override
    public void onSuccess(String data) {
        activity.btnFind.showSuccess();
        activity.finish();
    }

    /**
     * 失败处理，提示错误信息
     */
    @Override
    public void onFailure(int code, String msg) {
        activity.btnFind.showNormal();
        SimplexToast.showLarge(activity, msg);
    }
}
