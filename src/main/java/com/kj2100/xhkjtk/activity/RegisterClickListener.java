/*
 * Forwards a tap on the register button to RegisterActivity.onViewClicked. The debouncing base
 * class drops a second tap that arrives before the first has been handled.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClickListener extends DebouncingOnClickListener {
    final RegisterActivity_ViewBinding binding;
    final RegisterActivity target;

    RegisterClickListener(RegisterActivity_ViewBinding binding, RegisterActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
