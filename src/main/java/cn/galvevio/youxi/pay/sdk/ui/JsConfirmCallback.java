/*
 * Passes the confirm dialog's answer back to the page: completing it confirms the JsResult and
 * cancelling it cancels, so the page's confirm() sees true or false.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.webkit.JsResult;

import cn.galvevio.youxi.util.DialogUtils;

final class JsConfirmCallback implements DialogUtils.DialogCallBack
{

	JsConfirmCallback(SecurityCenterChromeClient client, JsResult jsResult)
	{
		this.chromeClient = client;
		this.result = jsResult;
	}

	public final void onCancel()
	{
		this.result.cancel();
	}

	public final void onComplete()
	{
		this.result.confirm();
	}

	private final JsResult result;
	final SecurityCenterChromeClient chromeClient;
}
