/*
 * Loads a web page, whose URL comes from a string resource, into a WebView with JavaScript
 * enabled. A page client and a chrome client both hold this activity.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * The account security-center web page (string gamehall_security_center_url).
 */
public class AccountSecurityCenterActivity extends AccountBaseActivity {
	Activity activity;
	/**
	 * A field rather than a local, so it stays reachable through the activity that both clients
	 * receive.
	 */
	View progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_security_center"));
		activity = this;
		((TextView) findViewById(ResourceUtils.getViewId(this, "title_txt"))).setText(ResourceUtils.getStringByName(this, "gamehall_security_center"));
		findViewById(ResourceUtils.getViewId(this, "title_btn")).setOnClickListener(new SecurityCenterBackClickListener(this));
		progressBar = findViewById(ResourceUtils.getViewId(this, "title_progress"));
		WebView webView = (WebView) findViewById(ResourceUtils.getViewId(this, "webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		// Both clients are set before loadUrl so that they also receive the callbacks for the
		// first page load.
		webView.setWebViewClient(new SecurityCenterWebViewClient(this));
		webView.setWebChromeClient(new SecurityCenterChromeClient(this));
		webView.loadUrl(ResourceUtils.getStringByName(this, "gamehall_security_center_url"));
	}
}
