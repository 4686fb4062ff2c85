/*
 * Builds an Apache HttpGet or HttpPost from a URL and name-value pairs, hands it to
 * ApiClient.execute, and wraps the returned body in a Response. An ApiException or an encoding
 * error becomes a RequestException that keeps the cause.
 */
package cn.galvevio.youxi.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;

import cn.galvevio.youxi.pay.sdk.exception.ApiException;
import cn.galvevio.youxi.util.ApiClient;

/**
 * Blocking GET and POST with form parameters (may be null), sent through ApiClient. Any failure,
 * including a status other than 200, is a RequestException.
 */
public class HttpClient {
	public Response get(String url, ArrayList params) throws RequestException {
		if (params != null)
			url = url + "?" + URLEncodedUtils.format(params, "UTF-8");
		return execute(new HttpGet(url));
	}

	public Response post(String url, ArrayList params) throws RequestException {
		HttpPost post = new HttpPost(url);
		try {
			if (params != null)
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RequestException(e.getMessage(), e);
		}
		return execute(post);
	}

	private Response execute(HttpUriRequest request) throws RequestException {
		try {
			return new Response(ApiClient.execute(request));
		} catch (ApiException e) {
			throw new RequestException(e.getMessage(), e);
		}
	}
}
