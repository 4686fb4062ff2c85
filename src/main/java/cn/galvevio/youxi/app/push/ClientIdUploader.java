/*
 * Background thread that records a push client id for statistics. It makes sure the "push" log
 * file starts with a device-info line and appends a pipe-separated record of type, client id,
 * login uid, package name and time. It then compresses, encrypts and posts the whole file to the
 * stat URL; the file is deleted only after a success reply.
 */
package cn.galvevio.youxi.app.push;

import android.content.Context;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.stat.StatLogger;
import cn.galvevio.youxi.stat.StatUtils;

import java.util.LinkedHashMap;

final class ClientIdUploader extends Thread {

	private final String clientId;

	private final Context context;

	ClientIdUploader(Context context, String clientId) {
		this.context = context;
		this.clientId = clientId;
	}

	@Override
	public final void run() {
		super.run();
		String logPath = StatLogger.getLogDir(context);
		StatUtils.recordDeviceInfo(context,logPath, "push");

		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("type", "push_client_id");
		map.put("push_client_id", clientId);
		map.put("uid", Wyx.getInstance(context).getLoginUID(context));
		map.put("packagename", context.getPackageName());
		map.put("time", StatUtils.formatNow());
		StatLogger.appendToFile(map, logPath, "push");

		final String serverUrl = StatUtils.buildStatUrl(context);
		
		StatUtils.uploadFile(context, serverUrl, logPath, "push");
		
	}
}
