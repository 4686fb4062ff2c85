/*
 * Runs the dialog's resend callback, then dismisses the dialog, so the request has already started
 * when the dialog closes.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class ResendConfirmListener implements View.OnClickListener {
    /**
     * 所属dialog
     */
    final ResendDialog dialog;

    ResendConfirmListener(ResendDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onConfirm();
        dialog.dismiss();
    }
}
