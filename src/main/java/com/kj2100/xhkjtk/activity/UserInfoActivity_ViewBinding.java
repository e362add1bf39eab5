/*
 * Connects UserInfoActivity's @BindView fields and @OnClick handler to the views of a layout, and
 * releases them again. The constructor finds each required view by id and casts it. The avatar,
 * change-password and logout views also get a debouncing listener that forwards to onViewClicked.
 * unbind undoes all of this, and can be called only once.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.kj2100.xhkjtk.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View avatarView;

  private View changePwView;

  private View logoutView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.stv_avatar, "field 'stvAvatar' and method 'onViewClicked'");
    target.stvAvatar = Utils.castView(view, R.id.stv_avatar, "field 'stvAvatar'", SuperTextView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stvUsername = Utils.findRequiredViewAsType(source, R.id.stv_username, "field 'stvUsername'", SuperTextView.class);
    target.stvMobile = Utils.findRequiredViewAsType(source, R.id.stv_mobile, "field 'stvMobile'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.stv_change_pw, "field 'stvChangePw' and method 'onViewClicked'");
    target.stvChangePw = Utils.castView(view, R.id.stv_change_pw, "field 'stvChangePw'", SuperTextView.class);
    changePwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout button has no field; its view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvAvatar = null;
    target.stvUsername = null;
    target.stvMobile = null;
    target.stvChangePw = null;

    // Removing the listeners stops the views from holding references back to the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    changePwView.setOnClickListener(null);
    changePwView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
