/*
 * Retry tap on the gift list: asks the fragment to send its gift request again through
 * requestGifts.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class GiftListRetryClickListener implements View.OnClickListener {

    final GiftListFragment fragment;

    GiftListRetryClickListener(GiftListFragment listFragment) {
        fragment = listFragment;
    }

    public final void onClick(View v) {
        fragment.requestGifts();
    }
}
