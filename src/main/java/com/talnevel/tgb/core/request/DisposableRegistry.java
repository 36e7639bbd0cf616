/*
 * Process-wide map from a caller-chosen tag to its request's Disposable, created lazily with
 * double-checked locking on a volatile field. Adding under an existing tag replaces the stored
 * Disposable. Removing drops the entry without disposing it.
 */
package com.talnevel.tgb.core.request;

import io.reactivex.disposables.Disposable;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.util.ArrayMap;

public class DisposableRegistry {
    private static volatile DisposableRegistry INSTANCE;
    private ArrayMap<Object, Disposable> disposables = new ArrayMap<>();

    public static DisposableRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (DisposableRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DisposableRegistry();
                }
            }
        }
        return INSTANCE;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private DisposableRegistry() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void add(Object tag, Disposable disposable) {
        disposables.put(tag, disposable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void remove(Object tag) {
        // Skips the lookup on an empty map; removing an absent tag is otherwise a no-op.
        if (!disposables.isEmpty()) {
            disposables.remove(tag);
        }
    }


}
