/*
 * Turns the reply to a feedback resend into a message on the given handler. The message is 1 when
 * JsonUtils reports a true "result", and 0 when it reports false or the request fails.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;

import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;

import org.json.JSONObject;

final class FeedbackReplyListener implements ResponseListener {
    /**
     * 所属action
     */
    final ResendAction parent;
    private final Handler handler;

    /**
     * @param aParent
     *            所属action
     */
    FeedbackReplyListener(ResendAction aParent, Handler aHandler) {
        this.parent = aParent;
        this.handler = aHandler;
    }

    @Override
    public void onComplete(String reply) {
        JSONObject reponse = JsonUtils.parseObject(reply);
        boolean result = JsonUtils.getBoolean(reponse, "result");
        if (result) {
            this.handler.sendEmptyMessage(1);
        } else {
            this.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFail(Exception e) {
        // A failed request sends the same 0 as a negative reply, so the entry is marked with the
        // error icon.
        this.handler.sendEmptyMessage(0);
    }
}
