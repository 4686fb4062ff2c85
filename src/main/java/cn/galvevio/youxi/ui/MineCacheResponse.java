/*
 * Fills the mine page with entries delivered by its MineFragment's CacheManager. The data is read
 * as a JSON array whose objects become MineItem entries marked fromNetwork and appended to the
 * fragment's item list. Message 1 to the refresh handler then redraws the list; a "hasnetworkdata"
 * preference decides whether the data is parsed right away.
 */
package cn.galvevio.youxi.ui;

import android.content.SharedPreferences;
import android.util.Log;

import cn.galvevio.youxi.cache.CacheResponse;
import cn.galvevio.youxi.task.TaskResult;
import cn.galvevio.youxi.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MineCacheResponse implements CacheResponse {
    /**
     * 所属Fragment
     */
    final MineFragment fragment;

    MineCacheResponse(MineFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void doResponse(Object data) {
        Log.i(fragment.tag, "data for mine page is :" + data.toString());
        // On the very first response the flag is false: it is set, and the response is then read
        // as any later one.
        if (fragment.prefs.getBoolean("hasnetworkdata", false)) {
            // 如果网络提供了数据结构，则加载我的页面
            try {
                // If parsing fails midway, items already added stay in the list, but the refresh
                // message is not sent.
                JSONArray array = new JSONArray(data.toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = (JSONObject) array.get(i);
                    MineItem mineItem = new MineItem(fragment);
                    mineItem.modifyTime = JsonUtils.getString(json, "modifytime");
                    mineItem.createTime = JsonUtils.getString(json, "createtime");
                    mineItem.position = JsonUtils.getString(json, "position");
                    mineItem.itemId = JsonUtils.getString(json, "id");
                    mineItem.createUser = JsonUtils.getString(json, "createuser");
                    mineItem.title = JsonUtils.getString(json, "name");
                    mineItem.modifyUser = JsonUtils.getString(json, "modifyuser");
                    mineItem.picture = JsonUtils.getString(json, "pic");
                    mineItem.url = JsonUtils.getString(json, "url");
                    mineItem.fromNetwork = true;
                    // Items are only appended, so each response adds its entries after the fixed
                    // ones and after those of any earlier response.
                    fragment.items.add(mineItem);
                }
                fragment.refreshHandler.sendEmptyMessage(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 将是否从网络加载过的标识符改变
            SharedPreferences.Editor editor = fragment.prefs.edit();
            editor.putBoolean("hasnetworkdata", true);
            editor.commit();
            // The flag was just written as true, so the repeated call takes the parsing branch.
            doResponse(data);
        }

    }

    @Override
    public void doError(TaskResult error) {
        // doNothing
    }

}
