/*
 * Two calls, one on the view and one on the activity's window, so the activity passed should be
 * the one whose window holds the view.
 */
package com.kj2100.xhkjtk.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 输入框焦点
 */
public class InputUtils {

    /**
     * Moves the focus to the view and asks the window to show the soft keyboard for it.
     */
    public static void requestFocus(Activity activity, View view) {
        view.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
