/*
 * Keeps the last Toast in a static field and cancels it before showing the next, so messages
 * replace each other instead of queueing. Every show overload ends in show(context, message,
 * duration).
 */
package com.kj2100.xhkjtk.utils;

import android.content.Context;

import com.kj2100.xhkjtk.app.BaseApplication;

/**
 * 单例吐司: one toast at a time, through utils.Toast. A new message cancels the one on screen.
 */
public class SimplexToast {

    /**
     * The toast shown last, or null before the first show; it is never cleared afterwards.
     */
    private static Toast toast;

    /**
     * Uses the application context, for callers that have none at hand.
     */
    public static void show(String message) {
        show(BaseApplication.getInstance(), message);
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    /**
     * Stays on screen for the long duration.
     */
    public static void showLarge(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }
}
