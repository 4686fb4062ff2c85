/*
 * Closes the gift detail screen when the attached view is clicked, by finishing its activity.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

/**
 * 关闭礼包详情的监听器
 */
final class GiftDetailCloseListener implements View.OnClickListener {

    final GiftDetailActivity activity;

    GiftDetailCloseListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

}
