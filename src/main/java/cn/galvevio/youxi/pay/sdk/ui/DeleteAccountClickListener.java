/*
 * Posts a message to the adapter's handler with what set to 2 and this row's index under
 * "delIndex", leaving the deletion to that handler. SelectAccountClickListener uses what 1 and
 * "selIndex" the same way.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class DeleteAccountClickListener implements View.OnClickListener
{
	final UserAccountAdapter adapter;
	private final int index;

	DeleteAccountClickListener(UserAccountAdapter adapter, int index)
	{
		this.adapter = adapter;
		this.index = index;
	}

	public final void onClick(View v)
	{
		Message msg = this.adapter.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("delIndex", this.index);
		msg.setData(bundle);
		msg.what = 2;
		this.adapter.handler.sendMessage(msg);
	}
}
