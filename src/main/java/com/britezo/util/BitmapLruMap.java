/*
 * Strong tier for BitmapCache. The constructor argument is only the initial capacity; the true
 * flag orders entries by access, so get and put move an entry to the newest end.
 */
package com.britezo.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class BitmapLruMap extends LinkedHashMap {
    BitmapLruMap(int capacity) {
        super(capacity, 0.75f, true);
    }

    /**
     * Runs after each put. At an 11th entry the least recently used one is handed to the soft
     * cache before the map drops it.
     */
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        boolean shouldRemove = size() > 10;
        if (shouldRemove) {
            BitmapCache.softCache.put(
                (String) eldest.getKey(),
                new SoftReference((Bitmap) eldest.getValue())
            );
        }
        return shouldRemove;
    }
}
