/*
 * A dismiss listener that opens the entry popup through PopupManager, for the stored activity and
 * Wyx instance, once the dialog it is attached to closes, however it was closed.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.DialogInterface;

import cn.galvevio.youxi.pay.sdk.Wyx;

final class ShowEntryPopupOnDismiss implements DialogInterface.OnDismissListener {
    private final Activity activity;
    private final Wyx wyx;

    ShowEntryPopupOnDismiss(Activity activity, Wyx wyx) {
        this.activity = activity;
        this.wyx = wyx;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PopupManager.showEntryPopup(this.activity, this.wyx);
    }
}
