/*
 * Fetches one page of a feedback conversation into FeedbackRecord.records and signals the
 * activity's handler. For page 1 it first clears the list and refills it with the failed replies
 * kept in preferences. It then requests the page synchronously through ApiClient, appends each
 * reply as a map, adds the original feedback as a record, sorts everything by time and advances
 * nextPage. It changes the activity's fields directly from its own thread, so the handler messages
 * are the only way results reach the UI.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;

import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.ApiClient;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads one page of a feedback thread on a background thread. It reports through the handler: 10
 * at start, 11 on success, -2 on error.
 */
final class FeedbackRecordLoadTask
    implements Runnable
{

    public FeedbackRecordLoadTask(FeedbackRecord feedbackrecord, int page)
    {
        record = feedbackrecord;
        this.page = page;
    }
   
    @Override
    public final void run()
    {
        try
        {
            // Set before message 10 so the handler can tell whether the first page is loading.
            record.currentPage = page;
            record.handler.sendEmptyMessage(10);
            if(record.currentPage == 1)
            {
                // Start the first page with the locally cached records
                record.records.clear();
                // The cache key is the user id and the feedback id joined by "_".
                String cached = record.preferences.getString((new StringBuilder()).append(record.user.getUserId()).append("_").append(record.feedback.get("id")).toString(), "");
                if(!StringUtils.isBlank(cached))
                    record.records.addAll(FeedbackRecord.parseCachedRecords(cached));
            }
            // A fresh common-params Bundle on each call, so the fields added below do not carry
            // over between requests.
            Bundle bundle = FeedBackFragmentActivity.createParams(record);
            bundle.putString("fb_id", (String)record.feedback.get("id"));
            bundle.putString("page", String.valueOf(page));
            // The page size 10000 matches the page bound in ScrollLoadListener.
            bundle.putString("size", String.valueOf(10000));
            // Blocks this thread until the request finishes; the reply text is under "response".
            Map map = ApiClient.requestSync(record, "http://i.game.weibo.cn/appsvc/sdksvc/sinasdk1/feedback/detail", bundle);
            // Any "errorCode" entry in the ApiClient result counts as failure and shows the error
            // view.
            if(!map.containsKey("errorCode"))
            {
                JSONObject jsonobject = JsonUtils.parseObject((String)map.get("response"));
                // By this point page 1 has already replaced records with the cached entries; a
                // parse failure leaves them there and reports -2.
                if(jsonobject == null)
                {
                    throw new JsonParseException("parse json, output is null");
                } else
                {
                    // total is copied from the reply onto the activity as it is.
                    record.total = JsonUtils.getInt(jsonobject, "total");
                    // "list" is read as a string and then parsed again as an array.
                    ArrayList arraylist = JsonUtils.toList(JsonUtils.parseArray(JsonUtils.getString(jsonobject, "list")));
                    for(int i = 0; i < arraylist.size(); i++)
                    {
                        JSONObject jsonobject1 = (JSONObject)arraylist.get(i);
                        // Each reply keeps only these six fields, all as strings.
                        Map map1 = new HashMap();
                        map1.put("id", JsonUtils.getString(jsonobject1, "id"));
                        map1.put("fb_id", JsonUtils.getString(jsonobject1, "fb_id"));
                        map1.put("content", JsonUtils.getString(jsonobject1, "content"));
                        map1.put("admin", JsonUtils.getString(jsonobject1, "admin"));
                        map1.put("addtime", JsonUtils.getString(jsonobject1, "addtime"));
                        map1.put("uid", JsonUtils.getString(jsonobject1, "uid"));
                        record.records.add(map1);
                    }

                    // The original feedback itself is shown as one of the records, added with the first page only
                    Map original = new HashMap();
                    // The feedback id serves as both id and fb_id, uid is the current user, and
                    // addtime is the feedback's own, so sorting places the original by that time.
                    original.put("id", record.feedback.get("id"));
                    original.put("fb_id", record.feedback.get("id"));
                    original.put("content", record.feedback.get("content"));
                    original.put("admin", "");
                    original.put("addtime", record.feedback.get("addtime"));
                    original.put("uid", record.user.getUserId());
                    // The map is built for every page but added only on page 1, so the original
                    // appears once.
                    if(page == 1)
                        record.records.add(original);
                    // Sorting by "addtime" puts cached, fetched and original entries into time
                    // order, oldest first.
                    Collections.sort(record.records, new TimeComparator(this));
                    // nextPage advances only on success, so a failed page is requested again on
                    // the next scroll to the top.
                    record.nextPage = 1 + page;
                    // Sent only after the list is complete and sorted.
                    record.handler.sendEmptyMessage(11);
                    return;
                }
            } else
            {
                // records stays as it was; for page 1 that means only the cached entries.
                record.handler.sendEmptyMessage(-2);
                return;
            }
        }
        catch(JsonParseException jsonparseexception)
        {
            jsonparseexception.printStackTrace();
            // Only JsonParseException is handled here; it is reported as -2, the same as a server
            // error code.
            record.handler.sendEmptyMessage(-2);
        }
    }

    /**
     * The page this task requests, fixed at construction.
     */
    private int page;
    final FeedbackRecord record;
}
