/*
 * Downloads the current notice prompt's image into a local cache on a background thread. It reads
 * the notice map held by the AdConfigManager singleton, treats its content value as the image URL,
 * and hands BitmapUtils a file in the given directory named by the MD5 of that URL.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.text.TextUtils;

import cn.galvevio.youxi.pay.sdk.exception.ApiException;
import cn.galvevio.youxi.pay.sdk.exception.DownloadException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

final class AdCacheThread extends Thread {
    private final String cacheDir;
    private final Context context;

    AdCacheThread(Context context, String cacheDir) {
        this.context = context;
        this.cacheDir = cacheDir;
    }

    @Override
    public final void run() {
        HashMap<String, String> ad = AdConfigManager.getInstance().getNoticePrompt();
        // With no notice set, or an empty content value, the thread does nothing and ends.
        if (ad != null && !TextUtils.isEmpty(MapUtil.getString(ad, "content"))) {
            String adUrl = MapUtil.getString(ad, "content");
            // Cache file is named after the MD5 of the ad URL.
            File cacheFile = new File(this.cacheDir, MD5Util.encrypt(adUrl));
            // A failure to create the empty file is only printed; the download is still attempted.
            if (!cacheFile.exists()) {
                try {
                    cacheFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                BitmapUtils.downloadBitmap(this.context, cacheFile, adUrl, ResourceUtils.getDrawableId(this.context, "gamehall_exit_defaultad"));
            } catch (ApiException e2) {
                e2.printStackTrace();
            } catch (DownloadException e3) {
                e3.printStackTrace();
            }
        }
    }
}
