/*
 * Handles the response to the card/info request sent by GiftDetailActivity. Every outcome ends as
 * one message on that activity's handler.
 */
package cn.galvevio.youxi.ui;

import android.os.Message;

import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;

import org.json.JSONObject;

/**
 * Posts the parsed JSON object to the handler as message 11. Error codes "-1002" and "-1001"
 * become -11, and every other failure becomes -12.
 */
final class GiftInfoResponseListener implements ResponseListener {
    GiftInfoResponseListener(GiftDetailActivity giftDetailActivity)
    {
        activity = giftDetailActivity;
    }

    @Override
    public final void onComplete(String response)
    {
        try
        {
            JSONObject jsonobject = JsonUtils.parseObject(response);
            // A null body and an unparseable body both throw here and take the catch below.
            if(response == null || jsonobject == null)
            {
                throw new JsonParseException("parse json, output is null");
            } else
            {
            	Message message = Message.obtain();
            	message.what=11;
            	// The handler reads the parsed JSONObject from obj; it is not parsed again.
            	message.obj = jsonobject;
                activity.handler.sendMessage(message);
                return;
            }
        }
        catch(JsonParseException jsonparseexception)
        {
            jsonparseexception.printStackTrace();
            String code = AccountErrorHelper.getErrorCode(jsonparseexception);
            // These two codes are kept apart from other failures so the handler can report them on
            // their own.
            if(code.equals("-1002") || code.equals("-1001"))
            {
                activity.handler.sendEmptyMessage(-11);
                return;
            } else
            {
                activity.handler.sendEmptyMessage(-12);
                return;
            }
        }
    }

    @Override
    public final void onFail(Exception exception)
    {
        String code = AccountErrorHelper.getErrorCode(exception);
        // Same mapping as the parse-error path above, so the handler cannot tell a failed request
        // from a bad body.
        if(code.equals("-1002") || code.equals("-1001"))
        {
            activity.handler.sendEmptyMessage(-11);
            return;
        } else
        {
            activity.handler.sendEmptyMessage(-12);
            return;
        }
    }

    /**
     * Only its handler is used, so every outcome is dealt with on the handler's thread.
     */
    final GiftDetailActivity activity;
}
