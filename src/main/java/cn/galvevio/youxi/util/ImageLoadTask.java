/*
 * Background half of an image request: unless the holder is stale it loads the bitmap for the
 * holder's pathname and url, stores it in loader.memoryCache under the url, and, if the holder is
 * still not stale, posts a BitmapDisplayTask to the UI thread.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 图片加载任务
 */
final class ImageLoadTask implements Runnable{
	ImageHolder holder;
    final ImageLoader loader;
    ImageLoadTask(final ImageLoader loader, ImageHolder holder) {
    	this.loader = loader;
        this.holder = holder;
    }
    public final void run() {
        if(!loader.isStale(holder)) {
            Bitmap bitmap = loader.loadBitmap(holder.pathname, holder.url);

            // Stored under the url even when loadBitmap returned null.
            loader.memoryCache.put(holder.url, bitmap);
 
            if (!loader.isStale(holder)) {
                BitmapDisplayTask displayBitmapTask = new BitmapDisplayTask(loader, bitmap, holder);
                // The ImageView's context must be an Activity; any other context fails this cast.
                Activity activity = (Activity)holder.imageView.getContext();
                activity.runOnUiThread(displayBitmapTask); 
    		}
        }
    }
}
