package org.zn.reward.views.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider to the right of and below each grid cell. With hasHeader the
 * first item (the header) gets no lines.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final boolean mHasHeader;
    private final int mSize;

    public GridItemDecoration(Context context, boolean hasHeader) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mHasHeader = hasHeader;
        // The intrinsic height is below 1 for a drawable with no size, so at least 1 px is used.
        // The same size serves as the width of the vertical line.
        mSize = mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    private boolean skip(View child, RecyclerView parent) {
        // && binds tighter than ||, so without a header, position 0 gets lines like any other
        // cell.
        return mDivider == null || mHasHeader && parent.getChildAdapterPosition(child) == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (skip(view, parent)) {
            outRect.setEmpty();
        } else {
            outRect.set(0, 0, mSize, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (skip(v, parent)) {
                continue;
            }
            // The bottom line runs mSize past the right edge, so it meets the vertical line at the
            // corner.
            mDivider.setBounds(v.getLeft(), v.getBottom(), v.getRight() + mSize, v.getBottom() + mSize);
            mDivider.draw(c);
            mDivider.setBounds(v.getRight(), v.getTop(), v.getRight() + mSize, v.getBottom());
            mDivider.draw(c);
        }
    }
}
