/*
 * Caches the text and image views of one event row, stored as the row's tag, so
 * ActivityListAdapter.getView can refill a recycled row without new lookups.
 */
package cn.galvevio.youxi.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    public TextView title;
    public TextView date;
    public TextView desc;
    public ImageView logo;
    public ImageView indicator;
    final ActivityListAdapter adapter;

    ItemHolder(ActivityListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
