/*
 * Tells the adapter's handler that a row was chosen by sending what 1 with this row's index under
 * "selIndex". The delete listener sends what 2 with "delIndex", so the handler tells the two apart
 * by what.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class SelectAccountClickListener implements View.OnClickListener
{
	final UserAccountAdapter adapter;
	private final int index;

	SelectAccountClickListener(UserAccountAdapter adapter, int index)
	{
		this.adapter = adapter;
		this.index = index;
	}

	public final void onClick(View v)
	{
		Message msg = this.adapter.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("selIndex", this.index);
		msg.setData(bundle);
		msg.what = 1;
		this.adapter.handler.sendMessage(msg);
	}
}
