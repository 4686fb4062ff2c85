/*
 * Shows a loading layout and, one second after creation, runs RegisterSuccTimerTask, which hands
 * the finishing step to the UI thread. Back cancels the timer and returns its own result instead.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.Timer;

/**
 * Registration succeeded (extra userBean): after a moment the account is saved and logged in
 * (RESULT_OK {isLogin=true}); Back leaves it logged out (RESULT_OK {verifyCancel=true}).
 */
public class AccountRegisterSuccActivity extends AccountBaseActivity {
	Activity activity;
	UserBean userBean;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_account_register_loading"));
		activity = this;
		userBean = getIntent().getParcelableExtra("userBean");
		timer = new Timer();
		// The delay is in milliseconds: 1000 is one second.
		timer.schedule(new RegisterSuccTimerTask(this), 1000);
	}

	@Override
	public void onBackPressed() {
		// Cancelling stops a task that is still pending; it does not retract a runnable the task
		// has already posted.
		timer.cancel();
		Intent intent = new Intent();
		intent.putExtra("verifyCancel", true);
		setResult(RESULT_OK, intent);
		finish();
	}
}
