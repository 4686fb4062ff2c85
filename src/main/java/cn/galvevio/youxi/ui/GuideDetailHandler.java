/*
 * Switches the guide detail views on the main thread. Code -1 shows the error view and code 0 the
 * no-network view. Code 1 hides both and passes msg.obj as text to showGuideDetail. All three
 * codes hide the loading view, and other codes change nothing.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 攻略详情页Handler
 */
final class GuideDetailHandler extends Handler {

    final GuideDetailActivity activity;

    GuideDetailHandler(GuideDetailActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case -1:
            activity.loadingView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.noNetView.setVisibility(View.GONE);
            break;
        case 0:
            activity.loadingView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.noNetView.setVisibility(View.VISIBLE);
            break;
        case 1:
            activity.loadingView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.noNetView.setVisibility(View.GONE);
            // msg.obj must be non-null for code 1, because toString is called on it.
            activity.showGuideDetail(msg.obj.toString());
            break;
        }
    }

}
