/*
 * Handles the retry tap on the feedback record list by hiding the error view and running a
 * FeedbackRecordLoadTask on a new thread. The thread is kept in the record's loadThread so that a
 * second tap while it runs starts nothing.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class FeedbackRecordRetryClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        record.errorView.setVisibility(View.GONE);
        // Restarts from page 1, which reloads the cached records. Nothing happens while a load
        // thread is still running.
        if(record.loadThread == null || !record.loadThread.isAlive())
        {
            record.loadThread = new Thread(new FeedbackRecordLoadTask(record, 1));
            record.loadThread.start();
        }
    }

    FeedbackRecordRetryClickListener(FeedbackRecord feedbackrecord)
    {
        record = feedbackrecord;
    }

    final FeedbackRecord record;
}
