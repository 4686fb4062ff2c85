/*
 * A dismiss listener that opens PopupManager's security dialog for the stored activity and Wyx
 * instance once the dialog it is attached to closes, however it was closed.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.DialogInterface;

import cn.galvevio.youxi.pay.sdk.Wyx;

final class ShowSecurityDialogOnDismiss implements DialogInterface.OnDismissListener {
    private final Activity activity;
    private final Wyx wyx;

    ShowSecurityDialogOnDismiss(Activity activity, Wyx wyx) {
        this.activity = activity;
        this.wyx = wyx;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PopupManager.showSecurityDialog(this.activity, this.wyx);
    }
}
