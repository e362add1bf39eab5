/*
 * Wraps one SharedPreferences file named kj2100.pre behind a lazily created singleton.
 * getInstance() builds the instance once, and the constructor fills the static prefs and editor
 * that every getter and setter uses, so those methods rely on getInstance() having run. All
 * writers share one Editor. commitString saves synchronously and reports success, while the put,
 * remove and clear methods call apply and return before the disk write.
 */
package com.kj2100.xhkjtk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.kj2100.xhkjtk.app.BaseApplication;

public class PreferenceStore {
    private static PreferenceStore instance;
    private static final String PREFS_NAME = "kj2100.pre";
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    /**
     * The first call needs BaseApplication.getInstance() to return a Context.
     */
    private PreferenceStore() {
        prefs = BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public boolean commitString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public String getString(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A key that was never stored reads false.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }


    public void clear() {
        editor.clear();
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }


}
