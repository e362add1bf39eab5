/*
 * Debounced click listener for the reset button: it holds the binding and the activity, and
 * forwards each accepted click with its view to FindPwdActivity.onViewClicked.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindPwdRetrieveClickListener extends DebouncingOnClickListener {
  final FindPwdActivity_ViewBinding binding;
  final FindPwdActivity target;

  FindPwdRetrieveClickListener(FindPwdActivity_ViewBinding binding, FindPwdActivity activity) {
    this.binding = binding;
    this.target = activity;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
