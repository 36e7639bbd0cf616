/*
 * Lookup tables for switching on enum values. Each array is indexed by a constant's ordinal and
 * holds a small case number. Any constant not assigned in the static block keeps the default 0.
 */
package com.talnevel.tgb.ui.main.money;

import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.entity.Feature;

/**
 * Feature 与 EventCode 枚举的 switch 映射表
 */

public final class FeatureSwitchMap {

    /**
     * Sized to all Feature constants. The nine listed features get 1 through 9 in order, and every
     * other ordinal stays 0. Because entries come from ordinal() at class initialization,
     * reordering Feature constants keeps the table correct.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[Feature.values().length];
    public static final int[] $SwitchMap$com$talnevel$tgb$constant$EventCode;

    static {
        $EnumSwitchMapping$0[Feature.REGISTER_MERCHANT.ordinal()] = 1;
        $EnumSwitchMapping$0[Feature.ADDRESS_BOOK.ordinal()] = 2;
        $EnumSwitchMapping$0[Feature.MY_MERCHANT.ordinal()] = 3;
        $EnumSwitchMapping$0[Feature.TERMINAL_MANAGER.ordinal()] = 4;
        $EnumSwitchMapping$0[Feature.ACTIVITY_AREA.ordinal()] = 5;
        $EnumSwitchMapping$0[Feature.SERVICE_PROVIDER_AUTH.ordinal()] = 6;
        $EnumSwitchMapping$0[Feature.SHOP.ordinal()] = 7;
        $EnumSwitchMapping$0[Feature.CUSTOMER_SERVICE.ordinal()] = 8;
        $EnumSwitchMapping$0[Feature.POWER_ATTORNEY.ordinal()] = 9;
        // Assigned inside the static block because the field is final with no initializer. Only
        // CODE_REFRESH_USER_INFO is mapped, to 1.
        $SwitchMap$com$talnevel$tgb$constant$EventCode = new int[EventCode.values().length];
        $SwitchMap$com$talnevel$tgb$constant$EventCode[EventCode.CODE_REFRESH_USER_INFO.ordinal()] = 1;
    }
}
