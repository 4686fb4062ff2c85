/*
 * Frees memory by killing background processes of other packages and reports the result in a
 * custom toast whose text CleanResultHandler updates later. Sizes are in MB: total memory comes
 * from /proc/meminfo, available memory from ActivityManager. The static cleanAllowed flag is
 * shared with CleanResultHandler: boostMemory clears it on entry and the handler sets it again
 * four seconds later, so calls in between do nothing.
 */
package cn.galvevio.youxi.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class MemoryUtil {
	static boolean cleanAllowed = true;
	
	public static long getTotalMemory() {
		long baseMem = 0L;
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			//第一行代表总内存
			String firstLine = reader.readLine();
			String[] fields = firstLine.split("\\s+");
			// The first line reads like "MemTotal: 2048000 kB", so field 1 is the size in KB;
			// 2048000 KB becomes 2097152000 bytes here and 2000 MB on return.
			baseMem = Integer.parseInt(fields[1]) * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			reader.close();
		} catch (IOException e) {

		}
		// If reading fails, 0 is returned.
		return baseMem/(1024*1024);
	}

	/**
	 * 杀死后台进程并提示释放的内存
	 * 
	 * @param context
	 */
	public static void boostMemory(final Context context) {

		if (cleanAllowed) {
			// 禁止重复点击
			cleanAllowed = false;

			int availBefore = (int) getAvailableMemory(context);

			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager
					.getRunningAppProcesses();
			if (appProcessInfos != null) {
				for (int i = 0; i < appProcessInfos.size(); i++) {
					RunningAppProcessInfo appProcessInfo = appProcessInfos
							.get(i);

					String[] pkgList = appProcessInfo.pkgList;

					// Larger importance values mean less important, so only processes ranked below
					// services are killed, and the caller's own package is skipped.
					if (appProcessInfo.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE) {
						for (int j = 0; j < pkgList.length; j++) {
							if (!pkgList[j].equals(context.getPackageName())) {
								if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO) {
									activityManager
											.restartPackage(pkgList[j]);
								} else {
									activityManager
											.killBackgroundProcesses(pkgList[j]);
								}
							}
						}
					}
				}
			}

			// Freed memory is the rise in available MB, raised to at least 10: 500 before and 503
			// after reports 10, while 500 and 540 reports 40.
			int availAfter = (int) getAvailableMemory(context);
			// 优化太少提示最少优化10M
			int saved = (availAfter - availBefore < 10) ? 10
					: availAfter - availBefore;

			// 优化内存效果提示框
			View toastRoot = LayoutInflater.from(context).inflate(
					ResourceUtils.getLayoutId(context, "gamehall_popup_memory_toast"), null);
			TextView memoryTips = (TextView) toastRoot.findViewById(ResourceUtils.getViewId(context,
					"gamehall_popup_memory_text"));
			TextView memoryPercent = (TextView) toastRoot.findViewById(ResourceUtils.getViewId(context,
					"gamehall_popup_memory_text1"));
			memoryTips.setText("\u6211\u4eec\u6b63\u5728\u62fc\u547d\u7684\u52a0\u901f\u4e2d\u2026\u2026");
			memoryPercent.setVisibility(View.GONE);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(toastRoot);
			// 设置toast提示显示位置
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();

			// The handler binds to the calling thread's Looper, so this must run on a thread that
			// has one, such as the main thread.
			Handler handler = new CleanResultHandler(saved,
					memoryTips, context, memoryPercent, toast);
			handler.sendEmptyMessageDelayed(0, 2000);
			handler.sendEmptyMessageDelayed(1, 4000);
		}
	}

	/**
	 * 获得当前可用内存的大小，单位M
	 * 
	 * @param context
	 * @return
	 */
	private static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem_info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mem_info);
		return mem_info.availMem / (1024 * 1024);
	}
}
