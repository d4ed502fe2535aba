/*
 * Keeps one app-wide Volley RequestQueue and an ImageLoader backed by an in-memory bitmap LRU
 * cache, both in static fields. init builds both objects. addToRequestQueue runs init itself with
 * the application context if that has not happened yet. The remove methods cancel requests by tag
 * or by filter and do nothing before init.
 */
package com.jalnerel.train.net;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.net.request.BaseVolleyRequest;
import com.jalnerel.train.utils.Timber;

public class VolleyManager {
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;
    public static final String DEFAULT_TAG = "default_volley_tag";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes of disk cache for responses.
     */
    public static final int DEFAULT_DISK_CACHE_SIZE = 5 * 1024 * 1024;

    public static final void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, DEFAULT_DISK_CACHE_SIZE);

        final int memClass = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // memClass is the app's heap limit in megabytes, and one eighth of it goes to bitmaps; for
        // example, a memClass of 64 gives 1024*1024*64/8 = 8,388,608 bytes.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(cacheSize));
    }

    public static <T> void addToRequestQueue(Request<T> req) {
        // Untagged requests get DEFAULT_TAG, so cancelling by that tag reaches all of them.
        if(req.getTag() == null) {
            req.setTag(DEFAULT_TAG);
        }
        Timber.d("Adding request method = %s" ,BaseVolleyRequest.conversionMethodStr(req.getMethod()));
        Timber.d("Adding request url = %s" , req.getUrl());
        // getBody may return null or fail. Any exception here is ignored so that logging never
        // stops the request from being queued.
        try {
            Timber.d("Adding request params = %s" ,new String(req.getBody(), "UTF-8"));
        } catch (Exception e) {
        }
        // Lazy start-up for callers that run before init, using the application context.
        if(mRequestQueue == null) {
            init(MyApplication.getApplication());
        }
        mRequestQueue.add(req);
    }

    public static void removeRequestByTag(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public static void removeRequestByFilter(com.android.volley.RequestQueue.RequestFilter filter) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(filter);
        }
    }

    /**
     * 图片缓存
     */
    private final static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are weighed in bytes to match the byte-based maxSize; for example, a 100x100
            // ARGB_8888 bitmap has 400 row bytes and costs 40,000.
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            // Keys are the cache keys ImageLoader passes in, so lookups and stores stay symmetric.
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }

    }

}
