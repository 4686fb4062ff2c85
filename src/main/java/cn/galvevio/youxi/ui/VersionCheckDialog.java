/*
 * Shows an update prompt. The yes button starts a download through the callback, and the no button
 * cancels. A mode of "1" makes the dialog uncancelable and turns the no button into a game exit
 * that also finishes the host activity. While the dialog is started, it listens for
 * GAMEHALL_UPDATE broadcasts through DownloadProgressReceiver. When the yes button has a tag, that
 * tag holds the path of the downloaded file, and a tap installs that file.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvevio.youxi.util.FileOpener;
import cn.galvevio.youxi.util.ResourceUtils;

import java.io.File;

/**
 * 版本升级提示框。updateType为"1"时强制升级：不能取消，取消按钮退出游戏，下载完成后留在"安装"；
 * 其他值下载完成后关闭。下载进度由DownloadProgressReceiver更新。
 */
public final class VersionCheckDialog extends Dialog implements View.OnClickListener {

	/**
	 * 升级回调；下载地址由回调自己持有，onComplete收到null
	 */
	public interface CallBack {
		void onCancel();

		void onComplete(String downloadUrl);
	}

	/**
	 * The host activity, which onClick casts back to Activity to open the file and to finish it.
	 */
	Context context;
	private final int layoutResId;
	private final String message;
	/**
	 * Always "1" or "0" after the constructor. The button and progress fields below are
	 * package-visible, bound in onCreate, and null before it runs.
	 */
	String updateMode;
	private final CallBack callBack;
	Button actionButton;
	Button cancelButton;
	View progressView;
	TextView percentText;
	ProgressBar progressBar;
	private final DownloadProgressReceiver receiver = new DownloadProgressReceiver(this);

	public VersionCheckDialog(Activity activity, int layoutResId, String message,
			String updateType, CallBack callBack) {
		super(activity, ResourceUtils.getStyleId(activity, "gamehall_common_dialog"));
		this.context = activity;
		this.layoutResId = layoutResId;
		this.message = message;
		// Any updateType other than "1", null included, is stored as "0", so later checks need
		// only compare with "1".
		this.updateMode = "1".equals(updateType) ? "1" : "0";
		this.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
		// In forced mode the back key no longer closes the dialog, so the only way out is one of
		// the two buttons.
		setCancelable(!"1".equals(updateMode));
		((TextView) findViewById(ResourceUtils.getViewId(context, "dialog_text"))).setText(message);
		actionButton = (Button) findViewById(ResourceUtils.getViewId(context, "dialog_yes_btn"));
		cancelButton = (Button) findViewById(ResourceUtils.getViewId(context, "dialog_no_btn"));
		progressView = findViewById(ResourceUtils.getViewId(context, "dialog_progress_view"));
		percentText = (TextView) findViewById(ResourceUtils.getViewId(context, "dialog_progress_text"));
		progressBar = (ProgressBar) findViewById(ResourceUtils.getViewId(context, "dialog_progress_rate"));
		if ("1".equals(updateMode)) {
			cancelButton.setText("退出游戏");
		}
		// The progress area stays hidden until onClick starts a download.
		progressView.setVisibility(View.GONE);
		actionButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so the receiver only runs while the dialog
		// is shown. The two calls must stay paired, because unregisterReceiver throws for a
		// receiver that is not registered.
		context.registerReceiver(receiver, new IntentFilter("android.intent.action.GAMEHALL_UPDATE"));
	}

	@Override
	protected void onStop() {
		super.onStop();
		context.unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View view) {
		if (view == actionButton) {
			Object path = actionButton.getTag();
			if (path != null) {
				// 强制升级下载完成后的"安装"
				FileOpener.openFile((Activity) context, new File((String) path));
				return;
			}
			// 下载中按钮置灰，DownloadProgressReceiver在失败或完成时恢复；没有挂载SD卡时不下载，按钮不变
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				actionButton.setEnabled(false);
				actionButton.getBackground().setAlpha(100);
				cancelButton.setEnabled(false);
				cancelButton.getBackground().setAlpha(100);
				progressView.setVisibility(View.VISIBLE);
			}
			callBack.onComplete(null);
		} else {
			// The callback hears of the cancel first. In forced mode the host activity is then
			// finished, so it closes along with the dialog.
			callBack.onCancel();
			if ("1".equals(updateMode)) {
				((Activity) context).finish();
			}
			dismiss();
		}
	}
}
