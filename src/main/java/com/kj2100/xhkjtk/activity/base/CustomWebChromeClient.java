/*
 * Copies each page title the WebView reports into BaseWebActivity's toolbar title, skipping it
 * while the title view has not been found; progress changes are ignored.
 */
package com.kj2100.xhkjtk.activity.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CustomWebChromeClient extends WebChromeClient {
  final BaseWebActivity activity;

  CustomWebChromeClient(BaseWebActivity act) {
    this.activity = act;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);

    if (activity.titleView != null) {
      activity.titleView.setText(title);
    }
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
  }
}
