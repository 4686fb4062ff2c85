/*
 * Binds MessageItem objects to recycled message rows. The list passed in is kept by reference, so
 * items added to it elsewhere appear after notifyDataSetChanged. Each new row view is inflated
 * once, and its four child views are looked up and stored in a MessageViewHolder tag that recycled
 * rows reuse.
 */
package cn.galvevio.youxi.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;

public final class MessageCenterAdapter extends BaseAdapter {

	ArrayList items;
	Context context;

	public MessageCenterAdapter(Context c, ArrayList list) {
		context = c;
		items = list;
	}

	public final ArrayList getItems() {
		return items;
	}

	@Override
	public final int getCount() {
		if (null == items) {
			return 0;
		}

		return items.size();
	}

	@Override
	public final Object getItem(int position) {

		// A null list yields an empty string, while an out-of-range position yields null.
		if (null == items) {
			return "";
		}

		if (items.size() > 0 && position < items.size()) {
			return items.get(position);
		}

		return null;
	}

	@Override
	public final long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup arg2) {

		// getView expects each entry to be a MessageItem and the position to be in range.
		MessageItem item = (MessageItem) items.get(position);

		MessageViewHolder holder;

		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtils.getLayoutId(context, "gamehall_messagecenter_item_layout"), null);
			holder.unreadDot = (ImageView) convertView.findViewById(ResourceUtils
					.getViewId(context, "unreadreddot"));
			holder.titleView = (TextView) convertView.findViewById(ResourceUtils.getViewId(context,
					"title"));
			holder.timeView = (TextView) convertView.findViewById(ResourceUtils.getViewId(context,
					"time"));
			holder.contentView = (TextView) convertView.findViewById(ResourceUtils.getViewId(context,
					"content"));
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// A read flag of "0" shows the unread dot; any other value sets it INVISIBLE, which keeps
		// the dot's space so the text does not shift.
		if (item.readFlag.equals("0")) {
			holder.unreadDot.setVisibility(View.VISIBLE);
		} else {
			holder.unreadDot.setVisibility(View.INVISIBLE);
		}
		holder.titleView.setText(item.title);
		holder.timeView.setText(item.time);
		holder.contentView.setText(item.content);

		return convertView;
	}

}
