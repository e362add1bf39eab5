/*
 * Lets ReportActivity's view binding attach a click handler to a view. DebouncingOnClickListener
 * lets one click through, drops rapid repeats, and calls doClick for the ones it keeps.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards each debounced click to ReportActivity.onViewClicked with the clicked view.
 */
class AllParseClickListener extends DebouncingOnClickListener {
    final ReportActivity_ViewBinding binding;
    final ReportActivity activity;

    AllParseClickListener(ReportActivity_ViewBinding binding, ReportActivity target) {
        this.binding = binding;
        this.activity = target;
    }

    @Override
    public void doClick(View v) {
        this.activity.onViewClicked(v);
    }
}
