/*
 * Decides how navigation is handled in BaseWebActivity's WebView. Links with the tiku scheme never
 * load, and they call onAppLinkClicked when their host is kj2100; other URLs load in the same
 * view.
 */
package com.kj2100.xhkjtk.activity.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CustomWebViewClient extends WebViewClient {

  final BaseWebActivity activity;

  CustomWebViewClient(BaseWebActivity act) {
    this.activity = act;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Log.i("Info", "BaseWebActivity onPageStarted");
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String
          failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Log.i("web", "web------web---------url:" + url);
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    // tiku:// links are handled by the activity; everything else loads in this WebView
    if (TextUtils.equals(scheme, "tiku")) {
      String host = uri.getHost();
      if (TextUtils.equals(host, "kj2100")) {
        activity.onAppLinkClicked();
      }
      // Returning true for every tiku link, whatever its host, stops the WebView from trying to
      // load it.
      return true;
    }
    view.loadUrl(url);
    return true;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    return super.shouldOverrideUrlLoading(view, request);
  }
}
