/*
 * Gives three MerchantAuthStatus values case numbers for an int switch: COMPLETE 1, INCOMPLETE 2
 * and FREEZE 3. Any other status, including PASS, UN_PASS and AUTH_ING, keeps 0.
 */
package com.talnevel.tgb.ui.business.home.merchant;

import com.talnevel.tgb.entity.enums.MerchantAuthStatus;

/**
 * 商户认证状态的分支映射表
 */
public final class MerchantAuthStatusMappingB {
    public static final int[] $EnumSwitchMapping$0 = new int[MerchantAuthStatus.values().length];

    static {
        $EnumSwitchMapping$0[MerchantAuthStatus.COMPLETE.ordinal()] = 1;
        $EnumSwitchMapping$0[MerchantAuthStatus.INCOMPLETE.ordinal()] = 2;
        $EnumSwitchMapping$0[MerchantAuthStatus.FREEZE.ordinal()] = 3;
    }
}
