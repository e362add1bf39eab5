/*
 * Wraps either an EToast or a platform android.widget.Toast behind one toast-like API. The
 * construction path decides which one to use by reading, through reflection, whether the app's
 * post-notification app-op is allowed: when it is not, EToast is used. The makeText factories only
 * call the private constructors, and setText, show and cancel forward to whichever object the
 * instance holds, checked by its runtime type. The static checkNotification is shared by all
 * instances and overwritten on every construction.
 */
package com.kj2100.xhkjtk.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * description ：显示吐司
 */
public class Toast {

    public static final int LENGTH_LONG = 1;

    public static final int LENGTH_SHORT = 0;

    /**
     * Holds either an EToast or an android.widget.Toast, or null if the constructor threw, in
     * which case every forwarding method does nothing.
     */
    private Object mToast;

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    private static int checkNotification = 0;


    private Toast(Context context, String msg, int duration) {
        try {
            // 1 means notifications are blocked for this app, so EToast is used; 0 selects the
            // platform toast.
            checkNotification = isNotificationEnabled(context) ? 0 : 1;
            if (checkNotification == 1) {
                mToast = EToast.makeText(context, msg, duration);
            } else {
                mToast = android.widget.Toast.makeText(context, msg, duration);
            }
        } catch (Exception e) {
            // On failure mToast stays null and the instance is inert.
            e.printStackTrace();
        }
    }

    private Toast(Context context, int resource, int duration) {
        try {
            // Same selection as the String constructor, with the text taken from a string
            // resource.
            checkNotification = isNotificationEnabled(context) ? 0 : 1;
            if (checkNotification == 1) {
                mToast = EToast.makeText(context, resource, duration);
            } else {
                mToast = android.widget.Toast.makeText(context, resource, duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前APP是否有通知栏的权限
     *
     * @param context 上下文
     */
    private static boolean isNotificationEnabled(Context context) {

        // Below KitKat the check is skipped and the platform toast is always used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Looks up checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION constant by
            // name, so the lookup works even though these members may not be reachable directly.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so Field.get ignores the object passed to it.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection failure lands here and counts as enabled, so the platform toast is
        // chosen.
        return true;
    }


    public static Toast makeText(Context context, String text, int duration) {

        return new Toast(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {

        return new Toast(context, resId, duration);
    }

    public void cancel() {
        // instanceof is false for null, so a wrapper whose construction failed is skipped
        // silently.
        if (mToast instanceof EToast) {
            ((EToast) mToast).cancel();
        } else if (mToast instanceof android.widget.Toast) {
            ((android.widget.Toast) mToast).cancel();
        }
    }

    public void setText(CharSequence s) {
        if (mToast instanceof EToast) {
            ((EToast) mToast).setText(s);
        } else if (mToast instanceof android.widget.Toast) {
            ((android.widget.Toast) mToast).setText(s);
        }
    }

    public void setText(int resId) {
        if (mToast instanceof EToast) {
            ((EToast) mToast).setText(resId);
        } else if (mToast instanceof android.widget.Toast) {
            ((android.widget.Toast) mToast).setText(resId);
        }
    }

    public void show() {
        if (mToast instanceof EToast) {
            ((EToast) mToast).show();
        } else if (mToast instanceof android.widget.Toast) {
            ((android.widget.Toast) mToast).show();
        }

    }

}
