/*
 * Stand-in for the maker's com.talnevel.utilslib address picker: the answer to one level's query;
 * written from this app's callers.
 */
package com.talnevel.utilslib.widget.selAddress.data;

import java.util.List;

public interface AddressCallback {
    void onResult(List<AddressItem> items);

    void onError(Exception e);
}
