/*
 * Checks and sends a new feedback message from FeedbackSendActivity. Blank text gets a short
 * toast, and with no network the listener posts -1 to the activity's handler without sending.
 * Otherwise it hides the keyboard, sends the text through asyncRunner with sendListener, and shows
 * the progress dialog that SendHandler dismisses when a result arrives.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StringUtils;

final class SubmitClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        if(StringUtils.isBlank(activity.contentEdit.getText().toString()))
        {
            Toast.makeText(activity, ResourceUtils.getStringByName(activity, "gamehall_feedback_empty"), Toast.LENGTH_SHORT).show();
            return;
        }
        if(!NetworkUtil.isNetworkConnected(activity))
        {
            // Going through the handler reuses the network-error toast of code -1 instead of
            // repeating it here.
            activity.handler.sendEmptyMessage(-1);
            return;
        } else
        {
            FeedbackSendActivity.hideSoftInput(activity, view);
            // The bundle starts from what createParams builds; only "content" is added here.
            Bundle bundle = FeedBackFragmentActivity.createParams(activity);
            bundle.putString("content", activity.contentEdit.getText().toString());
            activity.asyncRunner.sendRequestWithBundle("http://i.game.weibo.cn/appsvc/sdksvc/sinasdk1/feedback/add", bundle, activity.sendListener);
            // The dialog is shown after the request is handed off. It stays up until the handler
            // receives a result code.
            activity.progressDialog.show();
            return;
        }
    }

    SubmitClickListener(FeedbackSendActivity feedbacksendactivity)
    {
        activity = feedbacksendactivity;
    }

    final FeedbackSendActivity activity;
}
