package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.os.Handler;

import java.util.Map;

/**
 * Carries out a confirmed resend of one feedback entry. It copies "fb_id" and "content" into the
 * request parameters and marks the entry as sending without error. It then redraws the list and
 * posts the reply request, whose outcome FeedbackReplyListener forwards to the handler.
 */
final class ResendAction implements ResendCallback {
    private final Map data;
    /**
     * 所属监听者
     */
    final ResendClickListener parent;
    private final Handler handler;

    /**
     * @param aParent
     *            所属监听者
     * @param aData
     *            所属data
     * @param aHandler
     *            接收发送结果的handler
     */
    ResendAction(ResendClickListener aParent, Map aData, Handler aHandler) {
        super();
        parent = aParent;
        this.data = aData;
        this.handler = aHandler;
    }

    @Override
    public void onConfirm() {
        Bundle param = FeedBackFragmentActivity.createParams(parent.adapter.activity);
        param.putString("fb_id", data.get("fb_id").toString());
        param.putString("content", data.get("content").toString());
        // The flags are set before sending, so the row shows its progress bar and hides the error
        // icon while the request is pending.
        data.put("sending", true);
        data.put("error", false);
        parent.adapter.notifyDataSetChanged();
        parent.adapter.requester.sendRequestWithBundle(
                "https://api.sdk.example/appsvc/sdksvc/sdk1/feedback/reply", param,
                new FeedbackReplyListener(this, this.handler));
    }
}
