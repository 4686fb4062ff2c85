/*
 * Forwards the outcome of an activity-detail request to its ActDetailActivity. A response is
 * handed to parseResponse, and a failure becomes an empty message on the activity's handler: -1
 * for error codes -1001 or -1002, and -2 for any other code or a parse failure.
 */
package cn.galvevio.youxi.ui;

import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.ResponseListener;

final class ActDetailResponseListener implements ResponseListener {
    /**
     * 所属activity
     */
    final ActDetailActivity activity;

    /**
     * @param aActivity
     *            所属activity
     */
    ActDetailResponseListener(ActDetailActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onComplete(String response) {
        try {
            this.activity.parseResponse(response);
        } catch (JsonParseException e) {
            e.printStackTrace();
            // A response that cannot be parsed is reported with the same -2 as a request failure
            // with another error code.
            this.activity.handler.sendEmptyMessage(-2);
        }
    }

    @Override
    public void onFail(Exception e) {
        e.printStackTrace();
        String code = AccountErrorHelper.getErrorCode(e);
        if (code.equals("-1002") || code.equals("-1001")) {
            this.activity.handler.sendEmptyMessage(-1);
        } else {
            this.activity.handler.sendEmptyMessage(-2);
        }
    }
}
