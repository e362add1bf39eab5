/*
 * Soft-keyboard listener for a GraggerView. When the keyboard shows, it stores the view's current
 * margin params in the view's layoutParams field, zeroes the top margin and reapplies them. Hiding
 * does nothing.
 */
package com.kj2100.xhkjtk.view;

import android.view.ViewGroup;

import com.kj2100.xhkjtk.utils.SoftkeyboardUtil;

class GraggerKeyboardListener implements SoftkeyboardUtil.OnSoftKeyBoardChangeListener {
    final GraggerView view;

    GraggerKeyboardListener(GraggerView view) {
        this.view = view;
    }

    @Override
    public void keyBoardShow(int height) {
        // The cast throws ClassCastException if the parent did not give this view
        // MarginLayoutParams.
        view.layoutParams = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
        view.layoutParams.topMargin = 0;
        view.setLayoutParams(view.layoutParams);
    }

    @Override
    public void keyBoardHide(int height) {
    }
}
