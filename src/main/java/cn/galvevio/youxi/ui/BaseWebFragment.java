/*
 * Base for fragments that show a page in a WebView and swap between loading, error and page views.
 * onAttach stores the Activity and prefs; onCreateView inflates the layout, configures the WebView
 * and installs helper classes. WebProgressChromeClient drives the loading view and a
 * PageLoadTimeoutTimer; PageWebViewClient reports URL changes to onUrlChanged and adds a
 * device-info header for known hosts; WebRetryClickListener reloads urls[urlIndex]. These helpers
 * read and write the fragment's fields directly, and the static urls array is shared by every
 * instance.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.util.ChannelUtils;
import cn.galvevio.youxi.util.PhoneUtils;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseWebFragment extends Fragment {

    protected SharedPreferences prefs;
    protected Activity activity;

    /**
     * Index into urls used by WebRetryClickListener for retries.
     */
    protected int urlIndex = 0;

    /**
     * Static and public, so every instance and PageWebViewClient.isPageHost see the same six
     * entries; empty entries are skipped when matching hosts.
     */
    public static String[] urls = { "", "", "", "", "", "" };

    public WebView webView;
    View loadingView;
    ViewGroup errorView = null;

    /**
     * Last progress value from WebProgressChromeClient, 0 to 100; PageLoadTimeoutTimer reports a
     * timeout if it is still below 100.
     */
    int progress = 0;
    /**
     * Volatile and nulled in cancelTimer; a null here tells WebProgressChromeClient to start a new
     * timeout.
     */
    volatile CountDownTimer timer;

    /**
     * Set once the first page reaches 100; after that, progress changes no longer toggle the
     * loading view.
     */
    protected boolean loaded = false;

    /**
     * One listener serves both the retry text and the image in the error view.
     */
    private View.OnClickListener retryListener = new WebRetryClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, which needs this.activity to resolve resource ids.
        this.activity = activity;
        this.prefs = this.activity.getSharedPreferences("gamehall_account", Context.MODE_PRIVATE);
    }

    /**
     * Joins device and app values into one string for the sinasdkparams header. Only values are
     * kept, in insertion order, each followed by '|': with three values a, b, c, the buffer holds
     * a|b|c| before StringUtils.removeTrailingSeparator is applied.
     */
    protected static String buildParams(Context context) {
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("imei", PhoneUtils.getIMEI(context));
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("model", Build.MODEL);
        data.put("version", Build.VERSION.RELEASE);
        data.put("channel", ChannelUtils.getChannel(context));
        data.put("package", context.getPackageName());
        data.put("appKey", Wyx.getInstance(context).getAppKey());
        data.put("ip", PhoneUtils.getIPAddress());

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String value = entry.getValue();
            sb.append(value).append("|");
        }
        StringUtils.removeTrailingSeparator(sb);
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);

        // Inflated without a parent, so no layout params from the container are applied.
        View view = inflater.inflate(ResourceUtils.getLayoutId(this.activity, "gamehall_popup_item_webview"), null);
        this.webView = (WebView) view.findViewById(ResourceUtils.getViewId(this.activity, "gamehall_popup_webview"));
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.loadingView = view.findViewById(ResourceUtils.getViewId(this.activity, "gamehall_net_loading"));
        this.errorView = (ViewGroup) view.findViewById(ResourceUtils.getViewId(this.activity,
                "gamehall_network_error_view"));

        ImageView backBtn = (ImageView) this.errorView.findViewById(ResourceUtils.getViewId(this.activity,
                "gamehall_netpage_warning"));
        TextView retryBtn = (TextView) this.errorView.findViewById(ResourceUtils.getViewId(this.activity,
                "gamehall_netpage_text"));
        retryBtn.setOnClickListener(this.retryListener);
        backBtn.setOnClickListener(this.retryListener);
        // The error view starts hidden; PageWebViewClient, the timeout timer and the chrome client
        // show it.
        this.errorView.setVisibility(View.GONE);

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);

        // 启用 DOM Storage
        webSettings.setDomStorageEnabled(true);
        // Uses cached content whenever it exists, even if stale, and only goes to the network
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // createInstance has to run before getInstance.
        CookieSyncManager.createInstance(this.activity);
        CookieSyncManager.getInstance().startSync();

        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.setOnTouchListener(new WebTouchListener(this));
        this.webView.setWebChromeClient(new WebProgressChromeClient(this));
        this.webView.setWebViewClient(new PageWebViewClient(this));

        return view;
    }

    /**
     * Called from PageWebViewClient.onPageStarted with each URL that starts loading.
     */
    protected abstract void onUrlChanged(String url);

    /**
     * Replaces the shared array with six empty entries, which leaves isPageHost no host to match.
     */
    public static void resetUrls() {
        urls = new String[] { "", "", "", "", "", "" };
    }

    /**
     * The field is nulled after cancelling, so a second call finds null and does nothing, and the
     * next progress update starts a fresh timer.
     */
    final synchronized void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
