/*
 * Shows a page in a WebView, with a title, a back button and a progress view. The progress view
 * stays until the first load finishes.
 */
package cn.galvevio.youxi.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * A server module's page: extras "url" and "title".
 */
public final class UniversalWebviewActivity extends Activity {
	/**
	 * Package-visible so UniversalWebViewClient can hide it.
	 */
	View progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_universal_webviewactivity_layout"));
		((TextView) findViewById(ResourceUtils.getViewId(this, "gamehall_universal_activity_title")))
				.setText(getIntent().getStringExtra("title"));
		progressView = findViewById(ResourceUtils.getViewId(this, "gamehall_universal_activity_progress"));
		findViewById(ResourceUtils.getViewId(this, "gamehall_universal_activity_backbtn")).setOnClickListener(
				new UniversalBackClickListener(this));
		WebView webView = (WebView) findViewById(ResourceUtils.getViewId(this, "gamehall_universal_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UniversalWebViewClient(this));
		// Loading starts last, after the client is set, so onPageFinished always finds
		// progressView assigned.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
