/*
 * Debounced click handler that forwards each click with its view to
 * CombinationActivity.onViewClicked; the ButterKnife base class drops clicks that follow too
 * quickly.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CombinationThirdClickListener extends DebouncingOnClickListener {
    final CombinationActivity_ViewBinding binding;
    final CombinationActivity activity;

    CombinationThirdClickListener(CombinationActivity_ViewBinding binding, CombinationActivity act) {
        this.binding = binding;
        this.activity = act;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
