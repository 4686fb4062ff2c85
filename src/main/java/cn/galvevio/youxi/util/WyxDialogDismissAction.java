package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.DialogInterface;

import cn.galvevio.youxi.pay.sdk.Wyx;

final class WyxDialogDismissAction implements DialogInterface.OnDismissListener {
    private final Activity activity;
    private final Wyx wyx;

    WyxDialogDismissAction(Activity activity2, Wyx wyx2) {
        this.activity = activity2;
        this.wyx = wyx2;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PopupManager.showSecurityDialog(this.activity, this.wyx);
    }
}
