/*
 * In-memory image cache for Volley's ImageLoader, bounded at 8 MiB of bitmap data with
 * least-recently-used eviction.
 */
package com.renrira.stock.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片内存缓存
 */
public class BitmapCache implements ImageLoader.ImageCache {
	private LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Entries are sized in bytes to match the 8 * 1024 * 1024 limit. A 64×64 ARGB_8888
			// bitmap counts as 16,384 bytes, so about 512 of those fit.
			return bitmap.getByteCount();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
