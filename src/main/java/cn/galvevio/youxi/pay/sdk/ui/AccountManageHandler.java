/*
 * Handles dropdown messages for AccountManageActivity. Message 1 selects the account at
 * "selIndex". Message 2 deletes the account at "delIndex": it removes the stored user and its
 * ticket, logs out if that account was the current user, closes the popup, reloads the list from
 * storage and prefills the inputs from the first remaining account. Other message codes are
 * ignored.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.galvevio.youxi.pay.sdk.util.AccountList;
import cn.galvevio.youxi.pay.sdk.util.AccountStorage;
import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.util.StringUtils;
import cn.galvevio.youxi.util.TicketUtils;

final class AccountManageHandler extends Handler {
	final AccountManageActivity activity;

	AccountManageHandler(final AccountManageActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		switch (msg.what) {
		// 选中
		case 1:
			activity.selectAccount(data.getInt("selIndex"));
			break;
		// 删除
		case 2:
			// The name and key are read from the in-memory list before it is reloaded further
			// down, so delIndex must still match the list the adapter was showing.
			String delName = activity.accountList.get(data.getInt("delIndex")).userName;
			String delAccountKey = activity.accountList.get(data.getInt("delIndex")).accountKey; 
			// A missing "currentUserName" entry yields a non-null default, so the equals check
			// below cannot throw.
			String currentUser = activity.context.getSharedPreferences("gamehall_account",
					Context.MODE_PRIVATE).getString("currentUserName",
					"");
			// Only userName is set, so removeUser gets just the name to match on.
			UserBean delUser = new UserBean();
			delUser.userName = delName;
			AccountList.removeUser(activity.context, delUser);
			TicketUtils.removeTicket(activity.context, delAccountKey);
			// Only deleting the signed-in account logs out, clears both inputs, hides the
			// logged-in view and right-aligns the account bar.
			if(currentUser.equals(delName)){
				activity.wyx.logout();
				activity.userNameInput.setText("");
				activity.passwordInput.setText("");
				activity.loggedInView.setVisibility(View.GONE);
				activity.accountBar.setGravity(Gravity.RIGHT);
			}
			activity.accountPopup.dismiss();
			// The list is reloaded from storage so it reflects the removal, and the adapter is
			// rebuilt around the new list.
			activity.accountList = AccountList.getAccountList(activity.context);
			if (activity.accountList != null
					&& activity.accountList.size() > 0) {
				activity.accountAdapter = new UserAccountAdapter(activity.context, activity.accountHandler, activity.accountList);
				activity.accountListView.setAdapter(activity.accountAdapter);
				activity.moreButton.setVisibility(View.VISIBLE);
				// The first remaining account is prefilled. The password field shows a fixed
				// asterisk mask when a password is saved, never the real password.
				activity.userNameInput.setText(activity.accountList.get(0).userName);
				UserBean user = AccountStorage.loadUser(
						activity.context, activity.accountList.get(0).userName);
				if (user != null
						&& !TextUtils.isEmpty(user.password)) {
					activity.passwordInput.setText("****************");
				} else {
					activity.passwordInput.setText("");
				}
			} else {
				activity.moreButton.setVisibility(View.GONE);
				activity.passwordInput.setText("");
			}
			// The clear-username button appears only when the field holds non-blank text and has
			// focus, and then the clear-password button is hidden.
			if (!StringUtils.isBlank(activity.userNameInput.getText()
					.toString())
					&& activity.userNameInput.isFocused()) {
				activity.clearUserNameButton.setVisibility(View.VISIBLE);
				activity.clearPasswordButton.setVisibility(View.GONE);
			} else {
				activity.clearUserNameButton.setVisibility(View.GONE);
			}
			break;
		}
	}
}
