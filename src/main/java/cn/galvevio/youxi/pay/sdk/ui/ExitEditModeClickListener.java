/*
 * Leaves edit mode on click, clearing and hiding any error text first.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class ExitEditModeClickListener implements
		View.OnClickListener {
	final AccountManageActivity activity;

	ExitEditModeClickListener(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.editMode = false;
		activity.errorText.setText("");
		activity.errorText.setVisibility(View.INVISIBLE);
		// applyMode reads editMode, so the flag has to be set before this call.
		activity.applyMode();
	}
}
