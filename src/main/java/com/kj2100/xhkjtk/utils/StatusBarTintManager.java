/*
 * Colours one activity's status bar from a colour resource and picks the icon contrast to match.
 * Nothing is applied until setStatusBarTintEnabled(true) has been called, as the flag is checked
 * on every call.
 */
package com.kj2100.xhkjtk.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Status bar colouring.
 */
public class StatusBarTintManager {
    private final Activity activity;
    private boolean tintEnabled;

    public StatusBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintEnabled = enabled;
    }

    /**
     * Colours the status bar with the colour resource while tinting is enabled. A dark bar (dark
     * true) gets light icons, any other bar dark icons.
     */
    public void setStatusBarTintResource(int colorRes, boolean dark) {
        if (!tintEnabled) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled; the other system UI flags already on the decor
        // view are kept.
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
