/*
 * Decides whether a WiFi or mobile network is connected by classifying the connection as "2" for
 * WiFi, "1" for mobile, or "Unknown".
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态检查
 */
public final class NetworkUtil {
	/**
	 * 检查网络
	 */
	public static boolean isNetworkConnected(Context context) {
		// False whenever the type is "Unknown": permission missing, no ConnectivityManager, or
		// neither network connected.
		return "1".equals(getNetworkStatus(context)[0])
				|| "2".equals(getNetworkStatus(context)[0]);
	}

	/**
	 * 获取网络类型及子类型
	 * 
	 * @return [网络类型，子类型] 其中，网络类型：2 WiFi 1 移动网络 Unknown 无 子类型（如果是移动网络）：网络子类型名称
	 */
	private static String[] getNetworkStatus(Context context) {
		String[] connStatus = new String[] { "Unknown", "Unknown" };
		// Without ACCESS_NETWORK_STATE the ConnectivityManager is not queried at all.
		if (PackageManager.PERMISSION_GRANTED != context.getPackageManager()
				.checkPermission("android.permission.ACCESS_NETWORK_STATE",
						context.getPackageName())) {
			connStatus[0] = "Unknown";
		} else {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null == cm) {
				connStatus[0] = "Unknown";
			} else {
				NetworkInfo info = cm
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// WiFi is checked first, so with both connected the result is "2" and the subtype
				// stays "Unknown".
				if (info != null
						&& info.getState() == NetworkInfo.State.CONNECTED) {
					connStatus[0] = "2";
				} else {
					info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (info != null
							&& info.getState() == NetworkInfo.State.CONNECTED) {
						connStatus[0] = "1";
						connStatus[1] = info.getSubtypeName();
					}
				}
			}
		}
		return connStatus;
	}
}
