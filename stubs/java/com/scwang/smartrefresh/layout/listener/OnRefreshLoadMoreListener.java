/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): both callbacks in one;
 * written from this app's callers.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
