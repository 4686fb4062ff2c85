/*
 * Routes taps on the account-reset screen by resource id: "phone_view" opens
 * AccountResetPhoneActivity, "email_view" opens AccountResetEmailActivity, and "title_btn"
 * finishes the screen. Each id is looked up by name on every tap, and a view matching none of the
 * three does nothing.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.content.Intent;
import android.view.View;

import cn.galvevio.youxi.util.ResourceUtils;

final class AccountResetClickListener implements View.OnClickListener
{
	final AccountResetActivity resetActivity;

	AccountResetClickListener(AccountResetActivity activity)
	{
		this.resetActivity = activity;
	}

	public final void onClick(View v)
	{
		// Each branch returns once handled, so one tap triggers at most one action.
		if (v.getId() == ResourceUtils.getViewId(this.resetActivity.activity,
				"phone_view"))
		{
			Intent intent = new Intent();
			intent.setClass(this.resetActivity.activity,
					AccountResetPhoneActivity.class);
			this.resetActivity.startActivity(intent);
			return;
		}

		if (v.getId() == ResourceUtils.getViewId(this.resetActivity.activity,
				"email_view"))
		{
			Intent intent = new Intent();
			intent.setClass(this.resetActivity.activity,
					AccountResetEmailActivity.class);
			this.resetActivity.startActivity(intent);
			return;
		}
		if (v.getId() == ResourceUtils.getViewId(this.resetActivity.activity,
				"title_btn"))
		{
			this.resetActivity.finish();
			return;
		}
	}
}
