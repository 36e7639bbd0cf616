/*
 * Stand-in for the maker's com.talnevel.utilslib address picker: a picked region; written from this
 * app's callers.
 */
package com.talnevel.utilslib.widget.selAddress.model;

import java.io.Serializable;

public class Region implements Serializable {
    private final String code;
    private final String name;

    public Region(String code, String name) {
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
