/*
 * Supplies fixed cache key names and a cache lifetime through getters on a single instance.
 */
package com.talnevel.tgb.constant;

/**
 * @Description: 缓存key
 * @packageName: com.talnevel.tgb.constant
 */
public final class CacheConstants {


    /**
     * 用户信息
     */
    private static final String USER_INFO = "user_info";

    private static final String DEBUG_HOST_KEY = "debug_host";

    /**
     * Two days in seconds: 24 * 60 * 60 * 2 = 172800.
     */
    private static final int EXPIRE_SECONDS = 24 * 60 * 60 * 2;

    /**
     * 开发环境下的device
     */
    private static final String DEV_DEVICE_KEY = "dev_device";

    /**
     * The getters are instance methods, so callers go through INSTANCE.
     */
    public static final CacheConstants INSTANCE = new CacheConstants();

    private CacheConstants() {
    }

    public final int getExpireSeconds() {
        return EXPIRE_SECONDS;
    }

    public final String getUserInfoKey() {
        return USER_INFO;
    }

    public final String getDevDeviceKey() {
        return DEV_DEVICE_KEY;
    }
}
