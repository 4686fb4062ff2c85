/*
 * Entry point for statistics logging. Record methods add a device-info header if needed, then
 * append a pipe-separated line to a file in the app's files directory. Upload methods start a
 * worker thread only while a network is connected; otherwise they do nothing and the files wait
 * for a later call. All writes go through the synchronized appendToFile, so concurrent workers
 * don't interleave lines.
 */
package cn.galvevio.youxi.stat;

import android.content.Context;
import android.util.Log;

import cn.galvevio.youxi.util.MD5Util;
import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StatLogger {
	public static final  String LOG_FILE_NAME = MD5Util.encrypt("log");
	public static final  String ERROR_FILE_NAME = MD5Util.encrypt("error");

	public static void uploadLogs(Context context) {
		if (NetworkUtil.isNetworkConnected(context)) {
			new Thread(new LogUploadTask(context)).start();
		}
	}

	public static void recordError(Context context,LinkedHashMap<String, String> map){

		final String logPath = getLogDir(context);
		StatUtils.recordDeviceInfo(context, logPath, ERROR_FILE_NAME);

		appendToFile(map, logPath, ERROR_FILE_NAME);
	}
	/**
	 * Only the values are written, in insertion order, with keys dropped, so readers depend on
	 * field order. For example, {type=enter, currentTime=t, uid=u} builds "enter|t|u|" before
	 * removeTrailingSeparator runs and CRLF is added.
	 */
	public static synchronized void appendToFile(LinkedHashMap<String, String> map, String filePath, String logfile) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			sb.append(entry.getValue()).append("|");
		}
		StringUtils.removeTrailingSeparator(sb);
		sb.append("\r\n");
		// The directory is created on demand. The writer opens in append mode, so existing lines
		// are kept.
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileWriter fw = new FileWriter(filePath + logfile, true);
			fw.write(sb.toString());
			fw.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			Log.e("FileUtils", "appendFile error:" + ex.getStackTrace());
		}
	}

	public static void uploadLoginTry(Context context) {
		if (NetworkUtil.isNetworkConnected(context)) {
			new Thread(new LoginTryTask(context)).start();
		}
	}

	public static void recordLog(Context context, LinkedHashMap<String, String> map) {
		final String logPath = getLogDir(context);
		StatUtils.recordDeviceInfo(context, logPath, LOG_FILE_NAME);

		appendToFile(map, logPath, LOG_FILE_NAME);
	}

	public static void uploadLoginSuccess(Context context) {
		if (NetworkUtil.isNetworkConnected(context)) {
			new Thread(new LoginSuccessTask(context)).start();
		}
	}

	public static void uploadRegisterTry(Context context) {
		if (NetworkUtil.isNetworkConnected(context)) {
			new Thread(new RegisterTryTask(context)).start();
		}
	}

	/**
	 * Returns the files directory with a trailing separator, so callers append file names
	 * directly, as in filePath + logfile.
	 */
	public static String getLogDir(Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getFilesDir()).append(File.separator);
		return sb.toString();
	}

}
