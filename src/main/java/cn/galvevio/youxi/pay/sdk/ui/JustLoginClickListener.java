/*
 * Ends the registration error screen with RESULT_OK, putting the entered user name under "user"
 * and setting "justLogin" to true. The caller can tell this choice apart from the "pwdReset" and
 * "userSwitch" results of the sibling listeners.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class JustLoginClickListener implements View.OnClickListener
{
	final AccountRegisterErrorActivity errorActivity;

	JustLoginClickListener(AccountRegisterErrorActivity activity)
	{
		this.errorActivity = activity;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("user", this.errorActivity.userName);
		bundle.putBoolean("justLogin", true);
		intent.putExtras(bundle);
		this.errorActivity.setResult(Activity.RESULT_OK, intent);
		this.errorActivity.finish();
	}
}
