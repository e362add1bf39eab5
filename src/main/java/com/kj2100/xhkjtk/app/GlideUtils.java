/*
 * Thin static wrappers over Glide.with. The Context form follows an Activity's lifecycle when
 * given one, and the application's otherwise. The View form follows the view's enclosing Fragment
 * or Activity.
 */
package com.kj2100.xhkjtk.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * One place to get Glide's request manager; each overload ties the loads to the lifecycle of what
 * it is given.
 */
public class GlideUtils {

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }
}
