/*
 * Binds RegisterActivity's views from a root view and attaches a debouncing click listener to the
 * SMS button, the register button and the agreement link, each forwarding to onViewClicked. The
 * listener views are kept so unbind can detach them. unbind also clears the activity's view fields
 * and may be called only once.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.view.SmsButton;
import com.kj2100.xhkjtk.view.StatusButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View smsSendView;

  private View registerView;

  private View agreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", TextInputEditText.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", TextInputEditText.class);
    // A view that is both a field and a click target is looked up once, cast into its field,
    // stored for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.smsbtn_register_send, "field 'smsBtn' and method 'onViewClicked'");
    target.smsBtn = Utils.castView(view, R.id.smsbtn_register_send, "field 'smsBtn'", SmsButton.class);
    smsSendView = view;
    view.setOnClickListener(new SmsSendClickListener(this, target));
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", StatusButton.class);
    registerView = view;
    view.setOnClickListener(new RegisterClickListener(this, target));
    // The agreement link has no field in the activity; only its view is kept, for removing the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_agreement_register, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new AgreementClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterPhone = null;
    target.etRegisterCode = null;
    target.smsBtn = null;
    target.etRegisterPassword = null;
    target.btnRegister = null;

    smsSendView.setOnClickListener(null);
    smsSendView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
