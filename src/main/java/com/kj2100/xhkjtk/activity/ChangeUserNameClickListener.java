/*
 * Debounced click handler that forwards each click to ChangeUserNameActivity.onViewClicked and
 * drops the clicked view, so every view it is attached to triggers the same action.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeUserNameClickListener extends DebouncingOnClickListener {
    final ChangeUserNameActivity_ViewBinding binding;
    final ChangeUserNameActivity activity;

    ChangeUserNameClickListener(ChangeUserNameActivity_ViewBinding binding, ChangeUserNameActivity act) {
        this.binding = binding;
        this.activity = act;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
