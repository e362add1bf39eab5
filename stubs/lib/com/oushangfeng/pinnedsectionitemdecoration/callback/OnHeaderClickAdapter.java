// Stand-in for PinnedSectionItemDecoration (com.oushangfeng, not served by any registry): a base
// OnHeaderClickListener to subclass; by itself it does nothing on a click.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public abstract class OnHeaderClickAdapter implements OnHeaderClickListener {
    @Override
    public void onHeaderClick(View view, int id, int position) {
    }
}
