/*
 * Builds the mine list page from three fixed entries that open local activities, plus entries
 * fetched through a CacheManager request for the module list. onActivityCreated creates the item
 * list, the fixed entries, the adapter and the request, in that order. MineCacheResponse later
 * appends network items to the same list and posts to refreshHandler to redraw. A click opens
 * either a web view with the item's url and title or the item's activity, then records a
 * "mineClick" statistics entry.
 */
package cn.galvevio.youxi.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import cn.galvevio.youxi.app.UniversalWebviewActivity;
import cn.galvevio.youxi.cache.CacheManager;
import cn.galvevio.youxi.cache.CacheRequest;
import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.stat.StatLogger;
import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.ChannelUtils;
import cn.galvevio.youxi.util.DateUtil;
import cn.galvevio.youxi.util.MD5Util;
import cn.galvevio.youxi.util.PhoneUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MineFragment extends ListFragment {
    public CacheManager cacheLoader;
    CacheRequest request;
    MineAdapter adapter;
    ArrayList items;
    /**
     * Serves as the log tag and as the prefix of the preference file name, so changing it switches
     * to another file and resets the "hasnetworkdata" flag.
     */
    String tag = "OtherFragment";
    SharedPreferences prefs;
    /**
     * 文字标识
     */
    public static final String[] titles = { "存卡箱", "消息中心", "客服反馈" };

    /**
     * Entries are matched by their title text; a title outside the three branches gets no id and
     * no activity, and a click on it is ignored. The ids "-1", "-3" and "-4" are recorded as
     * mineId in click statistics.
     */
    private void buildItems() {
        for (int i = 0; i < titles.length; i++) {
            MineItem item = new MineItem(this);
            // 文字标识
            item.title = titles[i];
            // 实现点击的activity class
            if (titles[i].equals("消息中心")) {
                item.itemId = "-3";
                item.activityClass = MessageCenterActivity.class;
            } else if (titles[i].equals("存卡箱")) {
                item.itemId = "-1";
                item.activityClass = CardFragmentActivity.class;
            } else if (titles[i].equals("客服反馈")) {
                item.itemId = "-4";
                item.activityClass = FeedBackFragmentActivity.class;
            }
            items.add(item);
        }
    }

    /**
     * MineCacheResponse posts message 1 here after appending items.
     */
    Handler refreshHandler = new MineRefreshHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setCacheColorHint(Color.TRANSPARENT);
        // The list is created before buildItems fills it, and before the CacheManager whose
        // response appends to it.
        items = new ArrayList();
        prefs = getActivity().getSharedPreferences(tag + "hasnetworkdata",
                Context.MODE_PRIVATE);
        buildItems();
        adapter = new MineAdapter(getActivity(), items);
        setListAdapter(adapter);

        // loading items from server.
        request = new CacheRequest("https://api.sdk.example/appsvc/sdksvc.php");
        request.addParam("sdk_ver", "sinasdk1");
        request.addParam("sdk_cmd", "mymodulelist");
        request.addParam("sdk_category", "module");
        String imei = PhoneUtils.getIMEI(this.getActivity());
        // With Base64.DEFAULT the encoded text ends in a line break, which is sent as part of
        // machineidbase64.
        String imeiBase64 = new String(Base64.encode(imei.getBytes(), Base64.DEFAULT));
        String appKey = BundleUtils.getMetaData(getActivity(), "WYX_APPKEY");
        request.addParam("uid", Wyx.getInstance(this.getActivity())
                .getLoginUID(this.getActivity()));
        request.addParam(
                "token",
                Wyx.getInstance(this.getActivity()).getToken());
        // machineid carries the MD5 of the raw IMEI, while machineidbase64 carries its Base64
        // form.
        request.addParam("machineid", MD5Util.encrypt(imei));
        request.addParam("machineidbase64", imeiBase64);
        request.addParam("appkey", appKey);
        request.addParam(
                "channelid",
                ChannelUtils.getChannel(this.getActivity()));
        // Responses go to a MineCacheResponse bound to this fragment.
        cacheLoader = new CacheManager(this.getActivity(), request,
                new MineCacheResponse(this));
    }

    @Override
    public void onListItemClick(ListView lv, View v, int position, long id) {
        MineItem item = (MineItem) items.get(position);
        // Fixed items are started for a result, with the row position as request code; for
        // example, position 2 is the feedback entry.
        if (item.fromNetwork) {
            Intent i2 = new Intent();
            i2.putExtra("url", item.url);
            i2.putExtra("title", item.title);
            i2.setClass(getActivity(), UniversalWebviewActivity.class);
            getActivity().startActivity(i2);
        } else {
            if (item.activityClass == null) {
                // A fixed item without an activity returns here, so no statistics entry is logged
                // for it.
                return;
            }
            Intent i = new Intent();
            i.setClass(getActivity(), item.activityClass);
            getActivity().startActivityForResult(i, position);
        }
        // The statistics record the row position and item id; for network items the id is the
        // server "id".
        String mineIndex = String.valueOf(position);
        String mineId = item.itemId;
        LinkedHashMap data = new LinkedHashMap();
        data.put("type", "mineClick");
        data.put("mineIndex", mineIndex);
        data.put("mineId", mineId);
        data.put("currentTime", DateUtil.getCurrentTime());
        data.put("uid", Wyx.getInstance(getActivity()).getLoginUID(getActivity()));
        StatLogger.recordLog(getActivity(), data);
    }
}
