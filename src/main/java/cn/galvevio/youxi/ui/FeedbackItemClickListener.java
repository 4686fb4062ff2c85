/*
 * Opens FeedbackRecord for a tapped feedback entry. It first marks the entry's replies as read,
 * then passes its map as the map extra.
 */
package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

final class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
	final FeedBackFragmentActivity activity;

	FeedbackItemClickListener(FeedBackFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int position, long paramLong) {
		// Positions are one ahead of feedbackList indexes: position 1 maps to index 0. Setting
		// newreplycount to 0 makes FeedbackSentAdapter drop the unread dot on the next redraw.
		if (!((String) ((Map) activity.feedbackList
				.get(position - 1)).get("newreplycount"))
				.equals("0")) {
			((Map) activity.feedbackList.get(position - 1))
					.put("newreplycount", "0");
		}
		activity.feedbackAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setClass(activity, FeedbackRecord.class);
		// The cast to HashMap holds because FeedbackLoadTask builds every item as a HashMap, which
		// also lets it go into the intent as a Serializable extra.
		intent.putExtra("map", (HashMap) activity.feedbackList
				.get(position - 1));
		activity.startActivity(intent);
	}
}
