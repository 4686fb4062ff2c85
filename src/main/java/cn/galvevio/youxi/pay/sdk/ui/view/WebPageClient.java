/*
 * Drives the payment dialog from WebView navigation events. It watches redirect URLs for the SDK
 * callback scheme or a failure marker, shows the loading dialog around each page load, and reveals
 * the hidden WebView once a page finishes. It closes the dialog on load errors. It reads
 * WebViewDialog's package fields listener, loadingDialog and webView, so onCreate must set these
 * up before any page loads.
 */
package cn.galvevio.youxi.pay.sdk.ui.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvevio.youxi.util.BundleUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class WebPageClient extends WebViewClient {
    final WebViewDialog dialog;

    WebPageClient(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 重写父类方法，让新打开的网页在当前的WebView中显示
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("Pay-WebView", "Redirect URL: " + url);
        // 如果是回调地址，则关闭dialog
        if (url.contains("wyxandroidsdk://callback")) {
            // The callback URL only closes the dialog and does not notify the listener. Returning
            // true at the end means the WebView does not load either matched URL itself.
            dialog.dismiss();
        } else if (url.contains("method=error") && url.contains("code=38")) {
            // 充值失败，将失败信息回调给listener
            try {
                // Example: a redirect with method=error, code=38 and msg=Failed gives the listener
                // {"error_code":"38","error":"Failed"}; missing keys fall back to 0 and an empty
                // string. Any failure here is only logged, and the dialog still closes.
                Bundle values = BundleUtils.parseUrl(url);
                JSONObject json = new JSONObject();
                json.put("error_code", values.containsKey("code") ? values.getString("code") : 0);
                json.put("error", values.containsKey("msg") ? values.getString("msg") : "");
                dialog.listener.onComplete(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        } else {
            // Other URLs go to the default handling, which loads them inside this WebView instead
            // of an external browser.
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("Pay-WebView", "onPageStarted URL: " + url);
        // 开始打开页面时进度框显示
        super.onPageStarted(view, url, favicon);
        // Shown at every page start, including redirects; onPageFinished hides it again.
        dialog.loadingDialog.show();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Log.d("Pay-WebView", "onPageFinished URL: " + url);
        super.onPageFinished(view, url);
        if (dialog.loadingDialog.isShowing()) {
            dialog.loadingDialog.dismiss();
        }
        // The WebView is created invisible, so content first appears only when a page finishes
        // loading.
        dialog.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Any reported load error closes the whole dialog without calling the listener.
        dialog.dismiss();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书错误时不继续加载
        handler.cancel();
    }
}
