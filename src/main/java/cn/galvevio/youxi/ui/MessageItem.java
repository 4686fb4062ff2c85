/*
 * Holds one message's string fields, which the message center adapter reads to fill a row.
 */
package cn.galvevio.youxi.ui;

final class MessageItem {
	final MessageCenterActivity activity;

	MessageItem(MessageCenterActivity activity1) {
		activity = activity1;
	}

	String content;
	String icon;
	String id;
	String link;
	String sender;
	String title;
	String type;
	String readFlag; // 是否已读标记，0为未读
	String time;
}
