/*
 * Wraps one PreferenceStore instance with typed getters and setters, each tied to a fixed key and
 * a default that is returned when the key is absent. Login data arrives through setUserBean, which
 * splits one bean across the separate user keys. clear wipes the store but first reads the title
 * list and the QPID and QPName values, then writes them back along with the running app's version,
 * so those values survive a reset. getLastClass and setLastClass build their key from the stored
 * QPID, so they depend on what setQPID wrote earlier. The title list is kept as a single Gson JSON
 * string.
 */
package com.kj2100.xhkjtk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kj2100.xhkjtk.util.PreferenceStore;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.bean.UserBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * SharedPreferenceUtil
 *
 */
public class SharedPreferencesUtil {

    /**
     * 清除除版本号、标题列表和题库信息之外的所有内容
     */
    public static void clear() {
        // These three values are read before the wipe because clear() below erases them; moving
        // these reads after it would lose them.
        String titlebean = PreferenceStore.getInstance().getString("titlebean", "");
        String QPID = getQPID();
        String QPName = getQPName();
        PreferenceStore.getInstance().clear();
        // The version is taken fresh from TDevice rather than restored, so after clear the stored
        // version matches the running app.
        PreferenceStore.getInstance().putString("currentVersion", TDevice.getVersionName());
        PreferenceStore.getInstance().putString("titlebean", titlebean);
        setQPID(QPID);
        setQPName(QPName);
    }

    /**
     * 删除指定key的信息
     *
     * @param key key
     */
    public static void delete(String key) {
        PreferenceStore.getInstance().remove(key);
    }

    /**
     * ShopImageUrl  商店首页图片
     *
     * @return getShopImageUrl
     */
    public static String getShopImageUrl() {
        return PreferenceStore.getInstance().getString("ShopImageUrl", "");
    }

    public static void setShopImageUrl(String shopImageUrl) {
        PreferenceStore.getInstance().putString("ShopImageUrl", shopImageUrl);
    }


    /**
     * 获取当前版本
     *
     * @return getVersionName
     */
    public static String getVersionName() {
        return PreferenceStore.getInstance().getString("currentVersion", "未识别的版本");
    }

    /**
     * 设置当前版本
     */

    public static void setVersionName(String currentVersion) {
        PreferenceStore.getInstance().putString("currentVersion", currentVersion);
    }


    public static boolean getNightModel() {
        return PreferenceStore.getInstance().getBoolean("isNight");
    }

    public static void setNightModel(boolean isNight) {
        PreferenceStore.getInstance().putBoolean("isNight", isNight);
    }


    public static String getUserId() {
        return PreferenceStore.getInstance().getString("UserId", "2212355");
    }

    public static void setUserId(String UserId) {
        PreferenceStore.getInstance().putString("UserId", UserId);
    }

    public static String getUserName() {
        return PreferenceStore.getInstance().getString("UserName", "");
    }

    public static void setUserName(String UserName) {
        PreferenceStore.getInstance().putString("UserName", UserName);
    }


    public static String getUserRealName() {
        return PreferenceStore.getInstance().getString("UserRealName", "");
    }

    public static void setUserRealName(String UserRealName) {
        PreferenceStore.getInstance().putString("UserRealName", UserRealName);
    }

    public static String getMobile() {
        return PreferenceStore.getInstance().getString("Mobile", "");
    }

    public static void setMobile(String Mobile) {
        PreferenceStore.getInstance().putString("Mobile", Mobile);
    }


    public static boolean isUpdateUserName() {
        // A missing flag defaults to "1", so this is true until setIsUpdateUserName stores some
        // other string; only exactly "1" counts as true.
        return TextUtils.equals("1",PreferenceStore.getInstance().getString("IsUpdateUserName", "1"));
    }
    public static void setIsUpdateUserName(String IsUpdateUserName) {
        PreferenceStore.getInstance().putString("IsUpdateUserName", IsUpdateUserName);
    }

    public static String getQPID() {
        return PreferenceStore.getInstance().getString("QPID", "");
    }

    public static void setQPID(String QPID) {
        PreferenceStore.getInstance().putString("QPID", QPID);
    }

    public static String getQPName() {
        return PreferenceStore.getInstance().getString("QPName", "");
    }
    public static void setQPName(String QPName) {
        PreferenceStore.getInstance().putString("QPName", QPName);
    }


    public static String getUUID() {
        return PreferenceStore.getInstance().getString("UUID", "");
    }
    public static void setUUID(String UUID) {
        PreferenceStore.getInstance().putString("UUID", UUID);
    }



    public static void setUserBean(UserBean userBean) {

        // Each bean field goes to its own key in turn; the bean itself is not stored, and a null
        // userBean fails on this first call.
        setUserName(userBean.getUserName());
        setUserRealName(userBean.getUserRealName());
        setMobile(userBean.getMobile());
        setUserId(userBean.getUserID());
        setIsUpdateUserName(userBean.getIsUpdateUserName());
    }

    public static int getLastClass(String QPID, String type) {
        // The key joins the stored QPID, the QPID argument and type with no separator; for
        // example, stored "5", argument "12" and type "A" give key "512A". It returns 0 when
        // nothing was saved under that key.
        return PreferenceStore.getInstance().getInt(getQPID()+QPID+type, 0);
    }
    public static void setLastClass(String QPID, String type,int lastexamid) {
        PreferenceStore.getInstance().putInt(getQPID()+QPID+type, lastexamid);
    }

    public static List<TitleBean> getTitleBeanList() {
        String titlebean = PreferenceStore.getInstance().getString("titlebean", "");
        // An empty or missing value gives null rather than an empty list, so callers must check
        // for null.
        if(TextUtils.isEmpty(titlebean)){
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic type List<TitleBean>, which a class
        // literal would erase, so Gson builds TitleBean elements.
        Type type = new TypeToken<List<TitleBean>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(titlebean, type);
    }

    public static boolean setTitleBeanJson(List<TitleBean> titleBeans) {
        Gson gson = new Gson();
        String json = gson.toJson(titleBeans);
        // Uses commitString rather than putString and hands its boolean result back to the caller.
        return PreferenceStore.getInstance().commitString("titlebean",json);
    }



}
