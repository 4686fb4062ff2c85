/*
 * Retry tap on the guide detail screen: swaps the no-network view for the loading view and runs
 * requestDetail again, which may answer from the cache.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

/**
 * 攻略详情重试监听器
 */
final class GuideDetailRetryListener implements View.OnClickListener {

    final GuideDetailActivity activity;

    GuideDetailRetryListener(GuideDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.noNetView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.requestDetail();
    }

}
