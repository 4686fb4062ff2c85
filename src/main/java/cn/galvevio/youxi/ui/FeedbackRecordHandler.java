/*
 * Applies results to a FeedbackRecord screen on the thread this handler runs on, switching on
 * message.what. Codes -1, 0 and 1 end a reply send: each re-enables the send button, shows a toast
 * for the outcome and sets the pending reply's "error" and "sending" flags so the adapter redraws
 * it. Code 10 shows the loading view for the first page, 11 reveals the refreshed list, -2 swaps
 * in the error view, and any other code does nothing.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.ResourceUtils;

final class FeedbackRecordHandler extends Handler {

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        // -1 and 0 differ only in the toast text; both leave the pending reply flagged as failed.
        case -1: 
            record.sendButton.setClickable(true);
            Toast.makeText(record, ResourceUtils.getStringByName(record, "gamehall_feedback_http_error"), Toast.LENGTH_LONG).show();
            record.pendingRecord.put("error", true);
            record.pendingRecord.put("sending", false);
            record.adapter.notifyDataSetChanged();
            return;

        case 0:
            record.sendButton.setClickable(true);
            Toast.makeText(record, ResourceUtils.getStringByName(record, "gamehall_feedback_fail"), Toast.LENGTH_LONG).show();
            record.pendingRecord.put("error", true);
            record.pendingRecord.put("sending", false);
            record.adapter.notifyDataSetChanged();
            return;

        case 1:
            record.sendButton.setClickable(true);
            Toast.makeText(record, ResourceUtils.getStringByName(record, "gamehall_feedback_success"), Toast.LENGTH_LONG).show();
            record.pendingRecord.put("error", false);
            record.pendingRecord.put("sending", false);
            record.adapter.notifyDataSetChanged();
            return;

        case 10:
            // Only the first page shows the full loading view; later pages load while the list
            // stays visible.
            if(record.currentPage == 1)
                record.loadingView.setVisibility(View.VISIBLE);
            return;

        case 11:
            record.errorView.setVisibility(View.GONE);
            record.loadingView.setVisibility(View.GONE);
            record.listView.setVisibility(View.VISIBLE);
            record.adapter.notifyDataSetChanged();
            // On the first page, jump to the last row. With 5 records the selection index is 4.
            if(record.currentPage == 1)
                record.listView.setSelection(-1 + record.records.size());
            return;

        case -2: 
            break;
        }
        // Only case -2 reaches this point, because every other case returns inside the switch.
        record.loadingView.setVisibility(View.GONE);
        record.listView.setVisibility(View.GONE);
        record.errorView.setVisibility(View.VISIBLE);
    }

    FeedbackRecordHandler(FeedbackRecord feedbackRecord)
    {
        record = feedbackRecord;
    }

    final FeedbackRecord record;
}
