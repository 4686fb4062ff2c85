/*
 * Keeps the views of one gift row so GiftAdapter can bind new data without looking them up again;
 * slots a layout does not use stay null.
 */
package cn.galvevio.youxi.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {
    GiftViewHolder(GiftAdapter giftadapter)
    {
        adapter = giftadapter;
    }

    final GiftAdapter adapter;
    ImageView logo;
    TextView title;
    TextView content;
    TextView param;
}
