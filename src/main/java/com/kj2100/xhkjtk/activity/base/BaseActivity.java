/*
 * Base for the app's activities. onCreate runs a fixed sequence of status bar, layout, view
 * binding, initData, toolbar, intent handling and initViews, and subclasses shape it by overriding
 * those hooks. It also tracks fragments so one can be shown at a time or all removed together. It
 * flags destruction, reports pause and resume to MobclickAgent, and routes granted permission
 * results for request codes 1 to 3 to their callbacks.
 */
package com.kj2100.xhkjtk.activity.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import com.kj2100.xhkjtk.utils.StatusBarHelper;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
static {
  // Runs once when the class loads, before any activity is created, so vector drawables from
  // resources work in compat views.
  AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
}

public static final int PERMISSION_REQUEST_1 = 1;
public static final int PERMISSION_REQUEST_2 = 2;
public static final int PERMISSION_REQUEST_3 = 3;

private List<Fragment> fragments = new ArrayList<>();

protected abstract int getLayoutId();

protected void initData(Bundle savedInstanceState) {
}

protected void initViews() {
}

protected void initToolbar() {
  ToolbarHelper toolbarHelper = new ToolbarHelper(this).addCenterTitle();
  onToolbarCreated(toolbarHelper);
}

protected void setupStatusBar() {
  setTranslucentStatusBar();
}

protected void handleIntent(Intent intent) {

}

protected void onToolbarCreated(ToolbarHelper helper) {

}

private void setTranslucentStatusBar() {
  StatusBarHelper.translucent(this);
}

private boolean destroyed;

public boolean isActivityDestroyed() {
  return destroyed;
}

public void addFragmentToContainer(int containerId, Fragment fragment) {
  if (!fragment.isAdded()) {
    // The fragment is tracked only when it was not already added, so a repeat call adds no
    // duplicate; commitAllowingStateLoss lets the add run even after state is saved.
    getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    fragments.add(fragment);
  }
}

public void removeAllFragments() {
  FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
  for (Fragment fragment : fragments) {
    if (fragment.isAdded()) {
      fragmentTransaction.remove(fragment);
    }
  }
  fragmentTransaction.commitAllowingStateLoss();
  fragments.clear();
}

public void trackFragment(Fragment fragment) {
  // Unlike addFragmentToContainer, this records the fragment without adding it and without a
  // duplicate check.
  fragments.add(fragment);
}

public void showFragment(Fragment fragment) {
  if (fragment == null) {
    return;
  }
  // Each hide is a separate transaction. A null entry and the target itself are skipped, and a
  // target that is not in the list is still shown.
  for (Fragment other : fragments) {
    if (other != null && other != fragment) {
      getSupportFragmentManager().beginTransaction().hide(other).commitAllowingStateLoss();
    }
  }
  getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
}

@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setupStatusBar();
  // The layout must be set before ButterKnife.bind, and binding must come before initData and the
  // later hooks so that the bound views exist.
  setContentView(getLayoutId());
  ButterKnife.bind(this);
  initData(savedInstanceState);
  initToolbar();
  if (getIntent() != null) {
    handleIntent(getIntent());
  }
  initViews();
  reportAppStart();
}

@Override
protected void onDestroy() {
  destroyed = true;
  super.onDestroy();
}

@Override
protected void onPause() {
  super.onPause();
  MobclickAgent.onPause(this);
}

@Override
protected void onResume() {
  super.onResume();
  MobclickAgent.onResume(this);
}

@Override
public void onRequestPermissionsResult(
    int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  // A denied or empty result, such as from a cancelled request, calls no hook. Only the first
  // grant result is checked, so when several permissions are requested the rest are ignored.
  if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
    return;
  }
  switch (requestCode) {
    case PERMISSION_REQUEST_1:
      onPermissionRequest1Granted();
      break;
    case PERMISSION_REQUEST_2:
      onPermissionRequest2Granted();
      break;
    case PERMISSION_REQUEST_3:
      onPermissionRequest3Granted();
      break;
    default:
      break;
  }
}

public void onPermissionRequest1Granted() {

}

public void onPermissionRequest2Granted() {

}

public void onPermissionRequest3Granted() {

}

public boolean hasPermissions(String... permissions) {
  for (String permission : permissions) {
    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
      return false;
    }
  }
  return true;
}

public void requestPermissionsCompat(int requestCode, String... permissions) {
  // Below API 23 nothing is requested and no result callback follows.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    requestPermissions(permissions, requestCode);
  }
}

private void reportAppStart() {
  PushAgent.getInstance(this).onAppStart();
}
}
