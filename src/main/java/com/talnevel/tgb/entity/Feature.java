/*
 * Lists the app's feature entries, each pairing a Chinese display title with a drawable resource
 * id for its icon, read through getTitle and getIcon. Some titles repeat across constants, for
 * example 开通商户 for REGISTER_MERCHANT and REGISTER_MERCHANT_V2, while their icons differ, so the
 * constant rather than the title identifies an entry. The constants before REGISTER_MERCHANT_V2
 * use ic_money drawables, and that constant and the ones after it use ic_home drawables.
 */
package com.talnevel.tgb.entity;

import com.talnevel.tgb.R;

public enum Feature {
    REGISTER_MERCHANT("开通商户", R.drawable.ic_money_merchantt_register),
    MY_MERCHANT("我的商户", R.drawable.ic_money_merchants),
    TERMINAL_MANAGER("机具管理", R.drawable.ic_money_terminal_manager),
    SERVICE_PROVIDER_AUTH("服务商认证", R.drawable.ic_money_service_povider_auth),
    ACTIVITY_AREA("活动专区", R.drawable.ic_money_activity),
    SHOP("商城", R.drawable.ic_money_shop),
    ADDRESS_BOOK("通讯录", R.drawable.ic_money_address_book),
    CUSTOMER_SERVICE("在线客服", R.drawable.ic_money_customer_service),
    POWER_ATTORNEY("授权书", R.drawable.ic_money_power_attorney),
    REGISTER_MERCHANT_V2("开通商户", R.drawable.ic_home_merchant_register),
    MY_TERMINAL_V2("我的机具", R.drawable.ic_home_my_terminal),
    FAST_TRANSFER_V2("快速调拨", R.drawable.ic_home_terminal_tranfer),
    INVITE_V2("邀请加入", R.drawable.ic_home_invite),
    MERCHANT_AUTH_V2("服务商认证", R.drawable.ic_home_merchant_auth),
    USER_AUTH_V2("实名认证", R.drawable.ic_home_auth),
    TERMINAL_SHOP_V2("申请终端", R.drawable.ic_home_terminal_shop),
    POWER_ATTORNEY_V2("授权书", R.drawable.ic_home_power_attorney),
    PARTNER_CONTRACT_V2("伙伴通讯", R.drawable.ic_home_partner_contract),
    SHOP_CONTRACT_V2("商户通讯", R.drawable.ic_home_shop_contract),
    LOAN_V2("信用贷", R.drawable.ic_home_loan),
    CREDIT_CARD_V2("信用卡申请", R.drawable.ic_home_credit_card),
    CHUYING_ACTIVITY("雏鹰活动", R.drawable.ic_home_chuying_activity),
    WHITE_LIST("白名单", R.drawable.ic_home_white_list),
    TRADING_QUERY("交易查询", R.drawable.ic_home_trading_query),
    MACHINES_NUM("终端数量查询", R.drawable.ic_home_terminal),
    DOCUMENT_LIBRARY("文案库", R.drawable.ic_home_document_library);

    /**
     * Fields are final, so each constant's title and icon are fixed once the enum is initialised.
     */
    private final int icon;
    private final String title;

    public final String getTitle() {
        return this.title;
    }

    public final int getIcon() {
        return this.icon;
    }

    /**
     * Parameters are title then icon, the same order as every constant's arguments; swapping them
     * would not compile, since the types differ.
     */
    private Feature(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
