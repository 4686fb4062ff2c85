/*
 * A runnable that the load-more listener posts, and that asks the activity for the next page when
 * the handler runs it.
 */
package cn.galvevio.youxi.ui;

final class MessageCenterLoadMoreRunnable implements Runnable {
		final MessageCenterActivity activity;

		MessageCenterLoadMoreRunnable(MessageCenterActivity activity1) {
			activity = activity1;
		}

		public final void run() {
			// Runs on whichever thread posts it; it only calls into the activity.
			activity.loadNextPage();
		}
	}
