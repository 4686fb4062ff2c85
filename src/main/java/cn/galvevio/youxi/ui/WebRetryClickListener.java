/*
 * Handles taps on the retry text and image of a BaseWebFragment's error view. When online, it
 * shows the WebView again and reloads urls[urlIndex] with the sinasdkparams header; when offline,
 * it only shows a network toast and leaves the error view up.
 */
package cn.galvevio.youxi.ui;

import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

final class WebRetryClickListener implements View.OnClickListener {

    final BaseWebFragment fragment;

    WebRetryClickListener(BaseWebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (NetworkUtil.isNetworkConnected(this.fragment.activity)) {
            this.fragment.errorView.setVisibility(View.GONE);
            this.fragment.webView.setVisibility(View.VISIBLE);

            Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
            additionalHttpHeaders.put("sinasdkparams", BaseWebFragment.buildParams(this.fragment.activity));
            // The URL comes from the static urls array at this fragment's urlIndex.
            this.fragment.webView.loadUrl(BaseWebFragment.urls[this.fragment.urlIndex], additionalHttpHeaders);
        } else {
            Toast.makeText(this.fragment.activity,
                    ResourceUtils.getStringByName(this.fragment.activity, "gamehall_network_null"), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
