package cn.galvevio.youxi.util;

import android.util.Log;

/**
 * Log日志打印
 */
public class Logger {
	// 默认的tag
	private static String tag = Logger.class.getPackage().getName();
	// 调试开关， true为打开，false为关闭
	private static boolean debugEnabled = false;

	/**
	 * 输出错误信息
	 * 
	 * @param msg
	 *            　消息
	 */
	public static void error(final String tag, final String msg) {
		Log.e(tag, msg);
	}

	/**
	 * 调试信息
	 * 
	 * @param msg
	 *            　消息
	 */
	public static void debug(final String tag, final String msg) {
		// Debug output appears only when debugEnabled is set, which is false here; errors always
		// log.
		if (debugEnabled) {
			Log.i(tag, msg);
		}
	}
}
