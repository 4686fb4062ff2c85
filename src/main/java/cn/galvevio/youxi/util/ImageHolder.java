package cn.galvevio.youxi.util;

import android.widget.ImageView;

/**
 * 图片持有者，代表一条请求
 */
final class ImageHolder { 
    public String pathname;
    public String url;
    public ImageView imageView;
    final ImageLoader loader;
    /**
     * One request: the cache-file prefix, the url to load (also the memory-cache key) and the view to fill.
     */
    public ImageHolder(final ImageLoader loader, String pathname, String url, ImageView imageView) {
    	this.loader = loader;
        this.pathname = pathname; 
        this.url = url; 
        this.imageView = imageView; 
    } 
}
