/*
 * Handles taps on the login verification screen. Submit trims the code and shows the error line if
 * the code is blank; if there is no network it shows a toast and stops. Otherwise it shows the
 * progress dialog and calls AccountHelper.loginUser with the screen's user name, password, pcid
 * and code, which reports back through VerifyLoginCallback. Tapping the code image or the change
 * link fetches a new code.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.pay.sdk.util.AccountHelper;
import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StringUtils;

/**
 * 登陆验证点击事件处理
 */
final class LoginVerifyClickListener implements View.OnClickListener
{

	LoginVerifyClickListener(AccountLoginVerifyActivity activity)
	{
		this.loginVerifyActivity = activity;
	}

	public final void onClick(View v)
	{
		if (v.getId() == ResourceUtils.getViewId(this.loginVerifyActivity.context,
				"submit_btn"))
		{
			String code = this.loginVerifyActivity.securityCodeInput.getText().toString().trim();
			if (StringUtils.isBlank(code))
			{
				this.loginVerifyActivity.errorText.setText("验证码不能为空");
				this.loginVerifyActivity.errorText.setVisibility(View.VISIBLE);
				return;
			}
			// The error line is hidden as soon as a non-blank code is submitted, even if the
			// request then stops for lack of network.
			this.loginVerifyActivity.errorText.setVisibility(View.INVISIBLE);
			if (!NetworkUtil.isNetworkConnected(this.loginVerifyActivity.context))
			{
				Toast.makeText(
						this.loginVerifyActivity.context,
						ResourceUtils.getStringByName(
								this.loginVerifyActivity.context,
								"gamehall_network_null"), Toast.LENGTH_SHORT).show();
				return;
			}
			this.loginVerifyActivity.progressDialog.show();
			
			AccountHelper.loginUser(this.loginVerifyActivity.context,
					this.loginVerifyActivity.userName,
					this.loginVerifyActivity.password,
					this.loginVerifyActivity.pcid, code,
							new VerifyLoginCallback(this));
			return;
		}
		if ((v.getId() == ResourceUtils.getViewId(this.loginVerifyActivity.context,
				"securitycode_image"))
				|| (v.getId() == ResourceUtils.getViewId(
						this.loginVerifyActivity.context, "securitycode_change_view")))
		{
			this.loginVerifyActivity.refreshSecurityCode();
			return;
		}
	}
	
	final AccountLoginVerifyActivity loginVerifyActivity;
}
