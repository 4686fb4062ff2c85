/*
 * Stand-in for the push SDK's entry point: it starts no push service. A run does the SDK's part by
 * sending the broadcast that GexinSdkMsgReceiver takes.
 */
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {
	private static final MessageManager INSTANCE = new MessageManager();

	public static MessageManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}
}
