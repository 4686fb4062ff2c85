/*
 * Page-load timeout started by WebProgressChromeClient.
 */
package cn.galvevio.youxi.ui;

import android.os.CountDownTimer;
import android.view.View;

final class PageLoadTimeoutTimer extends CountDownTimer {

    final WebProgressChromeClient chromeClient;

    PageLoadTimeoutTimer(WebProgressChromeClient chromeClient) {
        // 10000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish acts.
        super(10000L, 1000L);
        this.chromeClient = chromeClient;
    }

    public void onFinish() {
        // If progress is still below 100, the page is stopped and the error view shown;
        // cancelTimer clears the field so a later progress update can start a new timeout.
        if (this.chromeClient.fragment.progress < 100) {
            this.chromeClient.fragment.errorView.setVisibility(View.VISIBLE);
            this.chromeClient.fragment.webView.setVisibility(View.GONE);
            this.chromeClient.fragment.webView.stopLoading();
            this.chromeClient.fragment.cancelTimer();
        }
    }

    public void onTick(long millisUntilFinished) {
    }
}
