/*
 * WebView client of UniversalWebviewActivity. It reaches into the activity's progressView, which
 * onCreate assigns before setting this client.
 */
package cn.galvevio.youxi.app;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Being set keeps links inside the page's WebView; hides the progress bar once a page has loaded.
 */
final class UniversalWebViewClient extends WebViewClient {
	final UniversalWebviewActivity activity;

	UniversalWebViewClient(UniversalWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs after every finished load, later navigations included. Nothing here shows the bar
		// again.
		activity.progressView.setVisibility(View.GONE);
	}
}
