/*
 * Sets KefuFabHelper.expanded to true when the expand animation ends, so the next chat-button tap
 * collapses the buttons.
 */
package com.kj2100.xhkjtk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowAnimatorListener extends AnimatorListenerAdapter {
    final KefuFabHelper helper;

    ShowAnimatorListener(KefuFabHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        helper.expanded = true;
    }
}
