/*
 * Updates the widgets of its VersionCheckDialog from the integer "rate" extra of each
 * download-progress broadcast. A rate of -1 means failure: both buttons are re-enabled and the
 * progress area is hidden. A rate of 100 means done, and any other value is shown as a percentage.
 */
package cn.galvevio.youxi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.Logger;

final class DownloadProgressReceiver extends BroadcastReceiver {
    /**
     * 升级提示框
     */
    final VersionCheckDialog dialog;

    DownloadProgressReceiver(VersionCheckDialog aDialog) {
        super();
        dialog = aDialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without "rate" reads as 0 and takes the progress branch, showing 0%.
        int rate = intent.getIntExtra("rate", 0);
        if (rate == -1) {
            dialog.actionButton.setText("再试一次");
            // 恢复按钮（原来是灰色）
            dialog.actionButton.getBackground().setAlpha(255);
            dialog.actionButton.setEnabled(true);

            dialog.cancelButton.setText("暂不更新");
            // 恢复按钮（原来是灰色）
            dialog.cancelButton.getBackground().setAlpha(255);
            dialog.cancelButton.setEnabled(true);

            dialog.progressView.setVisibility(View.GONE);

            Toast.makeText(dialog.context, "下载失败", Toast.LENGTH_SHORT).show();
        } else if (rate == 100) {
            dialog.percentText.setText("100%");
            dialog.progressBar.setProgress(100);
            // 如果升级方式为1，显示安装提示
            if (dialog.updateMode.equals("1")) {
                dialog.actionButton.setText("安装");
                // 恢复按钮（原来是灰色）
                dialog.actionButton.getBackground().setAlpha(255);
                dialog.actionButton.setEnabled(true);
                // The "path" extra stays on the action button as its tag for the next click on it.
                dialog.actionButton.setTag(intent.getStringExtra("path"));
            }
            // 如果升级方式为0，直接关闭
            if (dialog.updateMode.equals("0")) {
                // In mode "0" the dialog closes once the download completes. A mode other than "0"
                // or "1" leaves it open, showing 100%.
                dialog.dismiss();
            }
        } else {
            Logger.debug("bug1", rate + "");
            dialog.progressView.setVisibility(View.VISIBLE);
            dialog.percentText.setText(rate + "%");
            dialog.progressBar.setProgress(rate);
        }
    }
}
