/*
 * Keeps at most one ProgressDialogFragment in a static field shared by every caller, so repeated
 * show calls reuse or reattach the same fragment instead of stacking new ones. The show methods
 * create it on first use, show it again when it is detached, or change its progress flag and
 * message while it is visible. removeDialog dismisses it and clears the field, so the next show
 * builds a fresh instance.
 */
package com.kj2100.xhkjtk.utils;

import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.kj2100.xhkjtk.dialog.ProgressDialogFragment;

/**
 * 单例模式加载对话框
 */
public class SimplexProgressDialog {

    private static final String TAG_FRAGMENT = "DialogFragment";

    /**
     * Static, so it outlives a single activity; it stays set until removeDialog clears it.
     */
    private static ProgressDialogFragment dialog = null;

    /**
     * 初始化ProgressDialogFragment
     *
     * @return 返回ProgressDialogFragment对象
     */
    private static ProgressDialogFragment init(boolean progressVisible, int gravity, String message) {
        // The arguments matter only when no dialog exists yet; otherwise the existing one is
        // returned unchanged, which is why the show methods set the message separately.
        if (dialog == null) {
            dialog = ProgressDialogFragment.newInstance(
                    progressVisible, gravity, message);
        }
        return dialog;
    }

    /**
     * 关闭对话框
     */
    public static void removeDialog() {
        // Dismisses while the dialog is added, shown or not yet (its activity not started) or
        // hidden (its activity stopped), and its activity is still alive. Otherwise the reference
        // is kept for reuse.
        if (dialog != null && dialog.isAdded() &&
                !dialog.getActivity().isFinishing() && !dialog.getActivity().isDestroyed()) {
            // dismissAllowingStateLoss lets the dismissal go ahead even after the activity has
            // saved its state, and nulling the field makes the next show create a new fragment.
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    /**
     * 加载对话框不显示进度显示文本
     *
     */
    public static void showDialog(FragmentActivity activity,String message) {
        if (dialog == null) {
            dialog = init(false, Gravity.CENTER,message);
            dialog.show(activity.getSupportFragmentManager(),
                    TAG_FRAGMENT);
        } else if (dialog.getDialog()!=null&&dialog.getDialog().isShowing()){
            dialog.setProgressVisible(false);
            dialog.setMessage(message);

        } else if (activity.getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT) == null) {
            dialog.show(activity.getSupportFragmentManager(),
                    TAG_FRAGMENT);
            dialog.setProgressVisible(false);
            dialog.setMessage(message);
        }
    }
    public static void showProgressDialog(FragmentActivity activity) {
         if (dialog == null) {
             dialog = init(true,Gravity.CENTER,"");
             dialog.show(activity.getSupportFragmentManager(),
                     TAG_FRAGMENT);
         } else if (!dialog.isAdded()) {
             dialog.show(activity.getSupportFragmentManager(),
                     TAG_FRAGMENT);
         }
     }

    /**
     * 加载对话框显示进度及文本信息
     *
     * @param message 显示的文本信息
     */
    public static void showProgressDialog(AppCompatActivity activity, String message) {
        if (dialog == null) {
            dialog = init(true, Gravity.CENTER, message);
            dialog.show(activity.getSupportFragmentManager(),
                    TAG_FRAGMENT);
        } else if (dialog.getDialog()!=null&&dialog.getDialog().isShowing()) {
            dialog.setProgressVisible(true);
            dialog.setMessage(message);
        } else if (!dialog.isAdded()) {
            dialog.show(activity.getSupportFragmentManager(),
                    TAG_FRAGMENT);

            dialog.setProgressVisible(true);
            dialog.setMessage(message);
        }
    }
}
