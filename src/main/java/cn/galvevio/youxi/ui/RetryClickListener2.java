package cn.galvevio.youxi.ui;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {

    final GiftListFragment fragment;

    RetryClickListener2(GiftListFragment listFragment) {
        fragment = listFragment;
    }

    public final void onClick(View v) {
        fragment.requestGifts();
    }
}
