/*
 * Web fragment that loads one page. newInstance stores the slot index and the url, and
 * onUrlChanged adds an hourly "timestamp" parameter when it is missing and writes the url into the
 * urls array. onCreateView then loads that url with a "sinasdkparams" header from buildParams.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvevio.youxi.util.StringUtils;

import java.util.HashMap;

public final class UrlFragment extends BaseWebFragment {
    /**
     * 创建UrlFragment的实例
     */
    public static UrlFragment newInstance(String url, int index) {
        UrlFragment f = new UrlFragment();
        // urlIndex must be set before onUrlChanged, which writes urls[urlIndex].
        f.urlIndex = index;
        f.onUrlChanged(url);
        return f;
    }

    @Override
    protected void onUrlChanged(String url) {
        // A url that already contains the text "timestamp" anywhere is stored unchanged.
        if (!url.contains("timestamp")) {
            // Example: 7,200,000 ms since the epoch gives hours 2, so a url without a query gets
            // "?timestamp=2" and one with a query gets "&timestamp=2"; the value changes once per
            // hour.
            long hours = System.currentTimeMillis() / 1000 / 60 / 60;
            if (url.contains("?")) {
                url += "&timestamp=" + hours;
            } else {
                url += "?timestamp=" + hours;
            }
        }
        urls[urlIndex] = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A blank url creates the view without loading anything.
        if (!StringUtils.isBlank(urls[urlIndex])) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sinasdkparams", buildParams(getActivity()));
            webView.loadUrl(urls[urlIndex], map);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
