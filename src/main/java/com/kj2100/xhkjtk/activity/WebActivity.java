/*
 * Shows the page whose address arrives in the "url" extra and exposes itself to page scripts as
 * "tkweb". A script call to gotoNetClassRoom, or an app-link click, posts "网络课堂" on RxBus and
 * closes the activity.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.hwangjr.rxbus.RxBus;
import com.kj2100.xhkjtk.activity.base.BaseWebActivity;

public class WebActivity extends BaseWebActivity{
    private String url;
    @Override
    protected void handleIntent(Intent intent) {
        url = intent.getStringExtra("url");
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (agentWeb != null) {
            agentWeb.getJsInterfaceHolder().addJavaObject("tkweb", this);
        }
    }

    @JavascriptInterface
    public void gotoNetClassRoom() {
        RxBus.get().post("网络课堂");
        finish();
    }

    @Override
    public void onAppLinkClicked() {
        gotoNetClassRoom();
    }

    @Override
    public String getStartUrl() {
        return url;
    }
}
