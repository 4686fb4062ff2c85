package cn.galvevio.youxi.util;

import android.widget.ImageView;

/**
 * 图片持有者，代表一条请求
 */
final class ImageHolder { 
    public String url;
    public String cacheKey;
    public ImageView imageView;
    final ImageLoader loader;
    /**
     * One request: the url to load, the key into the memory cache and the view to fill.
     */
    public ImageHolder(final ImageLoader loader, String url, String cacheKey, ImageView imageView) {
    	this.loader = loader;
        this.url = url; 
        this.cacheKey = cacheKey; 
        this.imageView = imageView; 
    } 
}
