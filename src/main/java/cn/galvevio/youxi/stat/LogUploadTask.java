/*
 * Runs on the worker thread started by StatLogger.uploadLogs. It appends an "enter" record, after
 * the device-info header, to the "enter" file and uploads that file. It then uploads the error and
 * general log files that recordError and recordLog fill.
 */
package cn.galvevio.youxi.stat;

import android.content.Context;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.util.DateUtil;

import java.util.LinkedHashMap;

final class LogUploadTask implements Runnable {
	
	private final Context context;

	LogUploadTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		String logPath = StatLogger.getLogDir(context);
		StatUtils.recordDeviceInfo(context,logPath, "enter");

		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("type", "enter");
		map.put("currentTime", DateUtil.getCurrentTime());
		map.put("uid", Wyx.getInstance(context).getLoginUID(context));
		
		StatLogger.appendToFile(map, logPath, "enter");

		String serverUrl = StatUtils.buildStatUrl(context);
		StatUtils.uploadFile(context, serverUrl, logPath, "enter");

		// The error file is posted to its own elog endpoint instead of the URL built with the
		// device id.
		serverUrl="http://api.example/appsvc/appsvc.php?cmd=elog&encrypt=1";
		StatUtils.uploadFile(context, serverUrl, StatLogger.getLogDir(context), StatLogger.ERROR_FILE_NAME);
		
		// The URL is rebuilt because the variable was reassigned above for the error upload.
		serverUrl = StatUtils.buildStatUrl(context);
		StatUtils.uploadFile(context, serverUrl, StatLogger.getLogDir(context), StatLogger.LOG_FILE_NAME);
		
	}
}
