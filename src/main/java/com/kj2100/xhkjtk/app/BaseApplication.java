/*
 * Application subclass that holds process-wide data handles: a static self-reference set in
 * onCreate, a greenDAO session opened at startup over the "tk-db" database, and an ObjectBox store
 * built on first request.
 */
package com.kj2100.xhkjtk.app;

import android.app.Application;

import com.kj2100.xhkjtk.bean.MyObjectBox;
import com.kj2100.xhkjtk.greendao.DaoMaster;
import com.kj2100.xhkjtk.greendao.DaoSession;
import com.mob.MobSDK;

import org.greenrobot.greendao.database.Database;

import io.objectbox.BoxStore;

public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static String wxAppId = "YOUR_WECHAT_APP_ID";
    private DaoSession daoSession;
    private BoxStore boxStore;

    public static synchronized BaseApplication getInstance() {
        return instance;
    }
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Synchronized, so concurrent first calls build only one BoxStore; every later call returns
     * that same store.
     */
    public synchronized BoxStore getBoxStore() {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(this).build();
        }
        return boxStore;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this assignment runs, and getDaoSession() returns null
        // until the session below is built, so neither is usable before onCreate.
        instance = this;
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows are lost on upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "tk-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }
}
