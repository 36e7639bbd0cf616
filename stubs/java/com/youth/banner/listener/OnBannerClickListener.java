/*
 * Stand-in for youth Banner (com.youth.banner): page clicks, numbered from 1; written from this app's
 * callers (they read list[position - 1]).
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
