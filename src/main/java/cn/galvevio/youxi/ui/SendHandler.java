/*
 * Turns send results into UI for FeedbackSendActivity on this handler's thread, and every handled
 * code dismisses the progress dialog. Code -1 shows a network-error toast, 0 and -2 show a failure
 * toast, and 1 runs onSendSucceeded, shows a success toast and finishes the activity with
 * RESULT_OK. Any other code returns without touching the dialog.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.galvevio.youxi.util.ResourceUtils;

final class SendHandler extends Handler {

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case -1: 
            activity.progressDialog.dismiss();
            Toast.makeText(activity, ResourceUtils.getStringByName(activity, "gamehall_feedback_http_error"), Toast.LENGTH_LONG).show();
            return;

        case 0:
            activity.progressDialog.dismiss();
            Toast.makeText(activity, ResourceUtils.getStringByName(activity, "gamehall_feedback_fail"), Toast.LENGTH_LONG).show();
            return;

        case 1:
            activity.progressDialog.dismiss();
            // onSendSucceeded runs before the result intent is built and before the activity
            // finishes.
            FeedbackSendActivity.onSendSucceeded(activity);
            Toast.makeText(activity, ResourceUtils.getStringByName(activity, "gamehall_feedback_success"), Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("reload", activity.reload);
            // The caller reads "reload" from the intent.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;

        case -2: 
            break;
        }
        // Only code -2 reaches this point, and it ends the same way as code 0.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, ResourceUtils.getStringByName(activity, "gamehall_feedback_fail"), Toast.LENGTH_LONG).show();
    }

    SendHandler(FeedbackSendActivity feedbacksendactivity)
    {
        activity = feedbacksendactivity;
    }

    final FeedbackSendActivity activity;
}
