/*
 * Runs on the prepare thread's Looper. Message 1, sent once setup ends whether it succeeded or
 * not, starts a DownloadThread on the same manager.
 */
package cn.galvevio.youxi.util;

import android.os.Handler;
import android.os.Message;

final class DownloadStartHandler extends Handler {
    final PrepareDownloadThread downloadThread;

    DownloadStartHandler(PrepareDownloadThread downloadThread) {
        super();
        this.downloadThread = downloadThread;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 1)
            (new DownloadThread(downloadThread.manager)).start();
    }
}
