/*
 * Lets ReportActivity's view binding attach a click handler to a view. The butterknife base class
 * lets one click through, drops quick repeats, and calls doClick for the ones it keeps.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for ReportActivity. Every click is forwarded to onViewClicked with the
 * tapped view.
 */
class WrongParseClickListener extends DebouncingOnClickListener {
  final ReportActivity_ViewBinding binding;
  final ReportActivity activity;

  WrongParseClickListener(ReportActivity_ViewBinding binding, ReportActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View v) {
    activity.onViewClicked(v);
  }
}
