/*
 * Completes a successful registration. It stops the activity's timer if one exists and saves
 * userBean through AccountHelper. It then marks the ad config as logged in and finishes with
 * RESULT_OK and "isLogin" set to true.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.galvevio.youxi.pay.sdk.util.AccountHelper;
import cn.galvevio.youxi.util.AdConfigManager;

final class RegisterSuccFinishRunnable implements Runnable
{
	final AccountRegisterSuccActivity succActivity;

	RegisterSuccFinishRunnable(AccountRegisterSuccActivity activity)
	{
		this.succActivity = activity;
	}

	public final void run()
	{
		// The null check lets this run whether or not a timer was created.
		if (this.succActivity.timer != null)
		{
			this.succActivity.timer.cancel();
		}
		AccountHelper.saveAccount(this.succActivity.activity, this.succActivity.userBean);

        AdConfigManager.getInstance().setLoginState(true);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isLogin", true);
		intent.putExtras(bundle);
		this.succActivity.setResult(Activity.RESULT_OK, intent);
		this.succActivity.finish();
	}
}
