/*
 * Fills two labels from the launching intent and attaches a listener, each given this activity, to
 * the login, reset-password and switch buttons.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * The phone number is already registered (extras phoneNumber, errorMsg): log in with it, reset the
 * password, or use another number; the choice goes back as the result.
 */
public class AccountRegisterErrorActivity extends AccountBaseActivity {
	/**
	 * Kept in a field rather than a local, so it outlives onCreate; it holds the phoneNumber
	 * extra.
	 */
	String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_account_register_error"));
		userName = getIntent().getStringExtra("phoneNumber");
		String message = getIntent().getStringExtra("errorMsg");
		((TextView) findViewById(ResourceUtils.getViewId(this, "account_tag"))).setText(userName);
		// An empty or absent message leaves the layout's own warning text in place.
		if (!TextUtils.isEmpty(message)) {
			((TextView) findViewById(ResourceUtils.getViewId(this, "warn_content"))).setText(message);
		}
		findViewById(ResourceUtils.getViewId(this, "login_btn")).setOnClickListener(new JustLoginClickListener(this));
		findViewById(ResourceUtils.getViewId(this, "account_resetpwd")).setOnClickListener(new PwdResetClickListener(this));
		findViewById(ResourceUtils.getViewId(this, "switch_btn")).setOnClickListener(new SwitchUserClickListener(this));
	}
}
