package cn.galvevio.youxi.ui;

import android.widget.ImageView;

/**
 * Holds the top banner's image view in the row tag.
 */
final class TopItemHolder {
    public ImageView image;
    final ActivityListAdapter adapter;

    TopItemHolder(ActivityListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
