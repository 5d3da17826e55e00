/*
 * Access-ordered LinkedHashMap capped at 30 entries; after a put takes it past 30, the least
 * recently used entry goes into the owner's overflow map and is removed here.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import java.util.LinkedHashMap;
import java.util.Map;

final class SoftLruMap extends LinkedHashMap {
    private final int maxEntries = 30;
    final ImageMemoryCache owner;

    SoftLruMap(ImageMemoryCache owner) {
        super(15, 0.75F, true);
        this.owner = owner;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        boolean removed = false;
        if (this.size() > this.maxEntries) {
            this.owner.overflowCache.put(eldest.getKey(), eldest.getValue());
            removed = true;
        }
        return removed;
    }
}
