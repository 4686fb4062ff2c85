package cn.galvevio.youxi.pay.sdk.ui.view;

import android.webkit.JsResult;

import cn.galvevio.youxi.util.DialogUtils;

final class JsConfirmCallback implements DialogUtils.DialogCallBack {
    private final JsResult result;
    final WebChromeHandler chromeHandler;

    JsConfirmCallback(WebChromeHandler chromeHandler, JsResult result) {
        this.chromeHandler = chromeHandler;
        this.result = result;
    }

    @Override
    public final void onCancel() {
        result.cancel();
    }

    @Override
    public final void onComplete() {
        result.confirm();
    }
}
