/*
 * Reserves one pixel after each child in getItemOffsets and paints that gap in onDraw, which runs
 * before the children draw. The orientation, compared with LinearLayoutManager.VERTICAL, picks the
 * side.
 */
package com.talnevel.tgb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px light grey line between the rows of a list (below each row when vertical, right of each
 * column when horizontal).
 */
public class CommonRecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size = 1;
    private final Paint paint = new Paint();

    public CommonRecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL takes the horizontal branch, reserving a column on the
        // right.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so the lines follow the rows on screen; the last row
        // gets one too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The gap starts after the child's margin: a child ending at y=200 with
                // bottomMargin 8 gets its line from y=208 to 209, across the parent within its
                // padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
