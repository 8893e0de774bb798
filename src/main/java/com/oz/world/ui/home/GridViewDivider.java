package com.oz.world.ui.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the offset on the left, right and bottom of every item, and on the top only for the first
 * row, so rows are never separated by a doubled gap.
 */
public class GridViewDivider extends RecyclerView.ItemDecoration {
    private final int offset;
    private final int spanCount;

    public GridViewDivider(int offset) {
        this(offset, 1);
    }

    public GridViewDivider(int offset, int spanCount) {
        this.offset = offset;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = offset;
        outRect.right = offset;
        outRect.bottom = offset;

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // A view with no holder gets NO_POSITION (-1), which is below any spanCount of zero or
        // more, so it also receives a top offset.
        int position = holder != null ? holder.getAbsoluteAdapterPosition() : RecyclerView.NO_POSITION;
        // Positions 0 through spanCount-1 make up the first row; for example, with spanCount 3
        // only items 0, 1 and 2 get a top offset.
        if (position < spanCount) {
            outRect.top = offset;
        }
    }
}
