package com.talnevel.tgb.ui.main;

import com.talnevel.tgb.constant.EventCode;

// Ordinal lookup table used when switching on EventCode values
public final class MainEventSwitchMapping {
    /**
     * Sized to cover every EventCode constant. Codes not listed below stay 0 and so match no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        $EnumSwitchMapping$0[EventCode.CODE_QUERY_PERSONAL_INFORMATION.ordinal()] = 1;
        $EnumSwitchMapping$0[EventCode.CODE_REFRESH_PUSH_MESSAGE.ordinal()] = 2;
    }
}
