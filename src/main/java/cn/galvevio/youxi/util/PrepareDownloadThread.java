/*
 * Runs the setup step of a download on its own thread. A plain GET reads the ETag and content
 * length into the manager and resets the range and progress. It then creates the directory and
 * file and sizes the file to the full length. Finally it posts message 1 to a DownloadStartHandler
 * bound to this thread's Looper, which starts DownloadThread.
 */
package cn.galvevio.youxi.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class PrepareDownloadThread extends Thread {
    final DownloadManager manager;

    PrepareDownloadThread(DownloadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Looper.prepare must come before the Handler is created, since the Handler binds to the
        // current thread's Looper; Looper.loop at the end keeps the thread alive to deliver the
        // message.
        Looper.prepare();
        Handler handler = new DownloadStartHandler(this);
        try {
            HttpURLConnection connection = (HttpURLConnection)(new URL(manager.url)).openConnection();
            connection.setConnectTimeout(20000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            manager.etag = ApiClient.getEtag(connection);
            manager.totalBytes = connection.getContentLength();
            // rangeEnd is inclusive, so a 10000-byte body gives rangeEnd 9999.
            manager.rangeEnd = manager.totalBytes - 1;
            manager.rangeStart = 0;
            manager.downloadedBytes = 0;
            // This directory matches the fixed folder part of fileName set in init, so the file
            // can be created inside it.
            File dir = new File(manager.saveDir + "sina//youxi//");
            if(!dir.exists())
                dir.mkdirs();
            File apkFile = new File(manager.saveDir + manager.fileName);
            if(!apkFile.exists())
                apkFile.createNewFile();
            // reserve the full file size before downloading
            RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, "rwd");
            try {
                randomAccessFile.setLength(manager.totalBytes);
            } finally {
                randomAccessFile.close();
            }
            connection.disconnect();
        } catch(Exception exception) { 
        	exception.printStackTrace();
    		Log.e("Downloader", "download file error:" + exception.getStackTrace());
    		// A failed setup broadcasts rate -1 under the same action DownloadThread uses for
    		// progress.
    		Intent intent = new Intent();
    		intent.putExtra("rate", -1);
    		intent.setAction("android.intent.action.GAMEHALL_UPDATE");
    		manager.activity.sendBroadcast(intent);
        }
        // Sent after both success and failure, so DownloadThread always starts with whatever
        // values the manager holds.
        handler.sendEmptyMessage(1);
        Looper.loop();
    }
}
