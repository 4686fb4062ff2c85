/*
 * Maps the response for FeedbackSendActivity onto codes for the activity's handler. A parsed JSON
 * body whose "result" is true sends 1, and any other parsed body sends 0. Parse errors and failed
 * requests pass through AccountErrorHelper to pick between -1 and 0.
 */
package cn.galvevio.youxi.ui;

import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;

import org.json.JSONObject;

final class SendResponseListener implements ResponseListener {

    @Override
    public final void onComplete(String s)
    {
        try
        {
            JSONObject jsonobject = JsonUtils.parseObject(s);
            // A null parse result is treated as a parse error, so it takes the same error-code
            // path below.
            if(jsonobject == null)
                throw new JsonParseException("parse json, output is null");
            if(JsonUtils.getBoolean(jsonobject, "result"))
            {
                activity.handler.sendEmptyMessage(1);
                return;
            } else
            {
                activity.handler.sendEmptyMessage(0);
                return;
            }
        }
        catch(JsonParseException jsonparseexception)
        {
            jsonparseexception.printStackTrace();
            String errorCode = AccountErrorHelper.getErrorCode(jsonparseexception);
            // Codes "-1001" and "-1002" become -1, which shows the network-error toast. Every
            // other code, including unrecognised ones, becomes 0.
            if(errorCode.equals("-1002") || errorCode.equals("-1001"))
            {
                activity.handler.sendEmptyMessage(-1);
                return;
            } else
            {
                activity.handler.sendEmptyMessage(0);
                return;
            }
        }
    }

    @Override
    public final void onFail(Exception exception)
    {
        String errorCode = AccountErrorHelper.getErrorCode(exception);
        // Request failures use the same mapping as the parse-error path above.
        if(errorCode.equals("-1002") || errorCode.equals("-1001"))
        {
            activity.handler.sendEmptyMessage(-1);
            return;
        } else
        {
            activity.handler.sendEmptyMessage(0);
            return;
        }
    }

    SendResponseListener(FeedbackSendActivity feedbacksendactivity)
    {
        activity = feedbacksendactivity;
    }

    final FeedbackSendActivity activity;
}
