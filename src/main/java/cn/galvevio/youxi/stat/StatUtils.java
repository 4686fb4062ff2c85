/*
 * Shared helpers behind every stat task. A task builds its record with the time formatter and
 * device-info header, then uploads through here. The log file is deflated into a ".gz" copy, the
 * bytes are encrypted with the DES key from EncryptUtil, and they are posted to the built URL with
 * a LogUploadListener that deletes both files on success.
 */
package cn.galvevio.youxi.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.galvevio.youxi.app.AppConfig;
import cn.galvevio.youxi.util.ApiClient;
import cn.galvevio.youxi.util.ChannelUtils;
import cn.galvevio.youxi.util.EncryptUtil;
import cn.galvevio.youxi.util.FileHelper;
import cn.galvevio.youxi.util.PhoneUtils;
import cn.galvevio.youxi.util.StreamUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.zip.DeflaterOutputStream;

public final class StatUtils {

	public static String formatNow() {
		Date date = Calendar.getInstance().getTime();
		// A new formatter per call means no SimpleDateFormat is shared between the worker threads
		// calling this. Times use a 24-hour clock, so 2:05:09 pm prints as 14:05:09.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	public static String buildStatUrl(Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://api.example/appsvc/appsvc.php").append("?cmd=" + AppConfig.STAT_CMD)
				.append("&encrypt=1&dev=").append(PhoneUtils.getIMEI(context));
		return sb.toString();
	}

	public static void recordDeviceInfo(Context context,String logPath,String filename) {
		File file = new File(StatLogger.getLogDir(context));
		// The header is written when the log directory is missing or the file's text doesn't start
		// with "device|". A header written here always starts that way, because its first value is
		// "device".
		if (!file.exists() || !FileHelper.readFile(logPath, filename).startsWith("device|")) {
			LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
			map.put("type", "device");
			map.put("imei", PhoneUtils.getIMEI(context));
			map.put("phoneNumber", PhoneUtils.getMobileNumber(context));
			map.put("manufacturer", Build.MANUFACTURER);
			map.put("model", Build.MODEL);
			map.put("version", Build.VERSION.RELEASE);
			PackageInfo info = PhoneUtils.getPackageInfo(context);
			map.put("versionCode", String.valueOf(info.versionCode));
			map.put("versionName", info.versionName);
			map.put("channel", ChannelUtils.getChannel(context));
			map.put("package", context.getPackageName());
			map.put("currentTime", StatUtils.formatNow());
			StatLogger.appendToFile(map, logPath, filename);
		}
	}

	
	/**
	 * Nothing is sent when readCompressedFile returns null, which happens when the file is missing
	 * or reading fails. Encryption or posting exceptions are printed, and the file stays for a
	 * later attempt.
	 */
	public static void uploadFile(Context context, String serverUrl, String logDir, String runtimeFile) {
		byte[] data = readCompressedFile(logDir, runtimeFile);

		if (data != null) {
			try {
				String key = EncryptUtil.getDESKey();
				byte[] encryptData = EncryptUtil.encode(key, data);
				ApiClient.post(context, serverUrl, encryptData, new LogUploadListener(logDir, runtimeFile));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Deflates the log file into "<file>.gz" and returns the compressed bytes
	private static byte[] readCompressedFile(String fileDir, String fileName) {
		byte[] data = null;
		FileInputStream fis = null;
		String dstFilePath = getCompressedPath(fileDir, fileName);
		try {
			File f = new File(fileDir, fileName);
			if (!f.exists()) {
				return data;
			}
			// The text is read as UTF-8, one character at a time, and each character is re-encoded
			// to UTF-8 bytes before deflating.
			BufferedReader fr = new BufferedReader(new InputStreamReader(new FileInputStream(fileDir + fileName), "UTF-8"));
			int ch = 0;
			BufferedOutputStream dos = new BufferedOutputStream(new DeflaterOutputStream(
					new FileOutputStream(dstFilePath)));
			while (true) {
				ch = fr.read();
				if (ch == -1) {
					break;
				}
				dos.write(String.valueOf((char) ch).getBytes("UTF-8"));
			}
			try {
				fr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The compressed stream is closed before reading the ".gz" back, so the file holds all
			// deflated output when it is read.
			StreamUtils.closeOutput(dos);
			File compressedFile = new File(dstFilePath);
			fis = new FileInputStream(compressedFile);
			data = StreamUtils.readBytes(fis);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeInput(fis);
		}
		return data;
	}

	/**
	 * Example: dir "/files/" and name "enter" give "/files/enter.gz", because the directory
	 * already ends with a separator.
	 */
	static String getCompressedPath(String fileDir, String fileName) {
		StringBuffer sb = new StringBuffer();
		sb.append(fileDir).append(fileName).append(".gz");
		return sb.toString();
	}
}
