/*
 * Status constants with string codes that repeat, for example "1" for INCOMPLETE and AUTH_ING, so
 * a code alone does not identify one constant.
 */
package com.talnevel.tgb.entity.enums;

public enum MerchantAuthStatus {
    INCOMPLETE("1"),
    FREEZE("2"),
    COMPLETE("3"),
    UN_PASS("0"),
    AUTH_ING("1"),
    PASS("2");

    private final String code;

    public final String getCode() {
        return this.code;
    }

    private MerchantAuthStatus(String code) {
        this.code = code;
    }
}
