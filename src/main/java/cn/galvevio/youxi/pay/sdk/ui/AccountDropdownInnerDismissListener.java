/*
 * Does the same dismiss handling as AccountDropdownDismissListener, but reaches the activity
 * through the ShowAccountDropdownClickListener that attaches it to each popup it creates. It hides
 * the "more" button when no accounts exist, or else shows it and resets its icon.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;
import android.widget.PopupWindow;

import cn.galvevio.youxi.util.ResourceUtils;

final class AccountDropdownInnerDismissListener implements
		PopupWindow.OnDismissListener {
	final ShowAccountDropdownClickListener listener;

	AccountDropdownInnerDismissListener(
			final ShowAccountDropdownClickListener listener) {
		this.listener = listener;
	}

	public final void onDismiss() {
		// A null or empty account list hides the button. Any saved account brings it back with the
		// collapsed-state icon.
		if (listener.activity.accountList == null
				|| listener.activity.accountList.size() == 0) {
			listener.activity.moreButton.setVisibility(View.GONE);
		} else {
			listener.activity.moreButton.setVisibility(View.VISIBLE);
			listener.activity.moreButton.setImageResource(ResourceUtils.getDrawableId(
					listener.activity.context, "gamehall_login_more"));
		}
	}
}
