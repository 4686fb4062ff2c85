/*
 * Handles the response to MenuConfig's configuration request. For a response with exactly six
 * items, both icons of each item (picon and picdown) are downloaded into the cache folder under
 * the MD5 of their URLs. Only after that is the raw response stored under "menuConfig" for
 * MenuConfig.loadMenuItems to read. Any other response clears the stored configuration, while a
 * failed request leaves it unchanged.
 */
package cn.galvevio.youxi.util;

import android.content.Context;

import cn.galvevio.youxi.app.AppConfig;
import cn.galvevio.youxi.pay.sdk.exception.ApiException;
import cn.galvevio.youxi.pay.sdk.exception.DownloadException;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联运游戏浮标菜单配置请求返回监听类 获取浮标ID，动态下载图标
 *
 */
final class MenuConfigListener implements ResponseListener {

    /** Application Context */
    private final Context context;

    /**
     * 联运游戏浮标菜单配置请求返回监听类
     * 
     * @param context
     */
    MenuConfigListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(String response) {
        JSONArray jsonArray = JsonUtils.parseArray(response);

        if (jsonArray == null || jsonArray.length() != 6) {
            // Storing an empty string makes loadMenuItems return an empty list, so an invalid
            // response hides the configured menu.
            MenuConfig.saveString(context, "menuConfig", "");
            Logger.debug("FloatMenuActivity", "download menuConfig error or no config.");
        } else {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object;
                try {
                    object = jsonArray.getJSONObject(i);
                    JsonUtils.getString(object, "id");
                    String picon = JsonUtils.getString(object, "picon");
                    String picdown = JsonUtils.getString(object, "picdown");

                    String cacheDir = FileHelper.getStorageDir(context, AppConfig.CACHE_DIR);
                    File file = new File(cacheDir);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The cache name is the MD5 of the full icon URL, which loadMenuItems
                    // recomputes to find the file.
                    String fileName = MD5Util.encrypt(picon);

                    File cacheFile = new File(cacheDir, fileName);
                    try {
                        // A failed download is only printed; the loop goes on and the response is
                        // still saved.
                        BitmapUtils.downloadBitmap(context, cacheFile, picon,
                                ResourceUtils.getDrawableId(context,
                                        "gamehall_popup_menu_gl_normal"));
                    } catch (ApiException e) {
                        e.printStackTrace();
                    } catch (DownloadException e) {
                        e.printStackTrace();
                    }

                    cacheDir = FileHelper.getStorageDir(context, AppConfig.CACHE_DIR);
                    file = new File(cacheDir);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    fileName = MD5Util.encrypt(picdown);
                    cacheFile = new File(cacheDir, fileName);
                    try {
                        BitmapUtils.downloadBitmap(context, cacheFile, picdown,
                                ResourceUtils.getDrawableId(context,
                                        "gamehall_popup_menu_gl_normal"));
                    } catch (ApiException e) {
                        e.printStackTrace();
                    } catch (DownloadException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Saving comes after all downloads, so the icons are in place by the time
            // loadMenuItems reads this configuration.
            MenuConfig.saveString(context, "menuConfig", response);
        }
    }

    @Override
    public void onFail(Exception e) {
        // The previously stored configuration is kept when the request fails.
        e.printStackTrace();
    }

}
