/*
 * Background thread that serializes changes to the account properties file. It opens the file,
 * takes an exclusive FileLock, runs the given UserCallback, then releases the lock and closes the
 * file. AccountStorage.saveUser starts one thread per save or removal, so several can run at once,
 * and they queue on the lock.
 */
package cn.galvevio.youxi.pay.sdk.util;

import cn.galvevio.youxi.util.MD5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

final class UserSaveThread extends Thread {
    private final String dirPath;
    private final UserCallback callback;
    private final UserBean user;

    UserSaveThread(String dirPath, UserCallback callback, UserBean user) {
        this.dirPath = dirPath;
        this.callback = callback;
        this.user = user;
    }

    @Override
    public final void run() {
        super.run();
        File propertiesFile = new File(dirPath, MD5Util.encrypt("SinaUsers.txt"));

        // 加锁
        RandomAccessFile raf;
        try {
            // Mode "rw" creates the file if it is missing, so locking works on first use.
            raf = new RandomAccessFile(propertiesFile, "rw");
            FileLock fl;
            FileChannel fc = raf.getChannel();

            while (true) {// 将文件锁住，才能操作
                try {
                    // lock() blocks while another process holds the file. If this JVM already
                    // holds an overlapping lock, it throws instead; the loop then sleeps 500 ms
                    // and retries until it gets the lock.
                    fl = fc.lock();
                } catch (Exception e) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
                try {
                    // The callback reads and rewrites the file through its own streams; this lock
                    // only keeps other UserSaveThreads out in the meantime.
                    callback.onUser(user);
                    fl.release();
                } finally {
                    // Closing the channel also releases the lock, so the file is unlocked even if
                    // the callback throws.
                    fc.close();
                    raf.close();
                }
                break;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
