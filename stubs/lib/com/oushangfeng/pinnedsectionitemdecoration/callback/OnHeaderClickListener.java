// Stand-in for PinnedSectionItemDecoration (com.oushangfeng, not served by any registry): told when
// the pinned header is clicked.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

/**
 * No long-click callback is declared here, unlike the library's listener.
 */
public interface OnHeaderClickListener {
    /**
     * @param view     the pinned header view
     * @param id       its view id
     * @param position adapter position of the row the header shows
     */
    void onHeaderClick(View view, int id, int position);
}
