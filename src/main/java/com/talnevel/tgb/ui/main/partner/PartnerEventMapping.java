/*
 * Maps each EventCode ordinal to a switch case number: only CODE_REFRESH_USER_INFO gets 1, and
 * every other code keeps 0.
 */
package com.talnevel.tgb.ui.main.partner;

import com.talnevel.tgb.constant.EventCode;

public final class PartnerEventMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        $EnumSwitchMapping$0[EventCode.CODE_REFRESH_USER_INFO.ordinal()] = 1;
    }
}
