/*
 * Creates, on first use, one Volley request queue and an image loader that keeps bitmaps in a
 * shared in-memory LRU cache keyed by URL. The cache budget is an eighth of the heap limit in
 * bytes, and each entry costs its bitmap's byte count; a 256 MB limit, for example, gives a 32 MB
 * cache.
 */
package com.welrora.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue and image loader; decoded images are kept in a memory cache
 * of an eighth of the heap.
 */
public class MySingleton {
    private static MySingleton instance;
    private final ImageLoader imageLoader;

    private MySingleton(Context context) {
        RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        // The budget is in bytes because sizeOf returns byte counts, so a bitmap larger than the
        // whole budget is evicted as soon as it is put.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * The context is read only on the first call, and only its application context is handed to
     * Volley.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleton(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
