/*
 * Binds MineItem rows to recycled views, keeping the child views in a MineViewHolder stored as the
 * view tag. Titles longer than 8 characters are cut to 8. The message center and feedback rows,
 * matched by comparing the full title with string resources, bind their red dot to the static red
 * dot manager on FloatView, and other rows hide the dot.
 */
package cn.galvevio.youxi.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.app.FloatView;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;

public class MineAdapter extends BaseAdapter {

	/**
	 * Appended to this class's name to form the key that each red dot is bound under.
	 */
	public static String messageCenterKey = "messagecenter";
	public static String customerServiceKey = "customerservice";

	ArrayList items;
	Context context;

	String tag = "MineAdapter";

	public MineAdapter(Context c, ArrayList list) {
		context = c;
		items = list;
	}

	@Override
	public int getCount() {
		if (null == items) {
			return 0;
		}

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		if (null == items) {
			return "";
		}

		if (items.size() > 0 && position < items.size()) {
			return items.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		MineItem item = (MineItem) items.get(position);

		MineViewHolder holder;

		if (convertView == null) {
			holder = new MineViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					ResourceUtils.getLayoutId(context, "gamehall_mine_item_layout"), null);

			holder.titleView = (TextView) convertView.findViewById(

			ResourceUtils.getViewId(context, "title"));

			holder.redDot = (TextView) convertView.findViewById(ResourceUtils.getViewId(context,
					"reddot"));
			holder.goIcon = (ImageView) convertView.findViewById(ResourceUtils.getViewId(context,
					"go"));
			convertView.setTag(holder);
		} else {
			holder = (MineViewHolder) convertView.getTag();
		}
		// Example: a 10-character title shows only its first 8 characters, while the red dot
		// checks below still compare the full title.
		if (item.title.length() > 8) {

			holder.titleView.setText(item.title.substring(0, 8));
		} else {
			holder.titleView.setText(item.title);
		}

		// 消息中心
		if (item.title.equals(ResourceUtils.getStringByName(context,
				"gamehall_messagecenter_title"))) {
			// Without a manager, the dot's visibility is left as it was, from the layout or from
			// the row's earlier use.
			if (FloatView.redDotManager != null) {
				FloatView.redDotManager.bind(MineAdapter.class.getName() + messageCenterKey, holder.redDot);
			}

		} else if (item.title.equals(ResourceUtils.getStringByName(context, "gamehall_feedback_title"))) {
			if (FloatView.redDotManager != null) {
				FloatView.redDotManager.bind(MineAdapter.class.getName() + customerServiceKey, holder.redDot);
			}
		} else {
			// INVISIBLE keeps the dot's space reserved, so titles stay aligned across rows.
			holder.redDot.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
