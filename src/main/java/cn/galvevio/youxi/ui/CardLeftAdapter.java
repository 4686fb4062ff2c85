/*
 * Binds the card-list maps to rows that show each card's name and its active_code text. Like
 * BookedCardAdapter, it uses the same row layout, inflating it only when no recycled view is
 * available, and keeps the TextViews in a CardLeftViewHolder tag. Here, however, the detail line
 * stays visible.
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

public final class CardLeftAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Held by reference. Each element must carry card_name and active_code, because toString is
	 * called on both.
	 */
	private List items;

	public CardLeftAdapter(Activity activity, List data) {
		items = data;
		this.activity = activity;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CardLeftViewHolder cardleftviewholder;
		if (convertView == null) {
			cardleftviewholder = new CardLeftViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(
					ResourceUtils.getLayoutId(activity,
							"gamehall_card_left_item"), null);
			cardleftviewholder.titleView = (TextView) convertView.findViewById(ResourceUtils.getViewId(activity,"gamehall_card_left_title"));
			cardleftviewholder.detailView = (TextView) convertView.findViewById(ResourceUtils.getViewId(activity,"gamehall_card_left_detail"));
			convertView.setTag(cardleftviewholder);
		} else {
			cardleftviewholder = (CardLeftViewHolder) convertView.getTag();
		}
		Map data = (Map) items.get(position);
		cardleftviewholder.titleView.setText(data.get("card_name").toString());
		// No visibility is set here, so the detail line keeps whatever visibility the row layout
		// gives it.
		cardleftviewholder.detailView.setText(data.get("active_code").toString());
		return convertView;
	}
}
