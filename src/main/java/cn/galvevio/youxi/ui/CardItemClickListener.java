/*
 * Opens GiftDetailActivity for a tapped card from the activity's cardList. It passes the map's
 * card_id as the id extra and card_name as the title extra. The clicked position indexes cardList
 * directly.
 */
package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class CardItemClickListener implements AdapterView.OnItemClickListener {
	final CardFragmentActivity activity;

	CardItemClickListener(CardFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int position, long paramLong) {
		Map map = (Map) activity.cardList.get(position);
		Intent intent = new Intent();
		intent.putExtra("id", map.get("card_id").toString());
		intent.putExtra("title", map.get("card_name").toString());
		intent.setClass(activity, GiftDetailActivity.class);
		activity.startActivity(intent);
	}
}
