/*
 * Keeps navigation inside the security center WebView: every requested URL is logged, loaded into
 * the same view and reported as handled, so no other app opens it.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SecurityCenterWebViewClient extends WebViewClient
{
	final AccountSecurityCenterActivity securityCenterActivity;

	SecurityCenterWebViewClient(AccountSecurityCenterActivity activity)
	{
		this.securityCenterActivity = activity;
	}

    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Log.d("WyxAccount", "shouldOverrideUrlLoading url: " + url);
        view.loadUrl(url);
        return true;
    }
}
