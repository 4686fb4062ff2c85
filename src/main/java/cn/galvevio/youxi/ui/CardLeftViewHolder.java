/*
 * Keeps one card row's title and detail TextViews so CardLeftAdapter can rebind the row without
 * new lookups.
 */
package cn.galvevio.youxi.ui;

import android.widget.TextView;

final class CardLeftViewHolder {
	final CardLeftAdapter adapter;
	TextView detailView;
	TextView titleView;

	CardLeftViewHolder(CardLeftAdapter paramCardLeftAdapter) {
		this.adapter = paramCardLeftAdapter;
	}
}
