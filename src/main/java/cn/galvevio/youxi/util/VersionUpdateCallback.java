package cn.galvevio.youxi.util;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import cn.galvevio.youxi.ui.VersionCheckDialog;

final class VersionUpdateCallback implements VersionCheckDialog.CallBack {
    private final Activity activity;
    private final String downloadUrl;

    VersionUpdateCallback(Activity activity2, String str) {
        this.activity = activity2;
        this.downloadUrl = str;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onComplete(String downloadUrl2) {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(this.activity, "没有挂载SD卡，无法更新版本。", 1).show();
            return;
        }
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.init(this.activity, this.downloadUrl);
        downloadManager.startDownload();
    }
}
