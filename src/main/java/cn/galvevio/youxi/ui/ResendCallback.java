/*
 * Invoked by the resend dialog's confirm button just before the dialog is dismissed.
 */
package cn.galvevio.youxi.ui;

interface ResendCallback {
    void onConfirm();
}
