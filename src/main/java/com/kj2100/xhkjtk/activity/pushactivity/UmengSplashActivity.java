package com.kj2100.xhkjtk.activity.pushactivity;

import com.umeng.message.inapp.UmengSplashMessageActivity;
import com.umeng.message.inapp.InAppMessageManager;

public class UmengSplashActivity extends UmengSplashMessageActivity {

    /**
     * The three parameter calls run before delegating, and super.onCustomPretreatment()'s result is returned
     * unchanged.
     */
    @Override
    public boolean onCustomPretreatment() {
        InAppMessageManager inAppManager = InAppMessageManager.getInstance(this);
        inAppManager.setInAppMsgDebugMode(true);
        inAppManager.setMainActivityPath("com.kj2100.xhkjtk.activity.MainActivity");
        return super.onCustomPretreatment();
    }
}
