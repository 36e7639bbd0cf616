package com.talnevel.tgb.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A card pager: with padding and clipToPadding off the neighbouring cards peek in at the sides,
 * and cards shrink as they move away from the centre.
 */
public class BezierViewPager extends ViewPager {

    public BezierViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Cards one page away from the centre are drawn at (1 - scale) of their size. */
    public void showTransformer(final float scale) {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                if (clientWidth > 0) {
                    position -= getPaddingLeft() / (float) clientWidth;
                }
                float factor = 1 - scale * Math.min(1f, Math.abs(position));
                page.setScaleX(factor);
                page.setScaleY(factor);
            }
        });
    }
}
