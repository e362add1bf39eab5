/*
 * Checks login by reading the stored user id from PreferenceStore; an empty stored value and an
 * absent key, which reads as the empty default, both count as not logged in.
 */
package com.kj2100.xhkjtk.utils;

import android.text.TextUtils;

import com.kj2100.xhkjtk.util.PreferenceStore;

/**
 * Login state of the app user.
 */
public class AppInfo {

    /**
     * Login stores the user's id under "UserId" (SharedPreferencesUtil.setUserBean) and logout
     * clears it, so a missing id means a guest. getUserId() can't tell: it falls back to a default.
     */
    public static boolean isNotLogin() {
        return TextUtils.isEmpty(PreferenceStore.getInstance().getString("UserId", ""));
    }
}
