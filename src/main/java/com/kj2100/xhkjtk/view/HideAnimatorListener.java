/*
 * Sets KefuFabHelper.expanded to false when the collapse animation ends, so the next chat-button
 * tap expands again.
 */
package com.kj2100.xhkjtk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final KefuFabHelper helper;

    HideAnimatorListener(KefuFabHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        helper.expanded = false;
    }
}
