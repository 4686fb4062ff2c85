/*
 * Small file-system helpers: resolving a storage directory on external storage or in internal
 * files, reading a text file into one string, and deleting the contents of a directory tree.
 * CacheFileHelper, MenuConfig and MenuConfigListener all resolve the cache folder through
 * getStorageDir, so they agree on the same location.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 缓存文件助手类
 *
 */
public final class FileHelper {
    /**
     * 返回文件路径
     * 
     * @param context
     * @param child
     * @return
     */
    public static String getStorageDir(Context context, String child) {
        // 读写缓存目录
        StringBuffer storageBuffer = new StringBuffer();
        // External storage is used whenever it is mounted, otherwise the app's private files
        // directory. The returned path always ends with a separator, and the directory is not
        // created here.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            storageBuffer.append(Environment.getExternalStorageDirectory()).append(File.separator)
                    .append(child).append(File.separator);
        } else {
            storageBuffer.append(context.getFilesDir()).append(File.separator).append(child)
                    .append(File.separator);
        }
        return storageBuffer.toString();
    }

    /**
     * 读文件并返回文件内容
     * 
     * @param dir
     * @param fileName
     * @return
     */
    public static String readFile(String dir, String fileName) {
        StringBuffer sb = new StringBuffer();
        File file = new File(dir, fileName);
        // A missing or empty file yields an empty string without being opened.
        if (file.exists() && file.length() > 0) {
            try {
                FileReader fis = new FileReader(file.getAbsolutePath());
                BufferedReader br = new BufferedReader(fis);
                String text;
                text = br.readLine();
                while (text != null) {
                    // Lines are joined with no separator, so "a" and "b" on two lines read back as
                    // "ab".
                    sb.append(text);
                    text = br.readLine();
                }
                br.close();
                fis.close();
            } catch (Exception e) {
                // Errors are only printed; the lines read before the failure are still returned.
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 完成目录文件的清除
     * 
     * @param root 需要清除的文件或者目录
     */
    private static void deleteRecursively(File root) {
        // A path that does not exist also goes through this branch, where listFiles returns null
        // and nothing is deleted. For a directory, only its contents are removed and the directory
        // itself stays.
        if (!root.exists() || root.isDirectory()) {
            File[] files = root.listFiles();
            int len = files != null ? files.length : 0;
            for (int i = 0; i < len; i++) {
                // 如果是目录，则递归删除
                if (files[i].isDirectory()) {
                    // Subdirectories are emptied first, since File.delete only removes empty
                    // directories.
                    deleteRecursively(new File(files[i].getAbsolutePath()));
                }
                files[i].delete();
            }
        } else {
            root.delete();
        }
    }

    /**
     * 删除文件
     * 
     * @param path 文件或者目录路径
     */
    public static void deleteFile(String path) {
        deleteRecursively(new File(path));
    }
}
