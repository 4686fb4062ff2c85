/*
 * Reacts to WebView navigation for a BaseWebFragment. It reports each started URL to onUrlChanged
 * and shows the error view when a load fails. It also loads every link itself, adding a
 * sinasdkparams header built by buildParams when the link's host matches one of the non-empty
 * entries in BaseWebFragment.urls.
 */
package cn.galvevio.youxi.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvevio.youxi.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

final class PageWebViewClient extends WebViewClient {

    final BaseWebFragment fragment;

    PageWebViewClient(BaseWebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.fragment.onUrlChanged(url);
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Log.i("information", "errorCode:" + errorCode + "failUrl:" + failingUrl);

        // A load error hides the WebView and stops it; WebRetryClickListener brings it back.
        this.fragment.errorView.setVisibility(View.VISIBLE);
        this.fragment.webView.setVisibility(View.GONE);
        this.fragment.webView.stopLoading();
    }

    /**
     * Loads each link in this WebView itself and returns true, so the WebView does not load it
     * again; loadUrl is what lets the extra header be attached.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String uri) {
        if (isPageHost(uri)) {
            Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
            additionalHttpHeaders.put("sinasdkparams", BaseWebFragment.buildParams(this.fragment.activity));
            webView.loadUrl(uri, additionalHttpHeaders);
        } else {
            webView.loadUrl(uri);
        }

        // The visible view follows current connectivity, and any pending timeout is cancelled so
        // the next progress update starts a new one.
        if (!NetworkUtil.isNetworkConnected(this.fragment.activity)) {
            this.fragment.errorView.setVisibility(View.VISIBLE);
            this.fragment.webView.setVisibility(View.GONE);
        } else {
            this.fragment.errorView.setVisibility(View.GONE);
            this.fragment.webView.setVisibility(View.VISIBLE);
        }
        this.fragment.cancelTimer();
        return true;
    }

    /**
     * Compares hosts case-insensitively; a URL with no host never matches, and empty entries are
     * skipped.
     */
    private static boolean isPageHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String base : BaseWebFragment.urls) {
            if (base == null || base.length() == 0) {
                continue;
            }
            if (host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }
}
