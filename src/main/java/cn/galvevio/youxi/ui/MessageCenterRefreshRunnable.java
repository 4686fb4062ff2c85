/*
 * Runnable that calls the message center activity's refresh when it is run.
 */
package cn.galvevio.youxi.ui;

final class MessageCenterRefreshRunnable implements Runnable {
		final MessageCenterActivity activity;

		MessageCenterRefreshRunnable(MessageCenterActivity activity1) {
			activity = activity1;
		}

		public final void run() {
			activity.refresh();
		}
	}
