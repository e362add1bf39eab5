/*
 * Callback carrying a clicked view and its position to the implementer.
 */
package com.kj2100.xhkjtk.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view,int pos);
}
