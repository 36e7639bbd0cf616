/*
 * Checks DataCache's lifetime handling and its two accessors. An entry written with a lifetime
 * reads back until it expires and then reads null, while one written without a lifetime survives.
 * get and getInstance return the same object, so a write through one is seen and removed through
 * the other.
 */
package com.talnevel.tgb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.talnevel.tgb.App;
import com.talnevel.tgb.util.common.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The disk cache the user info and the dev-device flag live in. */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {
    /**
     * Both tests use the application context, so they share one on-disk cache.
     */
    private final Context context = App.Companion.getContext();

    @Test
    public void entriesExpireAfterTheirLifetime() throws InterruptedException {
        DataCache cache = DataCache.getInstance(context);
        // A lifetime of 1 is paired with the 1100 ms sleep below, so the test treats it as one
        // second. The list shows that serializable objects are stored, not only strings.
        cache.put("short", new ArrayList<>(Arrays.asList("a", "b")), 1);
        // This entry has no lifetime and must still be readable after the sleep.
        cache.put("kept", "1");
        assertEquals(Arrays.asList("a", "b"), cache.get("short"));
        // Sleeps 100 ms past the one-second lifetime, so the entry is expired by the next read.
        Thread.sleep(1100);
        assertNull(cache.get("short"));
        // A string put without a lifetime is read back through getAsString on the other accessor.
        assertEquals("1", DataCache.get(context).getAsString("kept"));
    }

    @Test
    public void bothEntryNamesShareOneCacheAndRemoveDeletes() {
        // Both accessors must return the very same instance.
        assertSame(DataCache.get(context), DataCache.getInstance(context));
        DataCache.get(context).put("dev_device", "1", 60);
        assertEquals("1", DataCache.getInstance(context).get("dev_device"));
        // After remove, the typed getter returns null rather than the old value.
        DataCache.getInstance(context).remove("dev_device");
        assertNull(DataCache.get(context).getAsString("dev_device"));
    }
}
