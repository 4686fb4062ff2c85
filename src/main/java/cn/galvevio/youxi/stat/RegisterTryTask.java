/*
 * Worker started by StatLogger.uploadRegisterTry. It ensures the "registertry" file starts with
 * device info, appends a type, time and login uid line, then posts the compressed, encrypted file.
 * The file is removed only when the server reports success.
 */
package cn.galvevio.youxi.stat;

import android.content.Context;

import cn.galvevio.youxi.pay.sdk.Wyx;

import java.util.LinkedHashMap;

final class RegisterTryTask implements Runnable {

	private final Context context;

	RegisterTryTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		String logPath = StatLogger.getLogDir(context);
		StatUtils.recordDeviceInfo(context,logPath, "registertry");

		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("type", "registertry");
		map.put("currentTime", StatUtils.formatNow());
		map.put("uid", Wyx.getInstance(context).getLoginUID(context));

		StatLogger.appendToFile(map, logPath, "registertry");

		final String serverUrl = StatUtils.buildStatUrl(context);

		StatUtils.uploadFile(context, serverUrl, logPath, "registertry");
	}
}
