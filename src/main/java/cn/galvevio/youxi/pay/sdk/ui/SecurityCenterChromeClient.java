/*
 * Shows the security center page's JavaScript dialogs natively and drives the screen's progress
 * bar. An alert becomes an AlertDialog closed by AlertDismissListener, and the page is released at
 * once by cancelling the result. A confirm goes to DialogUtils.showConfirmDialog, and
 * JsConfirmCallback settles the result later. Both handlers return true, which tells WebView the
 * dialog was handled, so it shows none of its own.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.galvevio.youxi.util.DialogUtils;

/**
 * 自定义WebClient，覆盖WebChromeClient方法，处理页面传来的js消息
 */
final class SecurityCenterChromeClient extends WebChromeClient
{

	SecurityCenterChromeClient(AccountSecurityCenterActivity activity)
	{
		this.securityCenterActivity = activity;
	}

	//提示框
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result)
	{
		// 在view里会弹出 提示框
		new AlertDialog.Builder(this.securityCenterActivity.activity).setMessage(message).setNeutralButton("确定",
				new AlertDismissListener(this)).show();
		result.cancel();// 一定要cancel
		return true;
	}

	//确认框
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result)
	{
		String titleString = "温馨提示";
		DialogUtils.showConfirmDialog(this.securityCenterActivity.activity, titleString, message,
				new JsConfirmCallback(this, result));
		return true;
	}

	// 进度条
	public final void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
		// Only exactly 100 hides the bar; for example, 99 keeps it visible.
		if (newProgress == 100)
		{
			this.securityCenterActivity.progressBar.setVisibility(View.GONE);// 不加载进度时，隐藏掉滚动条。
		}
		else
		{
			this.securityCenterActivity.progressBar.setVisibility(View.VISIBLE);// 加载时显示滚动条。
		}
	}
	
	final AccountSecurityCenterActivity securityCenterActivity;
}
