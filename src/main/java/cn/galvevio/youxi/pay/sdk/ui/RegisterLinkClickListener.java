/*
 * Starts AccountRegisterActivity for a result from the AccountManageActivity it holds, building
 * the intent from that activity's context field.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.content.Intent;
import android.view.View;

/**
 * The register panel's 手机/邮箱注册 link: opens AccountRegisterActivity, whose login comes back to
 * AccountManageActivity.onActivityResult.
 */
final class RegisterLinkClickListener implements View.OnClickListener
{
	final AccountManageActivity owner;

	RegisterLinkClickListener(AccountManageActivity activity)
	{
		this.owner = activity;
	}

	public final void onClick(View v)
	{
		// The request code is the same one the register screen uses for its own children.
		this.owner.startActivityForResult(new Intent(this.owner.context, AccountRegisterActivity.class), 32988);
	}
}
