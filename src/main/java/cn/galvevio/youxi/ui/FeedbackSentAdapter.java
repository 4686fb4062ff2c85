/*
 * Shows the activity's feedbackList directly, one row per feedback with its time, its content and
 * an unread marker. It reads the shared list on every call instead of copying it, so changes
 * appear after notifyDataSetChanged. Rows are recycled through a FeedbackSentViewHolder kept as
 * the view tag.
 */
package cn.galvevio.youxi.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

import java.util.Map;

final class FeedbackSentAdapter extends BaseAdapter {
	final FeedBackFragmentActivity activity;

	FeedbackSentAdapter(FeedBackFragmentActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return activity.feedbackList.size();
	}

	public final Object getItem(int position) {
		return activity.feedbackList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedbackSentViewHolder viewHolder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					ResourceUtils.getLayoutId(activity,
							"gamehall_feedback_sent_item"), null);
			viewHolder = new FeedbackSentViewHolder(this);
			viewHolder.timeView = ((TextView) convertView
					.findViewById(ResourceUtils.getViewId(
							activity, "gamehall_feedback_sent_time")));
			viewHolder.contentView = ((TextView) convertView
					.findViewById(ResourceUtils.getViewId(
							activity, "gamehall_feedback_sent_text")));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FeedbackSentViewHolder) convertView.getTag();
		}
		Map data = (Map) activity.feedbackList.get(position);
		// newreplycount must be a decimal integer string, or valueOf throws NumberFormatException.
		// A count of 3 puts the unread dot to the right of the text, and 0 removes it. Recycled
		// rows need the removal so an earlier row's dot does not linger.
		if (Integer.valueOf((String) data.get("newreplycount")).intValue() > 0) {
			Drawable drawable = activity.getResources().getDrawable(
					ResourceUtils.getDrawableId(
							activity, "gamehall_unreadmsg_dot"));
			viewHolder.contentView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
		} else {
			viewHolder.contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		}
		// addtime and content are shown exactly as stored, and the casts expect String values.
		viewHolder.timeView.setText((CharSequence) data.get("addtime"));
		viewHolder.contentView.setText((CharSequence) data.get("content"));
		return convertView;
	}
}
