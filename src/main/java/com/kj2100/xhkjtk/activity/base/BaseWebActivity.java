/*
 * Hosts a web page in an AgentWeb view. initToolbar finds the container and sets up a toolbar
 * whose navigation button asks before closing; initViews then loads getStartUrl into that
 * container. CustomWebChromeClient copies the page title to the toolbar, and CustomWebViewClient
 * passes tiku links to onAppLinkClicked. Pause, resume, destroy and key events are forwarded to
 * AgentWeb.
 */
package com.kj2100.xhkjtk.activity.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.just.agentweb.AgentWeb;
import com.kj2100.xhkjtk.R;

public class BaseWebActivity extends BaseActivity {
/**
 * Package-visible so CustomWebChromeClient can set the page title; it stays null until initToolbar
 * runs.
 */
TextView titleView;
private LinearLayout container;

protected AgentWeb agentWeb;
/**
 * Created by the field initialisers, so the clients exist before initViews hands them to AgentWeb.
 */
private WebViewClient webViewClient = new CustomWebViewClient(this);
private WebChromeClient chromeClient = new CustomWebChromeClient(this);

// Called when the page opens a tiku://kj2100 link; subclasses may override
public void onAppLinkClicked() {
}

public String getStartUrl() {
  return "http:/www.exam-portal.example/";
}

@Override
protected void initViews() {
  agentWeb = AgentWeb.with(this)
          .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
          .useDefaultIndicator()
          .setWebChromeClient(chromeClient)
          .setWebViewClient(webViewClient)
          .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
          .createAgentWeb()
          .go(getStartUrl());
}

@Override
protected void initToolbar() {
  // The container is looked up here because BaseActivity calls initToolbar before initViews, which
  // needs it as the AgentWeb parent.
  container = findViewById(R.id.ll_container_base_web);

  Toolbar toolbar = findViewById(R.id.toolbar_base_web);

  toolbar.setTitleTextColor(Color.WHITE);
  toolbar.setTitle("");

  titleView = findViewById(R.id.toolbar_title_base_web);
  setSupportActionBar(toolbar);

  ActionBar actionBar = getSupportActionBar();
  if (actionBar != null) {
    actionBar.setDisplayHomeAsUpEnabled(true);
  }
  toolbar.setNavigationOnClickListener(view -> {
    showExitDialog();
  });

  Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_clear_black_24dp));
  DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.white));
  toolbar.setNavigationIcon(wrappedDrawable);
}

private AlertDialog exitDialog;

private void showExitDialog() {
  if (exitDialog == null) {
    exitDialog = new AlertDialog.Builder(this).setMessage("您确定要关闭该页面吗?").setNegativeButton("再逛逛", (dialogInterface, i) -> {
      if (exitDialog != null) exitDialog.dismiss();
    }).setPositiveButton("确定", (dialogInterface, i) -> {
      if (exitDialog != null) exitDialog.dismiss();
      finish();
    }).create();
  }
  exitDialog.show();
}

@Override
protected void onDestroy() {
  super.onDestroy();
  agentWeb.getWebLifeCycle().onDestroy();
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
  // AgentWeb gets each key first, for example back going to the previous page; only keys it does
  // not handle reach the default handling.
  return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
}

@Override
protected void onPause() {
  // The WebView is paused before the base class reports the pause, and resumed before it reports
  // the resume.
  agentWeb.getWebLifeCycle().onPause();
  super.onPause();
}

@Override
protected void onResume() {
  agentWeb.getWebLifeCycle().onResume();
  super.onResume();
}

@Override
protected int getLayoutId() {
  return R.layout.activity_baseweb;
}
}
