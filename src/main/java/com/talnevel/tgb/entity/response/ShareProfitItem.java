/*
 * Holds an immutable pair of strings, a display type and the amount shown for it. Both are
 * required to be non-null when the item is built.
 */
package com.talnevel.tgb.entity.response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareProfitItem {
	//用户展示的类型
	private final String type;
	//选中类型展示的数额
	private final String amount;

	public final String getAmount() {
		return this.amount;
	}

	public final String getType() {
		return this.type;
	}

	public ShareProfitItem(String type, String amount) {
		Intrinsics.checkParameterIsNotNull(type, "type");
		Intrinsics.checkParameterIsNotNull(amount, "amount");
		this.type = type;
		this.amount = amount;
	}

	// amount falls back to "0.00" when bit 2 of the mask is set
	public ShareProfitItem(String type, String amount, int mask, DefaultConstructorMarker marker) {
		// Only the value-2 bit is tested, and type always passes through as given, so a null type
		// still fails the check in the main constructor.
		this(type, (mask & 2) != 0 ? "0.00" : amount);
	}


}
