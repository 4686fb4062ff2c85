/*
 * Closes its ResendDialog without calling the callback, so cancelling sends nothing.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class ResendCancelListener implements View.OnClickListener {
    /**
     * 所属dialog
     */
    final ResendDialog dialog;

    ResendCancelListener(ResendDialog aDialog) {
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
