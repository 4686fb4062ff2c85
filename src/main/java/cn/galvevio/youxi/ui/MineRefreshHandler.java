/*
 * Redraws the mine list on any message, whatever its code, by notifying the fragment's adapter;
 * messages may only arrive after onActivityCreated has set that adapter.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;

final class MineRefreshHandler extends Handler {
    /**
     * 所属Fragment
     */
    final MineFragment fragment;

    MineRefreshHandler(MineFragment aFragment) {
        super();
        fragment = aFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
