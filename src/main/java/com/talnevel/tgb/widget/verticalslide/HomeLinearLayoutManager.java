package com.talnevel.tgb.widget.verticalslide;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a list inside the home page's scrolling content: the list does not
 * scroll vertically by itself, the page around it does.
 */
public class HomeLinearLayoutManager extends LinearLayoutManager {

    public HomeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
