/*
 * Runs on the UI thread after ImageLoadTask finishes: unless the loader now reports the holder
 * stale, it sets the loaded bitmap on the holder's ImageView, or the loader's placeholder resource
 * when the bitmap is null.
 */
package cn.galvevio.youxi.util;

import android.graphics.Bitmap;

/**
 * bitmap显示任务
 */
final class BitmapDisplayTask implements Runnable{
    final ImageLoader loader;
    Bitmap bitmap;
    ImageHolder holder;
    public BitmapDisplayTask(final ImageLoader loader, Bitmap bitmap, ImageHolder holder) {
    	this.loader = loader;
        this.bitmap = bitmap;
        this.holder = holder;
    }
    public final void run() {
        if(!loader.isStale(holder)) {
            if (bitmap != null) {
            	holder.imageView.setImageBitmap(bitmap);
            } else {
            	holder.imageView.setImageResource(loader.placeholderResId);
            }
        }
    }
}
