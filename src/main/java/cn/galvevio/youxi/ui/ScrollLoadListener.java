/*
 * Starts loading another page of feedback records when the list stops scrolling at its first row.
 * It reuses FeedbackRecord's loadThread slot so that only one load runs at a time.
 */
package cn.galvevio.youxi.ui;

import android.widget.AbsListView;

final class ScrollLoadListener implements AbsListView.OnScrollListener {

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        // Load the next page once the list comes to rest at its top
        if(scrollState == SCROLL_STATE_IDLE)
        {
            int firstVisible = abslistview.getFirstVisiblePosition();
            // Page bound example: with total 25, (10000 + 25) / 10000 is 1, so only nextPage 1
            // passes; with total 10000 the bound becomes 2. The isAlive check skips the request
            // while the previous thread is still running.
            if(firstVisible == 0 && record.nextPage <= (10000 + record.total) / 10000 && !record.loadThread.isAlive())
            {
                record.loadThread = new Thread(new FeedbackRecordLoadTask(record, record.nextPage));
                record.loadThread.start();
            }
        }
    }

    ScrollLoadListener(FeedbackRecord feedbackrecord)
    {
        record = feedbackrecord;
    }

    final FeedbackRecord record;
}
