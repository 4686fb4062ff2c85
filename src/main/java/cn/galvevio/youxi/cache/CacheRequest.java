/*
 * Describes one cacheable HTTP request: URL, method, name-value parameters, cache mode and expiry.
 * Mode defaults to 1 and expiry to one day. encodeParams turns the parameters into the
 * form-encoded string that, together with method and URL, keys the cache row.
 */
package cn.galvevio.youxi.cache;

import java.util.ArrayList;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class CacheRequest {
	private String url = "";
	private String method = "get";
	private ArrayList params;
	private int mode = 1;
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms, well within int range.
	 */
	private int expiryMillis = 24 * 3600 * 1000;
	private boolean fromCache = false;

	public CacheRequest() {
	}

	public CacheRequest(String paramString) {
		this.url = paramString;
	}

	public final int getExpiry() {
		return this.expiryMillis;
	}

	public final void addParam(String paramString, Object paramObject) {
		if (this.params == null)
			this.params = new ArrayList();
		this.params.add(new BasicNameValuePair(paramString, String
				.valueOf(paramObject)));
	}

	public final String getUrl() {
		return this.url;
	}

	public final String getMethod() {
		// Lowercased so that callers can compare against "get" whatever case was stored.
		return this.method.toLowerCase();
	}

	public final ArrayList getParams() {
		return this.params;
	}

	public final String encodeParams() {
		String str;
		if (this.params == null)
			str = "";
		else
			str = URLEncodedUtils.format(this.params, "UTF-8");
		return str;
	}

	public final int getMode() {
		return this.mode;
	}

	// Switches the request to always fetch from the network.
	public final void resetMode() {
		this.mode = 0;
	}
}
