/*
 * Holds the four views of one guide list row. GuideListAdapter stores it as the row's tag, so a
 * recycled row skips the findViewById lookups.
 */
package cn.galvevio.youxi.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class GuideItemViewHolder {
    final GuideListAdapter adapter;
    ImageView logoView;
    TextView titleView;
    TextView contentView;
    TextView timeView;

    GuideItemViewHolder(GuideListAdapter guideListAdapter) {
        adapter = guideListAdapter;
    }
}
