/*
 * Reacts to the version-check dialog: cancel does nothing, and confirm starts the DownloadManager
 * singleton on the URL given at construction.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import cn.galvevio.youxi.ui.VersionCheckDialog;

final class VersionUpdateCallback implements VersionCheckDialog.CallBack {
    private final Activity activity;
    private final String downloadUrl;

    VersionUpdateCallback(Activity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete(String downloadUrl) {
        // Without mounted external storage, a toast is shown and no download starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this.activity, "没有挂载SD卡，无法更新版本。", Toast.LENGTH_LONG).show();
            return;
        }
        DownloadManager downloadManager = DownloadManager.getInstance();
        // The manager is given this activity and the stored URL before the download is started.
        downloadManager.init(this.activity, this.downloadUrl);
        downloadManager.startDownload();
    }
}
