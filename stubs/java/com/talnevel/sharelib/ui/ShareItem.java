/*
 * Stand-in for the maker's com.talnevel.sharelib: one entry of the share sheet; written from this
 * app's callers.
 */
package com.talnevel.sharelib.ui;

import com.talnevel.sharelib.ShareChannel;

public class ShareItem {
    private final int icon;
    private final String title;
    private final ShareChannel channel;

    public ShareItem(int icon, String title, ShareChannel channel) {
        this.icon = icon;
        this.title = title;
        this.channel = channel;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public ShareChannel getChannel() {
        return channel;
    }
}
