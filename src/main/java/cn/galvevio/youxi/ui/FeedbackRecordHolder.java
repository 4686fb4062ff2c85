/*
 * Caches the widgets of one feedback row. Both layouts fill timeText and contentText; errorIcon
 * and progressBar are looked up only for right rows.
 */
package cn.galvevio.youxi.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class FeedbackRecordHolder {
    /**
     * 所属adapter
     */
    final FeedbackRecordAdapter adapter;

    /**
     * @param anAdapter
     *            所属adapter
     */
    FeedbackRecordHolder(FeedbackRecordAdapter anAdapter) {
        super();
        adapter = anAdapter;
    }

    TextView timeText;
    TextView contentText;
    ImageView errorIcon;
    ProgressBar progressBar;
}
