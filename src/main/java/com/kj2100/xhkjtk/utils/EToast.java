/*
 * Shows a short text as a view added straight to the window manager and removes it again after a
 * fixed delay. makeText builds the TextView, show adds it and schedules cancel on the main looper,
 * and cancel removes the view and the pending callback. A static reference keeps the toast now on
 * screen, so showing a new one first cancels the old one.
 */
package com.kj2100.xhkjtk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Toast drawn in the activity's own window, for when the system toast is blocked because
 * notifications are off. Only an activity context has a window to show it in.
 */
public class EToast {

    /**
     * The toast added last and not yet cancelled; null when none is showing or the last add
     * failed.
     */
    private static EToast current;
    private final WindowManager windowManager;
    private final TextView view;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable per toast, so cancel removes exactly the callback that this toast's show
     * posted.
     */
    private final Runnable hideRunnable = this::cancel;

    private EToast(Context context, CharSequence text, int duration) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC333333);
        // 12dp sideways and 6dp vertically; at density 2 that is 24 and 12 pixels.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        this.duration = duration;
    }

    public static EToast makeText(Context context, String text, int duration) {
        return new EToast(context, text, duration);
    }

    public static EToast makeText(Context context, int resId, int duration) {
        return new EToast(context, context.getText(resId), duration);
    }

    public void setText(CharSequence s) {
        view.setText(s);
    }

    public void setText(int resId) {
        view.setText(resId);
    }

    public void show() {
        if (current != null) {
            current.cancel();
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 64dp above the bottom edge, e.g. 128 pixels at density 2.
        params.y = (int) (64 * view.getResources().getDisplayMetrics().density);
        params.windowAnimations = android.R.style.Animation_Toast;
        try {
            windowManager.addView(view, params);
        } catch (WindowManager.BadTokenException e) {
            Log.w("EToast", "no window to show \"" + view.getText() + "\" in", e);
            // A failed add leaves current unchanged and schedules no hide.
            return;
        }
        current = this;
        // Same lengths as the system toast: 3.5 s long, 2 s short.
        handler.postDelayed(hideRunnable, duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    public void cancel() {
        handler.removeCallbacks(hideRunnable);
        // A view never added, or already removed, has no parent, so a second cancel or a cancel
        // before show removes nothing.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
        if (current == this) {
            current = null;
        }
    }
}
