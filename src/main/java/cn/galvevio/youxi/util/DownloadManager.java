/*
 * Holds the shared state of one package download: source URL, target path, ETag, byte range and
 * progress. PrepareDownloadThread fills this in, and DownloadThread reads and advances it. Call
 * init before startDownload. reset sets the static status to stopped, which DownloadThread checks
 * after each chunk to cancel.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.os.Environment;

public class DownloadManager {
	private static DownloadManager instance = null;

	Activity activity = null;
	// 200: running, 201: stopped
	static int status = 200;
	String url = "";
	String saveDir;
	String fileName;
	
	String etag = "";
	int rangeStart = 0;
	int rangeEnd = 0;
	int downloadedBytes = 0;
	int totalBytes = 0;

	private DownloadManager() {
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}

	public final void init(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
		status = 200;
		// The target path is the external storage root followed by the fixed relative name; the
		// doubled separators resolve as single ones.
		String dir = Environment.getExternalStorageDirectory().getPath();
		saveDir = dir + "//";
		fileName = "sina//youxi//gamehall.apk";
	}
	

	public final void reset() {
		status = 201;
		url = "";
		etag = "";
		rangeStart = 0;
		rangeEnd = 0;
		downloadedBytes = 0;
		totalBytes = 0;
	}
	
	public final void startDownload() {
		new PrepareDownloadThread(this).start();
	}
}
