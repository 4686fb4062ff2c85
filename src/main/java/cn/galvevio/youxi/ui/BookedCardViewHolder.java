/*
 * Holds one booked-card row's title and detail TextViews, which BookedCardAdapter sets when it
 * inflates the row.
 */
package cn.galvevio.youxi.ui;

import android.widget.TextView;

final class BookedCardViewHolder {
	final BookedCardAdapter adapter;
	TextView detailView;
	TextView titleView;

	BookedCardViewHolder(BookedCardAdapter paramBookedCardAdapter) {
		this.adapter = paramBookedCardAdapter;
	}
}
