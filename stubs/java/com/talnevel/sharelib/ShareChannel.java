/*
 * Stand-in for the maker's com.talnevel.sharelib: the share targets a sheet can offer; written from
 * this app's callers.
 */
package com.talnevel.sharelib;

public enum ShareChannel {
    WECHAT, WECHATMOMENT, QQ, QZONE
}
