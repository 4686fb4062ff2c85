package cn.galvevio.youxi.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的ViewHolder
 * 
 * 
 */
public final class MineViewHolder {

	/**
	 * 标题
	 */
	TextView titleView;

	/**
	 * 红点
	 */
	TextView redDot;

	/**
	 * 标志
	 */
	ImageView goIcon;
}
