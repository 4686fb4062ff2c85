/*
 * Applies gift list results on the main thread and ignores every message once the fragment is no
 * longer added.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class GiftListHandler extends Handler {

    final GiftListFragment fragment;

    GiftListHandler(GiftListFragment giftListFragment) {
        fragment = giftListFragment;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.isAdded())
            switch (msg.what) {
            default:
                break;
            case 0:
                fragment.setSectionVisibility(false, false, false, true);
                break;
            case 1:
                fragment.items.clear();
                fragment.items.addAll((List) msg.obj);
                fragment.adapter.notifyDataSetChanged();

                // The first row is always the count header, so fewer than two rows means there is
                // nothing to show. In that case this branch falls through to case 2 and shows the
                // no-data view. For example, a reply with no cards and no hot cards gives exactly
                // one row.
                if (fragment.items.size() >= 2) {
                    fragment.setSectionVisibility(true, false, false, false);
                    break;
                }
            case 2:
                fragment.setSectionVisibility(false, false, true, false);
                break;
            }
    }

}
