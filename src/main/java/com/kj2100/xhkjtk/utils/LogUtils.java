/*
 * Static logging calls by level (i, w, v, d, e), each with a tag and text, plus a throwable for
 * one e form. Every body is empty or forwards to an empty one, so a call writes nothing.
 */
package com.kj2100.xhkjtk.utils;

/**
 * 日志工具
 */

public class LogUtils {
    private static final String TAG = "XH_LOG";
    private static final boolean LOGGER = false;

    public static void i(String obj) {
        // Forwards with an empty tag to the two-argument i.
        i("", obj);
    }


    public static void w(String tag, String txt) {
    }


    public static void v(String tag, String txt) {
    }



    public static void i(String tag, String txt) {
    }


    public static void d(String tag, String txt) {
    }


    public static void e(String tag, String txt) {
    }

    public static void e(String tag, String txt, Throwable throwable) {
    }

}
