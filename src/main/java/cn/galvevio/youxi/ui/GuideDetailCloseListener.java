/*
 * Closes the guide detail screen when the attached view is clicked, by finishing its activity.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

/**
 * 关闭攻略详情页监听器
 */
final class GuideDetailCloseListener implements View.OnClickListener {

    final GuideDetailActivity activity;

    GuideDetailCloseListener(GuideDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

}
