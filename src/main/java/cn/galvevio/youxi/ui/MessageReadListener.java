/*
 * Handles the server's reply to a read notice. When the parsed JSON has a true "result", it marks
 * the item read and posts a refresh of the message center on the activity's handler.
 */
package cn.galvevio.youxi.ui;

import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;

final class MessageReadListener implements ResponseListener {
	final MessageCenterActivity activity;
	private final MessageItem item;

	MessageReadListener(MessageCenterActivity activity, MessageItem item) {
		this.activity = activity;
		this.item = item;
	}

	public final void onComplete(String response) {
		if (JsonUtils.getBoolean(JsonUtils.parseObject(response), "result")) {
			item.readFlag = "1";
			activity.handler.post(new MessageCenterRefreshRunnable(activity));
		}
	}

	public final void onFail(Exception e) {
		// the dot stays until the server has the message as read
	}
}
