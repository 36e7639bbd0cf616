package com.talnevel.tgb.widget.gridviewpager;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages of icon grids ({@value #COLUMNS} columns, {@value #PAGE_SIZE} items a page). Each item is
 * a map bound like a SimpleAdapter row: the value of keys[i] goes to the view viewIds[i] (text for
 * a TextView, a drawable resource id written as decimal text for an ImageView). A tap reports the
 * item's position in the whole list.
 */
public class GridViewPager extends ViewPager {
    private static final int COLUMNS = 4;
    private static final int PAGE_SIZE = 8;

    private List<? extends Map<String, ?>> data = new ArrayList<>();
    private int itemLayout;
    private String[] keys;
    private int[] viewIds;
    private OnItemClickListener listener;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param fm unused: the pages are plain views
     */
    public void setupPages(FragmentManager fm, List<? extends Map<String, ?>> data, int itemLayout,
                           String[] keys, int[] viewIds, OnItemClickListener listener) {
        this.data = data;
        this.itemLayout = itemLayout;
        this.keys = keys;
        this.viewIds = viewIds;
        this.listener = listener;
        setAdapter(new Pages());
    }

    /** Rebuilds the pages after the list given to setupPages changed. */
    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Takes the height of its tallest page unless the layout fixes it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return (data.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int page) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(COLUMNS);
            int end = Math.min(data.size(), (page + 1) * PAGE_SIZE);
            grid.setAdapter(new SimpleAdapter(getContext(), data.subList(page * PAGE_SIZE, end), itemLayout, keys, viewIds));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onClick(page * PAGE_SIZE + position);
                    }
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
