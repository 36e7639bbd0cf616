/*
 * Groups two final references to lists of ShareProfitItem, one for seven days and one for one
 * month. Both must be non-null at construction, and the getters return the same list objects that
 * were passed in.
 */
package com.talnevel.tgb.entity.response;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 交易分润
 */
public final class TradeShareProfitInfo {
    private final List<ShareProfitItem> sevenDays;

    private final List<ShareProfitItem> oneMonths;

    public final List<ShareProfitItem> getOneMonths() {
        return this.oneMonths;
    }

    public final List<ShareProfitItem> getSevenDays() {
        return this.sevenDays;
    }

    public TradeShareProfitInfo(List<ShareProfitItem> sevenDays, List<ShareProfitItem> oneMonths) {
        Intrinsics.checkParameterIsNotNull(sevenDays, "sevenDays");
        Intrinsics.checkParameterIsNotNull(oneMonths, "oneMonths");
        this.sevenDays = sevenDays;
        this.oneMonths = oneMonths;
    }
}
