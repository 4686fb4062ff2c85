/*
 * Downloads the package body into the preallocated file with a ranged GET, resuming at rangeStart
 * plus downloadedBytes, and broadcasts progress as a percentage under a fixed action. Reaching
 * totalBytes broadcasts 100 with the file path and opens the file. An early end of stream or an
 * error broadcasts -1, and a reset during the loop stops without any broadcast. It relies on
 * PrepareDownloadThread having set etag, totalBytes and rangeEnd.
 */
package cn.galvevio.youxi.util;

import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
    final DownloadManager manager;

    DownloadThread(DownloadManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * The final broadcast carries rate 100 and the full path; FileOpener then opens the saved file
     * from the manager's activity.
     */
    private void notifyFinished() {
        Intent intent = new Intent();
        intent.putExtra("rate", 100);
        intent.putExtra("path", manager.saveDir + manager.fileName);
        intent.setAction("android.intent.action.GAMEHALL_UPDATE");
        manager.activity.sendBroadcast(intent);
        FileOpener.openFile(manager.activity, new File(manager.saveDir + manager.fileName));
    }

    private void notifyFailed() {
        Intent intent = new Intent();
        intent.putExtra("rate", -1);
        intent.setAction("android.intent.action.GAMEHALL_UPDATE");
        manager.activity.sendBroadcast(intent);
    }

    @Override
    public final void run() {
        boolean cancelled = false;
        // Equal counts mean nothing is left to fetch, so the thread ends without sending any
        // broadcast.
        if(manager.downloadedBytes != manager.totalBytes) 
        	{
        	try{
        		 HttpURLConnection connection =  (HttpURLConnection)(new URL(manager.url)).openConnection();
         connection.setConnectTimeout(20000);
         connection.setRequestMethod("GET");
         connection.setRequestProperty("Accept-Encoding", "identity");
         // The range starts at the first missing byte; e.g. with 4096 of 10000 bytes done the
         // header is bytes=4096-9999. If-Range makes the server send the whole entity instead when
         // its ETag no longer matches.
         connection.setRequestProperty("Range", "bytes=" + (manager.rangeStart + manager.downloadedBytes) + "-" + manager.rangeEnd);
         connection.setRequestProperty("If-Range", manager.etag);
         RandomAccessFile randomAccessFile = new RandomAccessFile(manager.saveDir + manager.fileName, "rwd");
         // The write position equals the first requested byte, so chunks land at their own
         // offsets; "rwd" writes content to the device synchronously.
         randomAccessFile.seek(manager.rangeStart + manager.downloadedBytes);
         InputStream inputStream = connection.getInputStream();
         byte buffer[] = new byte[4096];
         int read;
         long lastNotify = System.currentTimeMillis();
        
         while((read = inputStream.read(buffer)) != -1) {
        	 
             randomAccessFile.write(buffer, 0, read);
             manager.downloadedBytes += read;
             // The clamp keeps the rate at or below 100 if the server sends more than expected;
             // e.g. 2500 of 10000 bytes gives rate 25.
             if(manager.downloadedBytes > manager.totalBytes)
            	 manager.downloadedBytes = manager.totalBytes;
             int rate = Math.round(((float)manager.downloadedBytes / (float)manager.totalBytes) * 100F);
             long now = System.currentTimeMillis();
             // report progress at most once a second, and always at the end
             if(now >= lastNotify + 1000L || manager.downloadedBytes == manager.totalBytes)
             {
            	 Log.i("Downloader", "download file newRate:" + rate);
            	 Intent intent = new Intent();
                 intent.putExtra("rate", rate);
                 intent.setAction("android.intent.action.GAMEHALL_UPDATE");
                 manager.activity.sendBroadcast(intent);
                lastNotify = now;
             }
             // stop once the download has been reset
             if(DownloadManager.status == 201) {
                 cancelled = true;
                 break;
             }
         }
         inputStream.close();
         randomAccessFile.close();
         connection.disconnect();
         // A reset download ends quietly, with no failure broadcast.
         if(cancelled)
             return;
         // the stream ended before the whole package arrived
         if(manager.downloadedBytes != manager.totalBytes) {
             notifyFailed();
             return;
         }
         } catch(Exception exception) { 
        	 exception.printStackTrace();
     		Log.e("Downloader", "download file error:" + exception.getStackTrace());
     		if(!cancelled)
     		    notifyFailed();
     		return;
        	} catch(Throwable throwable) {
        	    if(!cancelled)
        	        notifyFailed();
        	    throw throwable;
        	}
        	// Reached only when every expected byte has arrived.
        	notifyFinished();
        	}   
    }
}
