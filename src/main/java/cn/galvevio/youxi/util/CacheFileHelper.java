/*
 * Builds file paths inside the app's cache directory, which is created once when the helper is
 * constructed. Each cached file is named by a prefix, an underscore and the MD5 of the last path
 * segment of its URL.
 */
package cn.galvevio.youxi.util;

import android.content.Context;

import cn.galvevio.youxi.app.AppConfig;

import java.io.File;

/**
 * 缓存文件助手类
 *
 */
public final class CacheFileHelper {

    /** 缓存目录 */
    private File cacheDir = null;

    /**
     * 构造函数
     * @param context
     */
    public CacheFileHelper(Context context) {

        String storageDir = FileHelper.getStorageDir(context, AppConfig.CACHE_DIR);

        cacheDir = new File(storageDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }
    /**
     * 请获取缓存的文件
     * 
     * @param url Url名称
     * @param prefixName
     * @return
     */
    public File getCacheFile(String prefixName, String url) {
        String cacheFilename;
        if (StringUtils.isBlank(url)) {
            cacheFilename = prefixName + '_';
        } else {
            // Takes the text after the last slash, or the whole string when there is none; for
            // "img/icon.png" this hashes "icon.png", so URLs that share a file name map to the
            // same cache file.
            String urlName = url.substring(url.lastIndexOf('/') + 1, url.length());
            cacheFilename = prefixName + '_' + MD5Util.encrypt(urlName);
        }
        return new File(cacheDir, cacheFilename);
    }
}
