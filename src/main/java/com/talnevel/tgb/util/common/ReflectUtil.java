/*
 * Resizes every tab view in a TabLayout so its indicator narrows by the given side margins. The
 * TabLayout's first child is taken as the strip that holds the tab views. The three other public
 * methods just pass their arguments through.
 */
package com.talnevel.tgb.util.common;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's indicator by giving every tab view side margins (the indicator is as wide
 * as the tab view).
 */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static void setTabIndicatorMargins(TabLayout tabLayout, int leftMargin, int rightMargin) {
        // With no child there is no strip yet, so there is nothing to resize.
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip evenly after margins: a 600 px strip with
            // three tabs and 20 px per side leaves 480 px, so each tab is 160 px.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    public static void setTabIndicatorPadding(TabLayout tabLayout, int left, int right) {
        setTabIndicatorMargins(tabLayout, left, right);
    }

    public static void setIndicator(TabLayout tabLayout, int left, int right) {
        setTabIndicatorMargins(tabLayout, left, right);
    }

    public static void setTabPadding(TabLayout tabLayout, int left, int right) {
        setTabIndicatorMargins(tabLayout, left, right);
    }
}
