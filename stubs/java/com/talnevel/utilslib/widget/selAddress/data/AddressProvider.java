/*
 * Stand-in for the maker's com.talnevel.utilslib address picker: where the regions under a parent
 * come from (level 0 = provinces, under the parent code "0"); written from this app's callers.
 */
package com.talnevel.utilslib.widget.selAddress.data;

public interface AddressProvider {
    void loadChildRegions(int level, AddressItem parent, AddressCallback callback);
}
