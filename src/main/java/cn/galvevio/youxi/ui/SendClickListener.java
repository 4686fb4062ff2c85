/*
 * Handles taps on the reply button of a feedback thread. Blank input is rejected with a toast.
 * Otherwise the listener hides the keyboard, sends the reply with the thread's "fb_id" through
 * asyncRunner, and at once appends a local entry flagged "sending" so it shows in the list.
 * record.pendingRecord keeps a reference to that entry, and this is the entry whose "error" and
 * "sending" flags FeedbackRecordHandler later updates.
 */
package cn.galvevio.youxi.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

final class SendClickListener implements View.OnClickListener {
    SendClickListener(FeedbackRecord feedbackrecord)
    {
        record = feedbackrecord;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks from any view other than the send button are ignored.
        if(view.getId() != record.sendButton.getId())
            return;
        if(StringUtils.isBlank(record.inputEdit.getText().toString()))
        {
            Toast.makeText(record, ResourceUtils.getStringByName(record, "gamehall_feedback_empty"), Toast.LENGTH_SHORT).show();
            return;
        }
        InputMethodManager inputmethodmanager = (InputMethodManager)record.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        Bundle bundle = FeedBackFragmentActivity.createParams(record);
        bundle.putString("fb_id", (String)record.feedback.get("id"));
        bundle.putString("content", record.inputEdit.getText().toString());
        record.asyncRunner.sendRequestWithBundle("http://i.game.weibo.cn/appsvc/sdksvc/sinasdk1/feedback/reply", bundle, record.replyListener);
        // The button stays unclickable until FeedbackRecordHandler handles a -1, 0 or 1 result, so
        // a second reply cannot start while one is pending.
        view.setClickable(false);
        // Show the reply in the list right away, marked as still sending
        record.pendingRecord = new HashMap();
        // The input is read again before it is cleared further down. Clearing it first would store
        // an empty reply.
        record.pendingRecord.put("content", record.inputEdit.getText().toString());
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This pattern is the same one TimeComparator parses, so the local entry sorts alongside
        // the loaded records.
        record.pendingRecord.put("addtime", simpledateformat.format(new Date(System.currentTimeMillis())));
        record.pendingRecord.put("fb_id", record.feedback.get("id"));
        record.pendingRecord.put("admin", "");
        record.pendingRecord.put("uid", record.user.getUserId());
        record.pendingRecord.put("sending", true);
        record.records.add(record.pendingRecord);
        record.adapter.notifyDataSetChanged();
        record.inputEdit.setText("");
        // Scrolls to the newly appended entry, which is the last row.
        record.listView.setSelection(-1 + record.records.size());
    }

    final FeedbackRecord record;
}
