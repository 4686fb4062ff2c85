/*
 * Fills the verify screen's code field from a message whose obj is a code string, then moves the
 * cursor to the end of the text. A blank string leaves the field unchanged.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.os.Handler;
import android.os.Message;

import cn.galvevio.youxi.util.StringUtils;

final class SecurityCodeHandler extends Handler
{
	final AccountRegisterVerifyActivity verifyActivity;

	SecurityCodeHandler(AccountRegisterVerifyActivity activity)
	{
		this.verifyActivity = activity;
	}

	public final void handleMessage(Message msg)
	{
		String securityCode = (String) msg.obj;
		if (!StringUtils.isBlank(securityCode))
		{
			this.verifyActivity.securityCodeEdit.setText(securityCode);
			this.verifyActivity.securityCodeEdit.setSelection(this.verifyActivity.securityCodeEdit.getText()
					.length());
		}
	}
}
