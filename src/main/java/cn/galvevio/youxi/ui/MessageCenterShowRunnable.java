package cn.galvevio.youxi.ui;

final class MessageCenterShowRunnable implements Runnable {
		final MessageCenterActivity activity;

		MessageCenterShowRunnable(MessageCenterActivity activity1) {
			activity = activity1;
		}

		public final void run() {
			// Runs on whichever thread posts it; it only calls into the activity.
			activity.showMessages();
		}
	}
