/*
 * Binds CombinationActivity's six annotated views and routes clicks on the answer-time, sheet,
 * submit and toolbar views to its single onViewClicked(View), which switches on the view id.
 * unbind reverses all of this, so the activity no longer holds its views and those views no longer
 * hold the listeners.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.view.NoScrollViewPager;
import com.kj2100.xhkjtk.view.StatusLayout;

public class CombinationActivity_ViewBinding implements Unbinder {
  private CombinationActivity target;

  private View viewAnswertime;

  private View viewSheet;

  private View viewSubmit;

  private View viewToolbar;

  @UiThread
  public CombinationActivity_ViewBinding(CombinationActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CombinationActivity_ViewBinding(final CombinationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not the
    // field's type; the quoted text names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.tv_answertime_combination, "field 'tvAnswertime' and method 'onViewClicked'");
    target.tvAnswertime = Utils.castView(view, R.id.tv_answertime_combination, "field 'tvAnswertime'", TextView.class);
    viewAnswertime = view;
    // Each debounced listener passes the clicked view through, which lets one handler tell the
    // four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sheet_combination, "field 'tvSheet' and method 'onViewClicked'");
    target.tvSheet = Utils.castView(view, R.id.tv_sheet_combination, "field 'tvSheet'", TextView.class);
    viewSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_combination, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit_combination, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_combination, "field 'mToolbar' and method 'onViewClicked'");
    target.mToolbar = Utils.castView(view, R.id.toolbar_combination, "field 'mToolbar'", Toolbar.class);
    viewToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // statuslayout and the pager get no click listener, so no extra reference is kept for them.
    target.statuslayout = Utils.findRequiredViewAsType(source, R.id.statuslayout, "field 'statuslayout'", StatusLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_combination_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombinationActivity target = this.target;
    // A repeated unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswertime = null;
    target.tvSheet = null;
    target.tvSubmit = null;
    target.mToolbar = null;
    target.statuslayout = null;
    target.mViewPager = null;

    // Listeners are removed from the views kept at bind time, since the activity's fields were
    // already nulled above.
    viewAnswertime.setOnClickListener(null);
    viewAnswertime = null;
    viewSheet.setOnClickListener(null);
    viewSheet = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewToolbar.setOnClickListener(null);
    viewToolbar = null;
  }
}
