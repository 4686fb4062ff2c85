/*
 * Reloads the message center whenever the attached view is clicked, by calling the activity's
 * reload.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class MessageCenterClickListener implements android.view.View.OnClickListener {
		final MessageCenterActivity activity;

		MessageCenterClickListener(MessageCenterActivity activity1) {
			activity = activity1;
		}

		public final void onClick(View v) {
			activity.reload();
		}
	}
