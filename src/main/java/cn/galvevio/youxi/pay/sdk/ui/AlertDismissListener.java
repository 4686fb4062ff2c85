/*
 * Handles the button of the alert dialog that SecurityCenterChromeClient builds: any tap only
 * dismisses the dialog, whichever button it was.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener
{

	AlertDismissListener(SecurityCenterChromeClient client)
	{
		this.chromeClient = client;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
	
	final SecurityCenterChromeClient chromeClient;
}
