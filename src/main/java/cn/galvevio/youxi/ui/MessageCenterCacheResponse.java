/*
 * Turns a message center response into list changes and a status code for MessageCenterActivity's
 * handler. loadMode 0 clears the messages first and installs a fresh adapter, and any other mode
 * appends. Codes sent: 3 when no messages are held, 5 when fewer than count are held, 6 when all
 * are held, and 4 on error.
 */
package cn.galvevio.youxi.ui;

import cn.galvevio.youxi.cache.CacheResponse;
import cn.galvevio.youxi.task.TaskResult;

final class MessageCenterCacheResponse implements CacheResponse {
	final MessageCenterActivity activity;

	MessageCenterCacheResponse(MessageCenterActivity activity1, int loadMode) {
		activity = activity1;
		this.loadMode = loadMode;
	}

	@Override
	public final void doError(TaskResult result) {
		this.activity.handler.sendEmptyMessage(4);
	}

	@Override
	public final void doResponse(Object value) {
		if (this.activity.messages != null && loadMode == 0)
			activity.messages.clear();
		try {
			org.json.JSONObject jobj = new org.json.JSONObject(value.toString());
			int count = jobj.getInt("count");
			org.json.JSONArray array = jobj.getJSONArray("data");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					org.json.JSONObject item = (org.json.JSONObject) array.get(i);
					MessageItem messageItem = activity.parseMessageItem(item);
					activity.messages.add(messageItem);
				}
			}
			if (activity.messages.size() == 0) {
				activity.handler.sendEmptyMessage(3);
			} else if (activity.messages.size() < count) {
				// Example: count 25 with 10 messages in mode 0 sets page to 2 and sends 5; later
				// appends raise page until 25 are held, which sends 6.
				if (loadMode == 0) {
					activity.page = 2;
					this.activity.adapter = new MessageCenterAdapter(activity, activity.messages);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.page++;
				}
				activity.handler.sendEmptyMessage(5);
			} else if (activity.messages.size() >= count) {
				activity.handler.sendEmptyMessage(6);
			}

		} catch (org.json.JSONException e) {
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(4);
		}
	}

	private final int loadMode;
}
