/*
 * ActivityListAdapter builds one of these per row: data is that row's map and position is its
 * index in the adapter's data list. A click starts ActDetailActivity with a fixed title and the
 * row's id. It then fills an ordered map with type, event id, index, time and the logged-in uid,
 * and passes it to StatLogger.recordLog.
 */
package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.view.View;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.stat.StatLogger;
import cn.galvevio.youxi.util.DateUtil;
import cn.galvevio.youxi.util.MapUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Opens ActDetailActivity for the clicked event, then records a click statistic.
 */
final class ActivityItemClickListener implements View.OnClickListener {

    final ActivityListAdapter adapter;
    private final int position;
    private final HashMap data;

    ActivityItemClickListener(ActivityListAdapter adapter, int position, HashMap data) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    public void onClick(View v) {
        // Sent as the string extra "eventid", which ActDetailActivity puts into its request params
        // as "id".
        String id = MapUtil.getString(data, "id");

        Intent intent = new Intent();
        intent.putExtra("title", "活动详情");
        intent.putExtra("eventid", id);
        intent.setClass(adapter.activity, ActDetailActivity.class);
        adapter.activity.startActivity(intent);

        // 记录点击事件
        int clickId = MapUtil.getInt((HashMap) adapter.data.get(this.position), "id");
        // LinkedHashMap keeps the fields in the order they are put.
        LinkedHashMap<String, String> statMap = new LinkedHashMap<String, String>();
        statMap.put("type", "activityClick");
        statMap.put("activityId", String.valueOf(clickId));
        // position is the adapter's zero-based row index, so a click on the third row logs "2".
        statMap.put("activityIndex", String.valueOf(this.position));
        statMap.put("currentTime", DateUtil.getCurrentTime());
        // The uid comes from whatever login the Wyx instance holds at the moment of the click.
        statMap.put("uid", Wyx.getInstance(adapter.activity).getLoginUID(adapter.activity));
        StatLogger.recordLog(adapter.activity, statMap);
    }
}
