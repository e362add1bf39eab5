/*
 * Exposes gotoNetClassRoom to page JavaScript through @JavascriptInterface, and calling it only
 * shows a toast.
 */
package com.kj2100.xhkjtk.api2;

import android.webkit.JavascriptInterface;

import com.kj2100.xhkjtk.utils.SimplexToast;

public class JsBridge {

    @JavascriptInterface
    public void gotoNetClassRoom() {
        SimplexToast.show("AndroidJs");
    }

}
