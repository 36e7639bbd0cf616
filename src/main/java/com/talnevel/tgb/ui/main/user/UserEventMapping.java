package com.talnevel.tgb.ui.main.user;

import com.talnevel.tgb.constant.EventCode;

/**
 * Maps {@link EventCode} values to the case indexes used when switching on them.
 */
public final class UserEventMapping {
    /**
     * Indexed by ordinal; constants left at 0 fall to the switch default.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        // Case 1 is the only mapped event.
        $EnumSwitchMapping$0[EventCode.CODE_REFRESH_USER_INFO.ordinal()] = 1;
    }
}
