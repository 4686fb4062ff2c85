/*
 * Keeps bitmaps per key behind soft references in a map that any thread may use.
 */
package cn.galvevio.youxi.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片内存缓存; a null bitmap may be stored (a failed load) and reads back as null.
 */
final class MemoryCache {
    /**
     * The GC may clear a soft reference under memory pressure, so get returns null for a cleared
     * entry, a missing key or a stored null, and callers cannot tell these apart.
     */
    private final Map<String, SoftReference<Bitmap>> cache =
            Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    Bitmap get(String key) {
        SoftReference<Bitmap> ref = cache.get(key);
        return ref == null ? null : ref.get();
    }

    void put(String key, Bitmap bitmap) {
        cache.put(key, new SoftReference<Bitmap>(bitmap));
    }
}
