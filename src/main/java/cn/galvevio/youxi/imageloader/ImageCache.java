/*
 * Bitmap cache contract: store a bitmap under a string key, and look it up by that key.
 */
package cn.galvevio.youxi.imageloader;

import android.graphics.Bitmap;

public interface ImageCache {
	Bitmap getFromCacheOrLocal(String key);

	void put(String key, Bitmap bitmap);
}
