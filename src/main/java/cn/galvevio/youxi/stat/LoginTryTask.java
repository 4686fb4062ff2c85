/*
 * Worker started by StatLogger.uploadLoginTry. It ensures the "logintry" file starts with device
 * info, appends a type, time and login uid line, then posts the compressed, encrypted file. The
 * file is removed only when the server reports success.
 */
package cn.galvevio.youxi.stat;

import android.content.Context;

import cn.galvevio.youxi.pay.sdk.Wyx;

import java.util.LinkedHashMap;

final class LoginTryTask implements Runnable {

	private final Context context;

	LoginTryTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		String logPath = StatLogger.getLogDir(context);
		StatUtils.recordDeviceInfo(context,logPath, "logintry");

		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("type", "logintry");
		map.put("currentTime", StatUtils.formatNow());
		map.put("uid", Wyx.getInstance(context).getLoginUID(context));

		StatLogger.appendToFile(map, logPath, "logintry");

		final String serverUrl = StatUtils.buildStatUrl(context);

		StatUtils.uploadFile(context, serverUrl, logPath, "logintry");

	}
}
