/*
 * Displays a feedback conversation from a list of Maps as two kinds of rows. Entries with a
 * non-blank "admin" value use the left layout; all others use the right layout, which adds an
 * error icon and a progress bar. Each row view caches its widgets in a FeedbackRecordHolder. On
 * right rows, the error icon starts a resend: ResendClickListener builds a ResendAction with the
 * row's Map and a FeedbackSendHandler. The handler writes "error" and "sending" back into that
 * same Map and calls notifyDataSetChanged to redraw the row, and the ThreadedRequester kept here
 * sends the requests.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StringUtils;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.util.List;
import java.util.Map;

final class FeedbackRecordAdapter extends BaseAdapter {

    /**
     * Both view-type values must stay within 0 to getViewTypeCount() minus 1, because the list
     * view sorts recycled views by them.
     */
    final int rightType = 0;
    final int leftType = 1;
    private List records;
    Activity activity;
    ThreadedRequester requester;

    public FeedbackRecordAdapter(Activity activity, List aRecords) {
        this.records = aRecords;
        this.activity = activity;
        requester = new ThreadedRequester(activity);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A Map with a non-blank "admin" value gives leftType 1; a Map without the "admin" key gives
     * rightType 0.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        Map data = (Map) records.get(position);
        return data.containsKey("admin")
                && !StringUtils.isBlank(data.get("admin").toString()) ? leftType
                : rightType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackRecordHolder holder;
        View view;
        Map data = (Map) records.get(position);
        // A new handler is bound to this row's Map on each bind, so a reply updates the entry it
        // was sent for even if the view has since been recycled.
        FeedbackSendHandler sendHandler = new FeedbackSendHandler(this, data);
        if (convertView == null) {
            // The list view only passes a convertView of the same view type, so a recycled view
            // always carries a holder for the matching layout; left holders keep errorIcon and
            // progressBar null.
            if (getItemViewType(position) != rightType) {
                view = activity.getLayoutInflater().inflate(
                        ResourceUtils.getLayoutId(activity,
                                "gamehall_feedback_record_left"), null);
                holder = new FeedbackRecordHolder(this);
                holder.timeText = (TextView) view
                        .findViewById(ResourceUtils
                                .getViewId(activity,
                                        "gamehall_feedback_record_item_time_text"));
                holder.contentText = (TextView) view
                        .findViewById(ResourceUtils.getViewId(activity,
                                "gamehall_feedback_record_left_text"));
            } else {
                view = activity.getLayoutInflater().inflate(
                        ResourceUtils.getLayoutId(activity,
                                "gamehall_feedback_record_right"), null);
                holder = new FeedbackRecordHolder(this);
                holder.timeText = (TextView) view
                        .findViewById(ResourceUtils
                                .getViewId(activity,
                                        "gamehall_feedback_record_item_time_text"));
                holder.contentText = (TextView) view
                        .findViewById(ResourceUtils.getViewId(activity,
                                "gamehall_feedback_record_right_text"));
                holder.errorIcon = (ImageView) view
                        .findViewById(ResourceUtils.getViewId(activity,
                                "gamehall_feedback_record_right_error"));
                holder.progressBar = (ProgressBar) view
                        .findViewById(ResourceUtils.getViewId(activity,
                                "gamehall_feedback_record_progressbar"));
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FeedbackRecordHolder) view.getTag();
        }
        // Every Map needs "content" and "addtime" values, since both are converted with toString.
        holder.contentText.setText(data.get("content").toString());
        holder.timeText.setText(data.get("addtime").toString());
        if (getItemViewType(position) == rightType) {
            // The listener is replaced on each bind, so a recycled view resends the Map it
            // currently shows.
            holder.errorIcon.setOnClickListener(new ResendClickListener(this,
                    data, sendHandler));
            // The flag is read back through toString and Boolean.valueOf, so both a stored Boolean
            // true and the text "true" count as set.
            if (data.containsKey("error")
                    && Boolean.valueOf(data.get("error").toString())) {
                holder.errorIcon.setVisibility(View.VISIBLE);
            } else {
                holder.errorIcon.setVisibility(View.GONE);
            }
            // Without a "sending" key neither branch runs, and the bar keeps whatever visibility
            // the view already had.
            if (data.containsKey("sending")
                    && Boolean.valueOf(data.get("sending").toString())) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else if (data.containsKey("sending")
                    && !Boolean.valueOf(data.get("sending").toString())) {
                holder.progressBar.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
