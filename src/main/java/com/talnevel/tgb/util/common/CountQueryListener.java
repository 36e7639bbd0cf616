package com.talnevel.tgb.util.common;

/**
 * Told the keyword once typing has paused (see {@link SearchDebouncer}).
 */
public interface CountQueryListener {
    void onQuery(String keyword);
}
