/*
 * Puts the account screen into edit mode on click, clearing and hiding any error text first.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class EnterEditModeClickListener implements
		View.OnClickListener {
	final AccountManageActivity activity;

	EnterEditModeClickListener(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.editMode = true;
		activity.errorText.setText("");
		activity.errorText.setVisibility(View.INVISIBLE);
		// applyMode reads editMode, so the flag has to be set before this call.
		activity.applyMode();
	}
}
