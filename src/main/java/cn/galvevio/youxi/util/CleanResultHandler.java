/*
 * Updates the toast MemoryUtil.boostMemory shows: message 0, sent after 2 seconds, swaps the
 * waiting text for the freed-memory result, and message 1, sent after 4 seconds, cancels the toast
 * and sets MemoryUtil.cleanAllowed back to true so another boost can start.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class CleanResultHandler extends Handler {
	private final	int freedMemory;
	private final TextView messageView;
	private final Context context;
	private final TextView percentView;
	private final Toast toast;

	CleanResultHandler(int freedMemory,
			TextView messageView, Context context,
			TextView percentView, Toast toast) {
		super();
		this.freedMemory = freedMemory;
		this.messageView = messageView;
		this.context = context;
		this.percentView = percentView;
		this.toast = toast;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			toast.cancel();
			// 恢复点击
			MemoryUtil.cleanAllowed = true;
			break;
		case 0:
			// Under 10 MB only the fixed message is set and the percent view keeps the GONE state
			// boostMemory gave it.
			if (freedMemory < 10) {
				messageView.setText("\u60a8\u7684\u6e38\u620f\u5904\u4e8e\u6700\u4f73\u72b6\u6001");
			} else {
				// 优化提示百分比
				int powerPercent = (int) ((freedMemory * 100) / MemoryUtil.getTotalMemory() > 0 ? (freedMemory * 100)
						/ MemoryUtil.getTotalMemory()
						: 1);
				// powerPercent above is freed MB times 100 over total MB, floored to 1 when the
				// integer division gives 0: 15 MB of 2048 gives 1500/2048 = 0, shown as 1%.
				String freedText = freedMemory + "M";
				String percentText = powerPercent + "%";
				String cleanMessage = "本次释放了" + freedText +"内存，为游戏加速";
				SpannableString cleanText = new SpannableString(cleanMessage);
				messageView.setText(cleanText);
				percentView.setVisibility(View.VISIBLE);
				percentView.setText(percentText);

			}
			break;
		}
	}
}
