/*
 * Wraps the single shared RxBus so callers register subscribers and post app-wide events. There
 * are three string events (logout, answering and user-info change) and one EventDeleteScanImage
 * object that carries an index. A subscriber receives posts only while registered, so it should
 * register before the events it needs and unregister when it is torn down.
 */
package com.kj2100.xhkjtk.utils;

import com.hwangjr.rxbus.RxBus;

public class RxBusCenter {
    public static final String EVENT_LOGOUT = "logout";                      //登出
    public static final String EVENT_ANSWER = "answer";                      //答题
    public static final String EVENT_CHANGE_USER_INFO = "change user info";                      //修改用户信息

    public static void register(Object subscriber) {
        RxBus.get().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        RxBus.get().unregister(subscriber);
    }

    public static void answer() {
        RxBus.get().post(EVENT_ANSWER);
    }

    public static void logout() {
        RxBus.get().post(EVENT_LOGOUT);
    }

    public static void changeUserInfo() {
        RxBus.get().post(EVENT_CHANGE_USER_INFO);
    }

    public static void deleteScanImage(int index) {
        // Posted as an object rather than a string, so receivers can tell it apart by type and
        // read which image index to remove.
        RxBus.get().post(new EventDeleteScanImage(index));
    }

    public static class EventDeleteScanImage{
        public int index;

        public EventDeleteScanImage(int index) {
            this.index = index;
        }
    }
}
