/*
 * Item decoration that gives every item the same 20-pixel offset below and to its right, whatever
 * its position in the list.
 */
package com.kj2100.xhkjtk.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class PaperBigHolderSpacing extends RecyclerView.ItemDecoration {

    final PaperBigVPAdapter.AnswerSheetAdapter adapter;

    PaperBigHolderSpacing(PaperBigVPAdapter.AnswerSheetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = 20;
        outRect.right = 20;
    }
}
