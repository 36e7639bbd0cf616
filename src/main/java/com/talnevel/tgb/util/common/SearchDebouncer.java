/*
 * Holds back a search callback until input has been quiet for one second. Each search call stores
 * the keyword and reschedules one shared runnable. When the runnable fires, it sends message 1 to
 * a handler built with this object as its callback, and handleMessage passes the latest keyword to
 * the listener.
 */
package com.talnevel.tgb.util.common;

import android.os.Looper;
import android.os.Message;

import com.talnevel.tgb.util.handler.CallbackHandler;
import com.talnevel.tgb.util.handler.MessageCallback;

/**
 * 搜索防抖
 */
public final class SearchDebouncer implements MessageCallback {

    private SearchRunnable runnable;
    private final long delayMillis = 1000;

    private CountQueryListener listener;
    private CallbackHandler handler;
    private String keyword;

    /**
     * @param looper 处理消息的 Looper
     */
    public SearchDebouncer(Looper looper) {
        handler = new CallbackHandler(looper, this);
    }

    /**
     * 监听
     */
    public final void setListener(CountQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener set, the query is dropped.
        CountQueryListener listener = this.listener;
        if (listener != null) {
            listener.onQuery(keyword);
        }
    }

    /**
     * 搜索
     *
     * @param keyword 搜索内容
     */
    public final void search(String keyword) {
        // The keyword is read when the delay ends. So search("a") followed by search("ab") 400 ms
        // later gives a single query for "ab" at 1400 ms.
        this.keyword = keyword;
        getRunnable();

        if (handler != null) {
            handler.removeCallbacks(getRunnable());
        }
        if (handler != null) {
            handler.postDelayed(getRunnable(), delayMillis);
        }
    }

    // 首次使用时创建
    private final SearchRunnable getRunnable() {
        // Returns the same instance every time, so removeCallbacks can cancel the post that is
        // pending.
        if (runnable == null) {
            runnable = new SearchRunnable();
        }
        return runnable;
    }

    public final class SearchRunnable implements Runnable {

        @Override
        public void run() {
            CallbackHandler handler = SearchDebouncer.this.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }
}
