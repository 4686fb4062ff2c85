/*
 * Connects a native confirm dialog from DialogUtils to the page's JavaScript confirm call.
 * Completing the dialog confirms the JsResult and cancelling it cancels the JsResult, so the
 * page's confirm() returns true or false.
 */
package cn.galvevio.youxi.pay.sdk.ui.view;

import android.webkit.JsResult;

import cn.galvevio.youxi.util.DialogUtils;

final class JsConfirmCallback implements DialogUtils.DialogCallBack {
    private final JsResult result;
    final WebPageChromeClient chromeClient;

    JsConfirmCallback(WebPageChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public final void onCancel() {
        // The page stays blocked in confirm() until the JsResult is resolved, so each dialog
        // outcome calls exactly one of cancel or confirm.
        result.cancel();
    }

    @Override
    public final void onComplete() {
        result.confirm();
    }
}
