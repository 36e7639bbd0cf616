/*
 * A ViewPager whose paging can be switched off through canScroll. When it is false, both touch
 * handling and interception return false, so the pager neither pages nor takes touches away from
 * its children, and they still get their events.
 */
package com.talnevel.tgb.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */
public class UenViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager behaves like a normal ViewPager until setCanScroll(false) is
     * called.
     */
    public boolean canScroll = true;

    public UenViewPager(Context context) {
        this(context, null);
    }

    public UenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean scroll) {
        canScroll = scroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
