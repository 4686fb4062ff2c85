/*
 * Click listener that closes its SystemMessageActivity by calling finish on any click of the view
 * it is attached to.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class CloseSystemMessageListener implements View.OnClickListener {
    /**
     * 消息中心
     */
    final SystemMessageActivity activity;

    CloseSystemMessageListener(SystemMessageActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
