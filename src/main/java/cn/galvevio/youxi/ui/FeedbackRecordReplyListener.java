/*
 * Receives the reply request's response for a FeedbackRecord and reports the outcome only as an
 * empty message on that record's handler, so the record reacts on its own thread and not inside
 * this callback.
 */
package cn.galvevio.youxi.ui;

import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;

/**
 * Turns the reply response into handler messages: 1 when "result" is true, 0 otherwise, and -1
 * when the request fails.
 */
final class FeedbackRecordReplyListener implements ResponseListener {

    @Override
    public final void onComplete(String response)
    {
        if(JsonUtils.getBoolean(JsonUtils.parseObject(response), "result"))
        {
            record.handler.sendEmptyMessage(1);
        } else
        {
            record.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onFail(Exception exception)
    {
        record.handler.sendEmptyMessage(-1);
    }

    FeedbackRecordReplyListener(FeedbackRecord feedbackRecord)
    {
        record = feedbackRecord;
    }

    final FeedbackRecord record;
}
