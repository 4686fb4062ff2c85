/*
 * Holds the floating menu's fixed ids and labels and manages its downloadable configuration.
 * requestMenuConfig starts a background request whose MenuConfigListener downloads the item icons
 * and stores the raw JSON in the "gamehall_account" preferences under "menuConfig". loadMenuItems
 * later parses that stored JSON, loads each icon from the cache folder by the MD5 of its URL, and
 * sorts the items by position. loadVisibleMenuItems and indexOfMenuItem work on that result, so
 * the stored JSON and the cached icon names must keep the shared format for both sides to match.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galvevio.youxi.app.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联运游戏浮标菜单配置类 指定菜单Id、Label、菜单资源，并完成菜单项的存储 加载和设置配置请求
 *
 */
public final class MenuConfig {

    /** 社区网址 */
    public static String[] communityUrls = new String[] {
            "http://community.example/shequ"
            };

    /** 游戏浮标菜单项ID 包括礼包，攻略，社区等 */
    public static final String[] menuIds = new String[] {
            "-1", "-2", "-3", "-4", "-5", "-6"
    };

    /** 游戏小浮标菜单项ID 包括礼包，攻略，社区等 */
    public static final String[] simpleMenuIds = new String[] {
            "-1", "-2", "-3", "-4", "-6"
    };

    /** 游戏浮标菜单项Label */
    public static final String[] menuLabels = new String[] {
            "礼包", "攻略", "论坛", "活动", "加速", "我的"
    };

    /** 游戏小浮标菜单项Label 包括礼包，攻略，社区等 */
    public static final String[] simpleMenuLabels = new String[] {
            "礼包", "攻略", "论坛", "活动", "我的"
    };

    /**
     * 获取菜单项在菜单列表中的index
     * 
     * @param context
     * @param des
     * @return int 值对应menu index
     */
    public static int indexOfMenuItem(Context context, MenuItem des) {
        // The list is rebuilt from preferences and icon files on every call. An id that is not
        // found returns 0, the same as the first item, so callers cannot tell a miss from a match
        // at index 0.
        ArrayList<MenuItem> menuItems = loadVisibleMenuItems(context);
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).id.equals(des.id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * @描述 加载图片设置到缓存 推荐android drawable支持的格式
     * @param context
     * @param path
     * @param file
     * @param defaultResId
     * @return
     */
    private static Drawable loadDrawable(Context context, String path, String file, int defaultResId) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(context, new File(path, file), defaultResId);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * @描述 下载浮标配置，并保存到本地
     * @param context
     */
    public static void requestMenuConfig(Context context) {
        // The request runs through ThreadedRequester and this method returns at once; the stored
        // configuration only changes later, when MenuConfigListener gets the response.
        final ThreadedRequester requestor = new ThreadedRequester(context);
        final Bundle parameters = BundleUtils.getCommonParams(context);
        parameters.putString("sdk_ver", "gamesdk1");
        parameters.putString("sdk_category", "module");
        parameters.putString("sdk_cmd", "modulelist");
        requestor.sendRequestWithBundle("http://api.gamehub.example/appsvc/sdksvc.php", parameters,
                new MenuConfigListener(context));
    }

    /**
     * @描述 保存String到本地
     * @param context
     * @param key
     * @param value
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences("gamehall_account",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(key, value);
        // commit writes synchronously and blocks until the preferences are on disk.
        editor.commit();
    }

    /**
     * @描述 从本地加载本地浮标配置，如果配置不正确则返回空列表
     * @param context
     * @return
     */
    public static ArrayList<MenuItem> loadMenuItems(Context context) {
        SharedPreferences settings = context.getSharedPreferences("gamehall_account",
                Context.MODE_PRIVATE);
        // A missing key gives an empty string, which parses to no array and so to an empty list.
        String json_response = settings.getString("menuConfig", "");

        ArrayList<MenuItem> result = new ArrayList<MenuItem>();
        JSONArray jsonArray = JsonUtils.parseArray(json_response);
        // Exactly six items are required, the same check MenuConfigListener applies before saving;
        // any other count means no configured menu.
        if (jsonArray == null || jsonArray.length() != 6) {
            return result;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                String id = JsonUtils.getString(object, "id");
                String name = JsonUtils.getString(object, "name");
                String position = JsonUtils.getString(object, "position");
                String picon = JsonUtils.getString(object, "picon");
                String picdown = JsonUtils.getString(object, "picdown");
                String url = JsonUtils.getString(object, "url");
                String type = JsonUtils.getString(object, "type");
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(picon)
                        || TextUtils.isEmpty(picdown) || TextUtils.isEmpty(type)) {
                    // One item with a missing required field discards the whole menu rather than
                    // leaving a partial one; position and url may be empty.
                    result.clear();
                    break;
                }

                MenuItem menuItem = new MenuItem();
                menuItem.id = id;
                menuItem.name = name;
                menuItem.position = position;
                String path = FileHelper.getStorageDir(context, AppConfig.CACHE_DIR);
                // Icons are read from the cache folder under the MD5 of their URL, the same name
                // MenuConfigListener saved them under.
                menuItem.icon = loadDrawable(context, path,
                        MD5Util.encrypt(picon),
                        ResourceUtils.getDrawableId(context, "gamehall_popup_menu_gl_normal"));
                menuItem.downloadIcon = loadDrawable(context, path,
                        MD5Util.encrypt(picdown), ResourceUtils.getDrawableId(context,
                                "gamehall_popup_menu_gl_normal"));
                menuItem.type = type;
                menuItem.url = url;
                result.add(menuItem);
            } catch (JSONException e) {
                // A malformed entry is skipped on its own, so the list can end up shorter than
                // six.
                e.printStackTrace();
            }
        }
        // Sorting uses MenuItem.compareTo, so items are ordered by numeric position.
        Collections.sort(result);
        return result;
    }

    /**
     * @描述 加载可见的菜单项，去除类型为3的菜单项
     * @param context
     * @return
     */
    public static ArrayList<MenuItem> loadVisibleMenuItems(Context context) {
        ArrayList<MenuItem> result = loadMenuItems(context);
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).type.equals("3")) {
                // Stepping i back makes the next pass look at the element that shifted into this
                // slot; for types 1, 3, 3, 2 both 3s are removed.
                result.remove(i--);
            }
        }
        return result;
    }
}
