/*
 * A debouncing click listener that passes each accepted click to
 * CombinationActivity.onViewClicked, and also keeps the view binding that created it.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CombinationClickListener extends DebouncingOnClickListener {
    final CombinationActivity_ViewBinding binding;
    final CombinationActivity activity;

    CombinationClickListener(CombinationActivity_ViewBinding viewBinding, CombinationActivity combinationActivity) {
        binding = viewBinding;
        activity = combinationActivity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
