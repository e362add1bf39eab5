/*
 * Connects an UpdateDialogFragment to its inflated view: the title, content and two button views
 * are looked up, stored in the fragment's fields, and clicks on both buttons are routed to
 * onViewClicked through a debouncing listener. unbind clears those fields and listeners and may
 * run only once; a second call throws IllegalStateException.
 */
package com.kj2100.xhkjtk.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj2100.xhkjtk.R;

public class UpdateDialogFragment_ViewBinding implements Unbinder {
  private UpdateDialogFragment target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View viewNegative;

  private View viewPositive;

  @UiThread
  public UpdateDialogFragment_ViewBinding(final UpdateDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and fails if the id is missing from the layout; the description
    // string names the field in that error.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_updatedialog_titile, "field 'tvTitile'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_updatedialog_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_updatedialog_negative, "field 'btnNegative' and method 'onViewClicked'");
    target.btnNegative = Utils.castView(view, R.id.btn_updatedialog_negative, "field 'btnNegative'", Button.class);
    viewNegative = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_updatedialog_positive, "field 'btnPositive' and method 'onViewClicked'");
    target.btnPositive = Utils.castView(view, R.id.btn_updatedialog_positive, "field 'btnPositive'", Button.class);
    viewPositive = view;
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
    UpdateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind hits the check above.
    this.target = null;

    target.tvTitile = null;
    target.tvContent = null;
    target.btnNegative = null;
    target.btnPositive = null;

    viewNegative.setOnClickListener(null);
    viewNegative = null;
    viewPositive.setOnClickListener(null);
    viewPositive = null;
  }
}
