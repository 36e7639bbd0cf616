/*
 * Holds a lookup table that maps MerchantAuthStatus ordinals to the case numbers 1 to 3, so code
 * can switch on an int.
 */
package com.talnevel.tgb.ui.business.money.merchants;

import com.talnevel.tgb.entity.enums.MerchantAuthStatus;

/**
 *
 * 商户认证状态映射
 *
 */

public final class MerchantAuthStatusMappings {

    /**
     * Ordinals that the static block does not assign keep the value 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MerchantAuthStatus.values().length];

    static {
        $EnumSwitchMapping$0[MerchantAuthStatus.INCOMPLETE.ordinal()] = 1;
        $EnumSwitchMapping$0[MerchantAuthStatus.FREEZE.ordinal()] = 2;
        $EnumSwitchMapping$0[MerchantAuthStatus.COMPLETE.ordinal()] = 3;
    }

}
