/*
 * Maps each MerchantAuthStatus to a fixed case number from 1 to 6, so a switch can branch on a
 * plain int read from this table instead of on the enum itself.
 */
package com.talnevel.tgb.ui.business.home.merchant;

import com.talnevel.tgb.entity.enums.MerchantAuthStatus;

/**
 * 商户资质审核状态映射
 */
public final class MerchantAuthStatusMappingA {
    /**
     * Indexed by ordinal and sized to every constant, so a status not assigned below reads as 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MerchantAuthStatus.values().length];

    static {
        $EnumSwitchMapping$0[MerchantAuthStatus.INCOMPLETE.ordinal()] = 1;
        $EnumSwitchMapping$0[MerchantAuthStatus.COMPLETE.ordinal()] = 2;
        $EnumSwitchMapping$0[MerchantAuthStatus.FREEZE.ordinal()] = 3;
        $EnumSwitchMapping$0[MerchantAuthStatus.UN_PASS.ordinal()] = 4;
        $EnumSwitchMapping$0[MerchantAuthStatus.PASS.ordinal()] = 5;
        $EnumSwitchMapping$0[MerchantAuthStatus.AUTH_ING.ordinal()] = 6;
    }
}
