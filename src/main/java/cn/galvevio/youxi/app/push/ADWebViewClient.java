/*
 * Keeps link navigation inside the activity's WebView by loading each requested URL there and
 * returning true to mark it handled.
 */
package cn.galvevio.youxi.app.push;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ADWebViewClient extends WebViewClient {

	final ADActivity activity;

	ADWebViewClient(ADActivity activity) {
		this.activity = activity;
	}

	@Override
	final public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
