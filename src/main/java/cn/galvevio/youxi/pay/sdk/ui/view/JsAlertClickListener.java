package cn.galvevio.youxi.pay.sdk.ui.view;

import android.content.DialogInterface;

final class JsAlertClickListener implements DialogInterface.OnClickListener {
    final WebChromeHandler chromeHandler;

    JsAlertClickListener(WebChromeHandler chromeHandler) {
        this.chromeHandler = chromeHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
