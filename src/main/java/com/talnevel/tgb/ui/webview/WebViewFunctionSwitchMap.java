/*
 * Builds two lookup tables that turn a WebViewFunction constant into a small case number: each
 * table is an int array indexed by the constant's ordinal, filled once when the class is first
 * initialized and not changed by anything here afterwards. The first table numbers thirty-five
 * constants from 1 to 35 and the second numbers eight other constants from 1 to 8, and every
 * ordinal that is not listed keeps the default 0. The same numbers appear in both tables, so a
 * number only has meaning together with the table it came from.
 */
package com.talnevel.tgb.ui.webview;

public final class WebViewFunctionSwitchMap
{

    /**
     * Sized by values().length so that every ordinal is a valid index, including ordinals that get
     * no number; MONTH_INCOME, for example, reads back as 9, and any constant missing from this
     * table reads back as 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[WebViewFunction.values().length];
    /**
     * Declared without an initializer and created inside the static block after the first table is
     * filled; both tables are complete once class initialization finishes.
     */
    public static final int[] $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction;

    static
    {
        // Numbers follow the order of these assignments rather than the constants' ordinals, and
        // each number is distinct within this table, which is what lets a lookup tell the listed
        // constants apart.
        $EnumSwitchMapping$0[WebViewFunction.YESTERDAY_INCOME.ordinal()] = 1;
        $EnumSwitchMapping$0[WebViewFunction.YESTERDAY_TRADE.ordinal()] = 2;
        $EnumSwitchMapping$0[WebViewFunction.YESTERDAY_NEW_AGENTS.ordinal()] = 3;
        $EnumSwitchMapping$0[WebViewFunction.YESTERDAY_NEW_MERCHANT.ordinal()] = 4;
        $EnumSwitchMapping$0[WebViewFunction.YESTERDAY_NEW_BIND_TERMINAL.ordinal()] = 5;
        $EnumSwitchMapping$0[WebViewFunction.MONTH_NEW_AGENTS.ordinal()] = 6;
        $EnumSwitchMapping$0[WebViewFunction.MONTH_NEW_MERCHANT.ordinal()] = 7;
        $EnumSwitchMapping$0[WebViewFunction.MONTH_NEW_BIND_TERMINAL.ordinal()] = 8;
        $EnumSwitchMapping$0[WebViewFunction.MONTH_INCOME.ordinal()] = 9;
        $EnumSwitchMapping$0[WebViewFunction.MONTH_TRADE.ordinal()] = 10;
        $EnumSwitchMapping$0[WebViewFunction.SHOP.ordinal()] = 11;
        $EnumSwitchMapping$0[WebViewFunction.SHARE_REGISTER.ordinal()] = 12;
        $EnumSwitchMapping$0[WebViewFunction.REGISTRATION_AGREEMENT.ordinal()] = 13;
        $EnumSwitchMapping$0[WebViewFunction.SERVICE_DIRECTLY_PERFORMANCE.ordinal()] = 14;
        $EnumSwitchMapping$0[WebViewFunction.SERVICE_PARTNER_PERFORMANCE.ordinal()] = 15;
        $EnumSwitchMapping$0[WebViewFunction.SERVICE_TURNOVER.ordinal()] = 16;
        $EnumSwitchMapping$0[WebViewFunction.AUTH_AGREEMENT.ordinal()] = 17;
        $EnumSwitchMapping$0[WebViewFunction.ALL_LOGISTICS_ORDERS.ordinal()] = 18;
        $EnumSwitchMapping$0[WebViewFunction.LOGISTICS_CHECK_DETAILS.ordinal()] = 19;
        $EnumSwitchMapping$0[WebViewFunction.POWER_ATTORNEY.ordinal()] = 20;
        $EnumSwitchMapping$0[WebViewFunction.SHOP_DETAIL.ordinal()] = 21;
        $EnumSwitchMapping$0[WebViewFunction.USER_LEVEL.ordinal()] = 22;
        $EnumSwitchMapping$0[WebViewFunction.EPOS_OPEN.ordinal()] = 23;
        $EnumSwitchMapping$0[WebViewFunction.EPOS_REUPLOAD.ordinal()] = 24;
        $EnumSwitchMapping$0[WebViewFunction.LOAN.ordinal()] = 25;
        $EnumSwitchMapping$0[WebViewFunction.APPLY_CREDIT_CARD.ordinal()] = 26;
        $EnumSwitchMapping$0[WebViewFunction.AGENT_ACTIVITY_HELP.ordinal()] = 27;
        $EnumSwitchMapping$0[WebViewFunction.CHUYING_ACTIVITY.ordinal()] = 28;
        $EnumSwitchMapping$0[WebViewFunction.WHITE_LIST.ordinal()] = 29;
        $EnumSwitchMapping$0[WebViewFunction.BINDRECORD.ordinal()] = 30;
        $EnumSwitchMapping$0[WebViewFunction.TRADING_QUERY.ordinal()] = 31;
        $EnumSwitchMapping$0[WebViewFunction.PARTNER_COUNT.ordinal()] = 32;
        $EnumSwitchMapping$0[WebViewFunction.CASHBACK_PARTNER.ordinal()] = 33;
        $EnumSwitchMapping$0[WebViewFunction.MERCHANT_PARTNER.ordinal()] = 34;
        $EnumSwitchMapping$0[WebViewFunction.TERMINAL_PARTNER.ordinal()] = 35;
        // Second table, again one slot per constant; only the eight constants below receive
        // numbers, 1 through 8 in the order listed, and every other slot stays 0.
        $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction = new int[WebViewFunction.values().length];
        $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction[WebViewFunction.MONEY_TRADE_AMOUNT.ordinal()] = 1;
        $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction[WebViewFunction.SERVICE_DETAIL_TRADE_AMOUNT.ordinal()] = 2;
        $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction[WebViewFunction.SERVICE_DETAIL_NEW_MERCHANT.ordinal()] = 3;
        $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction[WebViewFunction.SERVICE_DETAIL_NEW_PRODUCT.ordinal()] = 4;
        $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction[WebViewFunction.SERVICE_PROVIDER_TRADE_AMOUNT.ordinal()] = 5;
        $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction[WebViewFunction.SERVICE_PROVIDER_NEW_MERCHANT.ordinal()] = 6;
        $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction[WebViewFunction.SERVICE_PROVIDER_PRODUCT_TOTAL.ordinal()] = 7;
        $SwitchMap$com$talnevel$tgb$ui$webview$WebViewFunction[WebViewFunction.SERVICE_MERCHANT_TRADE_AMOUNT.ordinal()] = 8;
    }
}
