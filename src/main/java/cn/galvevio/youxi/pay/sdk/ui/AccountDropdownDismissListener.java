/*
 * Restores the account dropdown's "more" button once the popup closes. With no saved accounts the
 * button is hidden. Otherwise it is shown again with the gamehall_login_more icon, replacing the
 * up-arrow icon set when the dropdown opens.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.galvevio.youxi.util.ResourceUtils;

final class AccountDropdownDismissListener implements
		PopupWindow.OnDismissListener {
	final AccountManageActivity activity;

	AccountDropdownDismissListener(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss() {
		// A null list and an empty list are treated alike, so the button also stays hidden before
		// any accounts have been loaded.
		if (activity.accountList == null
				|| activity.accountList.size() == 0) {
			activity.moreButton.setVisibility(View.GONE);
		} else {
			activity.moreButton.setVisibility(View.VISIBLE);
			activity.moreButton.setImageResource(ResourceUtils.getDrawableId(activity.context,
					"gamehall_login_more"));
		}
	}

}
