// Stand-in for com.fy.okhttp (a private OkHttp3 request wrapper, not served by any registry): its
// log helper, writing to android.util.Log.
package com.fy.okhttp.utils;

import android.util.Log;

public class L {
    private static final String TAG = "OkHttp";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
