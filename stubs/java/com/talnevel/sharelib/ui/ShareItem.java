/*
 * Stand-in for the maker's com.talnevel.sharelib: one entry of the share sheet (the system chooser
 * lists its own apps, so the entry is not used); written from this
 * app's callers.
 */
package com.talnevel.sharelib.ui;

import com.talnevel.sharelib.ShareChannel;

public class ShareItem {
    public ShareItem(int icon, String title, ShareChannel channel) {
    }
}
