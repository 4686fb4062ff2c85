package cn.galvevio.youxi.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 消息ViewHolder
 * 
 * 
 */
public final class MessageViewHolder {

	/**
	 * 红点
	 */
	ImageView unreadDot;

	/**
	 * 标题栏
	 */
	TextView titleView;

	/**
	 * 内容
	 */
	TextView contentView;

	/**
	 * 时间
	 */
	TextView timeView;
}
