/*
 * Maps each EventCode ordinal to a switch case: CODE_REFRESH_CUR_MONTH_PERFORMANCE gets 1, and
 * every other code keeps 0.
 */
package com.talnevel.tgb.ui.main.service;

import com.talnevel.tgb.constant.EventCode;

public final class PerformanceEventMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        $EnumSwitchMapping$0[EventCode.CODE_REFRESH_CUR_MONTH_PERFORMANCE.ordinal()] = 1;
    }
}
