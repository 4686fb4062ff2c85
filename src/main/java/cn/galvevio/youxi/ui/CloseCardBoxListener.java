/*
 * Closes CardFragmentActivity when the view this listener is set on is clicked.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class CloseCardBoxListener implements View.OnClickListener {
	final CardFragmentActivity activity;

	CloseCardBoxListener(CardFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		activity.finish();
	}
}
