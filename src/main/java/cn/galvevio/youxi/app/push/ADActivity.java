/*
 * Shows a pushed web page full-screen with no title bar. The URL comes from the "url" extra, both
 * at first launch and when a new intent reaches the running instance, and setupWebView then
 * normalizes it, configures the WebView and loads it. The three helper classes receive this
 * activity and use its package-visible webView field directly.
 */
package cn.galvevio.youxi.app.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.galvevio.youxi.util.ResourceUtils;

public class ADActivity extends Activity implements View.OnClickListener {

	WebView webView;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_ad_activity"));

		webView = (WebView) findViewById(ResourceUtils.getViewId(this, "gamehall_ad_webview"));
		url = getIntent().getStringExtra("url");

		setupWebView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		url = intent.getStringExtra("url");
		setupWebView();
	}

	private void setupWebView() {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(true);
		settings.setDomStorageEnabled(true);

		webView.loadUrl(url);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// The touch, chrome and view clients are attached after loadUrl. The chrome client makes
		// the view visible once progress reaches 100.
		webView.setOnTouchListener(new ADTouchListener(this));
		webView.setWebChromeClient(new ADChromeClient(this));
		webView.setWebViewClient(new ADWebViewClient(this));
	}

	@Override
	public void onClick(View v) {
	}

}
