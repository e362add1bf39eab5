/*
 * Item decoration giving each RecyclerView item a fixed 20-pixel gap on its bottom and right
 * edges, whatever its position; the numbers are plain pixels and are not converted from
 * density-independent units.
 */
package com.kj2100.xhkjtk.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class BigHolderItemSpacing extends RecyclerView.ItemDecoration {

    final QuestionBigVPAdapter.SheetPageAdapter adapter;

    BigHolderItemSpacing(QuestionBigVPAdapter.SheetPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = 20;
        outRect.right = 20;
    }
}
