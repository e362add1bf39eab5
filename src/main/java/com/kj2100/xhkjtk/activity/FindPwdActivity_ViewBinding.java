/*
 * Binds FindPwdActivity's seven annotated views and attaches the two click listeners. Both
 * listeners forward to onViewClicked(View), so the activity can switch on the id. The two
 * clickable views are kept separately so unbind can detach their listeners after the activity's
 * fields are nulled.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.view.SmsButton;
import com.kj2100.xhkjtk.view.StatusButton;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View viewRetrieve;

  private View viewSmsFind;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Searches from the window's decor view; a missing id or a wrong view type throws while the
    // binding is being built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etMobileFind = Utils.findRequiredViewAsType(source, R.id.et_mobile_find, "field 'etMobileFind'", TextInputEditText.class);
    target.llSms = Utils.findRequiredViewAsType(source, R.id.ll_sms_find, "field 'llSms'", LinearLayout.class);
    target.etCodeFind = Utils.findRequiredViewAsType(source, R.id.et_code_find, "field 'etCodeFind'", TextInputEditText.class);
    target.etPwdFind = Utils.findRequiredViewAsType(source, R.id.et_pwd_find, "field 'etPwdFind'", TextInputEditText.class);
    target.tilPwdFind = Utils.findRequiredViewAsType(source, R.id.til_pwd_find, "field 'tilPwdFind'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retrievepw, "field 'btnFind' and method 'onViewClicked'");
    target.btnFind = Utils.castView(view, R.id.btn_retrievepw, "field 'btnFind'", StatusButton.class);
    viewRetrieve = view;
    // The named listener classes receive both this binding and the activity; each click is
    // forwarded to the activity.
    view.setOnClickListener(new FindPwdRetrieveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_sms_find, "field 'btnSmsFind' and method 'onViewClicked'");
    target.btnSmsFind = Utils.castView(view, R.id.btn_sms_find, "field 'btnSmsFind'", SmsButton.class);
    viewSmsFind = view;
    view.setOnClickListener(new FindPwdSmsClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // Throws on a second call, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobileFind = null;
    target.llSms = null;
    target.etCodeFind = null;
    target.etPwdFind = null;
    target.tilPwdFind = null;
    target.btnFind = null;
    target.btnSmsFind = null;

    // Detaching the listeners drops their reference to the activity, so the views no longer keep
    // it reachable.
    viewRetrieve.setOnClickListener(null);
    viewRetrieve = null;
    viewSmsFind.setOnClickListener(null);
    viewSmsFind = null;
  }
}
