/*
 * Ordinal-indexed case table like the other merchant mappings, covering six statuses in its own
 * order. The numbers differ between tables, so a number read from one means another status in the
 * next: 1 is INCOMPLETE in MappingA but COMPLETE here.
 */
package com.talnevel.tgb.ui.business.home.merchant;

import com.talnevel.tgb.entity.enums.MerchantAuthStatus;

/**
 * 商户认证状态的分支映射表
 */
public final class MerchantAuthStatusMappingC {
    public static final int[] $EnumSwitchMapping$0 = new int[MerchantAuthStatus.values().length];

    static {
        $EnumSwitchMapping$0[MerchantAuthStatus.COMPLETE.ordinal()] = 1;
        $EnumSwitchMapping$0[MerchantAuthStatus.INCOMPLETE.ordinal()] = 2;
        $EnumSwitchMapping$0[MerchantAuthStatus.FREEZE.ordinal()] = 3;
        $EnumSwitchMapping$0[MerchantAuthStatus.AUTH_ING.ordinal()] = 4;
        $EnumSwitchMapping$0[MerchantAuthStatus.PASS.ordinal()] = 5;
        $EnumSwitchMapping$0[MerchantAuthStatus.UN_PASS.ordinal()] = 6;
    }
}
