/*
 * Checks a phone number against a fixed pattern and shows a SimplexToast naming the problem when
 * it fails.
 */
package com.kj2100.xhkjtk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks that report their own refusal.
 */
public class RegExUtils {

    /**
     * Mainland mobile numbers: 11 digits starting with 13-19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Toasts why the number is refused, so callers only stop on false.
     */
    public static boolean PhoneRegexp(Context context, String phone) {
        // Empty and null are caught first, so they get their own message and the matcher never
        // sees null.
        if (TextUtils.isEmpty(phone)) {
            SimplexToast.show(context, "手机号不能为空");
            return false;
        }
        // For example 13812345678 matches, while 12812345678 fails on its second digit and
        // 1381234567 fails on length.
        if (!PHONE.matcher(phone).matches()) {
            SimplexToast.show(context, "手机号格式不正确");
            return false;
        }
        return true;
    }
}
