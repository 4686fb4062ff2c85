/*
 * Empties and hides the register screen's phone error text, reaching it through the listener's
 * activity. INVISIBLE keeps the text's layout space.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class ClearPhoneErrorRunnable implements Runnable
{

	ClearPhoneErrorRunnable(PhoneRegisterListener registerListener)
	{
		this.listener = registerListener;
	}

	public final void run()
	{
		this.listener.registerActivity.phoneErrorText.setText("");
		this.listener.registerActivity.phoneErrorText.setVisibility(View.INVISIBLE);
	}
	
	final PhoneRegisterListener listener;
}
