/*
 * Retries the event-list request when the error panel's image is tapped, through the fragment's
 * loadData.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class NetRetryImageClickListener implements View.OnClickListener {

    final ListLoadHandler handler;

    NetRetryImageClickListener(ListLoadHandler handler) {
        super();
        this.handler = handler;
    }

    public void onClick(View arg0) {
        this.handler.fragment.loadData();
    }
}
