/*
 * Dialog button listener that dismisses the dialog and then reports cancellation through
 * DialogCallBack.onCancel; the button index is ignored.
 */
package cn.galvevio.youxi.util;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private final DialogUtils.DialogCallBack callback;

    NegativeClickListener(DialogUtils.DialogCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onCancel();
    }
}
