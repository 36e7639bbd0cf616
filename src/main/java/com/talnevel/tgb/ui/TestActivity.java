/*
 * Test screen for the paged grid widget. It fills a list of ten string maps and hands it to
 * GridViewPager with a cell layout and view ids. Clicking a cell shows a toast with that cell's
 * position. A button inserts a new map at the front of the same list and asks the pager to
 * refresh.
 */
package com.talnevel.tgb.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.widget.gridviewpager.GridViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public final class TestActivity extends UenBaseActivity implements GridViewPager.OnItemClickListener {

    /**
     * Backing data for the pager. The same list instance is passed to setupPages and later changed
     * in place, so the pager picks up changes only after notifyDataSetChanged.
     */
    private final ArrayList<HashMap<String, String>> items;

    public final ArrayList<HashMap<String, String>> getItems() {
        return this.items;
    }

    @Override
    public void initViews() {
        final int[] mTo = {R.id.ivItem, R.id.tvItem};
        final String[] keys = {"", ""};
        for (int i = 1; i <= 10; i++) {
            HashMap<String, String> item = new HashMap<>();
            item.put(keys[0], "");
            item.put(keys[1], "test " + i);
            getItems().add(item);
        }
        GridViewPager gridViewPager = (GridViewPager) findViewById(R.id.gridViewPager);
        gridViewPager.setupPages(getSupportFragmentManager(), getItems(), R.layout.item_simple_grid, keys, mTo, this);
        ((TextView) findViewById(R.id.test)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HashMap<String, String> item = new HashMap<>();
                item.put(keys[0], "");
                item.put(keys[1], "");
                // Inserting at index 0 shifts every existing item one cell later, and the pager is
                // refreshed right after.
                TestActivity.this.getItems().add(0, item);
                ((GridViewPager) TestActivity.this.findViewById(R.id.gridViewPager)).notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(int itemPosition) {
        Toast.makeText(this, "click " + itemPosition, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_activity;
    }

    public TestActivity() {
        this.items = new ArrayList<>();
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initListeners() {
    }
}
