/*
 * Formats times as text. Dates and clock times come from epoch milliseconds or the current clock
 * through SimpleDateFormat, durations from milliseconds or seconds, and relative "ago" labels from
 * the distance to now. Each call builds its own SimpleDateFormat, and the class keeps no mutable
 * state. The no-argument getCurrentTime delegates to its pattern overload; the other methods stand
 * alone.
 */
package com.kj2100.xhkjtk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */

public class TimeUtil {
    private static final String LOG_TAG = "TimeUtil";

    /**
     * 用于显示时间
     */
    public static String getMMdd(long data){
        return new SimpleDateFormat("MM-dd", Locale.CHINA)
                .format(new Date(data));
    }

    /**
     * 时间格式转换
     */
    public static String dataconvert(long data){
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(data));
    }

    /**
     * 格式化课程时间,如：10 08:20:30 100（天 时:分:秒 毫秒）
     * @param time 毫秒
     */
    public static String format(int time) {
        // Splits milliseconds by successive subtraction. Example: 90,061,001 gives day 1, hour 1,
        // minute 1, second 1 and millisecond 1, formatted as "01 01:01:01 001": day, hour, minute
        // and second are padded to two digits and milliseconds to three.
        int day = time / (1000 * 60 * 60 * 24);
        int hour = (time - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        int minutes = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        int second = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
        int millisecond = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minutes * (1000 * 60) - second * 1000);
        return (day < 10 ? "0" + day : day + "") + " " + (hour < 10 ? "0" + hour : hour + "") + ":" + (minutes < 10 ? "0" + minutes : minutes + "") + ":" + (second < 10 ? "0" + second : second + "") + " " + (millisecond < 10 ? "00" + millisecond : millisecond < 100 ? "0" + millisecond : millisecond + "");
    }

    /**
     * 显示微信朋友圈格式的时间
     *
     * @param time 时间
     */
    public static String formatDuring(long time) {
        // Both instants are cut to whole seconds before subtracting; time is in epoch
        // milliseconds.
        long seconds = new Date().getTime() / 1000 - time / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        // The cut-offs are under 60 s, under 60 minutes and under 24 hours. After that the date of
        // time is shown.
        if (seconds < 60) {
            return "不到一分钟";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (hours < 24) {
            return hours + "小时前";
        } else {
            // The long is passed straight to format, which SimpleDateFormat accepts as epoch
            // milliseconds; with no locale given, the default locale applies.
            return "" + new SimpleDateFormat("yyyy-MM-dd").format(time);
        }
    }

    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
    }


    /**
     * 毫秒数转换时间长度
     */
    public static String showTime(long millis) {
        // Example: 3,725,000 ms gives hour 1, min 2 and s 5, which returns "1小时2分5秒".
        long hour = millis / (60 * 60 * 1000);
        long min = ((millis - hour * 60 * 60 * 1000) / (60 * 1000));
        long s = (millis - hour * 60L * 60L * 1000L - min * 60L * 1000L) / 1000L;
        if (s >= 60) {
            s = s % 60;
            min += (s / 60);
        }
        if (min >= 60) {
            min = min % 60;
            hour += (min / 60);
        }
        return hour + "小时" + min + "分" + s + "秒";
    }



    /**
     * 根据系统时间 获取当前标准格式 的时间
     */
    public static String todayNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date());
    }

    public static String showTime(int time) {

        // Takes seconds. Under an hour it gives mm:ss, so 125 becomes "02:05"; from an hour up it
        // gives hh:mm:ss, so 3725 becomes "01:02:05".
        return time < 3600 ? String.format("%1$02d:%2$02d", time / 60, time % 60) :
                String.format("%1$02d:%2$02d:%3$02d", time / 3600, time % 3600 / 60, time % 60);
    }

    /**
     * 返回系统的当前时间
     */
    public static String nowDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
    }

    /**
     * 时间格式化代码
     */
    public static String getTime(String time) {
        String result = null;
        // The pattern has no locale or zone set, so the input is parsed in the device defaults. If
        // parsing fails, the stack trace is printed and null is returned.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(time);
            long elapsed = new Date(System.currentTimeMillis()).getTime() - date.getTime();
            // Buckets by whole units: 1 to 59 minutes, then 1 to 23 hours, then days. Example: 90
            // minutes elapsed is not under 60 minutes, but hours is 1, giving "1小时前". Under one
            // minute, and any time in the future, falls through to "刚刚".
            if (elapsed / 1000 / 60 > 0 && elapsed / 1000 / 60 < 60) {
                result = elapsed / 1000 / 60 + "分钟前";
            } else if (elapsed / 1000 / 60 / 60 > 0 && elapsed / 1000 / 60 / 60 < 24) {
                result = elapsed / 1000 / 60 / 60 + "小时前";
            } else {
                if (elapsed / 1000 / 60 / 60 / 24 > 0) {
                    result = elapsed / 1000 / 60 / 60 / 24 + "天前";
                } else {
                    result = "刚刚";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getCurrentTime(String format) {
        Date date = new Date();
        // Uses the device's default locale, while the fixed-pattern methods above use
        // Locale.CHINA.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }
}
