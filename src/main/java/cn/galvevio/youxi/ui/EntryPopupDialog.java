/*
 * Shows a popup that cannot be cancelled. Its title and HTML body come from the title and content
 * entries of the map passed in. onCreate inflates the layout, renders the body in a WebView and
 * wires the single button to dismiss, with the dialog as its own click listener.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.galvevio.youxi.util.MapUtil;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.HashMap;

public final class EntryPopupDialog extends Dialog implements View.OnClickListener {
	private WebView webView;
	private Activity activity;
	private Button closeButton;
	/**
	 * Read only in onCreate, where values are taken out with MapUtil.getString.
	 */
	private HashMap data;
	private TextView titleView;

	public EntryPopupDialog(Activity activity, HashMap map) {
		super(activity, ResourceUtils.getStyleId(activity,
				"gamehall_common_dialog"));
		this.activity = activity;
		this.data = map;
	}

	public final void onClick(View view) {
		if (view.getId() == ResourceUtils.getViewId(
				getContext(), "btn")) {
			dismiss();
		}
	}

	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(ResourceUtils.getLayoutId(activity,
				"gamehall_entrypopup"));
		// Back presses and outside taps do not close the popup; only a click on btn calls dismiss.
		setCancelable(false);
		this.titleView = ((TextView) findViewById(ResourceUtils
				.getViewId(this.activity, "title")));
		this.closeButton = ((Button) findViewById(ResourceUtils
				.getViewId(this.activity, "btn")));
		this.webView = ((WebView) findViewById(ResourceUtils
				.getViewId(this.activity, "content")));
		String content = MapUtil.getString(this.data, "content");
		WebSettings webSetting = this.webView.getSettings();
		// JavaScript and DOM storage are enabled so scripted content can run. The cache mode uses
		// cached copies of resources when they exist and the network otherwise.
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSavePassword(false);
		webSetting.setSaveFormData(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setVerticalScrollBarEnabled(true);
		this.webView.getSettings().setJavaScriptEnabled(true);
		// The body is loaded as UTF-8 HTML with no base URL, so relative links inside it have
		// nothing to resolve against.
		this.webView.loadDataWithBaseURL(null, content, "text/html",
				"utf-8", null);
		this.titleView.setText(MapUtil.getString(this.data,"title"));
		this.closeButton.setOnClickListener(this);
	}
}
