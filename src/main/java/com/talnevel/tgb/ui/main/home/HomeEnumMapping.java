/*
 * Maps EventCode ordinals to switch case numbers: hide activity gives 1, hide shop 2 and refresh
 * user info 3, while every other code stays at the array default 0.
 */
package com.talnevel.tgb.ui.main.home;

import com.talnevel.tgb.constant.EventCode;

public final class HomeEnumMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        $EnumSwitchMapping$0[EventCode.CODE_BSJ_HIDE_ACTIVITY.ordinal()] = 1;
        $EnumSwitchMapping$0[EventCode.CODE_BSJ_HIDE_SHOP.ordinal()] = 2;
        $EnumSwitchMapping$0[EventCode.CODE_REFRESH_USER_INFO.ordinal()] = 3;
    }
}
