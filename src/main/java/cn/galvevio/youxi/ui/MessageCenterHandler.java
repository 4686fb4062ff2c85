/*
 * Applies message center status codes to the list: 3 shows the empty state, 4 the error state, 5
 * refreshes the rows and offers more, and 6 refreshes the rows and marks no more data.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;

final class MessageCenterHandler extends Handler {
		final MessageCenterActivity activity;

		MessageCenterHandler(MessageCenterActivity activity1) {
			activity = activity1;
		}

		@Override
		public final void handleMessage(Message msg) {
			// Loading stops for every message, including codes no case handles.
			activity.stopLoading();
			switch (msg.what) {
			case 3:
				activity.listView.showEmpty();
				break;

			case 4:
				activity.listView.showError();
				break;

			case 5:
				activity.adapter.notifyDataSetChanged();
				activity.listView.showLoadMore();
				break;

			case 6:
				activity.adapter.notifyDataSetChanged();
				activity.listView.setNoMoreData();
				break;
			}
			super.handleMessage(msg);
		}
	}
