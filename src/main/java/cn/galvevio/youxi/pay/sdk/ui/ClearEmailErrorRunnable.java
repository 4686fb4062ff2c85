/*
 * Empties and hides the register screen's e-mail error text, reaching it through the listener's
 * activity. INVISIBLE keeps the text's layout space.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class ClearEmailErrorRunnable implements Runnable
{

	ClearEmailErrorRunnable(EmailRegisterListener registerListener)
	{
		this.listener = registerListener;
	}

	public final void run()
	{
		this.listener.registerActivity.emailErrorText.setText("");
		this.listener.registerActivity.emailErrorText.setVisibility(View.INVISIBLE);
	}
	
	final EmailRegisterListener listener;
}
