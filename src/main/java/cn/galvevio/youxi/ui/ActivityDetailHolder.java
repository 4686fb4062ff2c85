/*
 * Keeps the title and image views of one inflated activity-detail row, so the adapter can reuse
 * them from the view's tag instead of looking them up again.
 */
package cn.galvevio.youxi.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ActivityDetailHolder {
    /**
     * 所属adapter
     */
    final ActivityDetailAdapter adapter;

    /**
     * @param anAdapter
     *            所属adapter
     */
    ActivityDetailHolder(ActivityDetailAdapter anAdapter) {
        super();
        adapter = anAdapter;
    }

    public TextView titleText;
    public ImageView imageView;
}
