package cn.galvevio.youxi.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftItemViewHolder {
    final GiftListAdapter adapter;
    ImageView logoView;
    TextView titleView;
    TextView contentView;
    TextView timeView;

    GiftItemViewHolder(GiftListAdapter giftListAdapter) {
        adapter = giftListAdapter;
    }
}
