/*
 * Debounced click handler that hands the clicked view to CombinationActivity.onViewClicked, so one
 * activity method serves every view these listeners are attached to.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CombinationSecondClickListener extends DebouncingOnClickListener {
    final CombinationActivity_ViewBinding binding;
    final CombinationActivity activity;

    CombinationSecondClickListener(CombinationActivity_ViewBinding binding, CombinationActivity act) {
        this.binding = binding;
        this.activity = act;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
