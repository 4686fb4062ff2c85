/*
 * Replaces the WebView's JavaScript alert and confirm boxes with native dialogs built on the
 * WebViewDialog's context. Returning true from both handlers tells the WebView that the page's
 * call is handled here.
 */
package cn.galvevio.youxi.pay.sdk.ui.view;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.galvevio.youxi.util.DialogUtils;

final class WebPageChromeClient extends WebChromeClient {
    final WebViewDialog dialog;

    WebPageChromeClient(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(dialog.context)
                .setMessage(message)
                .setNeutralButton("确定", new JsAlertClickListener(this))
                .show();
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // The JsResult goes to JsConfirmCallback, which has to confirm or cancel it once the user
        // answers; until then the page's confirm() call does not return.
        DialogUtils.showConfirmDialog(dialog.context, "温馨提示", message, new JsConfirmCallback(this, result));
        return true;
    }
}
