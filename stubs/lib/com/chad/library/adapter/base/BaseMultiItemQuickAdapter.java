// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a BaseQuickAdapter
// whose items pick their layout by item type, with expand/collapse of IExpandable items.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        // When no layout was added for the type, this stub throws IllegalStateException here; the
        // real adapter returns a not-found constant from this lookup, and the failure comes later,
        // when inflating that id throws Resources.NotFoundException.
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return layoutResId;
    }

    public int expand(int position) {
        return expand(position, true);
    }

    /**
     * Inserts the sub items of the expandable item at this adapter position right after it.
     *
     * @return the number of rows inserted
     */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        // Only one level is inserted; the real adapter also inserts, recursively, the sub items of
        // sub items that are already expanded, and counts them in the returned number.
        if (count > 0) {
            mData.addAll(index + 1, subItems);
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /**
     * Removes the rows of the sub items of the expanded item at this adapter position from the
     * list (the app's sub items are leaves). The app collapses only without animation, so the
     * whole list is redrawn.
     *
     * @return the number of rows removed
     */
    public int collapse(int position, boolean animate) {
        T item = getItem(position - getHeaderLayoutCount());
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        expandable.setExpanded(false);
        int removed = 0;
        if (expandable.getSubItems() != null) {
            for (Object subItem : expandable.getSubItems()) {
                if (mData.remove(subItem)) {
                    removed++;
                }
            }
        }
        notifyDataSetChanged();
        return removed;
    }

    /**
     * @return the data index of the nearest expandable item above this one with a lower level (a
     * level 0 item is its own parent), or -1
     */
    public int getParentPosition(T item) {
        int position = mData.indexOf(item);
        if (position < 0) {
            return -1;
        }
        int level = item instanceof IExpandable ? ((IExpandable) item).getLevel() : Integer.MAX_VALUE;
        if (level == 0) {
            return position;
        }
        for (int i = position - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof IExpandable && ((IExpandable) candidate).getLevel() < level) {
                return i;
            }
        }
        return -1;
    }
}
