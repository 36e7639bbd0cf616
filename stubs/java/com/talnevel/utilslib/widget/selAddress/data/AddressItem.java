/*
 * Stand-in for the maker's com.talnevel.utilslib address picker: one region offered at a level;
 * written from this app's callers.
 */
package com.talnevel.utilslib.widget.selAddress.data;

public class AddressItem {
    private final String code;
    private final String name;

    public AddressItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
