/*
 * Applies the outcome of one feedback send to its row's Map. Message 0 shows the failure toast and
 * sets "error" true; message 1 shows the success toast and sets "error" false. Both clear
 * "sending" and ask the adapter to redraw, and other message codes are ignored.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.galvevio.youxi.util.ResourceUtils;

import java.util.Map;

final class FeedbackSendHandler extends Handler {
    /**
     * 所属adapter
     */
    final FeedbackRecordAdapter adapter;
    private final Map data;

    FeedbackSendHandler(FeedbackRecordAdapter aAdapter, Map aData) {
        super();
        adapter = aAdapter;
        this.data = aData;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            Toast.makeText(
                    this.adapter.activity,
                    ResourceUtils.getStringByName(this.adapter.activity,
                            "gamehall_feedback_fail"), Toast.LENGTH_LONG)
                    .show();
            // The flags are stored as Boolean objects, which the adapter reads back through
            // toString and Boolean.valueOf with the same result.
            this.data.put("error", true);
            this.data.put("sending", false);
            this.adapter.notifyDataSetChanged();
            break;
        case 1:
            Toast.makeText(
                    this.adapter.activity,
                    ResourceUtils.getStringByName(this.adapter.activity,
                            "gamehall_feedback_success"), Toast.LENGTH_LONG)
                    .show();
            this.data.put("error", false);
            this.data.put("sending", false);
            this.adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
}
