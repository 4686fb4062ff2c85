/*
 * Closes the whole WebViewDialog when Back is pressed on its loading progress dialog, so the user
 * can leave a page that is still loading.
 */
package cn.galvevio.youxi.pay.sdk.ui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    final WebViewDialog dialog;

    DialogKeyListener(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one press closes the dialog once rather than again on
        // key-up. Returning false leaves the key to the progress dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.dialog.closeDialog();
        }
        return false;
    }
}
