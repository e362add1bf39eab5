/*
 * Starts an app version check and keeps its settings in static fields that UpdateRequestCallback
 * reads when the reply arrives. Every check overload ends in the three-argument form, defaulting
 * to MODE_AUTO and no listener. Each call overwrites activity, mode and callback, so the latest
 * call decides where a reply or error is delivered. When offline, no request is sent and only the
 * listener is told.
 */
package com.kj2100.xhkjtk.api2;

import androidx.fragment.app.FragmentActivity;

import com.kj2100.xhkjtk.fragment.UpdateDialogFragment;
import com.kj2100.xhkjtk.utils.NetUtil;

import java.io.Serializable;

public class UpdateChecker {

    static UpdateDialogFragment dialog;
    static FragmentActivity activity;
    public static final String APK_NAME = "school_xhkjtk.apk";
    /**
     * In MODE_MANUAL a failed request shows a toast instead of calling the listener.
     */
    public static final int MODE_AUTO = 0, MODE_MANUAL = 1;
    static int mode;
    static UpdateFailListener callback;

    /**
     * @return 回调
     */
    public static UpdateFailListener getCallback() {
        return callback;
    }

    public UpdateChecker() {
    }

    public class UpdateInfo implements Serializable {
        public String MandatoryUpdate;
        public String updateContent;
    }

    //检查更新默认是自动、不设置回调
    public static void check(FragmentActivity activity) {
        check(activity, MODE_AUTO, null);
    }

    //检查更新默认是自动
    public static void check(FragmentActivity activity, UpdateFailListener failListener) {
        check(activity, MODE_AUTO, failListener);
    }

    //不设置回调
    public static void check(FragmentActivity activity, int mode) {
        check(activity, mode, null);
    }

    public static void check(FragmentActivity activity, int mode, UpdateFailListener failListener) {
        callback = failListener;
        UpdateChecker.activity = activity;
        UpdateChecker.mode = mode;
        if (!NetUtil.hasInternet()) {
            if (failListener != null) {
                failListener.onFail();
            }
            return;
        }
        ApiClient.checkAppVersion(new UpdateRequestCallback());
    }

    //检查更新失败时的回调
    public interface UpdateFailListener {
        void onFail();
    }

}
