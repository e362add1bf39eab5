// Stand-in for PinnedSectionItemDecoration (com.oushangfeng, not served by any registry): keeps the
// row of the given view types that the list has scrolled past drawn at the top of a RecyclerView
// (pushed up by the next such row) and reports clicks on that pinned header.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    private final int[] types;
    private final OnHeaderClickListener headerClickListener;
    private boolean listening;
    private RecyclerView.ViewHolder pinnedHolder;
    /**
     * Adapter position of the pinned row, or -1 while nothing is pinned.
     */
    private int pinnedPosition = -1;
    private int pinnedTop;
    private boolean pressed;

    private PinnedHeaderItemDecoration(Builder builder) {
        this.types = builder.types;
        this.headerClickListener = builder.headerClickListener;
    }

    public static class Builder {
        private final int[] types;
        private OnHeaderClickListener headerClickListener;

        public Builder(int... types) {
            this.types = types;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }

    private boolean isPinnedType(RecyclerView.Adapter adapter, int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!listening) { // the app gives each list its own decoration
            listening = true;
            parent.addOnItemTouchListener(this);
        }
        pinnedPosition = -1;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        int headerPosition = firstPosition;
        while (headerPosition >= 0 && !isPinnedType(adapter, headerPosition)) {
            headerPosition--;
        }
        // Nothing to pin above the first row, or the header row still sits in its own place.
        if (headerPosition < 0 || (headerPosition == firstPosition && first.getTop() >= parent.getPaddingTop())) {
            return;
        }
        int type = adapter.getItemViewType(headerPosition);
        if (pinnedHolder == null || pinnedHolder.getItemViewType() != type) {
            pinnedHolder = adapter.createViewHolder(parent, type);
        }
        adapter.bindViewHolder(pinnedHolder, headerPosition);
        View header = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The next pinned-type row pushes the header up as it reaches it.
        int top = parent.getPaddingTop();
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isPinnedType(adapter, parent.getChildAdapterPosition(child))) {
                top = Math.min(top, child.getTop() - header.getMeasuredHeight());
                break;
            }
        }
        pinnedTop = top;
        pinnedPosition = headerPosition;
        c.save();
        c.translate(parent.getPaddingLeft(), pinnedTop);
        header.draw(c);
        c.restore();
    }

    private boolean inPinnedHeader(MotionEvent e) {
        return pinnedPosition >= 0 && pinnedHolder != null
                && e.getY() >= pinnedTop && e.getY() < pinnedTop + pinnedHolder.itemView.getMeasuredHeight();
    }

    /**
     * A press that starts on the pinned header is kept from the rows under it.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressed = inPinnedHeader(e);
        }
        return pressed;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            if (pressed && inPinnedHeader(e) && headerClickListener != null) {
                View header = pinnedHolder.itemView;
                // The id is always the header view's own id; the library can instead report the id
                // of a child view that its builder registered as clickable.
                headerClickListener.onHeaderClick(header, header.getId(), pinnedPosition);
            }
            pressed = false;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressed = false;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
