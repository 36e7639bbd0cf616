/*
 * Business license image kinds, each with a string code read via getCode; the codes are not
 * contiguous, so ordinal() does not give them.
 */
package com.talnevel.tgb.entity.enums;

public enum BusLicImageType {
    TYPE_BUS_LIC("0"),
    TYPE_LIC_OPEN("3"),
    TYPE_ID_CARD_FRONT("4"),
    TYPE_ID_CARD_BACK("5"),
    TYPE_BUS_ADDRESS_1("8"),
    TYPE_BUS_ADDRESS_2("9"),
    TYPE_COMPANY_DOOR_HEAD("10");

    private final String code;

    public final String getCode() {
        return this.code;
    }

    private BusLicImageType(String code) {
        this.code = code;
    }
}
