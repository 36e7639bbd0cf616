/*
 * Stand-in for the maker's com.talnevel.sharelib: what is shared; written from this app's callers.
 */
package com.talnevel.sharelib;

public final class ShareContentType {
    public static final String IMAGE_FILE = "image/*";

    private ShareContentType() {
    }
}
