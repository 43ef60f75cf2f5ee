package app.factory;

import android.content.Context;

/**
 * A cache named by its key and limited to maxSize, built by CacheFactory.
 */
public final class Cache {
    private final Context context;
    private final String key;
    private final int maxSize;

    public Cache(Context context, String key, int maxSize) {
        this.context = context;
        this.key = key;
        this.maxSize = maxSize;
    }
}
