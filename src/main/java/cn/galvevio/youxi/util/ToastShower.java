/*
 * Runnable that shows a long toast with a fixed message; AccountErrorHelper.showToast posts it
 * with runOnUiThread, so the toast is created on the main thread.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast显示
 *
 */
final class ToastShower implements Runnable {

    private final Activity activity;

    private final String message;

    private final int duration;

    /**
     * Toast显示
     * 
     * @param activity 当前activity
     * @param message 消息
     */
    ToastShower(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
        this.duration = Toast.LENGTH_LONG;
    }

    @Override
    public void run() {
        Toast.makeText(activity, this.message, this.duration).show();
    }
}
