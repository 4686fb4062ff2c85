/*
 * Plain holder for the views of one account list row; it has no behavior.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder
{
	ViewGroup container;
	ImageView deleteIcon;
	TextView nameText;
}
