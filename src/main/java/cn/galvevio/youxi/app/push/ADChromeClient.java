/*
 * Makes the activity's WebView visible once a page load reports 100 percent progress. Lower
 * progress values leave visibility unchanged.
 */
package cn.galvevio.youxi.app.push;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ADChromeClient extends WebChromeClient {

	final ADActivity activity;

	ADChromeClient(ADActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {

		if (progress == 100) {
			activity.webView.setVisibility(View.VISIBLE);
		}
	}
}
