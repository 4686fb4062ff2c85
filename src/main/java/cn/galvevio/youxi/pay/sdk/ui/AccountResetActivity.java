/*
 * Sets the title and gives the phone entry, the e-mail entry and the title button one shared
 * AccountResetClickListener, which holds this activity.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * Forgot password: choose the phone or the e-mail instructions.
 */
public class AccountResetActivity extends AccountBaseActivity {
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_account_reset"));
		activity = this;
		((TextView) findViewById(ResourceUtils.getViewId(this, "title_txt"))).setText("找回密码");
		// One instance serves all three views, and each click passes it the view that was tapped.
		View.OnClickListener listener = new AccountResetClickListener(this);
		for (String id : new String[] { "phone_view", "email_view", "title_btn" }) {
			findViewById(ResourceUtils.getViewId(this, id)).setOnClickListener(listener);
		}
	}
}
