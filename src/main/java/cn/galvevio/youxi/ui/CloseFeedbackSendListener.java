/*
 * Ends FeedbackSendActivity with RESULT_OK and the activity's reload flag in the "reload" extra.
 * FeedBackFragmentActivity.onActivityResult reads that extra to decide whether to load page 1
 * again.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CloseFeedbackSendListener implements View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // Closes with RESULT_OK and the current "reload" flag even when nothing was submitted.
        Intent intent = new Intent();
        intent.putExtra("reload", activity.reload);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    CloseFeedbackSendListener(FeedbackSendActivity feedbackSendActivity)
    {
        activity = feedbackSendActivity;
    }
    
    final FeedbackSendActivity activity;
}
