/*
 * Finishes the security center screen on every tap, so the view it is set on works as a back
 * control.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class SecurityCenterBackClickListener implements View.OnClickListener
{
	final AccountSecurityCenterActivity securityCenterActivity;

	SecurityCenterBackClickListener(AccountSecurityCenterActivity activity)
	{
		this.securityCenterActivity = activity;
	}

	public final void onClick(View v)
	{
		this.securityCenterActivity.finish();
	}
}
