package com.zl.swu.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around RecyclerView items, in pixels: leftRight on both sides of each item,
 * topBottom below each item and above the first row.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int firstRowCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            firstRowCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.bottom = topBottom;
        outRect.top = (position >= 0 && position < firstRowCount) ? topBottom : 0;
    }
}
