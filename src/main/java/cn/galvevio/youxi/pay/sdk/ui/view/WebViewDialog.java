/*
 * Full-screen translucent dialog that hosts the payment WebView inside a bordered container with
 * margins taken from resources. onCreate builds the loading dialog and a JavaScript-enabled
 * WebView with its two clients, then starts loading the URL and attaches the view tree. As pages
 * load, WebPageClient and WebPageChromeClient read listener, loadingDialog and webView from this
 * dialog. The WebView stays invisible behind the loading dialog until the first page finishes.
 * closeDialog is the teardown path used by the Back key and frees the WebView before dismissing.
 */
package cn.galvevio.youxi.pay.sdk.ui.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.ResponseListener;

public final class WebViewDialog extends Dialog {
    /**
     * Shared by both constructors, so every instance gets a translucent window without a title
     * bar.
     */
    private static int themeStyle = android.R.style.Theme_Translucent_NoTitleBar;
    /**
     * 整个窗体布局
     */
    private RelativeLayout rootLayout;
    /**
     * WebView布局
     */
    private RelativeLayout webContainer;
    private String url;
    /**
     * Receives the JSON error report from WebPageClient when a payment fails; it is not called for
     * the success callback URL.
     */
    final ResponseListener listener;
    // WebView
    WebView webView;
    /**
     * Created in onCreate, so it is null until the dialog has been shown.
     */
    ProgressDialog loadingDialog;
    Context context = null;
    static FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    public WebViewDialog(Context context, String url, ResponseListener listener) {
        super(context, themeStyle);
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    /**
     * The dismiss listener fires on every path that closes the dialog: the callback URL, a failure
     * report, a load error, or the Back key through closeDialog.
     */
    public WebViewDialog(Context context, String url, ResponseListener listener, DialogInterface.OnDismissListener dismissListener) {
        super(context, themeStyle);
        this.context = context;
        this.url = url;
        this.listener = listener;
        setOnDismissListener(dismissListener);
    }

    /**
     * Stops and destroys the WebView before dismissing, so loading and scripts end with the
     * dialog. If onCreate never ran, loadingDialog is null; that exception is caught and the
     * dialog is still dismissed.
     */
    protected final void closeDialog() {
        try {
            loadingDialog.dismiss();
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, which is why
        // addContentView comes last in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setMessage("loading...");
        loadingDialog.setOnKeyListener(new DialogKeyListener(this));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        rootLayout = new RelativeLayout(getContext());
        webContainer = new RelativeLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript is enabled, and scripts may open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        /*
		 * 设置WebViewClient 设置WebViewClient的目的是 防止webview跳转至系统浏览器里面去(重写WebViewClient的shouldOverrideUrlLoading)
		 */
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
        // Loading starts before the view is attached. The page stays hidden behind the loading
        // dialog until onPageFinished makes it visible.
        webView.loadUrl(url);
        webView.setLayoutParams(fullLayoutParams);
        webView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams webViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // The drawable and the dimensions below are resolved by name through ResourceUtils rather
        // than through R constants.
        webContainer.setBackgroundResource(ResourceUtils.getDrawableId(getContext(), "gamehall_sdk_dialog_bg"));
        webContainer.addView(webView, webViewLP);
        webContainer.setGravity(Gravity.CENTER);
        // The four margins inset the container from the screen edges, leaving the transparent root
        // visible around it.
        Resources resources = getContext().getResources();
        // 设置docker各个方向的边距
        rootLP.leftMargin = resources.getDimensionPixelSize(ResourceUtils.getDimenId(context, "gamehall_sdk_dialog_left_margin"));
        rootLP.rightMargin = resources.getDimensionPixelSize(ResourceUtils.getDimenId(context, "gamehall_sdk_dialog_right_margin"));
        rootLP.topMargin = resources.getDimensionPixelSize(ResourceUtils.getDimenId(context, "gamehall_sdk_dialog_top_margin"));
        rootLP.bottomMargin = resources.getDimensionPixelSize(ResourceUtils.getDimenId(context, "gamehall_sdk_dialog_bottom_margin"));
        rootLayout.addView(webContainer, rootLP);
        Log.d("Pay-WebView", "mUrl: " + url);
        addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
