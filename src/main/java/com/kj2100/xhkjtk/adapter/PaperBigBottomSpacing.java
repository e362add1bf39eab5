/*
 * Item decoration that adds a 20-pixel offset below every RecyclerView item, the same for all
 * positions and all adapter states.
 */
package com.kj2100.xhkjtk.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class PaperBigBottomSpacing extends RecyclerView.ItemDecoration {

    final PaperBigVPAdapter adapter;

    PaperBigBottomSpacing(PaperBigVPAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = 20;

    }
}
