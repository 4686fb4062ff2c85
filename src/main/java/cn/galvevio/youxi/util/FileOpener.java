/*
 * Opens a file in whatever app handles its type by starting an ACTION_VIEW intent with a file URI
 * and a MIME type guessed from the extension.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class FileOpener {
    public static void openFile(Activity activity, File file) {
        String type;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        String absolutePath = file.getAbsolutePath();
        // The extension is the text after the last dot of the last path segment; with no dot,
        // lastIndexOf gives -1, so the whole name is used, and matching is case-sensitive, so JPG
        // falls through to the wildcard.
        String fileName = StringUtils.isBlank(absolutePath) ? "" : absolutePath.substring(absolutePath.lastIndexOf(File.separator) + 1);
        String end = StringUtils.isBlank(fileName) ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }
        if (!end.equals("apk")) {
            type += "/*";
        }
        intent.setDataAndType(uri, type);
        activity.startActivity(intent);
    }
}
