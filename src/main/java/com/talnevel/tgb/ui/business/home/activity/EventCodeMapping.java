package com.talnevel.tgb.ui.business.home.activity;

import com.talnevel.tgb.constant.EventCode;

// Switch indices for EventCode values used in when-expressions
public final class EventCodeMapping {
    /**
     * Sized to cover every EventCode. Every value except CODE_WX_SHARE_SUCCESS stays 0, so it
     * matches no case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

    static {
        $EnumSwitchMapping$0[EventCode.CODE_WX_SHARE_SUCCESS.ordinal()] = 1;
    }
}
