package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.view.View;

final class FinishClickListener2 implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // Closes with RESULT_OK and the current "reload" flag even when nothing was submitted.
        Intent intent = new Intent();
        intent.putExtra("reload", activity.reload);
        activity.setResult(-1, intent);
        activity.finish();
    }

    FinishClickListener2(FeedbackSendActivity feedbacksendactivity)
    {
        activity = feedbacksendactivity;
    }
    
    final FeedbackSendActivity activity;
}
