/*
 * Opens the saved-account dropdown under the account input on click. Each click creates a new
 * popup and stores it in activity.accountPopup, which AccountManageHandler later dismisses after a
 * delete. The dismiss listener attached here restores the "more" icon.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.galvevio.youxi.util.ResourceUtils;

final class ShowAccountDropdownClickListener implements View.OnClickListener {

	final AccountManageActivity activity;

	ShowAccountDropdownClickListener(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The popup matches the input's width and wraps its content's height. The final argument
		// makes it focusable.
		activity.accountPopup = new PopupWindow(activity.popupView, activity.accountInputLayout.getWidth(),
				LayoutParams.WRAP_CONTENT, true);
		activity.accountPopup.setFocusable(true);
		activity.accountPopup.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable, so taps outside the popup
		// can close it.
		activity.accountPopup.setBackgroundDrawable(activity.getResources().getDrawable(
				ResourceUtils.getDrawableId(activity.context,
						"gamehall_account_drop_down")));
		activity.accountPopup.setOnDismissListener(new AccountDropdownInnerDismissListener(this));
		// The vertical offset of -3 pulls the popup up so that it overlaps the input's bottom
		// edge.
		activity.accountPopup.showAsDropDown(activity.accountInputLayout, 0, -3);
		// The up icon marks the open state; AccountDropdownInnerDismissListener swaps it back when
		// the popup closes.
		activity.moreButton.setImageResource(ResourceUtils.getDrawableId(activity.context,
				"gamehall_login_more_up"));
	}

}
