/*
 * Retries the event-list request when the error panel's text is tapped, through the fragment's
 * loadData.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class NetRetryTextClickListener implements View.OnClickListener {

    final ListLoadHandler handler;

    NetRetryTextClickListener(ListLoadHandler handler) {
        super();
        this.handler = handler;
    }

    public void onClick(View view) {
        this.handler.fragment.loadData();
    }
}
