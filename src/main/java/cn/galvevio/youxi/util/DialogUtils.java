/*
 * Builds two-button confirm dialogs that report the choice to a DialogCallBack through
 * PositiveClickListener and NegativeClickListener.
 */
package cn.galvevio.youxi.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 对话框工具
 */
public final class DialogUtils {
    public interface DialogCallBack {
        void onComplete();

        void onCancel();
    }

    /** Not cancelable, so one of the two buttons always answers the callback. */
    public static void showConfirmDialog(Context context, String title, String message, DialogCallBack callback) {
        // show() must run on the UI thread, with a Context that can host a window, such as an
        // Activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new PositiveClickListener(callback))
                .setNegativeButton("取消", new NegativeClickListener(callback))
                .setCancelable(false).show();
    }
}
