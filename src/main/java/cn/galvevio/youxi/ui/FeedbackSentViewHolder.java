/*
 * Caches a sent-feedback row's time and content TextViews, which FeedbackSentAdapter fills once
 * per inflated row.
 */
package cn.galvevio.youxi.ui;

import android.widget.TextView;

final class FeedbackSentViewHolder {
	final FeedbackSentAdapter adapter;
	TextView contentView;
	TextView timeView;

	FeedbackSentViewHolder(FeedbackSentAdapter paramFeedbackSentAdapter) {
		this.adapter = paramFeedbackSentAdapter;
	}
}
