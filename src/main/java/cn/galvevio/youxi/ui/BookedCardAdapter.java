/*
 * Adapts a list of booked-card maps to list rows that show each card's name. Rows are inflated
 * once and then recycled. A BookedCardViewHolder stored as the view tag keeps the two TextViews,
 * so getView only rebinds text. The list is held by reference, so whoever changes it must call
 * notifyDataSetChanged afterwards.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

import java.util.List;
import java.util.Map;

public final class BookedCardAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Each element is a Map holding card_name and award_detail. toString is called on both values,
	 * so a missing key throws NullPointerException.
	 */
	private List items;

	public BookedCardAdapter(Activity paramActivity, List data) {
		items = data;
		this.activity = paramActivity;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		BookedCardViewHolder bookCardViewHolder;
		if (convertView == null) {
			bookCardViewHolder = new BookedCardViewHolder(this);
			// The row is inflated without a parent, so the layout params of the row's root are not
			// applied against the list.
			convertView = activity.getLayoutInflater().inflate(
					ResourceUtils.getLayoutId(activity,
							"gamehall_card_left_item"), null);
			bookCardViewHolder.titleView = ((TextView) convertView
					.findViewById(ResourceUtils.getViewId(
							activity, "gamehall_card_left_title")));
			bookCardViewHolder.detailView = ((TextView) convertView
					.findViewById(ResourceUtils.getViewId(
							activity, "gamehall_card_left_detail")));
			convertView.setTag(bookCardViewHolder);
		} else {
			bookCardViewHolder = (BookedCardViewHolder) convertView.getTag();
		}
		Map data = (Map) items.get(position);
		bookCardViewHolder.titleView.setText(data.get("card_name")
				.toString());
		bookCardViewHolder.detailView.setText(data.get("award_detail")
				.toString());
		// The detail text is set but always hidden, so only the title shows. Recycled rows need it
		// hidden again on each bind.
		bookCardViewHolder.detailView.setVisibility(View.GONE);
		return convertView;
	}
}
