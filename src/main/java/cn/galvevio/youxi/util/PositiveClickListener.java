/*
 * Dialog button listener that dismisses the dialog and then reports success through
 * DialogCallBack.onComplete; the button index is ignored.
 */
package cn.galvevio.youxi.util;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final DialogUtils.DialogCallBack callback;

    PositiveClickListener(DialogUtils.DialogCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onComplete();
    }
}
