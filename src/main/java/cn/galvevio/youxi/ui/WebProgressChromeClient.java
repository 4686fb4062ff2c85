/*
 * Tracks load progress for a BaseWebFragment. When offline it shows the error view. Otherwise it
 * records progress, starts a PageLoadTimeoutTimer if none is running, and keeps the loading view
 * up until the first page completes.
 */
package cn.galvevio.youxi.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.galvevio.youxi.util.NetworkUtil;

final class WebProgressChromeClient extends WebChromeClient {

    final BaseWebFragment fragment;

    WebProgressChromeClient(BaseWebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if (!NetworkUtil.isNetworkConnected(this.fragment.activity)) {
            this.fragment.errorView.setVisibility(View.VISIBLE);
            this.fragment.webView.setVisibility(View.GONE);
        } else {
            // 更新进度
            this.fragment.progress = newProgress;
            // One timer at a time; cancelTimer nulls the field so a later update can start
            // another.
            if (this.fragment.timer == null) {
                this.fragment.timer = new PageLoadTimeoutTimer(this);
                this.fragment.timer.start();
            }

            // 如果页面未加载，则显示正在加载
            if (!this.fragment.loaded) {
                if (newProgress == 100) {
                    this.fragment.loadingView.setVisibility(View.GONE);
                    this.fragment.webView.setVisibility(View.VISIBLE);
                    this.fragment.cancelTimer();
                    this.fragment.loaded = true;
                } else {
                    this.fragment.loadingView.setVisibility(View.VISIBLE);
                    this.fragment.webView.setVisibility(View.GONE);
                }
            }
        }
    }
}
