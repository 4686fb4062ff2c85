/*
 * Static instruction screen: it sets the title text in code and gives the title button a listener
 * that holds this activity, keeping no other state.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * How to reset the password by e-mail.
 */
public class AccountResetEmailActivity extends AccountBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_account_reset_email"));
		((TextView) findViewById(ResourceUtils.getViewId(this, "title_txt"))).setText("邮箱找回密码");
		findViewById(ResourceUtils.getViewId(this, "title_btn")).setOnClickListener(new ResetEmailBackClickListener(this));
	}
}
