package com.kj2100.xhkjtk.activity.pushactivity;

import com.umeng.message.inapp.UmengSplashMessageActivity;
import com.umeng.message.inapp.g_2;

public class UmengSplashActivity extends UmengSplashMessageActivity {

    /**
     * The three parameter calls run before delegating, and super.c()'s result is returned
     * unchanged.
     */
    @Override
    public boolean c() {
        g_2 parameter = g_2.a(this);
        parameter.a(true);
        parameter.j("com.kj2100.xhkjtk.activity.MainActivity");
        return super.c();
    }
}
