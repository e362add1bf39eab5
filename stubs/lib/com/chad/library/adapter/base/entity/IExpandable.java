// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): an item whose sub
// items BaseMultiItemQuickAdapter inserts after it on expand and removes on collapse.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /**
     * Depth in the tree; 0 is the top level.
     */
    int getLevel();
}
