/*
 * When a message row is tapped, sends a read notice to the server for an unread item and then
 * opens the item's title, time and content in SystemMessageActivity. The notice goes through
 * ThreadedRequester with a MessageReadListener, so the detail screen opens without waiting for the
 * reply.
 */
package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.ThreadedRequester;

/**
 * Opens a message and tells the server it was read; MessageReadListener then clears its dot.
 */
final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageCenterActivity activity;

	MessageItemClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageItem item = (MessageItem) parent.getItemAtPosition(position);
		// getItemAtPosition gives null for rows added with null data, such as the list's header or
		// footer, and nothing opens then.
		if (item == null) {
			return;
		}
		// Only a readFlag of exactly "0" sends the notice, so an item already read opens with no
		// request.
		if (item.readFlag.equals("0")) {
			Bundle params = BundleUtils.getCommonParams(activity);
			params.putString("sdk_ver", "sinasdk1");
			params.putString("sdk_cmd", "messageread");
			params.putString("sdk_category", "message");
			params.putString("id", item.id);
			new ThreadedRequester(activity).sendRequestWithBundle(MessageCenterActivity.URL, params,
					new MessageReadListener(activity, item));
		}
		Intent intent = new Intent(activity, SystemMessageActivity.class);
		intent.putExtra("title", item.title);
		intent.putExtra("time", item.time);
		intent.putExtra("content", item.content);
		activity.startActivity(intent);
	}
}
