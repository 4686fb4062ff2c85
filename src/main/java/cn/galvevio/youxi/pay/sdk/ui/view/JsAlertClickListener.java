/*
 * Button handler for JavaScript alert dialogs shown by WebPageChromeClient; any button just
 * dismisses the alert and reports no choice back to the page.
 */
package cn.galvevio.youxi.pay.sdk.ui.view;

import android.content.DialogInterface;

final class JsAlertClickListener implements DialogInterface.OnClickListener {
    final WebPageChromeClient chromeClient;

    JsAlertClickListener(WebPageChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
