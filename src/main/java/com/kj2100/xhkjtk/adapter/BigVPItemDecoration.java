/*
 * Item decoration that puts a 20-pixel gap under every RecyclerView item and leaves the other
 * three edges at zero, whatever the item's position; the gap is in raw pixels.
 */
package com.kj2100.xhkjtk.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class BigVPItemDecoration extends RecyclerView.ItemDecoration {
    final QuestionBigVPAdapter adapter;

    BigVPItemDecoration(QuestionBigVPAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = 20;
    }
}
