/*
 * Two-tier bitmap cache keyed by URL. put stores strongly in an access-ordered map; once that map
 * holds more than ten entries, its eldest entry moves to softCache as a SoftReference. get tries
 * the strong tier, then the soft tier.
 */
package com.britezo.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapCache {
    private static final HashMap lruCache = new BitmapLruMap(5);
    static final ConcurrentHashMap softCache = new ConcurrentHashMap(5);

    /**
     * Only empties the strong tier; entries in softCache stay.
     */
    public static void clear() {
        synchronized (lruCache) {
            if (lruCache != null) {
                lruCache.clear();
            }
        }
    }

    /**
     * A strong hit is re-inserted to mark it as most recent. A soft hit is returned but not moved
     * back to the strong tier, and a reference the collector has cleared is removed and gives
     * null.
     */
    public static Bitmap get(String url) {
        Bitmap bmp;
        synchronized (lruCache) {
            bmp = (Bitmap) lruCache.get(url);
            if (bmp != null) {
                lruCache.remove(url);
                lruCache.put(url, bmp);
                return bmp;
            }
        }
        SoftReference sr = (SoftReference) softCache.get(url);
        if (sr != null) {
            bmp = (Bitmap) sr.get();
            if (bmp == null) {
                softCache.remove(url);
                return null;
            }
            return bmp;
        }
        return null;
    }

    public static void put(String url, Bitmap bitmap) {
        synchronized (lruCache) {
            if (lruCache != null) {
                lruCache.put(url, bitmap);
            }
        }
    }
}
