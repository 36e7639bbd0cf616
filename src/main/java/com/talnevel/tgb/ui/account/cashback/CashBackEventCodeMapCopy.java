/*
 * Lookup table indexed by EventCode ordinal: CODE_CASH_BACK_DATA_TYPE maps to branch 1, and every
 * other constant keeps the default 0.
 */
package com.talnevel.tgb.ui.account.cashback;

import com.talnevel.tgb.constant.EventCode;

/* EventCode 序号到 switch 分支的映射 */
public final class CashBackEventCodeMapCopy {
   public static final int[] $EnumSwitchMapping$0 = new int[EventCode.values().length];

   static {
      $EnumSwitchMapping$0[EventCode.CODE_CASH_BACK_DATA_TYPE.ordinal()] = 1;
   }
}
